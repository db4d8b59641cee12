package com.youku.phone.homecms.widget;

/**
 * An icon of the home toolbar: on construction it inflates its layout (getResId) into itself and
 * hands the inflated view to onViewInflated; createLayoutParams gives the params it is added with.
 */
public abstract class AbsBarIcon extends android.widget.FrameLayout {
    public AbsBarIcon(android.content.Context a0) {
        super(a0);
        inflateIcon();
    }
    public AbsBarIcon(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
        inflateIcon();
    }

    private void inflateIcon() {
        android.view.View view = android.view.LayoutInflater.from(getContext()).inflate(getResId(), this, true);
        onViewInflated(view);
    }

    /** The layout of the icon. */
    public abstract int getResId();

    /** The bundled image shown before (or instead of) a remote icon; 0 when there is none. */
    public abstract int getDefaultImgResId();

    /** The image view showing the icon, once inflated. */
    public abstract android.widget.ImageView getImageView();

    /** Called with the inflated layout, from the constructor. */
    public abstract void onViewInflated(android.view.View view);

    /** The icon's data and its slot in the toolbar, as last bound. */
    public com.youku.v2.home.page.data.pom.ToolBarIconBean data;
    public int position;

    /**
     * Binds the icon's data: a remote icon is loaded into the image view, a local one (or none)
     * shows the bundled default image.
     */
    public AbsBarIcon bindData(com.youku.v2.home.page.data.pom.ToolBarIconBean data, int position) {
        this.data = data;
        this.position = position;
        android.widget.ImageView image = getImageView();
        if (image != null && data != null) {
            boolean local = Boolean.TRUE.equals(data.isLocalImage);
            if (!local && !android.text.TextUtils.isEmpty(data.icon)
                    && image instanceof com.taobao.uikit.extend.feature.view.TUrlImageView) {
                ((com.taobao.uikit.extend.feature.view.TUrlImageView) image).setImageUrl(data.icon);
            } else if (getDefaultImgResId() != 0) {
                image.setImageResource(getDefaultImgResId());
            }
        }
        return this;
    }

    /** The layout params the icon is added to its container with. */
    public abstract android.view.ViewGroup.LayoutParams createLayoutParams();

    /** The width the icon takes in the toolbar: the width of its layout params, else its measured width. */
    public int getViewsWidth() {
        android.view.ViewGroup.LayoutParams params = createLayoutParams();
        return params != null && params.width > 0 ? params.width : getMeasuredWidth();
    }

    /** The space kept right of the icon in the toolbar; none unless an icon sets it. */
    public int getItemRightMargin() {
        return 0;
    }
    private int iconColor;
    public void setIconColor(int p0) {
        this.iconColor = p0;
    }

    /** The bound data's title, link, remote icon, skin flag and tracking parameters, copied by icons that keep them. */
    public String title;
    public String url;
    public String iconUrl;
    public boolean allowSkinChange;
    public com.youku.arch.pom.base.ReportExtend reportExtend;

    /** Handles a click on the icon; icons with a link override it. */
    public void onClick(android.view.View v) {
    }

    /** Sends the icon's exposure; icons that report one override it. */
    public void reportTrackShow() {
    }

    /** Told when the toolbar's state changes; icons that follow it override it. */
    public void onStateChanged(int state) {
    }
}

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

    /** The image view showing the icon, once inflated. */
    public abstract android.widget.ImageView getImageView();

    /** Called with the inflated layout, from the constructor. */
    public abstract void onViewInflated(android.view.View view);

    /** The layout params the icon is added to its container with. */
    public abstract android.view.ViewGroup.LayoutParams createLayoutParams();
    private int iconColor;
    public void setIconColor(int p0) {
        this.iconColor = p0;
    }
}

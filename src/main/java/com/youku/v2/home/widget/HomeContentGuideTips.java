/*
 * Guide tip bubble built from an inflated layout holding a description, an icon and an arrow.
 * initLayout gives the content area a rounded, three-colour left-to-right gradient background. The
 * setters change text, icon, arrow image and arrow offset after construction.
 */
package com.youku.v2.home.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class HomeContentGuideTips extends RelativeLayout {
    public View contentLayout;
    public TextView descView;
    public ImageView arrowView;
    public TUrlImageView iconView;

    public HomeContentGuideTips(Context context) {
        super(context);
        initLayout(context, R.layout.home_content_guide_tips_layout);
    }

    /**
     * The given layout must contain the same four view ids as the default one, since initLayout
     * looks them up and sets the background on contentLayout directly.
     */
    public HomeContentGuideTips(Context context, int layoutId) {
        super(context);
        initLayout(context, layoutId);
    }

    public final void initLayout(Context context, int layoutId) {
        // Inflating with this as root attaches the content, and the returned view is this
        // container itself.
        View mView = LayoutInflater.from(context).inflate(layoutId, this);
        descView = (TextView) mView.findViewById(R.id.double_feed_guide_desc);
        iconView = (TUrlImageView) mView.findViewById(R.id.title_icon);
        contentLayout = mView.findViewById(R.id.double_feed_guide_layout);
        arrowView = (ImageView) findViewById(R.id.double_feed_guide_arrow);

        GradientDrawable background = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {
                        context.getResources().getColor(R.color.gradient_tip_color_left),
                        context.getResources().getColor(R.color.gradient_tip_color_center),
                        context.getResources().getColor(R.color.gradient_tip_color_right),
                });
        // Corner radius is the resource_size_17 dimension in pixels.
        background.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.resource_size_17));
        contentLayout.setBackground(background);
    }

    public View getContentLayout() {
        return contentLayout;
    }

    public TextView getTextView() {
        return this.descView;
    }

    /**
     * pos is written in pixels as the arrow's left margin; the arrow's parent must give it margin
     * layout params or the cast fails.
     */
    public void setArrowPos(int pos) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
        layoutParams.leftMargin = pos;
    }

    public void setArrowRes(int res) {
        this.arrowView.setImageResource(res);
    }

    public void setDesc(String str) {
        descView.setText(str);
    }

    /**
     * A null or empty url shows the bundled default icon instead of loading an image.
     */
    public void setIcon(String icon) {
        if (!TextUtils.isEmpty(icon)) {
            iconView.setImageUrl(icon);
            return;
        }
        iconView.setImageResource(R.drawable.content_guilde_tip_icon);
    }

    public void setIconVisible(boolean b) {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden icon takes up no space.
        int visible = b ? 0 : 8;
        iconView.setVisibility(visible);
    }
}

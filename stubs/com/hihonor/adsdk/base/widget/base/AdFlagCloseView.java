// Stand-in for the Honor ad SDK's ad flag view (com.hihonor.adsdk.base.widget.base): the small
// "广告" label of an ad with its close icon beside it, on a rounded background.
package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdFlagCloseView extends LinearLayout {
    private final GradientDrawable background = new GradientDrawable();
    private final ImageView closeIcon;

    public AdFlagCloseView(Context context) {
        this(context, null);
    }

    public AdFlagCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView flag = new TextView(context);
        flag.setText("广告");
        flag.setTextColor(Color.WHITE);
        flag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(flag);
        closeIcon = new ImageView(context);
        closeIcon.setVisibility(GONE);
        addView(closeIcon);
        background.setColor(0x66000000);
        setBackground(background);
    }

    public void setBgColor(int color) {
        background.setColor(color);
    }

    public void setRectCornerRadius(float radius) {
        background.setCornerRadius(radius);
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setCloseIconDrawable(Drawable drawable) {
        closeIcon.setImageDrawable(drawable);
        closeIcon.setVisibility(drawable == null ? GONE : VISIBLE);
    }
}

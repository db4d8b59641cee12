package com.youku.resource.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import app.core.resource.utils.ThemeManager2;

/** The app's text button (a YKTextView used as a button). */
public class YKButton extends YKTextView {

    public YKButton(Context context) {
        super(context);
    }

    public YKButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YKButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the button keeps the look of its layout; set false when a style token restyles it. */
    public boolean defaultStyle = true;

    /**
     * A rounded background for the style token: a "button_primary..." token fills with the brand
     * color, any other ("button_normal...") with the secondary fill color.
     */
    public Drawable createTokenBackground(String token) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(getResources().getDisplayMetrics().density * 100);
        background.setColor(isPrimary(token)
                ? ThemeManager2.resolveColor("ykn_brandInfo", Color.BLUE)
                : ThemeManager2.resolveColor("ykn_secondaryFillColor", Color.LTGRAY));
        return background;
    }

    /** The text color for the style token: white on a primary button, the primary info color on others. */
    public void setTextColor(String token) {
        setTextColor(isPrimary(token) ? Color.WHITE : ThemeManager2.resolveColor("ykn_primaryInfo", Color.BLACK));
    }

    private static boolean isPrimary(String token) {
        return token != null && token.startsWith("button_primary");
    }
}

/*
 * This applies the same selection-driven typeface rule as CustomSelectedTextView, on top of
 * DetailCornerMaskTextView. A selected view turns bold only while ConfigManager2 has bold enabled,
 * and a deselected view is always normal weight.
 */
package com.youku.newdetail.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.detail.anim.ConfigManager2;

import com.youku.newdetail.ui.mark.DetailCornerMaskTextView;

public class CustomSelectedYKTextView extends DetailCornerMaskTextView {
    public CustomSelectedYKTextView(Context context) {
        super(context);
    }

    public CustomSelectedYKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The parent handles the selection state first. Only the typeface is adjusted afterwards.
        if (selected) {
            if(ConfigManager2.getInstance().isBoldEnabled()) {
                this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                this.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else {
            this.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}

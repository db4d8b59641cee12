/*
 * A text view whose typeface follows its selected state. When selected, it turns bold only if
 * ConfigManager2 reports bold as enabled. When deselected, it always returns to normal weight.
 */
package com.youku.newdetail.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.detail.anim.ConfigManager2;

public class CustomSelectedTextView extends AppCompatTextView {
    public CustomSelectedTextView(Context context) {
        super(context);
    }

    public CustomSelectedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSelectedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The config flag is checked on every selection, so a change to it takes effect the next
        // time setSelected runs.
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

/*
 * Text button whose selection state decides its text, text colour and 15 dp rounded background, so
 * every setSelected call restyles it.
 */
package com.youku.planet.player.scrollcomment.niche4authorhold.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.log3.DimenUtils;

public class TrackShowButton extends AppCompatTextView {

    public TrackShowButton(Context context) {
        super(context);
    }

    public TrackShowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackShowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        // The superclass call runs first, so the selected state is already updated when the
        // restyling happens.
        super.setSelected(selected);
        // Each call builds a new GradientDrawable; the selected and unselected branches differ
        // only in their text and colour values.
        if (selected) {
            setText("");
            setTextColor(Color.parseColor(""));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DimenUtils.dpToPx(15));
            bg.setColor(Color.parseColor(""));
            setBackground(bg);
        } else {
            setText("");
            setTextColor(Color.parseColor(""));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DimenUtils.dpToPx(15));
            bg.setColor(Color.parseColor(""));
            setBackground(bg);
        }
    }
}

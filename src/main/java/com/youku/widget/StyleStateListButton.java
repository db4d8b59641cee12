package com.youku.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A pill-shaped outline button: its text and outline take the normal colour, or the selected
 * colour while the button is selected.
 */
public class StyleStateListButton extends AppCompatTextView {

    private int strokeWidth = 1;
    private int normalColor = Color.BLACK;
    private int selectedColor = Color.BLACK;

    public StyleStateListButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColors();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        applyColors();
    }

    public void setColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        applyColors();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyColors();
    }

    private void applyColors() {
        int color = isSelected() ? selectedColor : normalColor;
        setTextColor(ColorStateList.valueOf(color));
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(1000f);
        outline.setStroke(strokeWidth, color);
        setBackground(outline);
    }
}

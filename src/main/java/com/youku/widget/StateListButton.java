package com.youku.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.resource.utils.ThemeManager2;

/**
 * A pill-shaped action button (reserve, follow, go) with two looks: unselected it invites the
 * action in the tint colour, selected (done) it shows in the quiet secondary colour. A STANDARD
 * button is filled with the tint colour; a LIGHT one has a faint tint fill and tinted text.
 */
public class StateListButton extends AppCompatTextView {

    public enum Type {
        STANDARD,
        LIGHT
    }

    public Type buttonType = Type.STANDARD;
    /** Colour of the unselected (action) state. */
    public int tintColor;
    /** Colour of the selected (done) state. */
    public int secondaryColor;

    public StateListButton(Context context) {
        this(context, null);
    }

    public StateListButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StateListButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
        applyStyle();
    }

    /** Reads the button's colours (from the theme) and centres its text. */
    public void initAttributes(Context context, AttributeSet attributeSet) {
        tintColor = ThemeManager2.resolveColor("ykn_brandInfo", Color.BLUE);
        secondaryColor = ThemeManager2.resolveColor("ykn_tertiaryInfo", Color.GRAY);
        setGravity(Gravity.CENTER);
    }

    public void setType(Type type) {
        buttonType = type == null ? Type.STANDARD : type;
        applyStyle();
    }

    /** Sets the colours of the action state and of the done state. */
    public void setThemeColors(int primaryColor, int secondaryColor) {
        this.tintColor = primaryColor;
        this.secondaryColor = secondaryColor;
        applyStyle();
    }

    /** Text colour while unselected, and while selected. */
    public void setStateTextColors(int normalColor, int selectedColor) {
        setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selectedColor, normalColor}));
    }

    public void applyStyle() {
        boolean standard = buttonType == Type.STANDARD;
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(1000f);
        // LIGHT: the tint at about a tenth of its opacity
        normal.setColor(standard ? tintColor : (tintColor & 0x00FFFFFF) | 0x1A000000);
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(1000f);
        selected.setColor((secondaryColor & 0x00FFFFFF) | 0x1A000000);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, selected);
        background.addState(new int[0], normal);
        setBackground(background);
        setStateTextColors(standard ? Color.WHITE : tintColor, secondaryColor);
    }

    /** Stroke width in px of the state backgrounds set by setStateColors. */
    public int strokeWidth;
    /** normal background, stroke, text; selected background, stroke, text; null before setStateColors. */
    public int[] stateColors;

    /**
     * Colours of the two states: background, stroke and text while unselected, then while
     * selected. They replace the theme colours' look.
     */
    public void setStateColors(int normalBg, int normalStroke, int normalText, int selectedBg, int selectedStroke,
                               int selectedText) {
        this.stateColors = new int[]{normalBg, normalStroke, normalText, selectedBg, selectedStroke, selectedText};
        applyStateColors();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        applyStateColors();
    }

    public void applyStateColors() {
        if (stateColors == null) {
            return;
        }
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(1000f);
        normal.setColor(stateColors[0]);
        normal.setStroke(strokeWidth, stateColors[1]);
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(1000f);
        selected.setColor(stateColors[3]);
        selected.setStroke(strokeWidth, stateColors[4]);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, selected);
        background.addState(new int[0], normal);
        setBackground(background);
        setStateTextColors(stateColors[2], stateColors[5]);
    }

    /** The same as setStateTextColors. */
    public void setTextColors(int normalColor, int selectedColor) {
        setStateTextColors(normalColor, selectedColor);
    }

    /** Shows the label in the bold face, or in the normal one. */
    public void setBoldTypeface(boolean bold) {
        setTypeface(bold ? android.graphics.Typeface.DEFAULT_BOLD : android.graphics.Typeface.DEFAULT);
    }
}

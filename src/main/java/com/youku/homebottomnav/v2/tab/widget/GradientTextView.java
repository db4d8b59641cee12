package com.youku.homebottomnav.v2.tab.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom-tab label whose text is painted with a horizontal color gradient while its tab is
 * selected. The colors come as one string, separated by commas, e.g. "#FF6A00,#FF0066".
 */
public class GradientTextView extends TextView {
    private int[] gradientColors;
    private boolean selected;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the gradient colors; fewer than two valid colors turn the gradient off. */
    public void setGradientColor(String colorGradient) {
        gradientColors = parseColors(colorGradient);
        applyShader(getWidth());
    }

    /** The gradient shows only while the tab is selected. */
    public void setClickStatus(boolean selected) {
        this.selected = selected;
        applyShader(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyShader(w);
    }

    private void applyShader(int width) {
        if (selected && gradientColors != null && width > 0) {
            getPaint().setShader(new LinearGradient(0, 0, width, 0, gradientColors, null, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        invalidate();
    }

    private static int[] parseColors(String colorGradient) {
        if (TextUtils.isEmpty(colorGradient)) {
            return null;
        }
        List<Integer> colors = new ArrayList<>();
        for (String part : colorGradient.split(",")) {
            try {
                colors.add(Color.parseColor(part.trim()));
            } catch (IllegalArgumentException ignored) {
                // an unreadable color is skipped
            }
        }
        if (colors.size() < 2) {
            return null;
        }
        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = colors.get(i);
        }
        return result;
    }
}

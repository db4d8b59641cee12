/*
 * Builds one entry of a "more" dialog: a round icon-font glyph above or beside a text label.
 * Callers may set the public fields before inflation finishes, and onFinishInflate then copies
 * them onto the two child views, using theme defaults for colours left at -1 and for a null icon
 * drawable. Each setter stores its value and also updates the child view if inflation has already
 * found it, so calling before or after inflation gives the same result. After a layout change,
 * onLayout adds or removes a diagonal gradient shader on the icon's text paint, depending on
 * gradientStartColor.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;

public class FeedMoreDialogItemTextLayout extends LinearLayout {
    public String iconText;
    public Drawable iconDrawable;
    public String text;
    /**
     * -1 marks a colour as unset. It is also the int value of opaque white, so white passed here
     * is read as "use the default".
     */
    public int textColor = -1;
    public int iconColor = -1;
    /**
     * When gradientStartColor is -1, the icon is drawn without a gradient. Otherwise the two
     * colours run from the view's top-left corner to its bottom-right corner.
     */
    public int gradientStartColor = -1;
    public int gradientEndColor = -1;

    public YKIconFontTextView iconView;
    public TextView textView;

    public FeedMoreDialogItemTextLayout(Context context) {
        super(context);
    }

    public FeedMoreDialogItemTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedMoreDialogItemTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FeedMoreDialogItemTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups assume the inflated layout contains these ids. onLayout later dereferences
        // iconView without a check.
        iconView = (YKIconFontTextView) findViewById(R.id.more_dialog_item_icon);
        textView = (TextView) findViewById(R.id.more_dialog_item_text);
        iconView.setText(iconText);
        iconView.setTextColor(iconColor == -1? getResources().getColor(R.color.ykn_figure_info): iconColor);
        if (iconDrawable != null) {
            iconView.setBackground(iconDrawable);
        } else {
            // With no drawable supplied, a theme-coloured oval of 42-size dimension on each side
            // acts as the icon's circular backdrop.
            GradientDrawable gradientDrawable = MiscUtils.newGradientDrawable(GradientDrawable.OVAL);
            gradientDrawable.setColor(getResources().getColor(R.color.ykn_tertiary_grouped_background));
            gradientDrawable.setSize(DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_42), DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_42));
            iconView.setBackground(gradientDrawable);
        }
        textView.setText(text);
        textView.setTextColor(textColor == -1? getResources().getColor(R.color.ykn_secondary_info): textColor);
    }

    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setText(int textId) {
        // The string is resolved and stored, so text stays in step with the id if onFinishInflate
        // runs afterwards.
        this.text = getResources().getString(textId);
        if (textView != null) {
            textView.setText(textId);
        }
    }

    public void setTextColor(int color) {
        this.textColor = color;
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
        if (iconView != null) {
            iconView.setText(iconText);
        }
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        if (iconView != null) {
            // Unlike onFinishInflate, this call applies null as-is, which clears the background
            // instead of falling back to the oval.
            iconView.setBackground(iconDrawable);
        }
    }

    public void setIconColor(int color) {
        this.iconColor = color;
        if (iconView != null) {
            iconView.setTextColor(color);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only when the size or position changed, because the gradient's end
        // point is the view's current width and height.
        if (changed) {
            TextPaint textPaint = iconView.getPaint();
            if (textPaint != null) {
                if (gradientStartColor != -1) {
                    textPaint.getFontMetrics();
                    Shader textShader = new LinearGradient(0, 0, getWidth(), getHeight(),
                            gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                    textPaint.setShader(textShader);
                } else {
                    // Clearing the shader lets a view that previously had a gradient go back to
                    // its plain text colour.
                    textPaint.setShader(null);
                }
            }
        }
    }
}

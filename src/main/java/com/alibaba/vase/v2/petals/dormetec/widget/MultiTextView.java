/*
 * Draws text split on newlines as separate lines, each cut to the view width with a trailing
 * ellipsis. setText keeps the non-empty segments and precomputes the content height. onMeasure
 * works out how many characters of each line fit and stores them in lineLengths. onDraw stacks the
 * lines from the top padding and stops at the first one that would pass the bottom padding. setCss
 * and resetCss swap the text color, saving the previous paint color in a view tag so it can be
 * restored.
 */
package com.alibaba.vase.v2.petals.dormetec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.core.css.view.CssView;
import app.log3.ColorParser;
import app.core.resource.utils.ThemeManager2;
import app.core.resource.util.DimenUtils;

import app.common.helpers.MiscUtils;
import app.style.DimenStyleParser;
import app.platform.ui.util.NetworkUtils;
import com.hihonor.youku.video.R;
import com.youku.css.dto.Css;

import java.util.ArrayList;

public class MultiTextView extends View implements CssView {

    public TextPaint textPaint;

    public String text;

    /**
     * Non-empty newline segments of text, or null when there are none.
     */
    public String[] lines;

    /**
     * Per-line count of characters to draw, filled by onMeasure and sized to match lines.
     */
    public int[] lineLengths;

    public Paint.FontMetrics fontMetrics;

    public int contentHeight;
    public int textColor;

    public int lineSpacing;

    /**
     * Font bottom minus top truncated to int, fixed in the constructor along with ellipsisWidth.
     */
    public int lineHeight;

    /**
     * One-element out parameter that breakText reuses for the measured width of the fitting
     * prefix.
     */
    public float[] measuredWidths = new float[1];

    public int ellipsisWidth;

    public MultiTextView(Context context) {
        this(context, null);
    }

    public MultiTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MultiTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DimenStyleParser.getInstance().getValue(getContext(), "posteritem_subhead").intValue());
        textPaint.setColor(textColor != 0 ? textColor : ThemeManager2.getColor("ykn_tertiaryInfo"));
        fontMetrics = textPaint.getFontMetrics();
        lineHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        lineSpacing = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_3);

        ellipsisWidth = (int) textPaint.measureText("...");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final String[] lines = this.lines;
        final TextPaint textPaint = this.textPaint;
        if (lines != null && lines.length > 0) {
            for (int i = 0, count = lines.length; i < count; i++) {
                String line = lines[i];
                int length = line.length();
                // Counts how many leading characters fit within widthSize.
                int index = textPaint.breakText(line, 0, length, true, widthSize, measuredWidths);
                int subLen = 0;
                float widthResidue = MeasureSpec.getSize(widthMeasureSpec) - measuredWidths[0];
                // Drop one or two more chars so the ellipsis fits into the remaining width
                if (index > 0 && widthResidue < ellipsisWidth) {
                    // Example: width 100, ten characters fit and measure 95, ellipsis 12. The
                    // residue of 5 is too small, so if the tenth character is 8 wide, 5+8=13
                    // exceeds 12 and the line keeps 9 characters. If it is 6 wide, 11 does not
                    // exceed 12 and the line keeps 8.
                    subLen = widthResidue + textPaint.measureText(line.substring(index - 1, index)) > ellipsisWidth ? 1 : 2;
                }
                // A line that fits whole keeps its full length even with little width left, so
                // onDraw draws it without an ellipsis.
                lineLengths[i] = Math.max(0, index == length ? length : index - subLen);
            }
        } else {
            lineLengths = null;
        }
        // Height is the larger of the spec size and contentHeight, whatever the spec mode.
        setMeasuredDimension(widthSize, Math.max(heightSize, contentHeight));
    }

    @Override
    public void onDraw(Canvas canvas) {
        final String[] lines = this.lines;
        if (lines == null || lines.length == 0) {
            return;
        }
        final int[] lengths = this.lineLengths;
        final int lineHeight = this.lineHeight;
        final int lineSpacing = this.lineSpacing;
        final TextPaint textPaint = this.textPaint;
        final Paint.FontMetrics fontMetrics = this.fontMetrics;
        final int maxHeight = getHeight() - getPaddingBottom();
        for (int i = 0, count = lines.length; i < count; i++) {
            // Example: lineHeight 20, spacing 3 and top padding 0 give line bottoms of 20, 43 and
            // 66.
            int lineBottom = lineHeight * (i + 1) + lineSpacing * i + getPaddingTop();
            if (lineBottom > maxHeight) {
                break;
            }

            String output = lines[i];
            int length = output.length();
            // Only lines that onMeasure shortened get the ellipsis.
            if (length > lengths[i]) {
                StringBuilder stringBuilder = new StringBuilder();
                output = MiscUtils.substringWithSuffix(output, 0, lengths[i], stringBuilder, "...");
            }

            // Because lineHeight is bottom minus top truncated, the halved term is under half a
            // pixel. The baseline therefore sits about fontMetrics.bottom above lineBottom, which
            // keeps the descent inside the line.
            float baseline = fontMetrics.bottom + (lineHeight - fontMetrics.bottom + fontMetrics.top) / 2;
            canvas.drawText(output, 0, output.length(), 0, lineBottom - baseline, textPaint);
        }
    }

    @Override
    public void resetCss(String cssName) {
        int color = NetworkUtils.getIntTag(this, R.id.tag_css_color);
        // A stored value of 0 means no color was saved, so the current color stays.
        if (color != 0) {
            setTextColor(color);
        }
    }

    @Override
    public void setCss(String s, Css css) {
        if (css != null) {
            int color = ColorParser.parseColor(css.color);
            // A parsed color of 0 counts as no color and falls back to resetCss.
            if (color != 0) {
                // Saves the current paint color for resetCss before overwriting it.
                NetworkUtils.setIntTag(this, R.id.tag_css_color, textPaint.getColor());
                setTextColor(color);
            } else {
                resetCss(s);
            }
        } else {
            resetCss(s);
        }
    }

    public void setText(String text) {
        // Unchanged text skips the split, but layout and redraw are still requested below.
        if (!TextUtils.equals(this.text, text)) {
            this.text = text;
            if (!TextUtils.isEmpty(text)) {
                final String[] split = text.split("\\n");
                final ArrayList<String> list = new ArrayList<>();
                int height = getPaddingTop() + getPaddingBottom();
                for (String s : split) {
                    // Empty segments are dropped, so "a\n\nb" yields two lines and a text made
                    // only of newlines yields none.
                    if (!TextUtils.isEmpty(s)) {
                        list.add(s);
                    }
                }
                contentHeight = height;
                if (list.size() > 0) {
                    // Example: two lines with lineHeight 20, spacing 3 and no padding give 43.
                    contentHeight += lineHeight * list.size() + lineSpacing * (list.size() - 1);
                }
                lines = list.size() > 0 ? list.toArray(new String[0]) : null;
                // Sized to the kept lines, and zero-length when every segment was empty.
                lineLengths = new int[list.size()];
            } else {
                contentHeight = 0;
                lines = null;
            }
        }
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        // Skips the work when the color is unchanged; textColor tracks the last color set here.
        if (color != textColor) {
            textColor = color;
            if (textPaint != null) {
                textPaint.setColor(color);
            }
            invalidate();
        }
    }
}

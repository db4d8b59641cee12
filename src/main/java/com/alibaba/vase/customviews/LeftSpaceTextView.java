/*
 * Draws a string on at most two lines: the first is indented by leftSpacing, and the second starts
 * at x 0 and ends with an ellipsis when text is left over. onMeasure splits the text with
 * Paint.breakText and caches the result in visibleCount and overflowCount, which onDraw reads. The
 * setters that change the split zero these counts so the next measure recomputes them. The height
 * is one or two multiples of lineHeight.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.style.DimenStyleParser;

import com.hihonor.youku.video.R;

public class LeftSpaceTextView extends View {

    public TextPaint textPaint;
    public String text;
    public int lineHeight;
    public int leftSpacing;
    public int lastWidth;
    public int overflowCount;
    public int visibleCount;
    public boolean singleLine;
    public float[] measuredWidths = new float[1];
    public Paint.FontMetrics fontMetrics;

    public LeftSpaceTextView(Context context) {
        this(context, null);
    }

    public LeftSpaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * fontMetrics is read once here, for the initial text size, and onDraw uses it to place
     * baselines.
     */
    public LeftSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ThemeManager2.getColor("ykn_primaryInfo"));

        textPaint.setTextSize(DimenStyleParser.getInstance().getValue(getContext(), "posteritem_maintitle"));
        fontMetrics = textPaint.getFontMetrics();
        int margin = DimenUtils.getDimen(getContext(), R.dimen.resource_size_3);
        float textActualHeight = fontMetrics.bottom - fontMetrics.top;
        // The line height is the larger of a fixed dimension and the glyph height plus a small
        // margin.
        lineHeight = (int) Math.max(DimenUtils.getDimen(getContext(), R.dimen.resource_size_20), textActualHeight + margin);
    }

    /**
     * Returns 2 when a second line was measured, 1 when only a first line was, and 0 before
     * measuring or for empty text.
     */
    public int getLines() {
        return overflowCount > 0 ? 2 : (visibleCount > 0 ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        String text = this.text;
        int visibleCount = this.visibleCount;
        if (visibleCount > 0) {
            int height = lineHeight;
            // Centers the glyph box vertically in the first line. With lineHeight 60, top -40 and
            // bottom 10, bottom becomes 60-(60-10-40)/2 = 55 and the baseline 45.
            float bottom = height - (height - fontMetrics.bottom + fontMetrics.top) / 2.0f;
            float baseline = bottom - fontMetrics.bottom;
            canvas.drawText(text, 0, visibleCount, leftSpacing, baseline, textPaint);
            int overflowCount = this.overflowCount;
            if (overflowCount > 0) {
                // The ellipsis is appended only when text remains beyond the two lines; otherwise
                // the second line is the whole remainder.
                if (this.visibleCount + overflowCount < text.length()) {
                    text = text.substring(this.visibleCount, this.overflowCount + this.visibleCount) + "...";
                } else {
                    text = text.substring(this.visibleCount);
                }
                // The second line's baseline sits one lineHeight below the first.
                float heightPx = baseline + lineHeight;
                canvas.drawText(text, 0, text.length(), 0, heightPx, textPaint);
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String s = text;
        if (TextUtils.isEmpty(s)) {
            this.setMeasuredDimension(0, 0);
            return;
        }
        TextPaint paint = textPaint;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The split is recomputed only when the width changed or the counts were reset; otherwise
        // the cached counts are reused.
        if (lastWidth != width || visibleCount == 0) {
            int wanted = s.length();
            // the second line is recomputed for the new width
            overflowCount = 0;
            // The first line has leftSpacing less room than the second.
            visibleCount = paint.breakText(s, 0, wanted, true, width - leftSpacing, null);
            if (!singleLine && visibleCount < wanted) {
                // measuredWidths[0] receives the pixel width of the second-line characters, which
                // the ellipsis fitting below uses.
                overflowCount = paint.breakText(s, visibleCount, wanted, true, width, measuredWidths);
            }
            if (overflowCount > 0 && overflowCount + visibleCount < wanted) {
                // drop characters from the second line until the ellipsis fits
                float bow = paint.measureText("...");
                // Example: width 300, second line measured at 290 and ellipsis 24 gives remain 10.
                // Characters are then dropped from the end of the line, each adding its width
                // back, until remain reaches 24 or the line is empty.
                float remain = width - measuredWidths[0];
                while (overflowCount > 0 && remain < bow) {
                    overflowCount -= 1;
                    int count = visibleCount + overflowCount;
                    remain += paint.measureText(s, count, count + 1);
                }
            }
        }
        // In single-line mode the second break is skipped, so overflowCount stays 0 there as well.
        int lines = singleLine || overflowCount <= 0 ? 1 : 2;
        lastWidth = width;
        this.setMeasuredDimension(widthMeasureSpec, lineHeight * lines);
    }

    public void setLeftSpacing(int spacing) {
        overflowCount = visibleCount = 0;
        leftSpacing = spacing;
        requestLayout();
    }

    public void setLineHeight(int height) {
        lineHeight = height;
        requestLayout();
    }

    /**
     * This takes effect only when the split is next recomputed, since it neither clears the counts
     * nor requests layout.
     */
    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public void setText(String text) {
        overflowCount = visibleCount = 0;
        this.text = text;
        requestLayout();
    }

    /**
     * Color does not change the split, so the cached counts are kept.
     */
    public void setTextColor(int color) {
        textPaint.setColor(color);
        requestLayout();
    }

    /**
     * Negative sizes are ignored; otherwise the counts are cleared because the new size changes
     * the split.
     */
    public void setTextSize(int value){
        if(value >= 0) {
            textPaint.setTextSize(value);
            overflowCount = visibleCount = 0;
            requestLayout();
        }
    }
}

/*
 * Draws a single line of rank segments, laid out left to right. Each segment is a number, a suffix
 * and a caption, drawn with three paints of different sizes. setRankOptions turns each RankOption
 * into a RankSegment: it splits the first line into leading numeric text and the rest, measures
 * every piece once, then invalidates. onDraw walks the cached segments and advances an x position
 * by those stored widths. The height is a fixed dimension, and the baseline is set so the number
 * font's bottom metric meets the view's bottom edge.
 */
package com.alibaba.vase.v2.petals.headvrank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.header.HeaderItemValue;

import java.util.ArrayList;
import java.util.List;

public class RankTextView extends View {
    public int captionSpacing;
    public TextPaint captionPaint;
    public TextPaint numberPaint;
    public TextPaint suffixPaint;
    public int height;
    public float baselineY;
    public int segmentSpacing;
    /**
     * Rebuilt on every setRankOptions call. The widths stored here are measured at that moment, so
     * changing a paint's size needs the options set again.
     */
    public List<RankSegment> segments = new ArrayList<>();

    public static class RankSegment {
        public int captionWidth;
        public String number;
        public int numberWidth;
        public String suffix;
        public int suffixWidth;
        public String caption;

        public RankSegment() {
        }
    }

    public RankTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    public RankTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RankTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.numberPaint = new TextPaint(1);
        this.numberPaint.setColor(-1711277582);
        this.numberPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        this.numberPaint.setTextSize((float) DimenUtils.getDimensionPixelSize(getContext(), R.dimen.font_size_middle1));
        getContext();
        this.numberPaint.setTypeface(FontUtils.getTypeface());
        this.suffixPaint = new TextPaint(1);
        this.suffixPaint.setColor(-1711277582);
        this.suffixPaint.setTextSize((float) DimenUtils.getDimensionPixelSize(getContext(), R.dimen.font_size_middle4));
        getContext();
        this.suffixPaint.setTypeface(FontUtils.getTypeface());
        this.captionPaint = new TextPaint(1);
        this.captionPaint.setColor(-1711277582);
        this.captionPaint.setTextSize((float) DimenUtils.getDimensionPixelSize(getContext(), R.dimen.font_size_middle2));
        getContext();
        this.captionPaint.setTypeface(FontUtils.getTypeface());
        float numberBottom = this.numberPaint.getFontMetrics().bottom;
        this.segmentSpacing = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_7);
        this.captionSpacing = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_4);
        this.height = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_20);
        // Subtracting the number paint's bottom metric from the height puts the lowest descent of
        // number glyphs on the view's bottom edge. The suffix and caption paints share this
        // baseline.
        this.baselineY = ((float) this.height) - numberBottom;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // More than three segments draws nothing at all, not just the first three.
        if (this.segments != null && this.segments.size() <= 3) {
            float baseline = this.baselineY;
            int segmentGap = this.segmentSpacing;
            int captionGap = this.captionSpacing;
            int size = this.segments.size();
            int x = 0;
            for (int i = 0; i < size; i++) {
                RankSegment rankSegment = this.segments.get(i);
                if (!TextUtils.isEmpty(rankSegment.number)) {
                    canvas.drawText(rankSegment.number, (float) x, baseline, this.numberPaint);
                }
                int suffixX = x + rankSegment.numberWidth;
                if (!TextUtils.isEmpty(rankSegment.suffix)) {
                    canvas.drawText(rankSegment.suffix, (float) suffixX, baseline, this.suffixPaint);
                }
                // Widths of empty parts stay 0, so a missing piece takes no space. Example:
                // numberWidth 30, suffixWidth 10 and captionGap 4 put the caption at x 44; with
                // captionWidth 50 and segmentGap 7, the next segment starts at 101.
                x = suffixX + rankSegment.suffixWidth + captionGap;
                if (!TextUtils.isEmpty(rankSegment.caption)) {
                    canvas.drawText(rankSegment.caption, (float) x, baseline, this.captionPaint);
                }
                x += rankSegment.captionWidth + segmentGap;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always the fixed dimension from the constructor, whatever the parent's
        // height spec.
        setMeasuredDimension(widthMeasureSpec, this.height);
    }

    public void setRankOptions(List<HeaderItemValue.RankOption> list) {
        this.segments.clear();
        // A null or empty list just clears the segments, so the redraw shows nothing.
        if (!(list == null || list.size() <= 0)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                RankSegment rankSegment = new RankSegment();
                HeaderItemValue.RankOption rankOption = list.get(i);
                // secondLine becomes the caption, and firstLine is split into the number and the
                // suffix.
                rankSegment.caption = rankOption.secondLine;
                if (!TextUtils.isEmpty(rankSegment.caption)) {
                    rankSegment.captionWidth = (int) this.captionPaint.measureText(rankSegment.caption);
                }
                if (!TextUtils.isEmpty(rankOption.firstLine)) {
                    int length = rankOption.firstLine.length();
                    int scanIndex = 0;
                    int lastNumericIndex = -1;
                    // Scans leading digits and dots; lastNumericIndex ends on the last one. Example: "3.2M"
                    // gives lastNumericIndex = 2, number "3.2", suffix "M".
                    while (scanIndex < length && ((rankOption.firstLine.charAt(scanIndex) >= '0' && rankOption.firstLine.charAt(scanIndex) <= '9') || rankOption.firstLine.charAt(scanIndex) == '.')) {
                        lastNumericIndex = scanIndex;
                        scanIndex++;
                    }
                    // A first line that starts with a non-numeric character leaves
                    // lastNumericIndex at -1, which gives an empty number and the whole text as
                    // the suffix, so "No.1" is drawn entirely in the suffix paint.
                    if (lastNumericIndex < rankOption.firstLine.length()) {
                        rankSegment.number = rankOption.firstLine.substring(0, lastNumericIndex + 1);
                        rankSegment.suffix = rankOption.firstLine.substring(lastNumericIndex + 1);
                    } else {
                        rankSegment.number = rankOption.firstLine;
                    }
                    if (!TextUtils.isEmpty(rankSegment.number)) {
                        rankSegment.numberWidth = (int) this.numberPaint.measureText(rankSegment.number);
                    }
                    if (!TextUtils.isEmpty(rankSegment.suffix)) {
                        rankSegment.suffixWidth = (int) this.suffixPaint.measureText(rankSegment.suffix);
                    }
                }
                this.segments.add(rankSegment);
            }
        }
        // A redraw is requested even when the list was empty, so old segments disappear.
        invalidate();
    }
}

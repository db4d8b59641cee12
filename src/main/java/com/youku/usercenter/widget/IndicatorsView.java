/*
 * Draws a row of page indicator bars for a horizontally scrolling card list and animates the
 * hand-over between two bars while scrolling. setIndicatorCount fixes the count and the measured
 * width. updateScroll turns a start index and a pixel offset into the bar being left, the bar
 * being approached and a 0 to 1 fraction, and recolours two paints from that fraction. onDraw then
 * widens the approached bar from minSize toward selectedSize and narrows the left bar by the same
 * amount, the rest staying minSize. Nothing is drawn with fewer than two bars.
 */
package com.youku.usercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.style.helper.ColorTokenHelper;

import com.hihonor.youku.video.R;

public class IndicatorsView extends View {
    public int measureWidth; // 宽度
    public int measureHeight; // 高度
    public float scrollFraction; //　滚动过程中 指示器的颜色渐变百分比
    /**
     * currentIndex is the bar being left and nextIndex the bar being approached; both lie in
     * 0..count-1 after updateScroll.
     */
    public int currentIndex, nextIndex;
    public int count; // 总共数量

    // 指示器的高度
    public int indicatorHeight;

    // 指示器最小的宽度
    public int minSize;

    // 指示器最大的宽度
    public int selectedSize;

    // 指示器之间的距离
    public int gapWidth;

    /**
     * Scroll distance of one card; updateScroll divides by it, so it must not be 0 once count is
     * above 1.
     */
    public int cardWidth;

    // 默认画笔
    public Paint normalPaint;
    // 正在选中的画笔
    public Paint selectedPaint;
    // 正在取消选中的画笔
    public Paint transitionPaint;

    //默认指示器颜色
    public int normalColor;
    //选中指示器颜色
    public int selectedColor;
    //褪色指示器颜色
    public int fadeColor;

    public IndicatorsView(Context context) {
        this(context, null);
    }

    public IndicatorsView(final Context context, AttributeSet set) {
        this(context, set, -1);
    }

    public IndicatorsView(final Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);

        measureHeight = DimenUtils.getDimenPixels(context, R.dimen.yk_lunbo_indicator_size);
        gapWidth = DimenUtils.getDimenPixels(context, R.dimen.dim_3);
        // Unselected bars are minSize wide and indicatorHeight tall, both equal to measureHeight,
        // so they are squares.
        minSize = measureHeight;
        indicatorHeight = minSize;
        selectedSize = DimenUtils.getDimenPixels(context, R.dimen.yk_lunbo_indicator_select_size);
        int screenWidth = ViewUtils.getScreenWidth(context);
        cardWidth = MiscUtils.calcCardWidth(context, R.dimen.youku_margin_left, 2, screenWidth);
        // All three colours come from one token: selected keeps it as is, while normal and fade
        // are it passed through ColorParser.withAlpha with 127.
        selectedColor = normalColor = ColorTokenHelper.getColor("ykn_primaryInfo");
        normalColor = ColorParser.withAlpha(normalColor, 127);
        fadeColor = normalColor;
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(normalColor);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(selectedColor);
        transitionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transitionPaint.setStyle(Paint.Style.FILL);
        transitionPaint.setColor(fadeColor);
    }

    /**
     * 根据fraction来计算当前的颜色。
     */
    public final int blendColors(int fadeColor, int selectedColor, float fraction) {
        // Linear per-channel mix: fraction 0 gives fadeColor and 1 gives selectedColor; e.g. alpha
        // 127 and 255 at 0.5 gives 191 after the int cast.
        float inverseFraction = 1.0f - fraction;
        float alpha = (Color.alpha(fadeColor) * inverseFraction) + (Color.alpha(selectedColor) * fraction);
        float red = (Color.red(fadeColor) * inverseFraction) + (Color.red(selectedColor) * fraction);
        float green = (Color.green(fadeColor) * inverseFraction) + (Color.green(selectedColor) * fraction);
        float blue = (Color.blue(fadeColor) * inverseFraction) + (Color.blue(selectedColor) * fraction);

        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }

    public void updateScroll(int startIndex, int offset) {
        // Does nothing until setIndicatorCount has set a count above 1.
        if (count <= 1) {
            return;
        }
        // Whole cards scrolled, signed by the offset direction; e.g. count 5, cardWidth 300, start
        // 1, offset 450 gives 1 + 1 = 2.
        currentIndex = startIndex + (Math.abs(offset) / cardWidth) * (offset < 0 ? -1 : 1);
        // Java % keeps the sign, so a negative index is wrapped by adding count below. For example,
        // start 0 and offset -300 give -1, which wraps to 4.
        currentIndex %= count;
        if (currentIndex > (count - 1)) { //到最后一张
            currentIndex = 0;
        } else if (currentIndex < 0) {
            currentIndex += count;
        }
        // The approached bar is the neighbour in the scroll direction, wrapping at both ends; in
        // the example it is 3.
        nextIndex = offset < 0 ? currentIndex - 1 : currentIndex + 1;
        if (nextIndex > (count - 1)) { //到最后一张
            nextIndex = 0;
        } else if (nextIndex < 0) {
            nextIndex = count - 1;
        }
        // Progress within the current card: 450 % 300 = 150, so 0.5.
        scrollFraction = (float) (Math.abs(offset) % cardWidth) / cardWidth;
        // selectedPaint fades in for the bar being approached while transitionPaint fades out for
        // the bar being left.
        int colorWthAlpha = blendColors(fadeColor, selectedColor, scrollFraction);
        selectedPaint.setColor(colorWthAlpha);

        int anotherColorWthAlpha = blendColors(selectedColor, fadeColor, scrollFraction);
        transitionPaint.setColor(anotherColorWthAlpha);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) {
            return;
        }
        float left = 0;
        int top = 0;
        // The approached and left bars' widths add up to selectedSize + minSize at any fraction,
        // up to a pixel lost to int truncation, so the row fits measureWidth.
        for (int i = 0; i < count; i++) {
            if (i == nextIndex) {
                int width = minSize + (int) (scrollFraction * (selectedSize - minSize));
                // Corner radii are 0, so these are plain rectangles from y 0 to indicatorHeight.
                canvas.drawRoundRect(left, top, left + width, indicatorHeight, 0, 0, selectedPaint);
                left += width + gapWidth;
            } else if (i == currentIndex) {
                int width = selectedSize - (int) (scrollFraction * (selectedSize - minSize));
                canvas.drawRoundRect(left, top, left + width, indicatorHeight, 0, 0, transitionPaint);
                left += width + gapWidth;
            } else {
                canvas.drawRoundRect(left, top, left + minSize, indicatorHeight, 0, 0, normalPaint);
                left += minSize + gapWidth;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's modes but substitutes measureWidth and measureHeight as sizes; View's
        // default measuring uses the spec size for EXACTLY and AT_MOST.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.getMode(heightMeasureSpec)));
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setGapWidth(int gapWidth) {
        // measureWidth uses gapWidth only in setIndicatorCount, so a gap set later is drawn but
        // not measured until the count is set again.
        this.gapWidth = gapWidth;
    }

    /** Sets how many bars the row shows; the row is one selected bar wide plus count - 1 small ones. */
    public void setIndicatorCount(int count) {
        this.count = count;
        // Resets to the first bar selected with no scroll in progress.
        currentIndex = 0;
        nextIndex = count > 1 ? 1 : 0;
        scrollFraction = 0;
        // E.g. count 5, selectedSize 12, minSize 4, gap 3 gives 12 + 4 × 7 = 40px; count 0 gives
        // width 0.
        measureWidth = count > 0 ? selectedSize + (count - 1) * (minSize + gapWidth) : 0;
        requestLayout();
        invalidate();
    }

    /** Selects the bar at index, moved by offset pixels as in updateScroll. */
    public void setSelectedIndex(int index, int offset) {
        updateScroll(index, offset);
    }

}

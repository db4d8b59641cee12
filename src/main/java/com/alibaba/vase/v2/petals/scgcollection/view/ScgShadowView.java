/*
 * Paints a decorative strip: a taller rounded shape in the left half and a shorter one in the
 * right half. The right shape's colour is the front colour passed through withAlpha with 102.
 * Colours start from theme resources, can be replaced through setCss or setBackgroundColor, and
 * return to the constructor values through resetCss. Each of these calls invalidate, so onDraw
 * repaints with the current paints.
 */
package com.alibaba.vase.v2.petals.scgcollection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.core.css.view.CssView;
import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.css.dto.Css;

public class ScgShadowView extends View implements CssView {

    public final RectF frontTopArcRect;

    public final RectF frontBottomArcRect;

    public final RectF shadowTopArcRect;

    public final RectF shadowBottomArcRect;

    public Paint frontPaint;

    public Paint shadowPaint;

    public int cornerRadius;

    public int frontColor;

    public int shadowColor;

    public ScgShadowView(Context context) {
        this(context, null);
    }

    public ScgShadowView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ScgShadowView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.frontTopArcRect = new RectF();
        this.frontBottomArcRect = new RectF();
        this.shadowTopArcRect = new RectF();
        this.shadowBottomArcRect = new RectF();
        this.cornerRadius = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.radius_secondary_medium);
        this.frontColor = getContext().getResources().getColor(R.color.ykn_quaternary_info);
        this.shadowColor = ColorParser.withAlpha(this.frontColor, 102);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the arc edges.
        this.frontPaint = new Paint(1);
        this.frontPaint.setColor(this.frontColor);
        this.shadowPaint = new Paint(1);
        this.shadowPaint.setColor(this.shadowColor);
    }

    @Override
    public void setCss(String key, Css css) {
        if (css != null && !TextUtils.isEmpty(css.color)) {
            int parseColor = ColorParser.parseColor(css.color);
            // A parse result of 0 counts as no colour and falls back to the defaults, as does a
            // null css or an empty color string.
            if (parseColor != 0) {
                setBackgroundColor(parseColor);
                return;
            }
            resetCss(key);
            return;
        }
        resetCss(key);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.frontPaint.setColor(color);
        this.shadowPaint.setColor(ColorParser.withAlpha(color, 102));
        invalidate();
    }

    // Draws the right half of a tall rounded shape on the left and a shorter, lighter one on the right.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example with height 100, width 40 and radius 8: the front spans y 7..92 (85%) and the
        // shadow spans y 17..82 (65%), each centred by halving the leftover height; midX is 20.
        int frontHeight = (int) (getHeight() * 0.85d);
        int shadowHeight = (int) (getHeight() * 0.65d);
        int width = getWidth();
        int midX = width / 2;
        int radius = this.cornerRadius;
        int frontTop = (getHeight() - frontHeight) >> 1;
        int frontBottom = (getHeight() + frontHeight) >> 1;
        float frontTopY = frontTop;
        // Each shape is a rectangle ending one radius short of its right edge, two corner wedges
        // and a strip between them. For the front in the example these are x 0..12, wedges in x
        // 4..20, and a strip at x 12..20 from y 15 to 84.
        canvas.drawRect(0.0f, frontTopY, midX - radius, frontBottom, this.frontPaint);
        RectF rectF = this.frontTopArcRect;
        float arcLeft = midX - (radius * 2);
        int diameter = radius * 2;
        rectF.set(arcLeft, frontTopY, midX, frontTop + diameter);
        // useCenter true makes each arc a filled wedge; -90 to 0 degrees is the top-right
        // quadrant, and 0 to 90 degrees is the bottom-right one.
        canvas.drawArc(this.frontTopArcRect, -90.0f, 90.0f, true, this.frontPaint);
        canvas.drawRect(midX - radius, frontTop + radius, midX, frontBottom - radius, this.frontPaint);
        this.frontBottomArcRect.set(arcLeft, frontBottom - diameter, midX, frontBottom);
        canvas.drawArc(this.frontBottomArcRect, 0.0f, 90.0f, true, this.frontPaint);
        int shadowTop = (getHeight() - shadowHeight) >> 1;
        int shadowBottom = (getHeight() + shadowHeight) >> 1;
        float shadowTopY = shadowTop;
        // With the example numbers, the shadow fills x 20..32, with wedges in x 24..40 and a strip
        // at x 32..40 from y 25 to 74.
        canvas.drawRect(midX, shadowTopY, width - radius, shadowBottom, this.shadowPaint);
        this.shadowTopArcRect.set(width - (radius * 2), shadowTopY, width, shadowTop + diameter);
        canvas.drawArc(this.shadowTopArcRect, -90.0f, 90.0f, true, this.shadowPaint);
        canvas.drawRect(width - radius, shadowTop + radius, width, shadowBottom - radius, this.shadowPaint);
        this.shadowBottomArcRect.set(width - (radius * 2), shadowBottom - diameter, width, shadowBottom);
        canvas.drawArc(this.shadowBottomArcRect, 0.0f, 90.0f, true, this.shadowPaint);
    }

    @Override
    public void resetCss(String key) {
        this.frontPaint.setColor(this.frontColor);
        this.shadowPaint.setColor(this.shadowColor);
        invalidate();
    }
}

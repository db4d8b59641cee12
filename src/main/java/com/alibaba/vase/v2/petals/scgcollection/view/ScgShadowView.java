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

/**
 * Two bars with rounded right corners. The front bar is taller and fills the left half; the shadow
 * bar is shorter and lighter and fills the right half.
 */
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

    public ScgShadowView(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        this.frontTopArcRect = new RectF();
        this.frontBottomArcRect = new RectF();
        this.shadowTopArcRect = new RectF();
        this.shadowBottomArcRect = new RectF();
        this.cornerRadius = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.radius_secondary_medium);
        this.frontColor = getContext().getResources().getColor(R.color.ykn_quaternary_info);
        // An alpha of 102 out of 255 makes the shadow about 40% opaque.
        this.shadowColor = ColorParser.withAlpha(this.frontColor, 102);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the arc edges.
        this.frontPaint = new Paint(1);
        this.frontPaint.setColor(this.frontColor);
        this.shadowPaint = new Paint(1);
        this.shadowPaint.setColor(this.shadowColor);
    }

    @Override
    public void setCss(String str, Css css) {
        if (css != null && !TextUtils.isEmpty(css.color)) {
            int parseColor = ColorParser.parseColor(css.color);
            // A parsed value of 0 counts as unusable and falls back to the theme colours. Fully
            // transparent black is rejected for the same reason.
            if (parseColor != 0) {
                setBackgroundColor(parseColor);
                return;
            }
            resetCss(str);
            return;
        }
        resetCss(str);
    }

    @Override
    public void setBackgroundColor(int i2) {
        this.frontPaint.setColor(i2);
        this.shadowPaint.setColor(ColorParser.withAlpha(i2, 102));
        invalidate();
    }

    // Draws the right half of a tall rounded shape on the left and a shorter, lighter one on the right.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The front bar is 85% of the height and the shadow bar 65%, both centred. For height 100,
        // the front spans y 7..92 and the shadow y 17..82.
        int height = (int) (getHeight() * 0.85d);
        int height2 = (int) (getHeight() * 0.65d);
        int width = getWidth();
        int i2 = width / 2;
        int i3 = this.cornerRadius;
        int height3 = (getHeight() - height) >> 1;
        int height4 = (getHeight() + height) >> 1;
        float f2 = height3;
        // Each bar is a flat rectangle, a column cornerRadius wide, and two quarter wedges.
        // Together these round only the right corners. The bar must be at least twice cornerRadius
        // tall.
        canvas.drawRect(0.0f, f2, i2 - i3, height4, this.frontPaint);
        RectF rectF = this.frontTopArcRect;
        float f3 = i2 - (i3 * 2);
        int i4 = i3 * 2;
        rectF.set(f3, f2, i2, height3 + i4);
        // -90 to 0 degrees is the top-right quarter. useCenter fills it as a wedge.
        canvas.drawArc(this.frontTopArcRect, -90.0f, 90.0f, true, this.frontPaint);
        canvas.drawRect(i2 - i3, height3 + i3, i2, height4 - i3, this.frontPaint);
        this.frontBottomArcRect.set(f3, height4 - i4, i2, height4);
        // 0 to 90 degrees is the bottom-right quarter.
        canvas.drawArc(this.frontBottomArcRect, 0.0f, 90.0f, true, this.frontPaint);
        int height5 = (getHeight() - height2) >> 1;
        int height6 = (getHeight() + height2) >> 1;
        float f4 = height5;
        // The shadow bar starts at the midpoint, where the front bar ends.
        canvas.drawRect(i2, f4, width - i3, height6, this.shadowPaint);
        this.shadowTopArcRect.set(width - (i3 * 2), f4, width, height5 + i4);
        canvas.drawArc(this.shadowTopArcRect, -90.0f, 90.0f, true, this.shadowPaint);
        canvas.drawRect(width - i3, height5 + i3, width, height6 - i3, this.shadowPaint);
        this.shadowBottomArcRect.set(width - (i3 * 2), height6 - i4, width, height6);
        canvas.drawArc(this.shadowBottomArcRect, 0.0f, 90.0f, true, this.shadowPaint);
    }

    @Override
    public void resetCss(String str) {
        this.frontPaint.setColor(this.frontColor);
        this.shadowPaint.setColor(this.shadowColor);
        invalidate();
    }
}

/*
 * Draws a rounded shadow shape with a translucent paint whose colour comes from the theme, or from
 * CSS when a colour is given. Both rounded rectangles in onDraw start left of the view, so only
 * their right ends show.
 */
package com.alibaba.vase.v2.petals.varietyscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.log3.ColorParser;
import app.core.css.view.CssView;
import app.core.resource.utils.ThemeManager2;
import app.style.PixelStyleParser;

import com.youku.css.dto.Css;

public class VarietyShadowView extends View implements CssView {


    public Paint shadowPaint;
    /**
     * Field initializers run after the View constructor returns, so getContext is already set
     * here.
     */
    public int radius = (int)PixelStyleParser.getInstance().getValue(getContext(),"radius_secondary_medium");

    public VarietyShadowView(Context context) {
        this(context, null);
    }

    public VarietyShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VarietyShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(ColorParser.withAlpha(ThemeManager2.getColor("ykn_primaryInfo").intValue(),50));

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With width 100, height 200 and radius 8, the first rectangle spans x -100 to 100 and y
        // 16 to 184, and the second spans x -8 to 8 and y 8 to 192; the view's bounds cut both off
        // at x 0.
        canvas.drawRoundRect(-getWidth(), radius*2,getWidth(),getHeight()-radius*2,radius,radius,shadowPaint);
        canvas.drawRoundRect(-radius, radius,radius,getHeight()-radius,radius,radius,shadowPaint);
    }

    @Override
    public void resetCss(String key) {
        shadowPaint.setColor(ColorParser.withAlpha(ThemeManager2.getColor("ykn_primaryInfo").intValue(),50));
        requestLayout();
        invalidate();
    }

    @Override
    public void setCss(String key, Css css) {
        // A null style or an empty colour falls back to the theme colour. In both branches
        // ColorParser.withAlpha is applied with 50, and the view is laid out and redrawn.
        if (css == null || TextUtils.isEmpty(css.color)) {
            resetCss(key);
        } else {
            int color = ColorParser.parseColor(css.color);
            shadowPaint.setColor(ColorParser.withAlpha(color,50));
            requestLayout();
            invalidate();
        }
    }
}

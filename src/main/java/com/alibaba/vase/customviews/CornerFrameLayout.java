/*
 * Gives a FrameLayout rounded corners. Children are drawn into a layer sized to the canvas, and
 * the wedge between each corner and its quarter arc is painted wherever that radius is above 0.
 * Restore then composites the layer. All four radii start at 0, and setRadius sets them together
 * before asking for a redraw. When SwitchUtil's simple-draw switch is on, dispatchDraw skips the
 * layer and paths entirely.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.core.switches.remote.SwitchUtil;

/**
 * 简单的圆角布局，四角角度一致.
 */

public class CornerFrameLayout extends FrameLayout {
    public Paint cornerPaint;
    public Paint clearPaint;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public RectF layerRect;

    public CornerFrameLayout(Context context) {
        this(context,null);
    }

    public CornerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);

        clearPaint = MiscUtils.applyXfermode(cornerPaint, new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setXfermode(null);
    }

    /**
     * Each corner is drawn only when its radius is positive, so a radius of 0 or below turns every
     * corner off. The layer is still saved in that case.
     */
    public void setRadius(float cornerRadius){
        this.topLeftRadius = cornerRadius;
        this.topRightRadius = cornerRadius;
        this.bottomLeftRadius = cornerRadius;
        this.bottomRightRadius = cornerRadius;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (SwitchUtil.isSimpleDrawEnabled()) {
            super.dispatchDraw(canvas);
            return;
        }

        if(layerRect == null){
            layerRect = new RectF(0,0,canvas.getWidth(),canvas.getHeight());
        }else{
            layerRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        // The layer is composited back with clearPaint at the restore below, so the children and
        // corner wedges drawn in between are blended as one image.
        canvas.saveLayer(layerRect,clearPaint,Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        if(topLeftRadius>0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0,0, topLeftRadius*2,topLeftRadius*2), -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
        if(topRightRadius>0){
            final int width = getWidth();

            Path path = new Path();
            MiscUtils.moveToInsetXAndLineTo(width,topRightRadius,path,0f, width, 0f);
            path.lineTo(width,topRightRadius);
            path.arcTo(new RectF(width-topRightRadius*2,0,width,topRightRadius*2), 0, -90);
            path.close();

            canvas.drawPath(path, cornerPaint);
        }
        if(bottomLeftRadius>0){
            final int height = getHeight();

            Path path = new Path();
            MiscUtils.moveToInsetYAndLineTo(height,bottomLeftRadius,path,0f,0f,height);
            path.lineTo(bottomLeftRadius,height);
            // The arc lies on the circle centred at (r, height - r), going from angle 90 at (r,
            // height) and sweeping 90 degrees to (0, height - r). Height 100 with r 20 gives
            // bounds 0..40 by 60..100.
            path.arcTo(new RectF(0, height-bottomLeftRadius*2, bottomLeftRadius*2, height), 90, 90);
            path.close();

            canvas.drawPath(path, cornerPaint);
        }
        if(bottomRightRadius>0){
            final int height = getHeight();
            final int width = getWidth();

            Path path = new Path();
            path.moveTo(width-bottomRightRadius,height);
            path.lineTo(width,height);
            path.lineTo(width,height-bottomRightRadius);
            // The arc runs from angle 0 at (width, height - r) through 90 degrees to (width - r,
            // height) around centre (width - r, height - r). Closing the path seals the
            // bottom-right wedge.
            path.arcTo(new RectF(width-bottomRightRadius*2, height-bottomRightRadius*2, width, height), 0, 90);
            path.close();

            canvas.drawPath(path, cornerPaint);
        }
        canvas.restore();
    }
}

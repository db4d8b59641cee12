/*
 * Draws a solid band of backgroundColor across two side-by-side windows, each width by height and
 * separated by gap, then erases both windows as rounded rectangles so that two rounded holes are
 * left in the band. Callers set the public fields directly, and nothing in this class requests a
 * redraw after they change. Nothing is drawn until width and height are both positive.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

public class GlassesLayout extends View {

    public int backgroundColor;
    public int gap;
    public int width;
    public int height;
    public int cornerRadius;

    public GlassesLayout(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(DebugConfig.isDebug()){
            Logger2.logVerbose("GlassesLayout",MiscUtils.newStringBuilder("onDraw ").append(canvas.getWidth())
                    .append(" ").append(canvas.getHeight()).toString());
        }
        super.onDraw(canvas);
        // With width 100 and gap 20, the band and the layer are 100+20+100 = 220 wide.
        if(width>0&&height>0){
            Paint paint =new Paint();
            // CLEAR erases pixels only inside this offscreen layer. Drawn straight onto the
            // canvas, it would also wipe what lies beneath, so the layer is restored only after
            // both holes are cut.
            int layer = canvas.saveLayer(0, 0, width + gap + width, height, null, Canvas.ALL_SAVE_FLAG);
            paint.setColor(backgroundColor);
            canvas.drawRect(0,0,width+gap+width,height,paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setColor(Color.TRANSPARENT);
            // The first hole spans x 0 to width, and the second starts after the gap, at
            // width+gap.
            canvas.drawRoundRect(new RectF(0,0,width,height),cornerRadius,cornerRadius,paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRoundRect(new RectF(width+gap,0,width+gap+width,height),cornerRadius,cornerRadius,paint);

            paint.setXfermode(null);
            canvas.restoreToCount(layer);
        }
    }

    public GlassesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlassesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}

/*
 * Draws a white stroked rectangle over the full bounds of the view, using one paint built in the
 * constructor and reused on every draw.
 */
package com.youku.player2.plugin.screenshot2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.common.util.UrlEncoder;

public class BorderView extends View {

    public Paint borderPaint;

    public BorderView(Context context) {
        this(context, null);
    }

    public BorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        borderPaint = new Paint();
        // A stroke is centred on the rectangle's edges, so about half of this width falls outside
        // the view and is clipped away.
        borderPaint.setStrokeWidth(UrlEncoder.dpToPx(7.0f));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while either dimension is still zero, as before the first layout.
        if (getWidth() != 0 && getHeight() != 0){
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }
}

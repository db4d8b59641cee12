/*
 * Paints a horizontal two-color gradient that fades in from transparent at the top to full color
 * at the bottom. Each draw first fills an offscreen bitmap with a vertical alpha ramp. It then
 * paints the startColor-to-endColor gradient over it with SRC_ATOP, which keeps the ramp's alpha.
 * onMeasure supplies the width and height used for the bitmap.
 */
package com.youku.evnelor.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class PopShadeView extends View {

    public String startColor = "#C6EBF9";
    public String endColor = "#FFCFDD";
    public Paint paint;

    public PopShadeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopShadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int width;
    public int height;
    public Canvas bufferCanvas;
    public Bitmap bitmap;

    @Override
    public void onDraw(Canvas canvas) {
        // Allocates a new bitmap on every draw. Bitmap.createBitmap requires a width and height
        // above zero.
        bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(bitmap);
        // 设置渐变色
        paint.setXfermode(null);
        // Color 0 is fully transparent, so the ramp runs from alpha 0 at the top to opaque white
        // at the bottom.
        paint.setShader(new LinearGradient(0,0,0,height,0,0xFFFFFFFF,Shader.TileMode.CLAMP));
        bufferCanvas.drawRect(0,0,width,height,paint);
        // 两端渐变色
        paint.setShader(new LinearGradient(0, 0, width, 0, Color.parseColor(startColor),Color.parseColor(endColor), Shader.TileMode.CLAMP));
        // SRC_ATOP draws the color only where the buffer already has pixels, scaled by their
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        bufferCanvas.drawRect(0,0,width,height,paint);
        canvas.drawBitmap(bitmap,0,0,null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
}

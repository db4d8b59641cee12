/*
 * Produces a copy of the source bitmap that is first darkened by a translucent black layer and
 * then faded by a left-to-right gradient used as an alpha mask. The constructor fixes the gradient
 * colors, either the given ones or a default set when bit 2 of the flags is set. process then
 * draws the source, the tint and the mask, in that order, onto one new bitmap.
 */
package app.player.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * 为bitmap添加渐变蒙层
 */
public final class GradientMaskTransformation implements BitmapProcessor {

    public final int[] colors;

    public GradientMaskTransformation(Context context, int[] mColors, int defaults) {
        // 标志位2表示使用默认渐变色
        if ((defaults & 2) != 0) {
            // Color stops are spaced evenly, so the two opaque stops and the final transparent one
            // keep the left half fully visible and fade the right half out to transparent.
            mColors = new int[]{Color.parseColor("#000000"), Color.parseColor("#000000"), Color.parseColor("#00000000")};
        }
        colors = mColors;
    }

    @Override
    public Bitmap process(String uri, Bitmap source) {

        int width = source.getWidth();
        int height = source.getHeight();
        // 结果bitmap
        Bitmap getBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(getBitmap);
        // 先把原始bitmap塞入结果bitmap中
        resultCanvas.drawBitmap(source, 0, 0, null);

        // 再绘制一层透明度20%的黑色ARGB #33000000
        Paint paint33 = new Paint();
        paint33.setColor(Color.parseColor("#33000000"));
        resultCanvas.drawRect(new Rect(0, 0, width, height), paint33);

        // 创建mask层
        Bitmap maskCanvas = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas drawMaskBitmap = new Canvas(maskCanvas);

        // 渐变draw
        GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        mGradientDrawable.setBounds(0, 0, width, height);
        mGradientDrawable.draw(drawMaskBitmap);

        // 结合两个图层
        Paint finalPaint = new Paint();
        // DST_IN keeps the pixels already drawn, scaled by the mask's alpha, and ignores the
        // mask's color, so only the gradient's alpha affects the result.
        finalPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        resultCanvas.drawBitmap(maskCanvas, 0, 0, finalPaint);

        return getBitmap;
    }

    @Override
    public String getId() {
        // Concatenating an int[] uses the array object's identity string, so the id follows the
        // array instance, not the color values in it.
        return "R" + colors;
    }
}

package com.youku.service.push.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Rounds the corners of push images. */
public class ImageUtil {

    /** Which corners are rounded: all, the top two, or the bottom two. */
    public enum HalfType {
        ALL, TOP, BOTTOM
    }

    /** A copy of bitmap with the corners of type rounded by radius px; null for a null bitmap. */
    public static Bitmap clipBitmap(Bitmap bitmap, int radius, HalfType type) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        if (type == HalfType.TOP) {
            canvas.drawRect(0, h / 2f, w, h, paint);
        } else if (type == HalfType.BOTTOM) {
            canvas.drawRect(0, 0, w, h / 2f, paint);
        }
        return out;
    }
}

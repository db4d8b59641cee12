// Stand-in for the Taobao image loader effect (com.taobao.phenix): rounds a bitmap's corners,
// optionally after scaling it to a target size.
package com.taobao.phenix.compat.effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundedCornersBitmapProcessor {
    private final int targetWidth;
    private final int targetHeight;
    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    /** Which corners are rounded. */
    public enum CornerType {
        ALL,
        TOP,
        BOTTOM
    }

    public RoundedCornersBitmapProcessor(int radius, int margin) {
        this(0, 0, radius, margin, CornerType.ALL);
    }

    public RoundedCornersBitmapProcessor(int radius, int margin, CornerType cornerType) {
        this(0, 0, radius, margin, cornerType);
    }

    public RoundedCornersBitmapProcessor(int targetWidth, int targetHeight, int radius, int margin) {
        this(targetWidth, targetHeight, radius, margin, CornerType.ALL);
    }

    public RoundedCornersBitmapProcessor(int targetWidth, int targetHeight, int radius, int margin, CornerType cornerType) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    public Bitmap process(Bitmap source) {
        Bitmap src = source;
        if (targetWidth > 0 && targetHeight > 0) {
            src = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(out);
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Square off the corners that stay sharp.
        if (cornerType == CornerType.TOP) {
            canvas.drawRect(rect.left, rect.bottom - radius, rect.right, rect.bottom, paint);
        } else if (cornerType == CornerType.BOTTOM) {
            canvas.drawRect(rect.left, rect.top, rect.right, rect.top + radius, paint);
        }
        return out;
    }
}

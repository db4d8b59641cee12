package app.base.ui.common.feed.text.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Shows a bitmap in place of the spanned text: scaled to the line's text height, centred on it,
 * with corners rounded by the given radius in dp.
 */
public class BitmapRoundSpan extends ReplacementSpan {
    public final Bitmap bitmap;
    public final float radius;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();

    public BitmapRoundSpan(Context context, Bitmap bitmap, int radiusDp) {
        this.bitmap = bitmap;
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    private float getScale(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        return bitmap == null || bitmap.getHeight() == 0 ? 0f : textHeight / bitmap.getHeight();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return bitmap == null ? 0 : Math.round(bitmap.getWidth() * getScale(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float scale = getScale(paint);
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float drawTop = top + ((bottom - top) - height) / 2f;
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        matrix.setScale(scale, scale);
        matrix.postTranslate(x, drawTop);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        rect.set(x, drawTop, x + width, drawTop + height);
        canvas.drawRoundRect(rect, radius, radius, bitmapPaint);
    }
}

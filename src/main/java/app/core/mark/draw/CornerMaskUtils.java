package app.core.mark.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

/**
 * Builds and draws the corner mark of a detail-page text view: the mark text on a left-to-right
 * gradient, drawn at the view's top-right corner.
 */
public class CornerMaskUtils {

    /** Screen density, set by {@link #init(Context)}; 1 until then. */
    public static float density = 1f;
    /** Mark text size in pixels (10dp). */
    public static float textSize = 10f;
    /** Horizontal and vertical padding around the mark text in pixels (4dp and 1dp). */
    public static float paddingH = 4f;
    public static float paddingV = 1f;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        density = context.getResources().getDisplayMetrics().density;
        textSize = 10f * density;
        paddingH = 4f * density;
        paddingV = 1f * density;
    }

    /**
     * A bitmap holding the mark text in textColor on a gradient from startColor to endColor;
     * null for empty text or when the bitmap can't be made.
     */
    public static Bitmap createBitmap(String text, int startColor, int endColor, int textColor) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            textPaint.setFakeBoldText(true);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            int width = (int) Math.ceil(textPaint.measureText(text) + paddingH * 2);
            int height = (int) Math.ceil(fm.descent - fm.ascent + paddingV * 2);
            if (width <= 0 || height <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, bgPaint);
            canvas.drawText(text, paddingH, paddingV - fm.ascent, textPaint);
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Draws the mark bitmap at the top-right corner of a view viewWidth pixels wide. */
    public static void drawMask(Canvas canvas, int viewWidth, String text, Bitmap bitmap) {
        if (canvas == null || bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(text)) {
            return;
        }
        canvas.drawBitmap(bitmap, viewWidth - bitmap.getWidth(), 0, null);
    }
}

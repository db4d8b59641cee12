package app.login.core.cover.helper;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.hihonor.youku.video.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Paints and drawables all covers share (made once by the first cover that needs them): the bold
 * and plain text paints, the tag paint, the bottom shade and the tag backgrounds per tag type.
 */
public class NativeBridge {

    /** The one instance the covers share. */
    public static final NativeBridge currentToast = new NativeBridge();

    public Paint boldPaint;
    public TextPaint textPaint;
    public Paint tagPaint;
    public Drawable bottomDrawable;
    public Rect bottomRect;
    public final Map<String, Drawable> tagDrawables = new HashMap<>();

    /** Makes the tag paint: white, centred text of resource_size_10. */
    public void initPaints(Resources resources) {
        if (tagPaint == null) {
            tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tagPaint.setColor(Color.WHITE);
            tagPaint.setTextAlign(Paint.Align.CENTER);
            if (resources != null) {
                tagPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.resource_size_10));
            }
        }
    }

    /** Draws the text with the plain paint, centred vertically in the rect and aligned as asked; empty text draws nothing. */
    public void drawText(Canvas canvas, String text, RectF rect, Paint.Align align) {
        if (TextUtils.isEmpty(text) || textPaint == null || rect == null) {
            return;
        }
        CharSequence shown = TextUtils.ellipsize(text, textPaint, rect.width(), TextUtils.TruncateAt.END);
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        float baseline = (rect.bottom + rect.top - metrics.bottom - metrics.top) / 2.0f;
        float x = align == Paint.Align.RIGHT ? rect.right : align == Paint.Align.CENTER ? rect.centerX() : rect.left;
        Paint.Align old = textPaint.getTextAlign();
        textPaint.setTextAlign(align);
        canvas.drawText(shown, 0, shown.length(), x, baseline, textPaint);
        textPaint.setTextAlign(old);
    }
}

package app.danmaku.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.danmaku.core.emoji.EmojiManager;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.settings.DanmakuSettings;

/** Drawing helpers the danmaku styles share: text in its bar, outlines, measuring, dp. */
public final class DanmakuDrawUtils {

    private DanmakuDrawUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The colour without its alpha: 0xRRGGBB. */
    public static int toRgbColor(int color) {
        return color & 0xFFFFFF;
    }

    /** Baseline that centres the paint's text in a box of the given height starting at top. */
    public static float getBaselineY(Paint paint, float top, float height) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return top + height / 2.0f - (fm.ascent + fm.descent) / 2.0f;
    }

    /** Width of the danmaku's text in the paint (emoji take the place of their text). */
    public static float measureTextWidth(BaseDanmaku danmaku, EmojiManager emojiManager, TextPaint paint) {
        return danmaku.text == null ? 0 : paint.measureText(danmaku.text.toString());
    }

    /** Room for the outline on both sides once a style has measured the danmaku. */
    public static void finishMeasure(BaseDanmaku danmaku, CacheRenderer.DisplayOptions options) {
        if (DanmakuSettings.Holder.INSTANCE.contourEnabled && danmaku.paintWidth > 0) {
            danmaku.paintWidth += 2 * options.strokeWidth;
        }
    }

    /** The outline of the text, centred in the bar at top + barOffset, when outlines are on. */
    public static void drawTextStroke(BaseDanmaku danmaku, Canvas canvas, float left, float top, float barOffset,
                                      CacheRenderer.DisplayOptions options, TextPaint strokePaint, float barHeight) {
        if (danmaku.text == null || !DanmakuSettings.Holder.INSTANCE.contourEnabled) {
            return;
        }
        canvas.drawText(danmaku.text.toString(), left, getBaselineY(strokePaint, top + barOffset, barHeight), strokePaint);
    }

    /** The text itself, centred in the bar at top + barOffset. */
    public static void drawTextContent(BaseDanmaku danmaku, EmojiManager emojiManager, Canvas canvas, float left, float top,
                                       float barOffset, TextPaint paint, float barHeight) {
        if (danmaku.text == null) {
            return;
        }
        canvas.drawText(danmaku.text.toString(), left, getBaselineY(paint, top + barOffset, barHeight), paint);
    }

    /**
     * Fills text drawn over its outline, centred in a line at textTop; a danmaku with flowing
     * colours gets them as a gradient across the text.
     */
    public static void drawTextEffect(BaseDanmaku danmaku, String text, Canvas canvas, float left, float textTop,
                                      float rowTop, TextPaint paint, float lineHeight) {
        if (text == null) {
            return;
        }
        Shader old = paint.getShader();
        int[] colors = danmaku.textColorArr;
        if (danmaku.isFlowLightColor && colors != null && colors.length > 1) {
            float width = paint.measureText(text);
            paint.setShader(new LinearGradient(left, 0, left + width, 0, colors, danmaku.textColorPositions, Shader.TileMode.CLAMP));
        }
        canvas.drawText(text, left, getBaselineY(paint, textTop, lineHeight), paint);
        paint.setShader(old);
    }
}

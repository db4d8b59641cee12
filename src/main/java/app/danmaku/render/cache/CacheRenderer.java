package app.danmaku.render.cache;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.layout.TypesettingInfo;
import app.danmaku.render.BaseRenderer;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.style.BaseStyle;

/**
 * Draws danmaku into bitmaps that the view then shows: a styled danmaku is measured and drawn by
 * its style, a plain one as a line of outlined text. Bitmaps larger than maxCacheWidth x
 * maxCacheHeight are cut into slices.
 */
public class CacheRenderer extends BaseRenderer {
    public final DisplayOptions options = new DisplayOptions();
    public int maxCacheWidth = 2048;
    public int maxCacheHeight = 2048;
    public boolean hardwareAccelerated;
    /** 0 is the normal mode; effects switch it while they run. */
    public int mode;

    private final DanmakuContext context;
    private final MeasureProxy.MeasureOptions measureOptions = new MeasureProxy.MeasureOptions();

    public CacheRenderer(DanmakuContext context) {
        this.context = context;
    }

    @Override
    public boolean isHardwareAccelerated() {
        return hardwareAccelerated;
    }

    @Override
    public TypesettingInfo getTypesettingInfo() {
        return context.getTypesettingInfo();
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void measure(BaseDanmaku danmaku, boolean fromWorkerThread) {
        if (danmaku.mExtraStyle instanceof BaseStyle) {
            ((BaseStyle) danmaku.mExtraStyle).onMeasure2(danmaku, measureOptions, fromWorkerThread, options);
            return;
        }
        TextPaint paint = options.getTextPaint(danmaku, fromWorkerThread);
        options.applyBasePaintConfig(danmaku, paint, false);
        float width = danmaku.text == null ? 0 : paint.measureText(danmaku.text.toString());
        danmaku.mTxtWidth = width;
        danmaku.paintWidth = width + 2 * options.strokeWidth;
        danmaku.paintHeight = DanmakuSettings.Holder.INSTANCE.getRowHeight();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread) {
        if (danmaku.mExtraStyle instanceof BaseStyle) {
            ((BaseStyle) danmaku.mExtraStyle).drawDanmaku2(danmaku, canvas, left, top, fromWorkerThread, options);
            return;
        }
        if (danmaku.text == null) {
            return;
        }
        String text = danmaku.text.toString();
        float baseline = top + DanmakuSettings.Holder.INSTANCE.getTextBaseline();
        float x = left + options.strokeWidth;
        if (DanmakuSettings.Holder.INSTANCE.contourEnabled) {
            TextPaint stroke = options.getStrokePaint(danmaku, fromWorkerThread);
            options.applyPaintConfig(danmaku, stroke, true);
            canvas.drawText(text, x, baseline, stroke);
        }
        TextPaint paint = options.getTextPaint(danmaku, fromWorkerThread);
        options.applyPaintConfig(danmaku, paint, false);
        canvas.drawText(text, x, baseline, paint);
    }

    /**
     * The paints danmaku are drawn with. The worker thread has its own paints, so measuring and
     * caching there never races with drawing on the main thread.
     */
    public static class DisplayOptions {
        public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        public final TextPaint workerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        public final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        public final TextPaint workerStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        public final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint bgPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint strokeFillPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final TextPaint countPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        public final TextPaint likePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        public boolean shadowEnabled = true;
        public float shadowRadius = 4.0f;
        public boolean antiAlias = true;
        /** Bits per pixel of the cache bitmaps: 32 (ARGB_8888) or 16. */
        public int bitDepth = 32;
        /** Width of the text outline, px. */
        public float strokeWidth = 3.0f;
        /** 0..255, applied to every danmaku. */
        public int alpha = 255;

        /** The danmaku icon font (font type 1); the count and like digits use font type 2. */
        public android.graphics.Typeface iconTypeface;

        public void setTypeface(int fontType, android.graphics.Typeface typeface) {
            if (fontType == 1) {
                iconTypeface = typeface;
            } else if (fontType == 2) {
                countPaint.setTypeface(typeface);
                likePaint.setTypeface(typeface);
            }
        }

        public DisplayOptions() {
            selectPaint.setStyle(Paint.Style.STROKE);
            strokeFillPaintSelected.setStyle(Paint.Style.FILL);
        }

        public TextPaint getTextPaint(BaseDanmaku danmaku, boolean fromWorkerThread) {
            return fromWorkerThread ? workerTextPaint : textPaint;
        }

        public TextPaint getPaint(BaseDanmaku danmaku, boolean fromWorkerThread) {
            return getTextPaint(danmaku, fromWorkerThread);
        }

        public TextPaint getStrokePaint(BaseDanmaku danmaku, boolean fromWorkerThread) {
            return fromWorkerThread ? workerStrokePaint : strokePaint;
        }

        /** Text size and colour of the danmaku; the outline colour for a stroke paint. */
        public void applyBasePaintConfig(BaseDanmaku danmaku, TextPaint paint, boolean stroke) {
            paint.setTextSize(DanmakuSettings.Holder.INSTANCE.getTextSize());
            paint.setAntiAlias(antiAlias);
            if (stroke) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(danmaku.textShadowColor != 0 ? danmaku.textShadowColor : Color.BLACK);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(danmaku.textColor != 0 ? danmaku.textColor : Color.WHITE);
            }
        }

        public void applyPaintConfig(BaseDanmaku danmaku, TextPaint paint, boolean stroke) {
            applyPaintConfig(danmaku, paint, stroke, true, -1);
        }

        /**
         * The base config, the shadow (text paints, when on) and the alpha: alphaOverride when it
         * is 0..255, else the options' alpha when withAlpha.
         */
        public void applyPaintConfig(BaseDanmaku danmaku, TextPaint paint, boolean stroke, boolean withAlpha, int alphaOverride) {
            applyBasePaintConfig(danmaku, paint, stroke);
            if (!stroke && shadowEnabled && shadowRadius > 0 && danmaku.textShadowColor != 0) {
                paint.setShadowLayer(shadowRadius, 0, 0, danmaku.textShadowColor);
            } else {
                paint.clearShadowLayer();
            }
            if (alphaOverride >= 0 && alphaOverride <= 255) {
                paint.setAlpha(alphaOverride);
            } else if (withAlpha) {
                paint.setAlpha(alpha);
            }
        }
    }
}

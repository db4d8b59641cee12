package app.danmaku.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.draw.DanmakuDrawUtils;
import app.danmaku.engine.model.style.OprPositionProxy;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.MeasureProxy;
import app.danmaku.settings.DanmakuSettings;
import danmaku.render.DanmakuRenderer;

/**
 * A danmaku a game can like: once liked it is drawn in the game's colour with the like picture
 * after its text, the picture scaled by likePicScale (1 = the icon size).
 */
public class DanmakuExtraStyle extends ComposableDanmaku {
    /** Logs the colour a liked danmaku gets. */
    public static final boolean DEBUG_COLOR = false;

    public boolean likeable = true;
    public boolean liked;
    public float likePicScale = 1.0f;
    /** Local file of the like picture, when it came through the file loader. */
    public String cachedImagePath;
    /** Text colour of the liked danmaku; 0 keeps the danmaku's own. */
    public int barrageColor;
    public Drawable likeDrawable;
    /** The danmaku's style before it was wrapped in this one. */
    public OprPositionProxy originalStyle;

    public DanmakuExtraStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
    }

    /** Wraps a clicked danmaku; its style before is kept to be restored when it is unwrapped. */
    public DanmakuExtraStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session,
                             OprPositionProxy originalStyle) {
        this(context, config, renderer, session);
        this.originalStyle = originalStyle;
    }

    private float likePicSize() {
        return DanmakuSettings.Holder.INSTANCE.getIconSize() * likePicScale;
    }

    @Override
    public void onMeasure2(BaseDanmaku content, MeasureProxy.MeasureOptions measureOptions, boolean fromWorkerThread,
                           CacheRenderer.DisplayOptions displayOptions) {
        super.onMeasure2(content, measureOptions, fromWorkerThread, displayOptions);
        if (liked && likeDrawable != null) {
            float size = likePicSize();
            content.paintWidth += padding + size;
            content.paintHeight = Math.max(content.paintHeight, size);
            // The click animation is played at the like picture's size.
            animWidth = size;
            animHeight = size;
        }
    }

    @Override
    public void drawDanmaku2(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                             CacheRenderer.DisplayOptions displayOptions) {
        if (!liked) {
            super.drawDanmaku2(content, canvas, left, top, fromWorkerThread, displayOptions);
            return;
        }
        float rowHeight = DanmakuSettings.Holder.INSTANCE.getRowHeight();
        TextPaint stroke = displayOptions.getStrokePaint(content, fromWorkerThread);
        displayOptions.applyPaintConfig(content, stroke, true);
        DanmakuDrawUtils.drawTextStroke(content, canvas, left, top, 0, displayOptions, stroke, rowHeight);
        TextPaint paint = displayOptions.getTextPaint(content, fromWorkerThread);
        displayOptions.applyPaintConfig(content, paint, false);
        if (barrageColor != 0) {
            paint.setColor(barrageColor);
        }
        DanmakuDrawUtils.drawTextContent(content, null, canvas, left, top, 0, paint, rowHeight);
        Drawable picture = likeDrawable;
        if (picture != null) {
            float size = likePicSize();
            float x = left + content.mTxtWidth + padding;
            float y = top + (rowHeight - size) / 2;
            picture.setBounds((int) x, (int) y, (int) (x + size), (int) (y + size));
            picture.draw(canvas);
        }
    }
}

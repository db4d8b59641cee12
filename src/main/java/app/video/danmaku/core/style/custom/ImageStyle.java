package app.video.danmaku.core.style.custom;

import android.content.Context;
import android.text.TextUtils;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.render.DrawPosition;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.MeasureProxy;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.style.TextStyle;
import danmaku.render.DanmakuRenderer;

/**
 * Text on a picture: the native view plays the background picture (url) over the whole danmaku
 * and the avatar picture (url1), animWidth × animHeight, at its right edge. A hidden style shows
 * plain text.
 */
public class ImageStyle extends TextStyle {
    public boolean hidden;
    /** Background picture. */
    public String url;
    /** Avatar picture at the right edge. */
    public String url1;

    public ImageStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
        animWidth = DanmakuSettings.Holder.INSTANCE.getIconSize();
        animHeight = animWidth;
    }

    @Override
    public void onMeasure2(BaseDanmaku content, MeasureProxy.MeasureOptions measureOptions, boolean fromWorkerThread,
                           CacheRenderer.DisplayOptions displayOptions) {
        super.onMeasure2(content, measureOptions, fromWorkerThread, displayOptions);
        if (!hidden) {
            content.paintWidth += padding * 2;
            if (!TextUtils.isEmpty(url1)) {
                content.paintWidth += animWidth;
                content.paintHeight = Math.max(content.paintHeight, animHeight);
            }
        }
        styleWidth = content.paintWidth;
        styleHeight = content.paintHeight;
    }

    @Override
    public float getSpace() {
        return hidden ? 0 : padding;
    }

    @Override
    public DrawPosition getPosition() {
        return new DrawPosition(getSpace(), styleWidth);
    }
}

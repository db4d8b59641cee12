package com.youku.danmaku.core.base;

import android.content.Context;
import android.view.ViewGroup;

import com.youku.danmaku.core.openglv2.DanmakuSurfaceView;
import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.danmaku.cache.DanmakuDisplayPlugin;
import app.danmaku.compose.DanmakuComposer;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.model.DanmakuParser;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.view.DanmakuView2;

/**
 * The danmaku engine of one session: its settings (DanmakuContext), the renderer, the OpenGL view
 * put into the host container, the composer that styles danmaku and the display plugin that wires
 * them to the session's events.
 */
public class DanmakuCoreApi {
    private final Context context;
    private final DanmakuSession session;
    private final ViewGroup container;
    private final DanmakuContext danmakuContext = new DanmakuContext();
    private final CacheRenderer displayer;
    private final GlBarrageView danmakuView;
    private final DanmakuComposer externalComposer;
    private final DanmakuDisplayPlugin displayPlugin;
    /** Ids of danmaku the user reported: hidden now and never shown again. */
    private final Set<Long> reportedIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());

    public DanmakuCoreApi(Context context, DanmakuSession session, ViewGroup container) {
        this.context = context;
        this.session = session;
        this.container = container;
        this.displayer = new CacheRenderer(danmakuContext);
        danmakuContext.displayer = displayer;
        this.danmakuView = new DanmakuSurfaceView(context);
        danmakuView.setGlobalContext(session);
        if (container != null) {
            container.addView(danmakuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.externalComposer = new DanmakuComposer(context, danmakuContext, session, danmakuView);
        danmakuView.setExternalComposer(externalComposer);
        this.displayPlugin = new DanmakuDisplayPlugin(context, session);
    }

    /** Starts the view's drawing on a thread of the given type (0 default, 1 main, 2 urgent, 3 low). */
    public void initDanmakuEngine(int drawingThreadType) {
        danmakuView.setDrawingThreadType(drawingThreadType);
        danmakuView.prepare(new DanmakuParser() {
            @Override
            public List<BaseDanmaku> parse() {
                return Collections.emptyList();
            }
        }, danmakuContext);
    }

    public DanmakuView2 getDanmakuView() {
        return danmakuView;
    }

    public DanmakuContext getDanmakuContext() {
        return danmakuContext;
    }

    public DanmakuSession getDanmakuGlobalContext() {
        return session;
    }

    public DanmakuComposer getExternalComposer() {
        return externalComposer;
    }

    public DanmakuDisplayPlugin getDisplayPlugin() {
        return displayPlugin;
    }

    /** Hides a reported danmaku now and keeps it off screen from then on. */
    public void addReportBarrageWith(BaseDanmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        reportedIds.add(danmaku.id);
        danmakuView.hideDanmaku(danmaku, false);
    }

    public boolean isReported(BaseDanmaku danmaku) {
        return danmaku != null && reportedIds.contains(danmaku.id);
    }

    public void clearScreenDanmaku() {
        danmakuView.removeAllDanmakus();
    }

    /** The screen turned: every danmaku is laid out again for the new size. */
    public void onSizeChanged(int orientation) {
        danmakuContext.init();
    }

    /**
     * Moves the danmaku with the music's beat: while dancing the view is shifted up or down by
     * offset dp (offset lies within -level..level); otherwise it goes back to its place.
     */
    public void updateDance(boolean dancing, int offset, int level) {
        float density = context.getResources().getDisplayMetrics().density;
        danmakuView.setTranslationY(dancing && level > 0 ? offset * density : 0f);
    }

    public void setScrollSpeedFor(float speed) {
        danmakuContext.setScrollSpeedFactor(speed);
        danmakuView.updateSpeed(speed);
    }

    /** Back to the start of the video: nothing shown, nothing pending. */
    /** Gives the renderer's paints a loaded font (1: icon font, 2: digits). */
    public void setPaintTypeFace(int fontType, android.graphics.Typeface typeface) {
        displayer.options.setTypeface(fontType, typeface);
    }

    public void reset() {
        danmakuView.resetDanmakus();
    }

    public void release() {
        danmakuView.release();
        if (container != null) {
            container.removeView(danmakuView);
        }
    }
}

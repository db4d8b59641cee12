package app.danmaku.render;

import com.youku.android.barrage.OPRBarrageAction;
import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.danmaku.layout.TypesettingInfo;
import app.danmaku.log.DanmakuLog;
import app.danmaku.model.DanmakuIterator;
import app.danmaku.model.VisibleDanmakuList;
import app.danmaku.render.cache.CacheRenderer;
import danmaku.render.DanmakuRenderer;

/**
 * The renderer of an OpenGL danmaku view: danmaku wait in the queue's pending list until their
 * time, are handed to the native view and stay in the active list while on screen. Measuring is
 * done by the cache renderer.
 */
public class DanmakuRenderCore implements DanmakuRenderer {
    public static final boolean DEBUG = DanmakuLog.DEBUG;

    /** The danmaku waiting and on screen; each list is guarded by itself. */
    public static class RenderQueue {
        public final List<BaseDanmaku> pendingBarrages = new ArrayList<>();
        public final List<BaseDanmaku> activeBarrages = new ArrayList<>();
        /** More on screen than this and the view counts as busy. */
        public int busyThreshold = 60;

        public boolean isBusy() {
            synchronized (activeBarrages) {
                return activeBarrages.size() >= busyThreshold;
            }
        }

        /** Nothing waits and nothing is shown. */
        public boolean isDrained() {
            boolean noPending;
            synchronized (pendingBarrages) {
                noPending = pendingBarrages.isEmpty();
            }
            synchronized (activeBarrages) {
                return noPending && activeBarrages.isEmpty();
            }
        }
    }

    public final RenderQueue queue = new RenderQueue();
    public final GlBarrageView view;
    public final DanmakuContext config;
    public final CacheRenderer displayer;
    private int mode;

    public DanmakuRenderCore(GlBarrageView view, DanmakuContext config, CacheRenderer displayer) {
        this.view = view;
        this.config = config;
        this.displayer = displayer;
    }

    @Override
    public boolean isHardwareAccelerated() {
        return view.isHardwareAccelerated();
    }

    @Override
    public void measure(BaseDanmaku danmaku, boolean fromWorkerThread) {
        displayer.measure(danmaku, fromWorkerThread);
    }

    @Override
    public TypesettingInfo getTypesettingInfo() {
        return config.getTypesettingInfo();
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
        displayer.setMode(mode);
    }

    public int getMode() {
        return mode;
    }

    /** Every shown danmaku is measured again before it is next drawn (the text size changed). */
    public void relayout() {
        synchronized (queue.activeBarrages) {
            for (BaseDanmaku danmaku : queue.activeBarrages) {
                danmaku.measureResetFlag++;
            }
        }
    }

    /**
     * Drops the danmaku from the given time on (0 drops all), waiting and shown.
     */
    public void removeAll(long fromTime) {
        synchronized (queue.pendingBarrages) {
            removeFrom(queue.pendingBarrages, fromTime);
        }
        synchronized (queue.activeBarrages) {
            removeFrom(queue.activeBarrages, fromTime);
        }
    }

    private static void removeFrom(List<BaseDanmaku> list, long fromTime) {
        for (Iterator<BaseDanmaku> it = list.iterator(); it.hasNext(); ) {
            if (it.next().time >= fromTime) {
                it.remove();
            }
        }
    }

    /** The shown danmaku the native view reports under a touch (matched by barrage id). */
    public VisibleDanmakuList findDanmakus(OPRBarrageAction action) {
        List<BaseDanmaku> found = new ArrayList<>();
        if (action != null) {
            synchronized (queue.activeBarrages) {
                for (BaseDanmaku danmaku : queue.activeBarrages) {
                    if (danmaku.oprBId == action.bid) {
                        found.add(danmaku);
                    }
                }
            }
        }
        return found.isEmpty() ? new DanmakuIterator(0, false) : new DanmakuIterator(found);
    }
}

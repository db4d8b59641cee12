package danmaku.render;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.DanmakuTimer;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.List;

import app.danmaku.log.DanmakuLog;
import app.danmaku.model.DanmakuParser;
import app.danmaku.render.BaseRenderer;
import app.danmaku.render.DanmakuRenderCore;
import app.danmaku.render.cache.CacheRenderer;
import com.youku.android.barrage.OPRBarrage;

/**
 * Runs a danmaku view's clock on its drawing thread. Messages: 5 prepare, 3 start or resume,
 * 2 one frame, 7 pause, 6 quit, 10 the view's size changed (obj true asks for a new layout),
 * 14 add danmaku (obj a list). While running, each frame moves the clock to the time since
 * timeBase and lets the renderer lay the danmaku out again when asked.
 */
public class DanmakuDisplayController extends Handler {
    public static final boolean DEBUG = DanmakuLog.DEBUG;
    public static final int MSG_FRAME = 2;
    public static final int MSG_START = 3;
    public static final int MSG_PREPARE = 5;
    public static final int MSG_QUIT = 6;
    public static final int MSG_PAUSE = 7;
    public static final int MSG_SIZE_CHANGED = 10;
    public static final int MSG_ADD_DANMAKUS = 14;
    public static final int MSG_BARRAGE_LEFT = 15;
    private static final long FRAME_MS = 16;

    /** Told of the controller's state changes; every step is optional. */
    public interface Callback {
        default void prepared() {
        }

        default void updateTimer(DanmakuTimer timer) {
        }

        default void danmakuShown(BaseDanmaku danmaku) {
        }
    }

    public final GlBarrageView view;
    public final View displayView;
    public final DanmakuTimer timer = new DanmakuTimer();
    /** elapsedRealtime at clock time 0. */
    public long timeBase;
    public volatile boolean visible;
    public volatile boolean paused = true;
    public volatile boolean stopped;
    public volatile boolean prepared;
    /** Set when the view's size changed; the renderer lays out again on the next frame. */
    public volatile boolean layoutRequested;
    public Callback callback;
    public DanmakuContext config;
    /** The settings as they were when the view was prepared. */
    public DanmakuContext configSnapshot;
    /** Source of the danmaku the view starts with; read once on prepare. */
    public DanmakuParser parser;
    public DanmakuRenderer renderer;
    public BaseRenderer displayer;
    public OprBarrageComposer composer;
    public app.danmaku.compose.DanmakuComposer externalComposer;

    public DanmakuDisplayController(Looper looper, GlBarrageView view, boolean visible, View displayView) {
        super(looper);
        this.view = view;
        this.visible = visible;
        this.displayView = displayView;
    }

    /** The clock's time now, ms. */
    public long getTime() {
        if (!paused && !stopped) {
            timer.update(SystemClock.elapsedRealtime() - timeBase);
        }
        return timer.currentTime;
    }

    /** The player's state as last reported (3 is a state in which danmaku stop). */
    public volatile int playerState;

    public void setPlayerState(int state) {
        playerState = state;
    }

    /** The clock runs: prepared, started and not paused or quit. */
    public boolean isRunning() {
        return prepared && !paused && !stopped;
    }

    public void start() {
        sendEmptyMessage(MSG_START);
    }

    /** Pauses the clock; start resumes it. */
    public void stop() {
        sendEmptyMessage(MSG_PAUSE);
    }

    /** Back to time 0, paused. */
    public void reset() {
        removeMessages(MSG_FRAME);
        paused = true;
        timer.currentTime = 0;
        timeBase = SystemClock.elapsedRealtime();
    }

    /**
     * A danmaku's look changed: shown or hidden, and, for flag 3, measured again before its next
     * draw.
     */
    public void updateDisplayState(BaseDanmaku danmaku, boolean show, int flag) {
        if (danmaku == null) {
            return;
        }
        danmaku.setVisibility(show);
        if (flag == 3) {
            danmaku.measureResetFlag++;
        }
        if (show && callback != null) {
            callback.danmakuShown(danmaku);
        }
    }

    /** From the view: flag -1 hides the danmaku, any other flag has it measured and shown again. */
    public void updateDanmaku(BaseDanmaku danmaku, boolean animated, int flag) {
        if (flag == -1) {
            updateDisplayState(danmaku, false, flag);
        } else {
            updateDisplayState(danmaku, true, 3);
        }
    }

    /** Touches go to the view's click handling only while the danmaku are shown. */
    public boolean handleTouch(MotionEvent event) {
        return visible && prepared && event != null;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PREPARE:
                if (renderer == null && displayer instanceof CacheRenderer && config != null) {
                    renderer = new DanmakuRenderCore(view, config, (CacheRenderer) displayer);
                }
                if (parser != null && renderer instanceof DanmakuRenderCore) {
                    List<BaseDanmaku> parsed = parser.parse();
                    if (parsed != null) {
                        DanmakuRenderCore core = (DanmakuRenderCore) renderer;
                        synchronized (core.queue.pendingBarrages) {
                            for (BaseDanmaku danmaku : parsed) {
                                danmaku.flags = config.flags;
                                danmaku.setTimer(timer);
                                core.queue.pendingBarrages.add(danmaku);
                            }
                        }
                    }
                }
                prepared = true;
                timeBase = SystemClock.elapsedRealtime() - timer.currentTime;
                if (callback != null) {
                    callback.prepared();
                }
                break;
            case MSG_START:
                if (!prepared) {
                    break;
                }
                stopped = false;
                paused = false;
                timeBase = SystemClock.elapsedRealtime() - timer.currentTime;
                removeMessages(MSG_FRAME);
                sendEmptyMessage(MSG_FRAME);
                break;
            case MSG_FRAME:
                if (paused || stopped) {
                    break;
                }
                timer.update(SystemClock.elapsedRealtime() - timeBase);
                if (visible && renderer instanceof DanmakuRenderCore) {
                    showDue((DanmakuRenderCore) renderer);
                }
                if (layoutRequested && renderer != null && config != null) {
                    layoutRequested = false;
                    config.lineCount = renderer.getTypesettingInfo() != null
                            ? renderer.getTypesettingInfo().getLineCount() : config.lineCount;
                }
                if (callback != null) {
                    callback.updateTimer(timer);
                }
                sendEmptyMessageDelayed(MSG_FRAME, FRAME_MS);
                break;
            case MSG_PAUSE:
                paused = true;
                removeMessages(MSG_FRAME);
                break;
            case MSG_QUIT:
                stopped = true;
                paused = true;
                removeCallbacksAndMessages(null);
                break;
            case MSG_SIZE_CHANGED:
                if (Boolean.TRUE.equals(msg.obj)) {
                    layoutRequested = true;
                }
                break;
            case MSG_ADD_DANMAKUS:
                if (msg.obj instanceof List) {
                    for (Object item : (List<?>) msg.obj) {
                        if (item instanceof BaseDanmaku) {
                            view.addDanmaku((BaseDanmaku) item);
                        }
                    }
                }
                break;
            case MSG_BARRAGE_LEFT:
                if (renderer instanceof DanmakuRenderCore && msg.obj instanceof Long) {
                    long bid = (Long) msg.obj;
                    DanmakuRenderCore core = (DanmakuRenderCore) renderer;
                    synchronized (core.queue.activeBarrages) {
                        for (java.util.Iterator<BaseDanmaku> it = core.queue.activeBarrages.iterator(); it.hasNext(); ) {
                            if (it.next().oprBId == bid) {
                                it.remove();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands the danmaku whose time has come to the native view (built by the composer) and drops
     * the shown ones whose time is over.
     */
    private void showDue(DanmakuRenderCore core) {
        long now = timer.currentTime;
        List<BaseDanmaku> due = new java.util.ArrayList<>();
        synchronized (core.queue.pendingBarrages) {
            for (java.util.Iterator<BaseDanmaku> it = core.queue.pendingBarrages.iterator(); it.hasNext(); ) {
                BaseDanmaku danmaku = it.next();
                if (danmaku.time <= now) {
                    it.remove();
                    due.add(danmaku);
                }
            }
        }
        for (BaseDanmaku danmaku : due) {
            if (!danmaku.isMeasured()) {
                danmaku.measure(core, true);
            }
            OPRBarrage barrage = composer != null ? composer.buildBarrage(danmaku, core, false) : null;
            if (barrage != null) {
                view.insertBarrage(barrage);
            }
            synchronized (core.queue.activeBarrages) {
                core.queue.activeBarrages.add(danmaku);
            }
        }
        synchronized (core.queue.activeBarrages) {
            for (java.util.Iterator<BaseDanmaku> it = core.queue.activeBarrages.iterator(); it.hasNext(); ) {
                if (it.next().isTimeOut()) {
                    it.remove();
                }
            }
        }
    }
}

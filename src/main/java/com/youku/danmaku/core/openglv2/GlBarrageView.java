/*
 * Connects the danmaku engine to a native GL barrage view. Display calls go to the OPRBarrageView
 * superclass, and engine work goes to a DanmakuDisplayController handler that prepare() builds on
 * a HandlerThread or the main looper. That worker's renderer, cast to DanmakuRenderCore, owns the
 * pending and active barrage lists, which this class reads and fills under each list's own lock.
 * Surface callbacks drive the shared flags: creation sets prepared and reapplies stored speed and
 * alpha, a change sets surfaceReady and reapplies a remembered mask target, and destruction
 * snapshots stutter data, pauses and releases. A configuration change raises layoutPending, and
 * while it is set insertBarrage drops new barrages. Until prepare() runs, and again after stop(),
 * worker is null and most engine calls do nothing or return defaults.
 */
package com.youku.danmaku.core.openglv2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import app.core.common.api.account.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.core.common.state.PlayerState;
import danmaku.render.DanmakuDisplayController;
import app.danmaku.render.DanmakuRenderCore;
import danmaku.render.DanmakuRenderer;
import danmaku.render.OprBarrageComposer;
import app.danmaku.data.DanmakuDataEngine;
import app.danmaku.compose.DanmakuComposer;
import app.danmaku.render.BaseRenderer;
import app.danmaku.model.DanmakuMetrics;
import app.danmaku.model.VisibleDanmakuList;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.model.DanmakuIterator;
import app.danmaku.log.DanmakuLog;
import app.danmaku.model.DanmakuParser;
import app.danmaku.view.TouchHandler;
import app.danmaku.view.BarrageCallbacks;
import app.danmaku.view.BarrageViewApi;
import app.danmaku.view.DanmakuView2;

import com.youku.android.barrage.INotifyListener;
import com.youku.android.barrage.OPRBarrage;
import com.youku.android.barrage.OPRBarrageAction;
import com.youku.android.barrage.OPRBarrageView;
import com.youku.android.barrage.OPRBarrageWishAnimation;
import com.youku.android.barrage.OPRDanmakuStutterInfo;
import com.youku.android.barrage.OPRPoint;
import com.youku.android.barrage.OPRPosition;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventBus;
import com.youku.danmaku.core.bus.DanmakuEventResponse;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must supply only getFreshRate(). The rest either passes through to the superclass or
 * reads the worker's renderer and queues.
 */
public abstract class GlBarrageView extends OPRBarrageView implements DanmakuView2, BarrageViewApi, INotifyListener {

    public static final boolean DEBUG = DanmakuLog.DEBUG;
    /**
     * Held weakly so the target can still be collected. It survives surface loss so
     * onSurfaceChanged can turn the mask on again, and only releaseMask(true) sets it to null
     * here.
     */
    public WeakReference<Object> maskTarget;
    /**
     * Pixel size from the last onSizeChanged. getDanmakusAt uses it to turn fractional touch
     * positions back into pixels.
     */
    public int barrageWidth;
    public int barrageHeight;

    /**
     * True only while the superclass mask is on. clearMask, releaseMask and enableMaskTarget check
     * it so the mask is never enabled or disabled twice in a row.
     */
    public boolean maskEnabled = false;
    public BarrageCallbacks.Callback callback;

    /**
     * Read only when prepare() creates the worker. A value of 1 uses the main looper, 2 and 3 use
     * a HandlerThread at urgent-display or lowest priority, and any other value uses default
     * priority.
     */
    public int drawingThreadType = 0;
    public DanmakuComposer externalComposer;

    /**
     * Null before prepare() and after stop(). Each method copies it into a local once, so the
     * whole method works with one instance even if stop() clears the field meanwhile.
     */
    public DanmakuDisplayController worker;
    /**
     * Counts retryRunnable runs since the last resume() reset it to zero.
     */
    public int retryCount = 0;
    public List<Integer> msValueList = new ArrayList<>();
    /**
     * -1 means never set. onSurfaceCreated reapplies only positive values, so a new surface keeps
     * what updateSpeed and updateAlpha stored earlier.
     */
    public float speed = -1.0F;
    public float alpha = -1.0F;
    /**
     * Set once a surface is created. isPrepared and isReady both report it.
     */
    public boolean prepared = false;
    /**
     * True between onSurfaceChanged and onSurfaceDestroyed. enableMaskTarget turns the mask on
     * only while it holds.
     */
    public boolean surfaceReady = false;
    public TouchHandler touchHandler;
    public boolean shown = false; // 记录业务是否想展现出来
    public boolean enabled = true;
    public DanmakuDataEngine dataEngine;
    public boolean layoutPending = false; // 是否正在做layout，布局时禁止下发弹幕
    /**
     * Last pad screen size in dp, not pixels, starting at 0x0. The first real change is therefore
     * never skipped as unchanged.
     */
    public final Rect screenRect = new Rect();
    /**
     * Bound to the main looper, so layoutResetRunnable clears layoutPending on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 800 ms after a pad configuration change so layoutPending cannot stay set if no
     * surface change follows. onSurfaceChanged cancels it and clears the flag itself.
     */
    public Runnable layoutResetRunnable = new Runnable() {
        @Override
        public void run() {
            mainHandler.removeCallbacks(layoutResetRunnable);
            layoutPending = false;
        }
    };
    public DanmakuSession globalContext;

    /**
     * Latches after the first insertBarrage that finds a non-empty render id, so insertBarrage
     * calls updateRenderId at most once per view.
     */
    public boolean renderIdSet = false;
    /**
     * Runs on the worker's looper. Each run waits retryCount * 100 ms before the next, so after
     * resume() the delays are 100, 200, 300 and 400 ms. On the fifth run, about 1 s in, or earlier
     * once isShown() is true, it drops any queued message 7 and sends message 3.
     */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            DanmakuDisplayController handler = worker;
            if (handler == null) {
                return;
            }
            retryCount++;
            if (retryCount > 4 || isShown()) {
                handler.removeMessages(7);
                handler.sendEmptyMessage(3);
            } else {
                handler.postDelayed(this, retryCount * 100);
            }
        }
    };
    public HandlerThread handlerThread;
    public DanmakuView2.OnDanmakuClickListener clickListener;
    /**
     * Stutter numbers captured at surface destruction. getStutterInfo serves them until the next
     * surface is created or changed.
     */
    public OPRDanmakuStutterInfo stutterInfoCache;

    /**
     * Screen density goes into the static DanmakuMetrics before anything else uses it. The
     * TouchHandler is built under a lock on its class, and setListener(this) registers this view
     * for the superclass's INotifyListener callbacks.
     */
    public GlBarrageView(Context context) {
        super(context);
        DanmakuUtils.logDebug("GlBarrageView", "GlBarrageView()");
        DanmakuMetrics.density = getResources().getDisplayMetrics().density;
        TouchHandler handler;
        synchronized (TouchHandler.class) {
            handler = new TouchHandler(this);
        }
        this.touchHandler = handler;

        dataEngine = new DanmakuDataEngine(this);
        this.setListener(this);
    }

    /**
     * The danmaku is stamped with the worker's flags, timer and current time, then placed at the
     * head of pendingBarrages. Adding to an empty list also lands at index 0, so both branches put
     * it first. The result reports only whether a worker exists: with no renderer, true is
     * returned and nothing is queued.
     */
    @Override
    public boolean addDanmaku(BaseDanmaku danmaku) {
        Log.e("GlBarrageView", "addDanmaku: ");
        DanmakuDisplayController handler = worker;
        if (handler != null) {
            if (handler.renderer != null) {
                danmaku.flags = handler.config.flags;
                danmaku.setTimer(handler.timer);
                danmaku.time = handler.getTime();
                DanmakuRenderCore core = (DanmakuRenderCore) handler.renderer;
                if (DanmakuRenderCore.DEBUG) {
                    new StringBuilder("addDanmaku() - danmaku:").append((Object) danmaku.text).toString();
                }
                synchronized (core.queue.pendingBarrages) {
                    if (!core.queue.pendingBarrages.isEmpty()) {
                        core.queue.pendingBarrages.add(0, danmaku);
                    } else {
                        core.queue.pendingBarrages.add(danmaku);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * False when there is no worker or renderer. Otherwise it asks the renderer's queue.
     */
    @Override
    public boolean isBusy() {
        DanmakuDisplayController handler = worker;
        boolean busy = false;
        if (handler != null) {
            DanmakuRenderer renderer = handler.renderer;
            if (renderer != null) {
                busy = ((DanmakuRenderCore) renderer).queue.isBusy();
            }
        }
        return busy;
    }

    @Override
    public void barrageShow(long bid) {
    }

    /**
     * The bid is boxed into a Message, what 15, and handled on the worker's thread. insertBarrage
     * also calls this to drop a barrage that arrives during layout.
     */
    @Override
    public void barrageLeave(long bid) {
        DanmakuDisplayController handler = worker;
        if (handler != null) {
            Message msg = new Message();
            msg.what = 15;
            msg.obj = bid;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Engine-side barrages go first through removeAll(0). The native removeAllBarrages runs even
     * when there is no worker.
     */
    @Override
    public void removeAllDanmakus() {
        Log.e("GlBarrageView", "removeAllDanmakus: ");
        final DanmakuDisplayController handler = worker;
        if (handler != null) {
            DanmakuRenderer renderer = handler.renderer;
            if (renderer != null) {
                ((DanmakuRenderCore) renderer).removeAll(0);
            }
        }
        super.removeAllBarrages();
    }

    /**
     * Only the native layer is cleared here; the engine queues are left as they are.
     */
    public void removeAllLiveDanmakus() {
        Log.e("GlBarrageView", "removeAllLiveDanmakus: ");
        final DanmakuDisplayController handler = worker;
        if (handler != null) {
            DanmakuRenderer renderer = handler.renderer;
            if (renderer != null) {
                DanmakuRenderCore core = (DanmakuRenderCore) renderer;
            }
        }
        super.removeAllBarrages();
    }

    /**
     * Does nothing unless the mask is currently enabled.
     */
    @Override
    public void clearMask() {
        if (maskEnabled) {
            DanmakuUtils.logDebug("GlBarrageViewMask", "clearMask()");
            super.clearMask();
        }
    }

    public Rect getClipRect() {
        return null;
    }

    public void setClipRect(Rect rect) {
    }

    @Override
    public long getCurrentTime() {
        return 0L;
    }

    /**
     * shown is always cleared. The view is set GONE only when the showSurfaceView setting is on;
     * otherwise it stays visible, but isShown() still returns false.
     */
    @Override
    public void hide() {
        DanmakuUtils.logDebug("GlBarrageView", "hide()");
        shown = false;
        if (DanmakuSettings.Holder.INSTANCE.showSurfaceView) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void hideBarrage(long bid, boolean hide) {
        DanmakuUtils.logDebug("GlBarrageView", "hideBarrage() - bid:" + bid + " hide:" + hide);
        super.hideBarrage(bid, hide);
    }

    /**
     * Passes -1 as the update flag to the worker.
     */
    @Override
    public void hideDanmaku(BaseDanmaku danmaku, boolean animated) {
        DanmakuDisplayController handler = worker;
        if (handler != null) {
            handler.updateDanmaku(danmaku, animated, -1);
        }
    }

    @Override
    public void updateDanmaku(BaseDanmaku danmaku, boolean animated, int flag) {
        DanmakuDisplayController handler = worker;
        if (handler != null) {
            handler.updateDanmaku(danmaku, animated, flag);
        }
    }

    @Override
    public void disableMask() {
        releaseMask(true);
    }

    /**
     * Returns true with no worker and false with a worker but no renderer. Otherwise it returns
     * whether the whole queue is drained; bid is not consulted.
     */
    @Override
    public boolean isFinished(long bid) {
        DanmakuDisplayController handler = worker;
        if (handler != null) {
            DanmakuRenderer renderer = handler.renderer;
            return renderer != null ? ((DanmakuRenderCore) renderer).queue.isDrained() : false;
        }
        return true;
    }

    @Override
    public boolean enableMask(String imageUrl) {
        return super.enableMask(imageUrl);
    }

    @Override
    public boolean enableMask(Object triggerByView, String imageUrl) {
        return super.enableMask(triggerByView, imageUrl);
    }

    /**
     * False when there is no worker.
     */
    @Override
    public boolean isStopped() {
        DanmakuDisplayController handler = worker;
        if (handler != null) {
            return handler.stopped;
        }
        return false;
    }

    /**
     * The worker resets its own state before the native layer is emptied; the native clear happens
     * even without a worker.
     */
    @Override
    public void clearDanmakus() {
        final DanmakuDisplayController handler = worker;
        if (handler != null) {
            handler.reset();
        }

        super.removeAllBarrages();
    }

    /**
     * Overrides View.getAlpha to return the value last passed to updateAlpha, or -1 before any
     * call.
     */
    @Override
    public float getAlpha() {
        return alpha;
    }

    public int getBarrageHeight() {
        return barrageHeight;
    }

    public int getBarrageWidth() {
        return barrageWidth;
    }

    /**
     * Null until prepare() has created a worker and set its config.
     */
    public DanmakuContext getConfig() {
        DanmakuDisplayController handler = worker;
        return handler == null ? null : handler.config;
    }

    /**
     * The active list is copied under its own lock, so the iterator never sees later changes.
     * Returns null with no worker or renderer, and an empty iterator when nothing is active.
     */
    @Override
    public VisibleDanmakuList getCurrentVisibleDanmakus() {
        DanmakuIterator it = null;
        DanmakuDisplayController handler = worker;
        if (handler != null && handler.renderer != null) {
            handler.getTime();
            DanmakuRenderCore core = (DanmakuRenderCore) handler.renderer;
            List<BaseDanmaku> currentVisibleList;
            synchronized (core.queue.activeBarrages) {
                currentVisibleList = new ArrayList<>(core.queue.activeBarrages);
            }
            currentVisibleList.size();
            if (currentVisibleList.isEmpty()) {
                it = new DanmakuIterator(0, false);
            } else {
                it = new DanmakuIterator(currentVisibleList);
            }
        }
        return it;
    }

    @Override
    public DanmakuDataEngine getDanmakuDataEngine() {
        return dataEngine;
    }

    /**
     * Returns three states: -1 with no worker, otherwise 1 or 0 from the worker's visible flag.
     */
    @Override
    public int getDrawHandlerVisible() {
        DanmakuDisplayController handler = worker;
        if (handler != null) {
            return handler.visible ? 1 : 0;
        }
        return -1;
    }

    public DanmakuSession getGlobalContext() {
        return globalContext;
    }

    public List<Integer> getMSValueList() {
        return msValueList;
    }

    @Override
    public long getPlayPosition() {
        return 0L;
    }

    @Override
    public DanmakuView2.OnDanmakuClickListener getOnDanmakuClickListener() {
        return clickListener;
    }

    /**
     * Synchronized on the view. While a destroyed surface's snapshot is cached, its eight fields
     * are copied into the caller's object and true is returned. Otherwise the superclass fills
     * info from the live view.
     */
    @Override
    public synchronized boolean getStutterInfo(OPRDanmakuStutterInfo info) {
        DanmakuUtils.logDebug("GlBarrageView", "getStutterInfo() - info:" + info + " cached:" + stutterInfoCache);
        OPRDanmakuStutterInfo cached = stutterInfoCache;
        if (cached != null) {
            info.avgFps = cached.avgFps;
            info.avgStutterCountPerMinutes = cached.avgStutterCountPerMinutes;
            info.maxStutterCountPerMinutes = cached.maxStutterCountPerMinutes;
            info.avgSevereStutterCountPerMinutes = cached.avgSevereStutterCountPerMinutes;
            info.maxSevereStutterCountPerMinutes = cached.maxSevereStutterCountPerMinutes;
            info.scutterRatio = cached.scutterRatio;
            info.danmakuCountPerFrame = cached.danmakuCountPerFrame;
            info.apngCountPerFrame = cached.apngCountPerFrame;
            return true;
        }
        return super.getStutterInfo(info);
    }

    public Handler getWorkerHandler() {
        return worker;
    }

    /**
     * The whole list goes to the worker as the obj of message 14. With no worker the list is
     * dropped and false is returned.
     */
    @Override
    public boolean addDanmakus(List<BaseDanmaku> list) {
        if (DEBUG) {
            Arrays.toString(list != null ? list.toArray() : null);
        }
        Handler handler = worker;
        if (handler != null) {
            handler.obtainMessage(14, list).sendToTarget();
            return true;
        }
        return false;
    }

    /**
     * Before inserting, the first call that finds a non-empty render id in the session's
     * PlayerState passes it to updateRenderId.
     */
    @Override
    public void insertBarrage(OPRBarrage barrage) {
        Log.e("GlBarrageView", "insertBarrage: ");
        if (!renderIdSet) {
            DanmakuSession session = globalContext;
            if (session != null) {
                PlayerState playerState = session.source;
                if (playerState != null) {
                    String renderId = playerState.getRenderId();
                    if (!TextUtils.isEmpty(renderId)) {
                        renderIdSet = true;
                        updateRenderId(renderId);
                    }
                }
            }
        }
        // Barrages are dropped only when layout syncing is enabled and a layout is pending; in
        // every other case they are inserted.
        if (DanmakuSettings.Holder.INSTANCE.layoutSyncEnabled) {
            if (layoutPending) {
                // while laying out, the barrage is dropped instead of inserted
                barrageLeave(barrage.bid);
            } else {
                Log.e("GlBarrageView", "insertBarrage() - do insert");
                super.insertBarrage(barrage);
            }
        } else {
            Log.e("GlBarrageView", "insertBarrage() - do insert");
            super.insertBarrage(barrage);
        }
    }

    @Override
    public boolean isHardwareAccelerated() {
        return super.isHardwareAccelerated();
    }

    @Override
    public boolean isPaused() {
        DanmakuDisplayController handler = worker;
        if (handler != null) {
            return handler.paused;
        }
        return false;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isReady() {
        return prepared;
    }

    @Override
    public boolean isBarrageEnabled() {
        return enabled;
    }

    @Override
    public boolean isVisible() {
        return shown;
    }

    /**
     * Requires both the business flag and View.isShown(), which checks this view and its ancestors
     * are visible. retryRunnable uses this to decide when to stop retrying.
     */
    @Override
    public boolean isShown() {
        return shown && super.isShown();
    }

    @Override
    public boolean isSupportPhoneMask(String imageUrl, String id, int userId) {
        return super.isSupportPhoneMask(imageUrl, id, userId);
    }

    /**
     * Pixel coordinates are divided by the display view's size to get fractions: x 540 on a width
     * of 1080 becomes 0.5. Float division by a zero size gives Infinity or NaN, not an exception.
     * Only hits whose action carries a bid above zero are looked up. Sessions in custom effect
     * mode or fallback ask the event bus first; all others go straight to core.findDanmakus.
     */
    @Override
    public VisibleDanmakuList getDanmakusAt(float x, float y) {
        DanmakuDisplayController handler = worker;
        VisibleDanmakuList result = null;
        if (handler != null) {
            GlBarrageView view = handler.view;
            if (view != null) {
                OPRBarrageAction action = view.getActionAt(x / handler.displayView.getWidth(),
                        y / handler.displayView.getHeight());
                if (action != null && action.bid > 0L) {
                    DanmakuRenderer renderer = handler.renderer;
                    if (renderer != null) {
                        DanmakuRenderCore core = (DanmakuRenderCore) renderer;
                        new ArrayList<>();
                        DanmakuSession session = core.view.getGlobalContext();
                        if (session != null && (session.customEffectMode || session.customEffectFallback)) {
                            // the custom effect layer is asked for the touched danmaku first
                            DanmakuSession currentSession = core.view.getGlobalContext();
                            DanmakuIterator found;
                            if (currentSession == null) {
                                found = new DanmakuIterator(0, false);
                                result = found;
                            } else {
                                ArrayList<BaseDanmaku> list = new ArrayList<>();
                                DanmakuEvent event = new DanmakuEvent("danmakubus://custom_effect_get_danmaku");
                                // The bid is narrowed to int for the event message. The reply
                                // counts only when its code is 200 and its body is a BaseDanmaku.
                                event.mMsg = (int) action.bid;
                                DanmakuEventResponse response = currentSession.eventBus.request(event);
                                if (response != null && response.mCode == 200) {
                                    Object body = response.mBody;
                                    if (body instanceof BaseDanmaku) {
                                        BaseDanmaku danmaku = (BaseDanmaku) body;
                                        if (action.curPos != null && currentSession.customEffectMode) {
                                            // l is a fraction of the barrage width, so l 0.25 on
                                            // 1080 px gives X 270.
                                            danmaku.setPositionX(action.curPos.l * core.view.getBarrageWidth());
                                            float lineSpacing = DanmakuSettings.Holder.INSTANCE.getLineSpacing();
                                            // Example: lineHeight 30 plus spacing 6 gives
                                            // rowHeight 36. With t 0.3, height 400 and topMargin
                                            // 10, (120 - 10) / 36 truncates to 3, so Y becomes
                                            // 108; topMargin is not added back.
                                            float rowHeight = DanmakuSettings.Holder.INSTANCE.getLineHeight() + lineSpacing;
                                            // snap the top position to the row grid
                                            danmaku.setPositionY((int) ((action.curPos.t * core.view.getBarrageHeight()
                                                    - DanmakuSettings.Holder.INSTANCE.topMargin) / rowHeight) * rowHeight);
                                            // The assignment stores the session's mode, which is
                                            // true on this path. The opr rectangle is then filled
                                            // in pixels from the fractional l, t, r and b.
                                            if (danmaku.isInCustomEffectMode = currentSession.customEffectMode) {
                                                danmaku.oprW = core.view.getBarrageWidth();
                                                danmaku.oprH = core.view.getBarrageHeight();
                                                danmaku.oprL = core.view.getBarrageWidth() * action.curPos.l;
                                                danmaku.oprT = core.view.getBarrageHeight() * action.curPos.t;
                                                danmaku.oprR = core.view.getBarrageWidth() * action.curPos.r;
                                                danmaku.oprB = core.view.getBarrageHeight() * action.curPos.b;
                                            }
                                        }
                                        list.add(danmaku);
                                    }
                                }
                                if (list.isEmpty()) {
                                    found = new DanmakuIterator(0, false);
                                    result = found;
                                } else {
                                    found = new DanmakuIterator(list);
                                    result = found;
                                }
                            }
                            // When the custom effect layer found nothing and fallback is on, the
                            // ordinary hit search decides.
                            if (found.isEmpty() && session.customEffectFallback) {
                                result = core.findDanmakus(action);
                            }
                        } else {
                            result = core.findDanmakus(action);
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onClickedElement(Map<String, String> extramap) {
    }

    /**
     * Acts only when layout syncing is enabled. On a pad, a change with the same dp size as last
     * time returns early. Otherwise layoutPending is set and the renderer relays out. Pads also
     * get the 800 ms timeout; on other devices only onSurfaceChanged clears the flag.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DanmakuUtils.logDebug("GlBarrageView", "onConfigurationChanged: ");
        super.onConfigurationChanged(newConfig);
        if (DanmakuSettings.Holder.INSTANCE.layoutSyncEnabled) {
            if (DeviceUtils.isPad()) {
                if (screenRect.height() == newConfig.screenHeightDp
                    && screenRect.width() == newConfig.screenWidthDp) {
                    DanmakuUtils.logDebug("GlBarrageView", "onConfigurationChanged() - no change, do nothing ");
                    return;
                } else {
                    screenRect.set(0, 0, newConfig.screenWidthDp, newConfig.screenHeightDp);
                }
            }
            layoutPending = true;
            if (DeviceUtils.isPad()) {
                mainHandler.removeCallbacks(layoutResetRunnable);
                mainHandler.postDelayed(layoutResetRunnable, 800L);
            }
            DanmakuDisplayController handler = worker;
            if (handler != null) {
                if (DanmakuSettings.Holder.INSTANCE.layoutSyncEnabled) {
                    DanmakuRenderer renderer = handler.renderer;
                    if (renderer != null) {
                        ((DanmakuRenderCore) renderer).relayout();
                    }
                }
            }
        }
    }

    /**
     * Message 10 is sent only when the cache renderer's size actually differs, so repeated
     * callbacks with the same size cost nothing.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        DanmakuUtils.logDebug("GlBarrageView", "onSizeChanged() - width:" + w + " height:" + h + " oldWidth:" + oldw + " oldHeight:" + oldh);
        barrageWidth = w;
        barrageHeight = h;
        DanmakuDisplayController handler = worker;
        if (handler != null) {
            BaseRenderer displayer = handler.displayer;
            if (displayer != null) {
                CacheRenderer cacheRenderer = (CacheRenderer) displayer;
                if (cacheRenderer.width != w || cacheRenderer.height != h) {
                    cacheRenderer.width = w;
                    cacheRenderer.height = h;
                    handler.obtainMessage(10, Boolean.TRUE).sendToTarget();
                }
            }
        }
    }

    /**
     * Dropping the cache makes getStutterInfo read live values again. surfaceReady must be set
     * before enableMaskTarget runs, or the remembered mask would not be applied.
     */
    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DanmakuUtils.logDebug("GlBarrageView", "onSurfaceChanged() - holder:" + holder + " format:" + format + " width:" + width + " height:" + height);
        stutterInfoCache = null;
        if (DanmakuSettings.Holder.INSTANCE.layoutSyncEnabled) {
            if (DeviceUtils.isPad()) {
                mainHandler.removeCallbacks(layoutResetRunnable);
            }
            layoutPending = false;
        }
        surfaceReady = true;
        if (maskTarget != null && maskTarget.get() != null) {
            enableMaskTarget(maskTarget.get());
        }
    }

    /**
     * Stored speed and alpha of -1 mean unset and are skipped. A positive value set before this
     * surface existed is pushed to the new one.
     */
    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        DanmakuUtils.logDebug("GlBarrageView", "onSurfaceCreated() - surfaceHolder:" + holder);
        prepared = true;
        if (speed > 0) {
            speed = speed;
            super.updateSpeed(speed);
        }
        if (alpha > 0) {
            alpha = alpha;
            super.updateAlpha(alpha);
        }
        stutterInfoCache = null;
    }

    /**
     * The stutter snapshot is taken before pause() and releaseBarrage() run. releaseMask(false)
     * keeps maskTarget, so the next onSurfaceChanged reapplies the same mask. The surface_destroy
     * event reaches the bus only when a session with a bus is set.
     */
    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        DanmakuUtils.logDebug("GlBarrageView", "onSurfaceDestroyed()");

        // 记录其他模块需要的卡顿数据
        stutterInfoCache = new OPRDanmakuStutterInfo();
        super.getStutterInfo(stutterInfoCache);

        pause();
        super.releaseBarrage();
        if (maskTarget != null && maskTarget.get() != null) {
            if (maskEnabled) {
                clearMask();
                releaseMask(false);
            }
        }

        DanmakuSession context = globalContext;
        if (context != null) {
            DanmakuEventBus bus = context.eventBus;
            if (bus != null) {
                DanmakuEvent danmakuEvent = new DanmakuEvent("danmakubus://view/gl/surface_destroy");
                bus.post(danmakuEvent);
            }
        }

        surfaceReady = false;
    }

    @Override
    public void setBarrageEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setCallback(BarrageCallbacks.Callback callback) {
        this.callback = callback;
    }

    /**
     * Takes effect only the next time prepare() creates a worker.
     */
    public void setDrawingThreadType(int type) {
        boolean debug = DEBUG;
        drawingThreadType = type;
    }

    /**
     * Copied into the worker only when prepare() creates it. A later call does not reach an
     * existing worker.
     */
    public void setExternalComposer(DanmakuComposer composer) {
        if (DEBUG) {
            new StringBuilder("setExternalComposer() - externalComposer:").append(composer).toString();
        }
        externalComposer = composer;
    }

    public void setGlobalContext(DanmakuSession context) {
        this.globalContext = context;
    }

    /** The view draws for the interaction's session; the config is the one it was prepared with. */
    @Override
    public void setup(app.danmaku.interact.InteractParams params, DanmakuContext config) {
        if (params != null && params.session != null) {
            setGlobalContext(params.session);
        }
    }

    /**
     * The view is clickable only while a listener is set.
     */
    @Override
    public void setOnDanmakuClickListener(DanmakuView2.OnDanmakuClickListener listener) {
        clickListener = listener;
        setClickable(listener != null);
    }

    /**
     * Native barrages are cleared before super.show(), so each show starts empty. The view is made
     * VISIBLE only under the showSurfaceView setting.
     */
    @Override
    public void show() {
        DanmakuUtils.logDebug("GlBarrageView", "show()");
        shown = true;
        if (DanmakuSettings.Holder.INSTANCE.showSurfaceView) {
            setVisibility(View.VISIBLE);
        }
        super.removeAllBarrages();
        super.show();
    }

    /**
     * Only logs. resume() calls stop() then start() when there is no worker, and this leaves
     * worker null.
     */
    @Override
    public void start() {
        DanmakuUtils.logDebug("GlBarrageView", "start()");
    }

    /**
     * Message 6 is sent and both fields are cleared first, so calls made while this waits see no
     * worker or thread. The thread is joined before quit() is called.
     */
    @Override
    public void stop() {
        DanmakuUtils.logDebug("GlBarrageView", "stop()");
        final DanmakuDisplayController handler = worker;
        if (handler != null) {
            handler.sendEmptyMessage(6);
            worker = null;
        }
        final HandlerThread handlerThread = this.handlerThread;
        if (handlerThread != null) {
            this.handlerThread = null;
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handlerThread.quit();
        }
    }

    /**
     * Removing message 3 cancels a send that retryRunnable may have queued. When the worker is not
     * visible, its timer is advanced by the time elapsed since timeBase before message 7 is sent.
     */
    @Override
    public void pause() {
        DanmakuUtils.logDebug("GlBarrageView", "pause()");
        super.pause();
        DanmakuDisplayController handler = worker;
        if (handler != null) {
            handler.removeMessages(3);
            long elapsed = SystemClock.elapsedRealtime() - handler.timeBase;
            if (!handler.visible) {
                handler.timer.advance(elapsed);
            }
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * The worker and its looper are built only when none exists; any old HandlerThread is quit
     * first. Everything after that runs on every call and reuses the worker.
     */
    @Override
    public void prepare(DanmakuParser parser, DanmakuContext config) {
        DanmakuUtils.logDebug("GlBarrageView", "prepare() - baseDanmakuParser:" + parser + " danmakuContext:" + config);
        if (worker == null) {
            int type = drawingThreadType;
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
            Looper looper;
            if (type == 1) {
                looper = Looper.getMainLooper();
            } else {
                int priority;
                switch (type) {
                    case 2:
                        priority = Process.THREAD_PRIORITY_URGENT_DISPLAY;
                        break;
                    case 3:
                        priority = Process.THREAD_PRIORITY_LOWEST;
                        break;
                    default:
                        priority = Process.THREAD_PRIORITY_DEFAULT;
                        break;
                }
                String name = "DMViewHandlerThread#" + priority;
                handlerThread = new HandlerThread(name, priority);
                handlerThread.start();
                looper = handlerThread.getLooper();
            }
            // The worker starts with the current shown flag, and this view is passed in two roles.
            DanmakuDisplayController controller = new DanmakuDisplayController(looper, this, shown, this);
            DanmakuComposer composer = externalComposer;
            if (DanmakuDisplayController.DEBUG) {
                new StringBuilder("setExternalComposer() - externalComposer:").append(composer).toString();
            }
            controller.externalComposer = composer;
            worker = controller;
            if (DanmakuLog.DEBUG) {
                controller.hashCode();
            }
        }
        // config.init() must run before snapshot(), so the stored snapshot reflects the
        // initialised config. A null config throws here. The parser is set before message 5 is
        // sent so the worker can read it when it handles that message.
        DanmakuDisplayController handler = worker;
        handler.callback = new DanmakuDisplayController.Callback() {};
        handler.config = config;
        config.init();
        handler.configSnapshot = handler.config.snapshot();
        boolean composerDebug = OprBarrageComposer.DEBUG;
        DanmakuContext currentConfig = handler.config;
        GlBarrageView view = handler.view;
        handler.composer = new OprBarrageComposer(currentConfig, view);
        handler.displayer = handler.config.displayer;
        DanmakuDisplayController viewHandler = worker;
        viewHandler.parser = parser;
        viewHandler.sendEmptyMessage(5);
    }

    @Override
    public void setAutoShow(boolean isAutoShow) {
    }

    /**
     * With a prepared worker, the retry loop restarts from zero and super.resume() runs. A worker
     * that exists but is not prepared is left untouched.
     */
    @Override
    public void resume() {
        DanmakuUtils.logDebug("GlBarrageView", "resume()");
        DanmakuDisplayController handler = worker;
        if (handler != null) {
            DanmakuUtils.logDebug("OpenRenderDrawHandler", "isPrepared" + handler.prepared);
            if (handler.prepared) {
                retryCount = 0;
                worker.post(retryRunnable);
                super.resume();
                return;
            }
        }
        if (worker == null) {
            stop();
            start();
        }
    }

    /**
     * The target is always remembered. The mask is turned on only when the surface is ready and
     * the mask is off: a String goes to enableMask(String), anything else goes with the logged-in
     * user id. Returns true only when the mask was newly enabled. If the mask is already on, a
     * String target is passed to updateRenderId instead.
     */
    public boolean enableMaskTarget(Object target) {
        DanmakuUtils.logDebug("GlBarrageViewMask", "start enableMask()" + target);
        if (target != null) {
            maskTarget = new WeakReference<>(target);
            if (surfaceReady && !maskEnabled) {
                maskEnabled = true;
                if (target instanceof String) {
                    super.enableMask((String) target);
                } else {
                    super.enableMask(target, LoginHelper.getUserId());
                }
                DanmakuUtils.logDebug("GlBarrageViewMask", "end enableMask()" + target);
                return true;
            }
            if (maskEnabled && target instanceof String) {
                updateRenderId((String) target);
            }
        }
        return false;
    }

    /**
     * The point is passed on in whatever units the caller uses; getDanmakusAt passes fractions of
     * the view size. Returns null when the superclass reports no hit.
     */
    public OPRBarrageAction getActionAt(float x, float y) {
        OPRBarrageAction action = new OPRBarrageAction();
        action.curPos = new OPRPosition();
        OPRPoint point = new OPRPoint();
        point.x = x;
        point.y = y;
        if (super.touchEvent(point, action)) {
            return action;
        }
        return null;
    }

    @Override
    public boolean stopEffect() {
        return super.stopEffect();
    }

    /**
     * Stored so onSurfaceCreated can reapply it to a later surface.
     */
    @Override
    public void updateAlpha(float newAlpha) {
        this.alpha = newAlpha;
        super.updateAlpha(newAlpha);
    }

    /**
     * Stored so onSurfaceCreated can reapply it to a later surface.
     */
    @Override
    public void updateSpeed(float newSpeed) {
        this.speed = newSpeed;
        super.updateSpeed(newSpeed);
    }

    /**
     * Every event goes to touchHandler, and false is returned. By Android's touch rules, returning
     * false for a down event means this view receives none of that gesture's later events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        TouchHandler handler = touchHandler;
        if (handler != null) {
            handler.handleTouch(e);
            return false;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Works like clearDanmakus, but also restarts OprBarrageComposer's static start time when the
     * worker has a composer.
     */
    public void resetDanmakus() {
        final DanmakuDisplayController handler = worker;
        if (handler != null) {
            handler.reset();
            if (handler.composer != null) {
                OprBarrageComposer.startTimeMs = SystemClock.elapsedRealtime();
            }
        }
        super.removeAllBarrages();
    }

    /**
     * stop() runs before dataEngine is dropped, and msValueList is emptied.
     */
    @Override
    public void release() {
        DanmakuUtils.logDebug("GlBarrageView", "release()");
        msValueList.clear();
        stop();
        this.dataEngine = null;
    }

    @Override
    public void releaseBarrage() {
        super.releaseBarrage();
    }

    /**
     * Does nothing if the mask is already off. Passing true also forgets the target, so a later
     * onSurfaceChanged will not turn the mask back on.
     */
    public void releaseMask(boolean resetTarget) {
        if (maskEnabled) {
            DanmakuUtils.logDebug("GlBarrageViewMask", "disableMask()");
            maskEnabled = false;
            if (resetTarget) {
                maskTarget = null;
            }
            super.disableMask();
        }
    }

    @Override
    public void removeAllBarrages() {
        super.removeAllBarrages();
    }

    /**
     * Left to subclasses; nothing in this class calls it.
     */
    public abstract float getFreshRate();

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startWishAnimation(OPRBarrageWishAnimation oprBarrageWishAnimation) {
        super.startWishAnimation(oprBarrageWishAnimation);
    }

    @Override
    public void stopWishAnimation() {
        super.stopWishAnimation();
    }
}

/*
 * Wraps the shared expose manager from AdConfig so that ad items are tagged with page data and
 * then reported as clicks, exposures, event monitors, end monitors, video-position monitors or
 * close monitors. Most report methods first copy media type and vid from the AdPageListener into
 * the item's extend map and then hand the item to the manager. The manager's lastPosition field
 * keeps state between video-position calls. attachExposeListener defers exposure to
 * NovelOnScrollListener, which waits for the view to attach and then fires the exposure once more
 * than half of the view is on screen.
 */
package com.youku.noveladsdk.base.expose;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.core.onead.AdConfig;
import ad.expose.OneAdExposeManager;
import app.ad.util3.OneAdLog;
import app.ads.feed.player.listener.AdPageListener;

import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.monitor.EventMonitorInfo;
import com.youku.oneadsdk.model.monitor.ExposureInfo;

import java.util.ArrayList;
import java.util.List;

public class ExposeWrapper {

    /**
     * Volatile so a thread that sees a non-null value from the unlocked first check also sees a
     * fully built instance.
     */
    public static volatile ExposeWrapper sInstance;

    /**
     * Double-checked lazy creation: the lock is taken only while the instance is still null, and
     * the lock object is the OneAdExposeManager class.
     */
    public static ExposeWrapper getInstance() {
        if (sInstance == null) {
            synchronized (OneAdExposeManager.class) {
                if (sInstance == null) {
                    sInstance = new ExposeWrapper();
                    OneAdLog.logLong("NovelExposeWrapper", "getInstance: new sInstance = " + sInstance);
                }
            }
        }
        return sInstance;
    }

    /** The same as getInstance. */
    public static ExposeWrapper h() {
        return getInstance();
    }

    /** The same as reportImpression (a click of the item). */
    public void b(AdvItem advItem, AdPageListener pageListener, boolean overrideExtId) {
        reportImpression(advItem, pageListener, overrideExtId);
    }

    /** Reports a click of the item; the same as reportImpression. */
    public void reportClick(AdvItem advItem, AdPageListener pageListener, boolean overrideExtId) {
        reportImpression(advItem, pageListener, overrideExtId);
    }

    /** The same as reportEventMonitor. */
    public void d(AdvItem advItem, String exposeEvent, AdPageListener pageListener, boolean directCallback, boolean overrideExtId) {
        reportEventMonitor(advItem, exposeEvent, pageListener, directCallback, overrideExtId);
    }

    /** The same as reportEndMonitor. */
    public void e(AdvItem advItem, AdPageListener pageListener, boolean directCallback, boolean overrideExtId) {
        reportEndMonitor(advItem, pageListener, directCallback, overrideExtId);
    }

    /** The same as reportExposure. */
    public void f(AdvItem advItem, AdPageListener pageListener, boolean directCallback, boolean overrideExtId) {
        reportExposure(advItem, pageListener, directCallback, overrideExtId);
    }

    /** The same as reportVideoPosition. */
    public void g(AdvItem advItem, int position, AdPageListener pageListener, boolean overrideExtId) {
        reportVideoPosition(advItem, position, pageListener, overrideExtId);
    }

    /**
     * A null view registers nothing. The listener starts work only when the view is attached, so
     * this call can be made before the view is in a window.
     */
    public void attachExposeListener(View view, final AdvItem advItem, final AdPageListener pageListener, final boolean directCallback, final boolean overrideExtId) {
        if (view != null) {
            Runnable exposeRun = new Runnable() {
                @Override
                public void run() {
                    reportExposure(advItem, pageListener, directCallback, overrideExtId);
                }
            };
            NovelOnScrollListener onScrollListener = new NovelOnScrollListener(view, advItem, exposeRun);
            view.addOnAttachStateChangeListener(onScrollListener);
        }
    }

    /**
     * The item is tagged only when both the item and the listener are non-null, but dispatchClick
     * runs in every case, with false as its last argument.
     */
    public void reportImpression(AdvItem advItem, AdPageListener pageListener, boolean overrideExtId) {
        if (advItem != null && pageListener != null) {
            advItem.putExtend("media_type", String.valueOf(pageListener.mediaType));
            advItem.putExtend("vid", pageListener.vid);
        }

        AdConfig.getInstance().getExposeManager().dispatchClick(advItem, overrideExtId, false);
    }

    public void reportExposure(AdvItem advItem, AdPageListener pageListener, boolean directCallback, boolean overrideExtId) {
        if (advItem != null && pageListener != null) {
            advItem.putExtend("media_type", String.valueOf(pageListener.mediaType));
            advItem.putExtend("vid", pageListener.vid);
        }
        // directCallback and overrideExtId are passed to dispatchStart in the reverse of this
        // method's parameter order.
        AdConfig.getInstance().getExposeManager().dispatchStart(advItem, directCallback, overrideExtId);
    }

    public void reportEventMonitor(AdvItem advItem, String exposeEvent, AdPageListener pageListener, boolean directCallback, boolean overrideExtId) {
        if (advItem != null && pageListener != null) {
            // Unlike the other report methods, this one tags only media_type and not vid.
            advItem.putExtend("media_type", String.valueOf(pageListener.mediaType));
        }
        // The event string selects one monitor list; an unknown event, or a missing monitor block,
        // leaves list null and nothing is sent.
        OneAdExposeManager exposeManager = AdConfig.getInstance().getExposeManager();
        if (advItem != null) {
            // 按曝光事件取对应的监测链接
            List list = null;
            if (TextUtils.equals(exposeEvent, "SKIP_IMP")) {
                if (advItem.getEventMonitor() != null && advItem.getEventMonitor().getSkipMonitorInfo() != null) {
                    list = advItem.getEventMonitor().getSkipMonitorInfo().getMonitorList();
                }
            } else if (TextUtils.equals(exposeEvent, "VIEW_IMP")) {
                if (advItem.getEventMonitor() != null && advItem.getEventMonitor().getViewMonitorInfo() != null) {
                    list = advItem.getEventMonitor().getViewMonitorInfo().getMonitorList();
                }
            } else if (TextUtils.equals(exposeEvent, "CLOSE")) {
                if (advItem.getEventMonitor() != null && advItem.getEventMonitor().getCloseMonitorInfo() != null) {
                    list = advItem.getEventMonitor().getCloseMonitorInfo().getMonitorList();
                }
            } else if (TextUtils.equals(exposeEvent, "PLAY_IMP")) {
                if (advItem.getEventMonitor() != null && advItem.getEventMonitor().getPlayVideoMonitorInfo() != null) {
                    list = advItem.getEventMonitor().getPlayVideoMonitorInfo().getMonitorList();
                }
            } else if (TextUtils.equals(exposeEvent, "FULL_IMP")) {
                if (advItem.getEventMonitor() != null && advItem.getEventMonitor().getEnterFullScreenMonitorInfo() != null) {
                    list = advItem.getEventMonitor().getEnterFullScreenMonitorInfo().getMonitorList();
                }
            } else if (TextUtils.equals(exposeEvent, "EXIT_FULL_IMP")) {
                if (advItem.getEventMonitor() != null && advItem.getEventMonitor().getExitFullScreenMonitorInfo() != null) {
                    list = advItem.getEventMonitor().getExitFullScreenMonitorInfo().getMonitorList();
                }
            } else if (TextUtils.equals(exposeEvent, "PAUSE_IMP")) {
                if (advItem.getEventMonitor() != null && advItem.getEventMonitor().getPauseVideoMonitorInfo() != null) {
                    list = advItem.getEventMonitor().getPauseVideoMonitorInfo().getMonitorList();
                }
            } else if (TextUtils.equals(exposeEvent, "EVENT_SKIP_IMP")) {
                // For the two EVENT_ events, the first entry in the generic list whose type
                // matches wins, and later matches are ignored.
                if (advItem.getEventMonitor() != null && advItem.getEventMonitor().getEventMonitorInfoList() != null) {
                    for (EventMonitorInfo info : advItem.getEventMonitor().getEventMonitorInfoList()) {
                        if (info.getType() == 1) {
                            list = info.getMonitorList();
                            break;
                        }
                    }
                }
            } else if (TextUtils.equals(exposeEvent, "EVENT_RED_IMP") && advItem.getEventMonitor() != null
                    && advItem.getEventMonitor().getEventMonitorInfoList() != null) {
                for (EventMonitorInfo info : advItem.getEventMonitor().getEventMonitorInfoList()) {
                    if (info.getType() == 25) {
                        list = info.getMonitorList();
                        break;
                    }
                }
            }
            if (list != null && !list.isEmpty()) {
                // Position -1 is passed because these events are not tied to a playback position.
                exposeManager.dispatchExposeEvent(advItem, list, exposeEvent, -1, directCallback, overrideExtId);
            }
        }
    }

    public void reportEndMonitor(AdvItem advItem, AdPageListener pageListener, boolean directCallback, boolean overrideExtId) {
        if (advItem != null && pageListener != null) {
            advItem.putExtend("media_type", String.valueOf(pageListener.mediaType));
            advItem.putExtend("vid", pageListener.vid);
        }
        OneAdExposeManager exposeManager = AdConfig.getInstance().getExposeManager();
        if (advItem != null) {
            // The end monitor list is passed as returned, without a null or empty check, under the
            // "SUE" tag.
            exposeManager.dispatchWithoutCode(advItem, advItem.getEndMonitorList(), "SUE", directCallback, overrideExtId);
        }
    }

    public void reportVideoPosition(AdvItem advItem, int position, AdPageListener mPageListener, boolean overrideExtId) {
        OneAdExposeManager exposeManager = AdConfig.getInstance().getExposeManager();
        if (advItem != null) {
            // lastPosition lives on the shared manager, so a repeated call with the same position,
            // from any item, sends nothing.
            if (exposeManager.lastPosition != position) {
                ArrayList<ExposureInfo> videoPosMonitorList = advItem.getVideoPosMonitorList();
                if (videoPosMonitorList == null || videoPosMonitorList.size() <= 0) {
                    // This early return also skips the lastPosition update below.
                    return;
                }
                // 只上报发送时间与当前播放位置一致的监测
                ArrayList<ExposureInfo> list = new ArrayList<>();
                for (ExposureInfo info : videoPosMonitorList) {
                    // Example: at position 5 with send times [0, 5, 5, 10], both entries with send
                    // time 5 are collected; a negative position matches nothing.
                    if (info != null && position >= 0 && position == info.getSendTime()) {
                        list.add(info);
                    }
                }
                if (list.size() > 0) {
                    exposeManager.dispatchExposeEvent(advItem, list, "SU", position, false, false);
                    if (overrideExtId && !list.isEmpty()) {
                        // With overrideExtId, the sent entries are removed from the item's own
                        // list, so seeking back to the same position will not send them again.
                        videoPosMonitorList.removeAll(list);
                        list.clear();
                    }
                }
            }
            // Updated after any dispatch and only for a non-null item.
            exposeManager.lastPosition = position;
        }
    }

    /** The user closed the ad by negative feedback: its close monitors are reported (reportCloseMonitor). */
    public void reportExpose(AdvItem advItem, boolean directCallback, boolean overrideExtId) {
        reportCloseMonitor(advItem, directCallback, overrideExtId);
    }

    public void reportCloseMonitor(AdvItem advItem, boolean directCallback, boolean overrideExtId) {
        OneAdExposeManager exposeManager = AdConfig.getInstance().getExposeManager();
        // Every link from the item down to the close monitor list must be non-null. Unlike
        // reportEventMonitor("CLOSE"), this sends through dispatchWithoutCode and also sends an
        // empty list.
        if (advItem != null && advItem.getEventMonitor() != null && advItem.getEventMonitor().getCloseMonitorInfo() != null
                && advItem.getEventMonitor().getCloseMonitorInfo().getMonitorList() != null) {
            exposeManager.dispatchWithoutCode(advItem, advItem.getEventMonitor().getCloseMonitorInfo().getMonitorList(), "CLOSE", directCallback, overrideExtId);
        }
    }

    /**
     * One instance serves as both the attach-state listener on the item view and, when needed, the
     * scroll listener on the enclosing RecyclerView. After it exposes once or the view detaches,
     * it unregisters itself from both.
     */
    public static class NovelOnScrollListener extends RecyclerView.OnScrollListener implements View.OnAttachStateChangeListener {

        private View itemView;
        private AdvItem advItem;
        /**
         * It can be null at construction if the view has no parent yet, so it is looked up again
         * lazily.
         */
        private RecyclerView recyclerView;
        private Runnable exposeRun;
        /**
         * Strict threshold: the visible share of the view's area must be above one half.
         */
        private final double exposeSize = 0.5;

        public NovelOnScrollListener(View itemView, AdvItem advItem, Runnable exposeRun) {
            this.itemView = itemView;
            this.exposeRun = exposeRun;
            this.advItem = advItem;
            this.recyclerView = getRecyclerView(itemView);
        }

        /**
         * There are three outcomes: expose at once for the exempt item kind, expose at once if
         * enough is visible, or wait for scrolling. With no RecyclerView and too little visible,
         * nothing happens for this attach.
         */
        private void addExposeListener() {
            if (recyclerView == null) {
                recyclerView = getRecyclerView(itemView);
            }
            if (canSkipCheckViewSize()) {
                // 特定类型和模板的广告不检查可见面积，直接曝光
                onExpose();
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("NovelExposeWrapper", "autoAttachExposeStart doExposure directly: skip check viewSize");
                }
            } else if (itemView != null && viewSize(itemView) > exposeSize) {
                onExpose();
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("NovelExposeWrapper", "autoAttachExposeStart doExposure directly: viewSize > 0.5");
                }
            } else if (recyclerView != null) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("NovelExposeWrapper", " autoAttachExposeStart waiting for scroll");
                }
                recyclerView.addOnScrollListener(this);
            }
        }

        private boolean canSkipCheckViewSize() {
            // Both the item type and the template id must match for the visibility check to be
            // skipped.
            return advItem != null && advItem.getType() == 1040 && advItem.getTemplateId() == 509;
        }

        /**
         * Removing the attach listener as well means a later reattach of the same view does not
         * start another exposure check.
         */
        private void clearExposeListener() {
            if (itemView == null) {
                return;
            }
            if (recyclerView == null) {
                recyclerView = getRecyclerView(itemView);
            }
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(this);
            }
            itemView.removeOnAttachStateChangeListener(this);
        }

        /**
         * Walks up the parents to the nearest RecyclerView ancestor and returns null if there is
         * none.
         */
        private RecyclerView getRecyclerView(View itemView) {
            View view = null;
            ViewParent parent = itemView != null ? itemView.getParent() : null;
            while (parent != null && !(parent instanceof RecyclerView)) {
                parent = parent.getParent();
            }
            if (parent != null) {
                view = (View) parent;
            }
            return (RecyclerView) view;
        }

        /**
         * The report runs before the listeners are removed. Removing them limits each listener to
         * a single exposure.
         */
        private void onExpose() {
            if (exposeRun != null) {
                exposeRun.run();
            }
            clearExposeListener();
        }

        /**
         * Returns visible area divided by full area. Example: a 100x200 view with a visible
         * 100x120 rectangle gives 12000/20000 = 0.6, which exposes. It returns 0 when the view is
         * off screen or has zero size.
         */
        private double viewSize(View view) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            Rect rect = new Rect();
            boolean visibleRect = view.getGlobalVisibleRect(rect);
            int totalWidth = viewWidth * viewHeight;
            if (!visibleRect || totalWidth <= 0) {
                return 0;
            } else {
                int clipWidth = rect.width();
                int clipHeight = rect.height();
                return clipWidth * clipHeight * 1.0d / totalWidth;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 滑动停止之后 item 可见面积超过一半, 即曝光
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The timing is taken only when debug logging is on, and it is logged in
                // microseconds, nanoseconds divided by 1000.
                long start = 0L;
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("NovelExposeWrapper", "doExposure start");
                    start = System.nanoTime();
                }
                if (itemView != null && viewSize(itemView) > exposeSize) {
                    onExpose();
                }
                if (OneAdLog.debugEnabled) {
                    long end = System.nanoTime();
                    OneAdLog.logLong("NovelExposeWrapper", "doExposure end elapse " + (end - start) / 1000L);
                }
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (itemView != null) {
                // Posting delays the check until after the current layout pass, so the parent
                // chain and the visible rectangle reflect the attached view.
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        addExposeListener();
                    }
                });
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Leaving the window cancels any pending scroll wait and also drops this attach
            // listener for good.
            clearExposeListener();
        }
    }
}

/*
 * Wraps an activity window's original Window.Callback, forwarding every call to delegate, and
 * watches touch and scroll activity for the jank counter. A touch-down sets touchState to
 * ACTION_DOWN and opens a new ScrollEvent; scroll callbacks stamp its start and end with
 * System.nanoTime. A touch-up schedules two delayed tasks: after 2 s touchState returns to
 * ACTION_UP and the monitor flushes the page's report, and after 3 s the scroll event is archived
 * into a bounded list. FrameMetricsRecorder reads touchState and both scroll fields, and delegate
 * must be set before any callback arrives.
 */
package apm.skate;

import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import app.common.helpers.MiscUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TouchWindowCallback implements Window.Callback, ViewTreeObserver.OnScrollChangedListener {
    /**
     * Stays ACTION_DOWN from a touch-down until resetTouchTask runs 2 s after the touch-up, so
     * frames in that span still count.
     */
    public volatile int touchState = MotionEvent.ACTION_UP; // 手指松开

    /**
     * Time window of one scroll gesture; start and end stay -1 until the first scroll callback,
     * then hold nanoTime values, while createTime is wall-clock milliseconds.
     */
    public static final class ScrollEvent {
        public final long createTime;
        public long startTime;
        public long endTime;

        public ScrollEvent() {
            this.createTime = System.currentTimeMillis();
            this.startTime = -1;
            this.endTime = -1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || ScrollEvent.class != o.getClass()) {
                return false;
            }
            ScrollEvent that = (ScrollEvent) o;
            // Equality and hash include the mutable start and end, so the hash changes whenever
            // scrolling moves them; the 3 s task after a touch-up then sees a different hash and
            // leaves the event in place.
            return createTime == that.createTime &&
                startTime == that.startTime &&
                endTime == that.endTime;
        }

        @Override
        public int hashCode() {
            return Objects.hash(createTime, startTime, endTime);
        }

        @Override
        public String toString() {
            return MiscUtils.appendLongAndClose(MiscUtils.startBuilder("ScrollEvent{startTime=")
                .append(startTime)
                .append(", endTime="), endTime, '}');
        }
    }

    /**
     * Copy-on-write, so iteration in the frame callback never fails with a concurrent modification
     * while entries are added or removed.
     */
    public final List<ScrollEvent> scrollEvents = new CopyOnWriteArrayList<>();
    public ScrollEvent currentScrollEvent = null;
    public Window.Callback delegate;

    public final Handler handler;
    public final Runnable resetTouchTask;

    {
        this.handler = new Handler(Looper.getMainLooper());
        // Posted 2 s after a touch-up; ends the counting window and reports the page's pending
        // jank data.
        this.resetTouchTask = new Runnable() {
            @Override
            public void run() {
                touchState = MotionEvent.ACTION_UP;
                ActivityFrameMonitor.InstanceHolder.instance.flush();
            }
        };
    }

    /**
     * Copies the live event into the list without clearing it, skipping events whose start equals
     * end (never scrolled, or one scroll callback). At 10 entries the oldest 7 are dropped first,
     * so 10 becomes 3, then 4 after the add.
     */
    public final void archiveCurrentEvent() {
        if (currentScrollEvent == null) {
            return;
        }
        if (currentScrollEvent.startTime == currentScrollEvent.endTime) {
            return;
        }
        if (scrollEvents.size() >= 10) {
            scrollEvents.subList(0, 7).clear();
        }
        scrollEvents.add(currentScrollEvent);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // This and the other untouched callbacks only forward to the wrapped callback.
        return delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return delegate.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A new touch cancels a pending reset, keeping the counting window open, and archives the
        // previous scroll event before starting a fresh one.
        if (action == MotionEvent.ACTION_DOWN) {
            if (ActivityFrameMonitor.InstanceHolder.instance.enabled.get()) {
                ActivityFrameMonitor.InstanceHolder.instance.mainHandler.removeCallbacks(this.resetTouchTask);
            }
            archiveCurrentEvent();
            currentScrollEvent = new ScrollEvent();
            PageHitState.updateCurrentPageName();
            this.touchState = action;
        } else if (action == MotionEvent.ACTION_UP) {
            // 松手 2s 后重置 touchState 并上报
            if (ActivityFrameMonitor.InstanceHolder.instance.enabled.get()) {
                // Scheduled only while enabled, matching the cancellation on touch-down.
                ActivityFrameMonitor.InstanceHolder.instance.mainHandler.postDelayed(resetTouchTask, 2_000);
            }
            // 结束 currentEvent 的采集逻辑
            ScrollEvent lastScrollEvent = currentScrollEvent;
            if (lastScrollEvent !=  null) {
                // The hash captured now identifies this event; the 3 s task archives and clears it
                // only if currentScrollEvent still has that hash, so a new touch or further
                // scrolling normally makes it skip.
                final int hashCode = lastScrollEvent.hashCode();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 已经封箱了 currentScrollEvent 或者 currentScrollEvent 引用指向到了下一个滚动事件
                        if (currentScrollEvent == null || currentScrollEvent.hashCode() != hashCode) {
                            return;
                        }
                        archiveCurrentEvent();
                        currentScrollEvent = null;
                    }
                }, 3_000);
            }
        }
        // Every path forwards the same event afterwards, so the app's own touch handling still
        // receives it.
        return delegate.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return delegate.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        delegate.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        delegate.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        delegate.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        delegate.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        return delegate.onPreparePanel(featureId, v, menu);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        delegate.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

    /**
     * Scrolls are ignored when no event is open, e.g. before the first touch or after the 3 s task
     * clears it.
     */
    @Override
    public void onScrollChanged() {
        if (currentScrollEvent == null) {
            return;
        }
        long nowNanos = System.nanoTime();
        // The first callback fixes the start and every callback moves the end, so the window spans
        // the first to the last scroll seen.
        if (currentScrollEvent.startTime == -1) {
            currentScrollEvent.startTime = nowNanos;
        }
        currentScrollEvent.endTime = nowNanos;
    }

    @Override
    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return delegate.onWindowStartingActionMode(callback, type);
    }
}

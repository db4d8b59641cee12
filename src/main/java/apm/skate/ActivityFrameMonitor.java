/*
 * Hooks an activity's window while enabled: attachToActivity wraps the window callback with the
 * shared TouchWindowCallback, adds it as a scroll listener, and on API 26+ registers a
 * per-activity-class FrameMetricsRecorder on mainHandler. detachFromActivity undoes those hooks
 * and reports that page's collected jank data through flush. All three methods share activityClass
 * and currentFrameListener, which name the page attached last; the recorder ignores frames from
 * other classes. attach must run before detach for a page, since detach returns early while
 * activityClass is unset.
 */
package apm.skate;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityFrameMonitor {
    public static final class InstanceHolder {
        public static final ActivityFrameMonitor instance = new ActivityFrameMonitor();
    }

    /**
     * Gate for attach, detach, the main-thread path of flush and frame counting in the recorder.
     */
    public final AtomicBoolean enabled = new AtomicBoolean(false);

    public Class<? extends Activity> activityClass;

    public Handler mainHandler;

    public TouchWindowCallback windowCallback;

    /**
     * One recorder per activity class, so reopening the same class reuses its tracker along with
     * its deadline and last-vsync state.
     */
    public Map<Class<? extends Activity>, FrameMetricsRecorder> listenersByActivity;
    public FrameMetricsRecorder currentFrameListener;

    /**
     * Reports the current page's tracker: on the main thread it is posted to mainHandler and
     * dropped if disabled; on any other thread it is reported at once on the calling thread.
     */
    public void flush() {
        if (currentFrameListener != null) {
            PageJankTracker tracker = currentFrameListener.pageTracker;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ActivityFrameMonitor monitor = InstanceHolder.instance;
                FlushTask flushTask = new FlushTask(tracker);
                if (monitor.enabled.get()) {
                    monitor.mainHandler.post(flushTask);
                }
            } else {
                tracker.report();
            }
        }
    }

    public void attachToActivity(Activity activity) {
        if (!enabled.get()) {
            return;
        }
        // Set before the window check, so the recorder's page filter switches to this class even
        // when the window is absent.
        activityClass = activity.getClass();
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Wraps only a foreign callback; re-wrapping our own would make it delegate to itself and
        // recurse on every dispatch.
        Window.Callback oldCallback = window.getCallback();
        if (oldCallback != null && oldCallback != windowCallback) {
            windowCallback.delegate = oldCallback;
            window.setCallback(windowCallback);
        }
        // The same callback instance is added here and removed in detach, so both must see the
        // same windowCallback.
        View decorView = window.getDecorView();
        if (decorView != null) {
            ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnScrollChangedListener(windowCallback);
            }
        }
        FrameMetricsRecorder pageListener = listenersByActivity.get(activity.getClass());
        if (pageListener == null) {
            pageListener = new FrameMetricsRecorder(activity);
            listenersByActivity.put(activity.getClass(), pageListener);
        }
        // FrameMetrics listeners exist from API 26; below that no recorder is registered and
        // currentFrameListener keeps its previous value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PageHitState.updateCurrentPageName();
            // 注册一个监听器，在 onFrameMetricsAvailable 回调中收集帧的性能数据
            window.addOnFrameMetricsAvailableListener(pageListener, mainHandler);
            currentFrameListener = pageListener;
        }
    }

    public void detachFromActivity(Activity activity) {
        if (!enabled.get()) {
            return;
        }
        if (activityClass == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        Window.Callback currentCallback = window.getCallback();
        // Restores the original callback only while ours is still outermost, so a wrapper
        // installed later is not removed.
        if (currentCallback == windowCallback) {
            window.setCallback(windowCallback.delegate);
        }
        View decorView = window.getDecorView();
        if (decorView != null) {
            ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnScrollChangedListener(windowCallback);
            }
        }
        FrameMetricsRecorder pageListener = listenersByActivity.get(activity.getClass());
        if (pageListener == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 解注册监听
            window.removeOnFrameMetricsAvailableListener(pageListener);
            // Points flush at the detaching page's tracker for one call, then restores whichever
            // listener was current.
            FrameMetricsRecorder previousListener = currentFrameListener;
            currentFrameListener = pageListener;
            flush();
            currentFrameListener = previousListener;
        }
    }
}

package app.shared.child.feed.exposure;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells child-feed cards about their bound views: view attach/detach and pause/destroy of the
 * activity the view is in. Views and callbacks are held weakly through the view map.
 */
public class ViewTrackerRegistry implements Application.ActivityLifecycleCallbacks {

    public static final ViewTrackerRegistry INSTANCE = new ViewTrackerRegistry();

    private final Map<View, GuideCallback> callbacks = new WeakHashMap<>();

    private final Map<View, View.OnAttachStateChangeListener> attachListeners = new WeakHashMap<>();

    private boolean lifecycleRegistered;

    /**
     * Binds the callback to the view. With replace, a callback already bound to the view gives way
     * to this one; otherwise the first binding stays.
     */
    public synchronized void bind(View view, final GuideCallback callback, boolean replace) {
        if (view == null || callback == null) {
            return;
        }
        if (callbacks.containsKey(view) && !replace) {
            return;
        }
        View.OnAttachStateChangeListener old = attachListeners.remove(view);
        if (old != null) {
            view.removeOnAttachStateChangeListener(old);
        }
        callbacks.put(view, callback);
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                GuideCallback cb = getCallback(v);
                if (cb != null) {
                    cb.onLifecycleEvent("onBindViewAttach", v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                GuideCallback cb = getCallback(v);
                if (cb != null) {
                    cb.onLifecycleEvent("onBindViewDetach", v);
                }
            }
        };
        attachListeners.put(view, listener);
        view.addOnAttachStateChangeListener(listener);
        if (!lifecycleRegistered && view.getContext().getApplicationContext() instanceof Application) {
            ((Application) view.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(this);
            lifecycleRegistered = true;
        }
    }

    private synchronized GuideCallback getCallback(View view) {
        return callbacks.get(view);
    }

    /** Sends the message to every callback whose view is in the activity. */
    private void dispatch(Activity activity, String msg) {
        ArrayList<Map.Entry<View, GuideCallback>> entries;
        synchronized (this) {
            entries = new ArrayList<>(callbacks.entrySet());
        }
        for (Map.Entry<View, GuideCallback> entry : entries) {
            View view = entry.getKey();
            if (view != null && entry.getValue() != null && findActivity(view.getContext()) == activity) {
                entry.getValue().onLifecycleEvent(msg, activity);
            }
        }
        if ("onDestroy".equals(msg)) {
            synchronized (this) {
                for (Map.Entry<View, GuideCallback> entry : entries) {
                    View view = entry.getKey();
                    if (view != null && findActivity(view.getContext()) == activity) {
                        callbacks.remove(view);
                        View.OnAttachStateChangeListener listener = attachListeners.remove(view);
                        if (listener != null) {
                            view.removeOnAttachStateChangeListener(listener);
                        }
                    }
                }
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatch(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatch(activity, "onDestroy");
    }
}

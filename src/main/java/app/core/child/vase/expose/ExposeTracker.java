package app.core.child.vase.expose;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.evnelor.util.EvneLorUtils;

/**
 * Keeps the child-channel cards bound to their views and tells each card when the page (activity)
 * its view is shown in resumes or pauses, while the view is on screen.
 */
public class ExposeTracker {

    public static final ExposeTracker instance = new ExposeTracker();

    private static final class Binding {
        final WeakReference<View> view;
        final MaterialResult target;
        final boolean trackExposure;

        Binding(View view, MaterialResult target, boolean trackExposure) {
            this.view = new WeakReference<>(view);
            this.target = target;
            this.trackExposure = trackExposure;
        }
    }

    private final Map<Activity, List<Binding>> bindings = new WeakHashMap<>();
    private boolean callbacksRegistered;

    /** Binds the card to its view; an earlier binding of the same card is replaced. */
    public synchronized void bindVisibility(View view, MaterialResult target, boolean trackExposure) {
        if (view == null || target == null) {
            return;
        }
        Activity activity = EvneLorUtils.findActivity(view);
        if (activity == null) {
            return;
        }
        unbind(null, target);
        List<Binding> list = bindings.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            bindings.put(activity, list);
        }
        list.add(new Binding(view, target, trackExposure));
        registerCallbacks(activity.getApplication());
    }

    /** Removes the card's binding in the activity; with a null activity, in every activity. */
    public synchronized void unbind(Activity activity, MaterialResult target) {
        for (Map.Entry<Activity, List<Binding>> entry : bindings.entrySet()) {
            if (activity != null && entry.getKey() != activity) {
                continue;
            }
            Iterator<Binding> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().target == target) {
                    iterator.remove();
                }
            }
        }
    }

    private void dispatch(Activity activity, String event) {
        List<Binding> targets = new ArrayList<>();
        synchronized (this) {
            List<Binding> list = bindings.get(activity);
            if (list == null) {
                return;
            }
            for (Binding binding : list) {
                View view = binding.view.get();
                if (view != null && view.isShown()) {
                    targets.add(binding);
                }
            }
        }
        for (Binding binding : targets) {
            binding.target.onLifecycleEvent(event, activity);
        }
    }

    private void registerCallbacks(Application application) {
        if (callbacksRegistered || application == null) {
            return;
        }
        callbacksRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                dispatch(activity, "onResume");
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
                synchronized (ExposeTracker.this) {
                    bindings.remove(activity);
                }
            }
        });
    }
}

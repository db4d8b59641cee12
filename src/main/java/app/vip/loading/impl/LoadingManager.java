/*
 * A process-wide registry, reached through LoadingManagerHolder.instance, that maps activities to
 * their LoadingView. A LoadingObserver added to an activity's lifecycle removes that activity's
 * entry on ON_DESTROY and then unregisters itself. Because it holds the activity through a
 * SoftReference, the removal targets a null key if the activity was already collected.
 */
package app.vip.loading.impl;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.youku.vip.lib.loading.LoadingView;

import androidx.lifecycle.LifecycleObserver;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class LoadingManager {

    private LoadingManager() {
    }

    public static class LoadingObserver implements LifecycleObserver {

        public SoftReference<AppCompatActivity> activityRef;

        public LoadingObserver(AppCompatActivity activity) {
            this.activityRef = new SoftReference<>(activity);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            LoadingManagerHolder.instance.loadingViews.remove(activityRef.get());
            AppCompatActivity activity = activityRef.get();
            if (activity != null)
                activity.getLifecycle().removeObserver(this);
            activityRef.clear();
        }

    }

    public Map<AppCompatActivity, LoadingView> loadingViews = new HashMap<>();

    public LoadingView getLoadingView(AppCompatActivity activity) {
        // Returns null for a null activity or one that has no entry.
        if (activity != null && loadingViews.containsKey(activity)) {
            return loadingViews.get(activity);
        }
        return null;
    }

    public static class LoadingManagerHolder {

        public static final LoadingManager instance = new LoadingManager();
    }

}

/*
 * Tracks whether the app as a whole is in the foreground by watching activity pause and resume
 * callbacks, and notifies registered listeners on each transition. A pause schedules a check 500
 * ms later on the main thread; a resume within that window cancels the check, so moving between
 * activities does not count as going to the background. Background listeners fire once when the
 * check finds the app still paused. Foreground listeners fire only on the next resume after that.
 * The constructor registers the instance with the application, so the callbacks begin as soon as
 * it is created.
 */
package com.youku.playhistory.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.playhistory.lifecycle.listener.BackgroundListener;
import app.playhistory.lifecycle.listener.ForegroundListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleManager implements Application.ActivityLifecycleCallbacks {

    public static volatile LifecycleManager instance;

    /**
     * Starts as true, so the first resume after creation counts as no transition and notifies no
     * foreground listeners.
     */
    public boolean isForeground = true;
    public boolean isPaused = true;
    public Runnable backgroundCheckTask;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write lists let listeners be added or removed while a notification loop is
     * iterating, without a ConcurrentModificationException.
     */
    public final List<BackgroundListener> backgroundListeners = new CopyOnWriteArrayList<>();
    public final List<ForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();

    public LifecycleManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        isPaused = true;
        // Only one check is pending at a time, because any earlier one is cancelled before a new
        // one is scheduled.
        if (backgroundCheckTask != null) {
            mainHandler.removeCallbacks(backgroundCheckTask);
        }
        // Example: a pause at 0 ms schedules the check for 500 ms. If another activity resumes at
        // 100 ms, the check is cancelled and nothing fires. If no resume comes, the check sets
        // isForeground to false and notifies the background listeners.
        backgroundCheckTask = new Runnable() {
            @Override
            public void run() {
                // If foreground still not resumed, then perform to background
                if (isForeground && isPaused) {
                    isForeground = false;
                    for (BackgroundListener listener : backgroundListeners) {
                        listener.onBackground();
                    }
                }
            }
        };
        // Check background after a short delay
        mainHandler.postDelayed(backgroundCheckTask, 500);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        isPaused = false;
        // The previous state is read before isForeground is set, so foreground listeners run only
        // when the app was marked background, and a plain activity switch stays silent.
        boolean wasBackground = !isForeground;
        isForeground = true;
        if (backgroundCheckTask != null) {
            mainHandler.removeCallbacks(backgroundCheckTask);
        }
        if (wasBackground) {
            for (ForegroundListener listener : foregroundListeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

}

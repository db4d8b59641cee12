package com.youku.arch.judge;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import app.screen.judge.JudgeConfig;
import app.screen.judge.SingleColorJudge;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Page health judge: some time after an activity comes to the front, and only if it is still in
 * front, its screen is checked for a bad (single colour) page. Holds the judge thread's handler,
 * the executor for uploads and reports, the content view id to check, and the count of bad pages
 * found.
 */
public final class Judge {
    /** Id of the activity in front, or a negative marker while none is. */
    public static final AtomicInteger resumedActivityId = new AtomicInteger(-1);
    /** Id of the view checked in an activity ("android:id/content"); -1 checks the decor view. */
    public static volatile int contentViewId = -1;
    /** Handler of the judge thread, where checks run. */
    public static volatile Handler handler;
    /** Executor for uploads and reports, as set up at start. */
    public static volatile Executor asyncExecutor;
    /** Runs on {@link #asyncExecutor}, or on the shared background pool before it is set. */
    public static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            Executor target = asyncExecutor;
            (target != null ? target : AsyncTask.THREAD_POOL_EXECUTOR).execute(command);
        }
    };

    private static final AtomicInteger sHitCount = new AtomicInteger();
    private static final AtomicInteger sIdentifier = new AtomicInteger();

    private Judge() {
    }

    /** Counts one more bad page found and returns the count so far. */
    public static int getHitCount() {
        return sHitCount.incrementAndGet();
    }

    /** A number unique in this process, for trace ids. */
    public static int getIdentifier() {
        return sIdentifier.incrementAndGet();
    }

    /** Schedules the check of the activity's page after the configured delay. */
    public static void onActivityResumed(Activity activity) {
        final int id = System.identityHashCode(activity);
        resumedActivityId.set(id);
        Handler judgeHandler = handler;
        if (judgeHandler == null) {
            return;
        }
        final long delay = JudgeConfig.checkDelay;
        final WeakReference<Activity> ref = new WeakReference<>(activity);
        judgeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity target = ref.get();
                if (target != null && resumedActivityId.get() == id && !target.isFinishing()) {
                    new SingleColorJudge().checkPage(target, delay, null, null);
                }
            }
        }, delay);
    }

    /** Follows activities coming to and leaving the front. */
    public static class JudgeActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Judge.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            resumedActivityId.set(-11234);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

// Stand-in for the APM (app performance monitor) SDK's launch-stage source: watches the first
// activity of the process and tells the listeners its launch stages (type 0): 0 when its first
// draw starts, 1 when its first frame is visible, 4 when the main thread is idle after that.
// A listener added after the launch completed is told stage 4 at once.
package apm.core.procedure.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import apm.launch.api.ApmListener;

import app.context.AppContext;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityProvider {
    public static final int TYPE_LAUNCH = 0;
    public static final int STAGE_DRAW_START = 0;
    public static final int STAGE_VISIBLE = 1;
    public static final int STAGE_COMPLETED = 4;

    private static final CopyOnWriteArrayList<ApmListener> listeners = new CopyOnWriteArrayList<>();
    private static boolean registered;
    private static boolean firstResumeSeen;
    private static volatile boolean completed;

    public static void addListener(ApmListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (completed) {
            listener.onStage(TYPE_LAUNCH, STAGE_COMPLETED);
            return;
        }
        register();
    }

    public static void removeListener(ApmListener listener) {
        listeners.remove(listener);
    }

    private static synchronized void register() {
        if (registered) {
            return;
        }
        Application application = AppContext.getApplication();
        if (application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (firstResumeSeen) {
                    return;
                }
                firstResumeSeen = true;
                dispatch(STAGE_DRAW_START);
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(STAGE_VISIBLE);
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle() {
                                completed = true;
                                dispatch(STAGE_COMPLETED);
                                return false;
                            }
                        });
                    }
                });
            }

            @Override
            public void onActivityPaused(Activity activity) {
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
        });
    }

    private static void dispatch(final int stage) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatch(stage);
                }
            });
            return;
        }
        for (ApmListener listener : listeners) {
            listener.onStage(TYPE_LAUNCH, stage);
        }
    }
}

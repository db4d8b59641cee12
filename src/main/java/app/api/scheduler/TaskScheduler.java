package app.api.scheduler;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen control's switches: remote feature switches, the per-show reward switch the
 * user toggles, and the work held back until the danmaku button is laid out.
 */
public class TaskScheduler {
    private static final String REWARD_PREFS = "player_reward_switch";
    private static final List<Runnable> PENDING = new ArrayList<>();

    /** A remote feature switch; a feature is on unless switched off. */
    public static boolean isEnabled(String feature) {
        return app.main.base.common.switches.TaskScheduler.isEnabled(feature);
    }

    /** The reward switch of the show; on (1) unless the user turned it off. */
    public static boolean isRewardOn(Context context, String showId) {
        if (context == null) {
            return true;
        }
        return context.getSharedPreferences(REWARD_PREFS, Context.MODE_PRIVATE)
                .getInt(String.valueOf(showId), 1) == 1;
    }

    /** Stores the reward switch of the show: 1 on, 0 off. */
    public static void setRewardSwitch(Context context, String showId, int state) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(REWARD_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(String.valueOf(showId), state).apply();
    }

    /** Holds work back until {@link #runPendingTasks()}. */
    public static synchronized void addPendingTask(Runnable task) {
        PENDING.add(task);
    }

    /** Runs and clears the work held back, in the order it was added. */
    public static void runPendingTasks() {
        List<Runnable> tasks;
        synchronized (TaskScheduler.class) {
            tasks = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    /** Same as isEnabled: a remote feature switch (e.g. "PLAYER_PIP"), on unless switched off. */
    public static boolean isSwitchOn(String feature) {
        return isEnabled(feature);
    }

    /** Runs task off the main thread, on the shared background pool. */
    public static void execute(Runnable task) {
        android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }
}

package app.boot.task2;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.LinkedList;

import app.boot.task.BootTask;

/**
 * Added when the "hookSp" boot setting is "1": pending SharedPreferences apply() writes no longer
 * hold up pausing and stopping pages (the writes still happen on their own thread).
 */
public final class HookTask extends BootTask {

    public HookTask() {
        super("HookTask");
    }

    @Override
    public void run() {
        try {
            Class<?> queuedWork = Class.forName("android.app.QueuedWork");
            Field finishers = queuedWork.getDeclaredField("sFinishers");
            finishers.setAccessible(true);
            finishers.set(null, new NoWaitList());
        } catch (Throwable e) {
            Log.e("ykBoot", "sp hook failed", e);
        }
    }

    /** Finisher list that keeps nothing, so nothing waits on it. */
    private static final class NoWaitList extends LinkedList<Runnable> {
        @Override
        public boolean add(Runnable runnable) {
            return true;
        }

        @Override
        public Runnable poll() {
            return null;
        }
    }
}

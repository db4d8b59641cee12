package c.a.d.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.alpha.ExecuteThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One task of a boot project. It starts once all its predecessors have finished, runs h() on the
 * main thread or a worker, then tells its successors and finish listeners.
 */
public abstract class l_2 {
    private static final int IDLE = 0;
    private static final int WAIT = 1;
    private static final int RUNNING = 2;
    private static final int FINISHED = 3;

    private static ExecutorService workers;
    private static ExecutorService simpleWorker;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Told with the task's name when it has finished. */
    public interface b_2 {
        void a(String name);
    }

    /** The task's key (its class name for boot tasks, the process name for a project). */
    public String h;
    /** Name shown in logs and statistics. */
    public String i;
    /** Execute priority: among successors of one task, higher ones start first. */
    public int c_4;
    public ExecuteThread f = ExecuteThread.WORK;
    /** Execution times of the project's tasks in ms, filled as they finish. */
    public Map<l_2, Long> e;
    /** Whether successors start in priority order. */
    public boolean n;
    /** Successors. */
    public final List<l_2> l = new ArrayList<>();
    /** Predecessors not yet finished. */
    public final Set<l_2> m = new CopyOnWriteArraySet<>();

    private final List<b_2> finishListeners = new ArrayList<>();
    private volatile int state = IDLE;

    public l_2(String name) {
        this.h = name;
        this.i = name;
    }

    /** The task's work. */
    public abstract void h();

    /** Makes task a successor of this one. */
    public void e(l_2 task) {
        if (task == this) {
            throw new IllegalArgumentException("a task cannot depend on itself: " + h);
        }
        task.m.add(this);
        l.add(task);
    }

    public synchronized void d(b_2 listener) {
        finishListeners.add(listener);
    }

    /** Starts the task; a task starts only once. */
    public synchronized void i() {
        if (state != IDLE) {
            throw new IllegalStateException("task " + h + " started twice, is there a circular dependency?");
        }
        state = WAIT;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                state = RUNNING;
                l_2.this.h();
                state = FINISHED;
                if (e != null) {
                    e.put(l_2.this, System.currentTimeMillis() - start);
                }
                notifyFinished();
            }
        };
        if (f == ExecuteThread.UI) {
            mainHandler.post(runnable);
        } else if (f == ExecuteThread.SIMPLE_WORK) {
            simpleWorker().execute(runnable);
        } else {
            workers().execute(runnable);
        }
    }

    private synchronized void onPredecessorFinished(l_2 predecessor) {
        if (m.isEmpty()) {
            return;
        }
        m.remove(predecessor);
        if (m.isEmpty()) {
            i();
        }
    }

    /** Tells the successors (by priority when n is set) and then the finish listeners. */
    protected void notifyFinished() {
        List<l_2> successors = new ArrayList<>(l);
        if (n) {
            Collections.sort(successors, new Comparator<l_2>() {
                @Override
                public int compare(l_2 x, l_2 y) {
                    return Integer.compare(y.c_4, x.c_4);
                }
            });
        }
        for (l_2 successor : successors) {
            successor.onPredecessorFinished(this);
        }
        List<b_2> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(finishListeners);
            finishListeners.clear();
        }
        for (b_2 listener : listeners) {
            listener.a(h);
        }
        if (c.a.d.a.b_2.a) {
            Log.d("==ALPHA==", "task finished: " + i);
        }
    }

    private static synchronized ExecutorService workers() {
        if (workers == null) {
            int count = Math.max(1, c.a.d.a.b_2.c);
            workers = new ThreadPoolExecutor(count, count, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return workers;
    }

    private static synchronized ExecutorService simpleWorker() {
        if (simpleWorker == null) {
            simpleWorker = Executors.newSingleThreadExecutor();
        }
        return simpleWorker;
    }
}

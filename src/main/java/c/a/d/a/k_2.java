package c.a.d.a;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A boot project: a graph of tasks between a start anchor and a finish anchor. i() starts it; its
 * finish listeners (d) are told when the last task has finished.
 */
public class k_2 extends l_2 {
    /** Told when the project starts (b), a task finishes (a) and the project finishes (c). */
    public final List<j_2> q = new CopyOnWriteArrayList<>();
    /** Receives the execution record. */
    public i_2 s;
    /** Execution time of each task in ms. */
    public final Map<l_2, Long> r = new ConcurrentHashMap<>();

    private l_2 startTask;
    private l_2 finishTask;
    private long startTime;

    public k_2() {
        super("AlphaProject");
    }

    @Override
    public void h() {
        startTask.i();
    }

    @Override
    public void i() {
        startTask.i();
    }

    /** Tasks after the project follow its finish anchor. */
    @Override
    public void e(l_2 task) {
        finishTask.e(task);
    }

    void onProjectStart() {
        startTime = System.currentTimeMillis();
        for (j_2 listener : q) {
            listener.b();
        }
    }

    void onTaskFinish(String name) {
        for (j_2 listener : q) {
            listener.a(name);
        }
    }

    void onProjectFinish() {
        if (c.a.d.a.b_2.a) {
            android.util.Log.d("==ALPHA==", "project " + h + " finished in " + (System.currentTimeMillis() - startTime) + "ms");
        }
        for (j_2 listener : q) {
            listener.c();
        }
        notifyFinished();
    }

    /** The start or finish anchor of a project. */
    public static class b_2 extends l_2 {
        private final boolean isStart;
        private k_2 project;

        public b_2(boolean isStart, String name) {
            super(name);
            this.isStart = isStart;
        }

        @Override
        public void h() {
            if (project == null) {
                return;
            }
            if (isStart) {
                project.onProjectStart();
            } else {
                project.onProjectFinish();
            }
        }
    }

    /** Reports each finished task to the project. */
    public static class d_2 implements l_2.b_2 {
        private final k_2 project;

        public d_2(k_2 project) {
            this.project = project;
        }

        @Override
        public void a(String name) {
            project.onTaskFinish(name);
        }
    }

    /**
     * Builds a project: each added task follows the start anchor unless a(predecessor) placed it,
     * and precedes the finish anchor unless it got a successor.
     */
    public static class c_2 {
        /** The task added last. */
        public l_2 a;
        /** Execution-time record shared by the project's tasks. */
        public Map<l_2, Long> b;
        /** Whether a has been placed after a predecessor. */
        public boolean c;
        /** Finish anchor. */
        public l_2 d;
        /** Start anchor. */
        public l_2 e;
        /** The project being built. */
        public k_2 f;
        /** Whether successors start in priority order. */
        public boolean g;

        public c_2(boolean priorityEnabled) {
            this.g = priorityEnabled;
            b();
        }

        /** Places the task added last after predecessor. */
        public c_2 a(l_2 predecessor) {
            predecessor.e(a);
            d.m.remove(predecessor);
            c = true;
            return this;
        }

        /** Starts a new project; the one built so far stays with whoever took f. */
        public void b() {
            a = null;
            c = true;
            f = new k_2();
            k_2.b_2 finish = new k_2.b_2(false, "==AlphaDefaultFinishTask==");
            finish.project = f;
            k_2.b_2 start = new k_2.b_2(true, "==AlphaDefaultStartTask==");
            start.project = f;
            f.startTask = start;
            f.finishTask = finish;
            d = finish;
            e = start;
            b = f.r;
            f.e = b;
        }
    }
}

package c.a.d.a;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

/**
 * Holds the boot project of each process kind (1 main, 2 other processes, 3 all) and whether the
 * started one has finished; waiters sleep on d until then.
 */
public class d_2 {
    /** Lock that waiters for the project's end wait on. */
    public static final Object d = new Object();
    private static d_2 instance;

    public final SparseArray<k_2> e = new SparseArray<>();
    public final Context f;
    /** True once the started project has finished. */
    public volatile boolean g;
    /** Logs the started project's progress. */
    public final j_2 h = new j_2() {
        @Override
        public void a(String name) {
            if (b_2.a) {
                Log.d("==ALPHA==", "task done: " + name);
            }
        }

        @Override
        public void b() {
            if (b_2.a) {
                Log.d("==ALPHA==", "startup project started");
            }
        }

        @Override
        public void c() {
            if (b_2.a) {
                Log.d("==ALPHA==", "startup project finished");
            }
        }
    };

    private d_2(Context context) {
        this.f = context;
    }

    public static synchronized d_2 b(Context context) {
        if (instance == null) {
            instance = new d_2(context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The started project finished: its entries go and the waiters wake. */
    void finished() {
        synchronized (d) {
            g = true;
            e.clear();
            d.notifyAll();
        }
    }
}

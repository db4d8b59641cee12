// Stand-in for the OneScheduler task scheduler's task (outside SDK, obfuscated c.a.d.c.m): runs the
// built work within its group's concurrency limit and hands the result to the callback.
package c.a.d.c.m;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Semaphore;

public class c_2 implements Runnable {
    public final e_2 builder;

    public c_2(e_2 builder) {
        this.builder = builder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (builder == null || builder.e == null) {
            return;
        }
        Semaphore permits = c.a.d.c.g_2.b_2.a.c(builder.b);
        Object result;
        try {
            if (permits != null) {
                permits.acquireUninterruptibly();
            }
            result = builder.e.call();
        } catch (Exception e) {
            Log.e("OneScheduler", "task " + builder.c + " failed", e);
            return;
        } finally {
            if (permits != null) {
                permits.release();
            }
        }
        final d_2 callback = builder.f;
        if (callback == null) {
            return;
        }
        if (builder.h && Looper.myLooper() != Looper.getMainLooper()) {
            final Object value = result;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.a(value);
                }
            });
        } else {
            callback.a(result);
        }
    }
}

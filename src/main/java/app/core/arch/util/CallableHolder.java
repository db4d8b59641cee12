package app.core.arch.util;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

import app.core.arch.page.AsyncCallable;

/**
 * Runs a callable on a handler's thread and blocks the caller until its value (or failure) is
 * known.
 */
public class CallableHolder<V> implements Runnable {

    public final AsyncCallable<V> callable;
    private final CountDownLatch done = new CountDownLatch(1);
    private V result;
    private Exception error;

    public CallableHolder(AsyncCallable<V> callable) {
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            result = callable.call();
        } catch (Exception e) {
            error = e;
        } finally {
            done.countDown();
        }
    }

    /** Posts the callable and waits; a failure is rethrown wrapped in RuntimeException. */
    public V runOn(Handler handler) {
        if (!handler.post(this)) {
            throw new IllegalStateException("handler is quitting, cannot run callable");
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        if (error != null) {
            throw new RuntimeException(error);
        }
        return result;
    }
}

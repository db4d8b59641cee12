package app.core.arch.util;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

/**
 * Runs a runnable on a handler's thread and blocks the caller until it has finished; a runtime
 * failure is rethrown on the caller's thread.
 */
public class ConnectionHolder implements Runnable {

    public final Runnable runnable;
    private final CountDownLatch done = new CountDownLatch(1);
    private RuntimeException error;

    public ConnectionHolder(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (RuntimeException e) {
            error = e;
        } finally {
            done.countDown();
        }
    }

    public void runOn(Handler handler) {
        if (!handler.post(this)) {
            throw new IllegalStateException("handler is quitting, cannot run task");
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
    }
}

/*
 * Runs the wrapped runnable when it is non-null; the controller argument is not stored.
 */
package app.autoscroll;

public class RunnableDelegate implements Runnable {
    public final Runnable delegate;

    public RunnableDelegate(AutoScrollController controller, Runnable runnable) {
        this.delegate = runnable;
    }

    @Override
    public void run() {
        if (this.delegate != null) {
            this.delegate.run();
        }
    }
}

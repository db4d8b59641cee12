/*
 * Runnable whose run does nothing, for places that need a task.
 */
package app.screenshot.upload;

public final class NoopTask implements Runnable {

    @Override
    public void run() {
        // do nothing
    }

}

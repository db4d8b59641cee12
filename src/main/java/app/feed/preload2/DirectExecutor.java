/*
 * Runs each task synchronously on the calling thread, before execute returns.
 */
package app.feed.preload2;

public class DirectExecutor implements TaskExecutor2 {

    @Override
    public void execute(Runnable r) {
        r.run();
    }
}

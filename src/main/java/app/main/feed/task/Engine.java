package app.main.feed.task;

/**
 * A named background task of the feed; while it runs its worker thread carries its name.
 */
public abstract class Engine implements Runnable {

    public abstract String getName();

    @Override
    public void run() {
        Thread.currentThread().setName(getName());
    }
}

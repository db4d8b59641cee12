package app.core.topic.page.pk.presenter;

/** Sends a topic PK card's praise toggle off the main thread. */
public class PraiseTask implements Runnable {
    public final MaterialResult presenter;

    public PraiseTask(MaterialResult presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.praise();
    }
}

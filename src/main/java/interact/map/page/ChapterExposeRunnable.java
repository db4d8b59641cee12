package interact.map.page;

/** Reports the chapters visible once the chapter list has been laid out. */
public class ChapterExposeRunnable implements Runnable {
    public final ChapterPresenter presenter;

    public ChapterExposeRunnable(ChapterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.exposeVisibleChapters();
    }
}

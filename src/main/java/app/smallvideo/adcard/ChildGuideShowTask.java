package app.smallvideo.adcard;

/**
 * Runs when the guide's fade-in ends and schedules the hide on the page's UI handler.
 */
public class ChildGuideShowTask implements Runnable {
    public final HotVideoPageView presenter;

    public ChildGuideShowTask(HotVideoPageView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // hide the guide again ten seconds after it has been shown
        presenter.getFragment().getPageContext().getUIHandler().postDelayed(presenter.hideGuideTask, 10000L);
    }
}

package dalnelio;

/**
 * Posted after a login action of the guide has been handled: rebuilds the guide's login buttons
 * and items, so they match the login state and the numbers known by then.
 */
public class GuideRefreshRunnable implements Runnable {
    private final DalneLioWrapper wrapper;

    public GuideRefreshRunnable(DalneLioWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.guideView != null) {
            wrapper.refreshView();
        }
    }
}

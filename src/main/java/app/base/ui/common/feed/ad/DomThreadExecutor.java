package app.base.ui.common.feed.ad;

/**
 * Runs work on the page's DOM thread for an ad card.
 */
public interface DomThreadExecutor {
    void runOnDomThread2(Runnable runnable);
}

package app.client.vip.ui.arch;

/**
 * The steps of a VIP page that its presenters follow.
 */
public interface PageLifecycle {

    /** The page is about to load its content. */
    void onPrepare();

    /** The page left the screen. */
    void onHide();

    /** The page is gone. */
    void onDestroy();
}

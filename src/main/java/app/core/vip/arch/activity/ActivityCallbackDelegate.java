package app.core.vip.arch.activity;

/**
 * Receives the show, hide and destroy steps of the ArchActivity that created it.
 */
public interface ActivityCallbackDelegate {
    void onShow();

    void onHide();

    void onDestroy();
}

package app.core.vip.arch.activity;

/**
 * Receives the steps of the ArchActivity that created it, under the names of the VIP pages'
 * presenter steps (ComponentLifecycle, as VipBaseFragment calls them): onRefresh2 once the view is
 * made, onDestroy each time the page is shown, onHide each time it is hidden, and onShow when the
 * page is torn down.
 */
public interface ActivityCallbackDelegate {
    void onShow();

    void onHide();

    void onRefresh2();

    void onDestroy();
}

/*
 * Extends FeedModule with show, hide, refresh and destroy callbacks for modules whose view type
 * implements BundleViewCallback.
 */
package app.vip.mvp.contract;

import app.vip.mvp.FeedModule;

public interface ComponentLifecycle<V extends BundleViewCallback> extends FeedModule<V> {
    void onShow();
    void onHide();
    void onRefresh2();
    void onDestroy();
}

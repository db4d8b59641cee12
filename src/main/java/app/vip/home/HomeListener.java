package app.vip.home;

import app.vip.mvp.contract.BundleViewCallback;

/**
 * Home view contract; it adds nothing to BundleViewCallback.
 */
public interface HomeListener extends BundleViewCallback {
}

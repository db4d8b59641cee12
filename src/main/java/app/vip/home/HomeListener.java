package app.vip.home;

import app.vip.mvp.contract.BundleViewCallback;

/**
 * Home view contract: BundleViewCallback, and whether the home shows its selection channel.
 */
public interface HomeListener extends BundleViewCallback {

    /** Whether the page shown now is the selection (精选) channel; false when unknown. */
    default boolean isSelectionPage() {
        return false;
    }
}

/*
 * RefreshableTeldaVan whose refresh, load-more and skeleton options are fixed by constructor
 * flags. Its session callbacks are passed on to an optional SessionListener.
 */
package detail.halfscreen.card;

import app.core.arch.model.ModuleComponent;
import app.detail.activity.ActivityData2;

/**
 * This card implementation is dynamic, it can enable / disable some feature through outer switches.
 */
public final class FlaggedRefreshTeldaVan extends RefreshableTeldaVan {

    public final RefreshableTeldaVan.SessionListener listener;

    /**
     * Returned unchanged by isRefreshEnabled; it never changes after construction.
     */
    public final boolean refreshEnabled;

    /**
     * Returned unchanged by isLoadMoreEnabled.
     */
    public final boolean loadMoreEnabled;

    /**
     * Returned unchanged by isSkeletonEnabled.
     */
    public final boolean skeletonEnabled;

    public FlaggedRefreshTeldaVan(ActivityData2 context, ModuleComponent component, String scene,
                                  String homeSession, String sessionPrefix, boolean refreshEnabled,
                                  boolean loadMoreEnabled, boolean skeletonEnabled,
                                  RefreshableTeldaVan.SessionListener listener) {
        super(context, component, scene, homeSession, sessionPrefix, null);

        this.refreshEnabled = refreshEnabled;

        this.loadMoreEnabled = loadMoreEnabled;

        this.skeletonEnabled = skeletonEnabled;

        this.listener = listener;
    }

    @Override
    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override
    public boolean isSkeletonEnabled() {
        return skeletonEnabled;
    }

    @Override
    public void onSessionLoaded(ModuleComponent component) {
        // A null listener means loaded sessions are dropped without notice.
        if (listener != null) {
            listener.onSessionLoaded(component);
        }
    }

    @Override
    public void onBeforeSession(String session) {
        // Passed on as setBeforeSession; dropped when there is no listener.
        if (listener != null) {
            listener.setBeforeSession(session);
        }
    }

    @Override
    public void onNextSession(String session) {
        // Passed on as setNextSession; dropped when there is no listener.
        if (listener != null) {
            listener.setNextSession(session);
        }
    }

}

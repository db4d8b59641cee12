package cms.card.common.holder;

import app.responsive.callback.ResponsiveSize;

/**
 * A detail card that follows the responsive layout: it keeps the last size the layout reported
 * (see ResponsiveCallback) and asks its refresh listener to lay the card out again with it.
 */
public class ResponsiveCard {
    /** Told when the card must be refreshed for a new responsive size. */
    public interface RefreshListener {
        void onRefresh();
    }

    /** The size last reported by the responsive layout; null until the first report. */
    public ResponsiveSize responsiveSize;
    public RefreshListener refreshListener;

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}

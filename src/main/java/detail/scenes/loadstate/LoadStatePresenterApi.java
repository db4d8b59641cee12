package detail.scenes.loadstate;

/**
 * The detail page's loading / no-network / no-result overlay as its parts drive it: the page shows
 * the no-network state when its data fails to load, and the overlay's retry taps come back here.
 */
public interface LoadStatePresenterApi {

    void showNoNetwork();

    /** A tap on the overlay while it shows the no-network state. */
    void onNoNetRetry();

    /** A tap on the overlay while it shows the no-result state. */
    void onNoResultRetry();
}

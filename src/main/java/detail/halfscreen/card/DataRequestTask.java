/*
 * Runnable that builds a request from params with the card's requestBuilder and sends it through
 * DowngradePresetLoader. A RefreshResponseHandler carrying the same loadMore flag handles the
 * result.
 */
package detail.halfscreen.card;

import detail.util.DowngradePresetLoader;

import java.util.Map;

/**
 * Builds the page request from the params and sends it.
 */
public class DataRequestTask implements Runnable {

    public final RefreshableTeldaVan card;

    /**
     * true for a next-page request and false for a refresh; passed unchanged to the response
     * handler.
     */
    public final boolean loadMore;

    public final Map params;

    public DataRequestTask(RefreshableTeldaVan card, boolean loadMore, Map params) {
        this.card = card;

        this.loadMore = loadMore;

        this.params = params;
    }

    @Override
    public void run() {
        RefreshableTeldaVan card = this.card;
        boolean loadMore = this.loadMore;
        Map params = this.params;
        // The request is built when the task runs, not when it is created, so it uses the
        // builder's state at run time.
        DowngradePresetLoader.requestWithPresetFallback(card.requestBuilder.build(params), new RefreshResponseHandler(card, loadMore));
    }

}

/*
 * Runnable submitted to DetailTaskExecutor that marks the loader as requesting and sends the built
 * request, with its condition map, through the loader's component, routing the response to a
 * TabResponseCallback.
 */
package app.detail.recommend.tab;

import java.util.Map;

import app.core.arch.RequestBuilder;
import detail.common.util.DetailViewUtils;

public class TabRequestTask implements Runnable {

    public final Map params;
    public final RecommendTabLoader loader;
    public final RequestBuilder request;
    public TabRequestTask(RecommendTabLoader loader, RequestBuilder request, Map params) {
        this.loader = loader;
        this.request = request;
        this.params = params;
    }

    @Override
    public void run() {
        DetailViewUtils.logFlow("RecommendTabComponent, syncRequest");
        // Set before sending so a tab click arriving while the response is pending does not start
        // a second load.
        loader.requesting = true;
        loader.component.request(request.build(params), new TabResponseCallback(loader));
    }
}

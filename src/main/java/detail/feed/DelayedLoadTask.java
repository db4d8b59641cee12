/*
 * Deferred form of the page request that MixFeedModule.requestPage sends directly when async
 * requests are off: builds the request from the prepared params and sends it through the
 * preset-fallback loader with a LoadMoreResponseListener.
 */
package detail.feed;

import detail.util.DowngradePresetLoader;

import java.util.Map;

public class DelayedLoadTask implements Runnable {
    public final MixFeedModule module;
    public final String pageIndex;
    public final Map params;
    public final boolean refresh;

    public DelayedLoadTask(MixFeedModule module, String pageIndex, Map params, boolean refresh) {
        this.module = module;
        this.pageIndex = pageIndex;
        this.params = params;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        MixFeedModule module = this.module;
        DowngradePresetLoader.requestWithPresetFallback(module.createRequest(this.params), new LoadMoreResponseListener(module, this.pageIndex, this.refresh, this.params));
    }
}

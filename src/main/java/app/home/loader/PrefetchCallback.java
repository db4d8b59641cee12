package app.home.loader;

import cms.callback.ResponseListener;

import com.youku.arch.io.IResponse;

import java.util.Map;

/**
 * Takes the prefetched home response: a successful one is rendered, anything else (null included)
 * makes the loader request the page from the network with the same params.
 */
public class PrefetchCallback implements ResponseListener {
    public final HomePageEntryLoader loader;
    public final Map<String, Object> params;

    public PrefetchCallback(HomePageEntryLoader loader, Map<String, Object> params) {
        this.loader = loader;
        this.params = params;
    }

    @Override
    public void onResponse(IResponse response) {
        if (response != null && response.isSuccess()) {
            loader.handleLoadSuccess(response, 1);
        } else {
            HomePageEntryLoader.loadRemoteData(loader, params);
        }
    }
}

package app.search.sdk.arch.page;

import androidx.collection.LongSparseArray;

import com.youku.arch.io.IResponse;

import app.page.cache.CacheManager;
import app.page.cache.CacheRequest;
import cms.callback.ResponseListener;

/**
 * Called once the search result page has appended the modules it held back after serving its
 * first page from the prefetch cache. The cached request has then been used up: it is dropped from
 * the "search_result" cache and the page forgets its id, so a later request goes to the network.
 */
public class PrefetchResultListener implements ResponseListener {
    public final PlayConfigHelper helper;

    public PrefetchResultListener(PlayConfigHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(IResponse response) {
        String requestId = helper.pendingRequestId;
        helper.pendingRequestId = null;
        if (requestId == null) {
            return;
        }
        LongSparseArray<CacheRequest> requests = CacheManager.instance.requestsByKey.get("search_result");
        if (requests != null) {
            try {
                requests.remove(Long.parseLong(requestId));
            } catch (NumberFormatException ignored) {
                // Not an id CacheManager handed out; nothing cached under it.
            }
        }
    }
}

/*
 * Handles the response to one series page request sent by SeriesLoader. It first posts loading =
 * false to the UI thread, then ignores a null response and any response whose id is not the
 * loader's latest requestId. A successful response is unwrapped to the page JSON and built into a
 * Node. Later and previous pages use that node, while the first page uses its first child.
 * handleResponse updates paging on the calling thread before the matching Callback2 method runs on
 * the UI thread, and any unusable response ends in onError.
 */
package app.feed.series.request;

import cms.callback.ResponseListener;

import app.feed.util2.FeedItemUtils;
import app.feed.util2.SmallVideoUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;

import java.util.List;

public class SeriesResponseCallback implements ResponseListener {

    public final SeriesLoader loader;
    /**
     * Index of the requested page, passed on to handleResponse and the callbacks.
     */
    public final int page;
    public final boolean prePage;

    public SeriesResponseCallback(SeriesLoader loader, int page, boolean prePage) {
        this.loader = loader;
        this.page = page;
        this.prePage = prePage;
    }

    @Override
    public void onResponse(IResponse response) {
        // Cleared before the id check so that a stale or failed response also ends the loading
        // state.
        loader.fragment.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                loader.loading = false;
            }
        });
        if (SmallVideoUtils.debugEnabled) {
            response.getId();
            long requestId = loader.requestId;
        }
        // A stale response is dropped without calling onError.
        if (response != null && response.getId() == loader.requestId) {
            if (response.isSuccess()) {
                JSONObject originJsonObject = response.getJsonObject();
                // Each unwrapping step (data, then FEED_MS_CODES, then data) applies only when
                // that key exists.
                if (originJsonObject.containsKey("data")) {
                    originJsonObject = originJsonObject.getJSONObject("data");
                }
                String dataKey = requestbuilder.BaseRequestBuilder.FEED_MS_CODES;
                if (originJsonObject.containsKey(dataKey)) {
                    originJsonObject = originJsonObject.getJSONObject(dataKey);
                    if (originJsonObject.containsKey("data")) {
                        originJsonObject = originJsonObject.getJSONObject("data");
                    }
                }
                final Node node = DebugModule.buildNode(null, originJsonObject);
                if (node != null) {
                    // For these requests the node itself carries the page's cards.
                    if (page > 1 || prePage) {
                        FeedItemUtils.reportCardSizes(loader.fragment, node.getChildren());
                        SeriesLoader.handleResponse(loader, node, page, prePage);
                        // The UI callback runs after handleResponse, so pageNo, pageIndex and
                        // hasMore are already updated when it is called.
                        loader.fragment.getPageContext().runOnUIThreadLocked(new Runnable() {
                            @Override
                            public void run() {
                                if (loader.callback != null) {
                                    if (prePage) {
                                        loader.callback.onFirstPage(node, page);
                                    } else {
                                        loader.callback.onNodeRefreshed(node, page);
                                    }
                                }
                            }
                        });
                        return;
                    }

                    //handle first page (child data)
                    List<Node> list = node.getChildren();
                    if (list != null && !list.isEmpty()) {
                        final Node firstChild = list.get(0);
                        if (firstChild != null) {
                            FeedItemUtils.reportCardSizes(loader.fragment, firstChild.getChildren());
                            SeriesLoader.handleResponse(loader, firstChild, page, prePage);
                            loader.fragment.getPageContext().runOnUIThreadLocked(new Runnable() {
                                @Override
                                public void run() {
                                    if (loader.callback != null) {
                                        loader.callback.onChildLoaded(firstChild, page);
                                    }
                                }
                            });
                            return;
                        }
                    }
                }
            }
            // Reached on failure, a null node, or a first page with no usable child; onError is
            // called on the thread that delivered the response, not posted to the UI thread.
            if (loader.callback != null) {
                loader.callback.onError(page);
            }
        }
    }

}

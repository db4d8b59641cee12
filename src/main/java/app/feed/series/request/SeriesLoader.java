/*
 * Tracks paging for a series feed and sends page requests through the fragment's page container.
 * sendRequest builds a SeriesRequest, records its id in requestId and registers a
 * SeriesResponseCallback. That callback calls handleResponse for a response whose id matches.
 * handleResponse stores the server session, moves pageNo forward or pageIndex back, and reports
 * the page to callback.
 */
package app.feed.series.request;

import app.feed.series.query.SeriesRequest;
import app.feed.util2.SmallVideoUtils;

import app.core.arch.page.PageHost;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;

import java.util.HashMap;
import java.util.Map;

public class SeriesLoader {

    public PageHost container;
    public GenericFragment fragment;
    public SeriesRequest requestBuilder;
    public Callback2 callback;
    /**
     * Id of the latest request. SeriesResponseCallback drops responses with any other id, so only
     * the newest request is handled.
     */
    public volatile long requestId;

    /**
     * Set by sendRequest and cleared on the UI thread by SeriesResponseCallback; loadPrevPage does
     * nothing while it is set.
     */
    public boolean loading;
    public boolean hasMore = true;
    /**
     * The next page to load going forward.
     */
    public int pageNo = 1;
    /**
     * Pages before this one can still be loaded going back. For example, a first response that
     * reports pageNo 3 sets it to 2, and each previous-page response lowers it by one until
     * hasPrevPage turns false at 0.
     */
    public int pageIndex = 0;

    public SeriesLoader(GenericFragment f) {
        this.fragment = f;
        container = f.getPageContainer();
        requestBuilder = new SeriesRequest(container);
    }

    public boolean hasPrevPage() {
        return pageIndex > 0;
    }

    public void loadPrevPage() {
        if (hasPrevPage() && !loading) {
            Map<String, Object> args = new HashMap<>();
            // Requests page pageIndex, the page just before the earliest one loaded.
            args.put("index", pageIndex);
            args.put("isPrePage", true);
            sendRequest(args, true);
        }
    }

    public final void sendRequest(Map<String, Object> args, boolean isPrePage) {
        loading = true;
        Object o = args.get("index");
        if (o == null || !(o instanceof Integer)) {
            return;
        }
        int index = (int) o;
        IRequest req = requestBuilder.build(args);
        requestId = req.getId();
        if (SmallVideoUtils.debugEnabled) {
            req.getId();
        }
        container.request(req, new SeriesResponseCallback(this, index, isPrePage));
    }

    public static void handleResponse(SeriesLoader loader, Node node, int int_index, boolean isPrePage) {
        // The session is kept on the builder so SeriesRequest can send it with later pages and
        // previous-page requests.
        loader.requestBuilder.session = node.getData().getString("session");
        // Index 1 that is not a previous page marks the first response; if extend.series is
        // missing, pageNo and pageIndex stay as they were.
        if (int_index == 1 && !isPrePage) {
            JSONObject extend = node.getData().getJSONObject("extend");
            if (extend != null) {
                JSONObject series = extend.getJSONObject("series");
                if (series != null) {
                    loader.pageNo = series.getIntValue("pageNo");
                    loader.pageIndex = loader.pageNo - 1;
                }
            }
            loader.hasMore = node.isMore();
            if (loader.hasMore) {
                // With more pages, pageNo 3 becomes 4, the next page going forward.
                loader.pageNo++;
            }
        } else {
            if (isPrePage) {
                loader.pageIndex--;
            } else {
                loader.hasMore = node.isMore();
                if (loader.hasMore) {
                    loader.pageNo++;
                }
            }
        }
        if (loader.callback != null) {
            // The fourth argument receives isPrePage, and forceClear is always false from here.
            loader.callback.onPageLoaded(node, int_index, loader.hasMore, isPrePage, false);
        }
    }

    /**
     * SeriesResponseCallback calls onFirstPage for previous-page responses, onNodeRefreshed for
     * later pages, onChildLoaded for the first page and onError for failed or unusable responses;
     * handleResponse calls onPageLoaded.
     */
    public interface Callback2 {
        void onPageLoaded(Node node, int page, boolean hasMore, boolean hasPrevPage, boolean forceClear);

        void onFirstPage(Node node, int page);

        void onNodeRefreshed(Node node, int page);

        void onError(int page);

        void onChildLoaded(Node node, int page);
    }

}

package shared.platform.arch.core.loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.arch.page.PageHost;
import app.page.callback.CompositePageCallback;
import app.page.callback.PageLoader;
import app.page.core.request.RequestCallback;
import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;

/**
 * Loads a page one page number at a time through its host: builds the request, sends it, turns
 * the response into the page's modules (page 1 replaces, later pages append) and tells the
 * loading views how it went. The callback set by setCallBack gets every response.
 */
public class BasePageLoader implements PageLoader {
    public final PageHost mHost;
    public final CompositePageCallback mLoadingViewManager = new CompositePageCallback();
    public ResponseListener mCallback;
    public int mStartPage = 1;
    public int mLoadingPage = 1;
    /** Ids of the children already shown by the pages of this load. */
    public final Set<Long> seenIds = new HashSet<>();
    /** 1 while a page is being loaded, 0 otherwise. */
    public volatile int mLoadingSate;
    /** A page with modules has come since the loader was made. */
    public boolean hasFeedData;

    public BasePageLoader(PageHost host) {
        this.mHost = host;
    }

    public void setCallBack(ResponseListener callback) {
        this.mCallback = callback;
    }

    @Override
    public void setCallBack(RequestCallback callback) {
        this.mCallback = callback instanceof ResponseListener ? (ResponseListener) callback : null;
    }

    @Override
    public CompositePageCallback getLoadingViewManager() {
        return mLoadingViewManager;
    }

    @Override
    public boolean canLoadNextPage() {
        return mLoadingSate != 1;
    }

    @Override
    public boolean hasNextPage() {
        return mHost.hasNext();
    }

    @Override
    public boolean isLoading() {
        return mLoadingSate == 1;
    }

    @Override
    public int getLoadingPage() {
        return mLoadingPage;
    }

    @Override
    public void setLoadingPage(int page) {
        this.mLoadingPage = page;
    }

    @Override
    public void reset() {
        mLoadingPage = mStartPage;
        mLoadingSate = 0;
    }

    @Override
    public void reload() {
        refreshLoad();
    }

    /** Loads the first page again. */
    public void refreshLoad() {
        if (isLoading()) {
            return;
        }
        mLoadingPage = mStartPage;
        dispatchRefreshEvent();
        load(new HashMap<String, Object>());
    }

    /** Tells the page's listeners that a refresh starts ("start_refresh_load"). */
    public void dispatchRefreshEvent() {
        if (mHost.getPageContext() != null && mHost.getPageContext().getEventBus() != null) {
            mHost.getPageContext().getEventBus().post(new Event("start_refresh_load"));
        }
    }

    /** Whether the page already shows modules, which a failed first page then keeps. */
    /**
     * Shows how the load ended: success with content, success without any (no data), or a
     * failure with the message.
     */
    public void setLoadingState(boolean success, boolean hasData, String message) {
        if (!success) {
            mLoadingViewManager.onFailure(message);
        } else if (hasData) {
            mLoadingViewManager.onSuccess();
        } else {
            mLoadingViewManager.onNoData();
        }
    }

    public boolean hasExtraData() {
        return mHost.getChildCount() > 0;
    }

    @Override
    public void loadNextPage() {
        if (canLoadNextPage()) {
            load(new HashMap<String, Object>());
        }
    }

    /**
     * Requests page params["index"], or the current loading page when none is given. Callers check
     * isLoading first (loadNextPage and refreshLoad do).
     */
    @Override
    public void load(Map<String, Object> params) {
        Map<String, Object> requestParams = params != null ? params : new HashMap<String, Object>();
        final int page = requestParams.get("index") instanceof Integer ? (Integer) requestParams.get("index") : mLoadingPage;
        requestParams.put("index", page);
        mLoadingSate = 1;
        if (page <= mStartPage) {
            if (mHost.getChildCount() == 0) {
                mLoadingViewManager.onLoading();
            }
        } else {
            mLoadingViewManager.onNextPageLoading();
        }
        IRequest request = mHost.createRequest(requestParams);
        if (request == null) {
            handleLoadFailure(null);
            return;
        }
        mHost.request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                if (response != null && response.isSuccess()) {
                    handleLoadSuccess(response, page);
                } else {
                    handleLoadFailure(response);
                }
            }
        });
    }

    /** The node tree of a response: its "data" object, or the whole JSON when it has none. */
    /** The part of a response's JSON that holds the page; the whole of it unless a page says otherwise. */
    public JSONObject extractData(JSONObject json) {
        return json;
    }

    public Node parseNode(JSONObject json) {
        if (json != null && json.containsKey("data")) {
            json = json.getJSONObject("data");
        }
        return DebugModule.buildNode(null, json);
    }

    /** Builds the modules of a page from its node: the first page replaces those shown, later pages append. */
    public void createModules(Node node, int page) {
        if (node == null) {
            return;
        }
        mHost.initProperties(node);
        if (node.getChildren() != null) {
            if (!node.getChildren().isEmpty()) {
                hasFeedData = true;
            }
            if (page <= mStartPage && !mHost.getModules().isEmpty()) {
                mHost.updateModules(node.getChildren());
            } else {
                mHost.createModules(node.getChildren());
            }
        }
    }

    public void processNode(Node node, int page) {
        createModules(node, page);
    }

    /** Builds the page from its node and moves past it. */
    public void renderPage(Node node, int page) {
        processNode(node, page);
        onNodeProcessed(node, page);
    }

    /**
     * Removes the children of a level-0 page node whose positive id came on an earlier page of this
     * load, keeping the first; page 1 starts the seen ids anew.
     */
    public void dedupeChildren(Node node, int page) {
        if (page < 1 || node == null || node.getLevel() != 0) {
            return;
        }
        if (page == 1) {
            seenIds.clear();
        }
        if (node.getChildren() == null) {
            return;
        }
        List<Node> repeated = new ArrayList<>();
        for (Node child : node.getChildren()) {
            if (child != null && child.getId() > 0 && !seenIds.add(child.getId())) {
                repeated.add(child);
            }
        }
        node.getChildren().removeAll(repeated);
    }

    /**
     * Sets whether a load is running; a finished load that did not succeed shows the failure of its
     * page. The extra values are not used; callers pass none.
     */
    public void updateLoadState(boolean finished, boolean success, Map<String, Object> extra) {
        mLoadingSate = finished ? 0 : 1;
        if (finished && !success) {
            handleLoadFailure(null);
        }
    }

    /** Once a page is built, the next load asks for the page after it. */
    public void onNodeProcessed(Node node, int page) {
        mLoadingPage = page + 1;
    }

    /**
     * Builds the modules of a page from a successful response; the loading page then moves past it.
     */
    public void handleLoadSuccess(IResponse response, int page) {
        Node node = parseNode(extractData(response.getJsonObject()));
        dedupeChildren(node, page);
        renderPage(node, page);
        mLoadingSate = 0;
        handleLoadFinish(response, true, page);
    }

    /** Ends a load: a successful one through completeLoad, a failed one through handleLoadFailure. */
    public void handleLoadFinish(IResponse response, boolean success, int page) {
        if (success) {
            completeLoad(response, page, null);
        } else {
            handleLoadFailure(response);
        }
    }

    /**
     * Tells the loading views and the callback how the load of the page ended, after the response:
     * a successful one shows the page (or that it is empty, or that all pages are loaded), any other
     * goes to handleLoadFailure. The extra values are not used; callers pass none.
     */
    public void completeLoad(IResponse response, int page, Map<String, Object> extra) {
        mLoadingSate = 0;
        if (response == null || !response.isSuccess()) {
            handleLoadFailure(response);
            return;
        }
        notifyPageShown(page);
        if (mCallback != null) {
            mCallback.onResponse(response);
        }
    }

    /** Tells the loading views, on the main thread, that the page is shown. */
    private void notifyPageShown(final int page) {
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (page <= mStartPage) {
                    if (mHost.getChildCount() == 0) {
                        mLoadingViewManager.onNoData();
                    } else {
                        mLoadingViewManager.onSuccess();
                    }
                } else {
                    mLoadingViewManager.onLoadNextSuccess();
                }
                if (!mHost.hasNext()) {
                    mLoadingViewManager.onAllPageLoaded();
                }
            }
        });
    }

    /** Shows a page from a node the page already has, as if it had been loaded. */
    public void loadWithNodes(Node node, int page) {
        mLoadingSate = 1;
        handleNodeLoadSuccess(node, page);
    }

    /** The last page loaded, 0 before the first. */
    public int getCurrentPage() {
        return mLoadingPage - 1;
    }

    /** Builds a page from a node the page already has (no request); success means it has children. */
    public void handleNodeLoadSuccess(Node node, int page) {
        renderPage(node, page);
        mLoadingSate = 0;
        handleNodeLoadFinish(node, node != null && node.getChildren() != null && !node.getChildren().isEmpty(), page);
    }

    /** Tells the loading views how building a page from a node ended. */
    public void handleNodeLoadFinish(Node node, boolean success, final int page) {
        mLoadingSate = 0;
        if (success) {
            notifyPageShown(page);
            return;
        }
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (page > mStartPage) {
                    mLoadingViewManager.onLoadNextFailure(null);
                } else if (mHost.getChildCount() == 0) {
                    mLoadingViewManager.onNoData();
                }
            }
        });
    }

    /**
     * Tells the loading views of a failed or missing response; the loading page stays as it was.
     */
    public void handleLoadFailure(final IResponse response) {
        mLoadingSate = 0;
        final String message = response != null ? response.getRetMessage() : null;
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingPage > mStartPage) {
                    mLoadingViewManager.onLoadNextFailure(message);
                } else if (mHost.getChildCount() > 0) {
                    mLoadingViewManager.onFailureWithData(message);
                } else if (response != null && "ANDROID_SYS_NO_NETWORK".equals(response.getRetCode())) {
                    mLoadingViewManager.onNoNetwork();
                } else {
                    mLoadingViewManager.onFailure(message);
                }
            }
        });
        if (mCallback != null && response != null) {
            mCallback.onResponse(response);
        }
    }
}

package shared.platform.arch.core.loader;

import java.util.HashMap;
import java.util.Map;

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
    private volatile boolean mLoading;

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
        return !mLoading;
    }

    @Override
    public boolean hasNextPage() {
        return mHost.hasNext();
    }

    @Override
    public boolean isLoading() {
        return mLoading;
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
        mLoading = false;
    }

    @Override
    public void reload() {
        refreshLoad();
    }

    /** Loads the first page again. */
    public void refreshLoad() {
        mLoadingPage = mStartPage;
        load(new HashMap<String, Object>());
    }

    @Override
    public void loadNextPage() {
        if (canLoadNextPage()) {
            load(new HashMap<String, Object>());
        }
    }

    /**
     * Requests page params["index"], or the current loading page when none is given.
     */
    @Override
    public void load(Map<String, Object> params) {
        if (mLoading) {
            return;
        }
        Map<String, Object> requestParams = params != null ? params : new HashMap<String, Object>();
        final int page = requestParams.get("index") instanceof Integer ? (Integer) requestParams.get("index") : mLoadingPage;
        requestParams.put("index", page);
        mLoading = true;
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

    /**
     * Builds the modules of a page from a successful response; the loading page then moves past it.
     */
    public void handleLoadSuccess(IResponse response, int page) {
        JSONObject json = response.getJsonObject();
        if (json != null && json.containsKey("data")) {
            json = json.getJSONObject("data");
        }
        Node node = DebugModule.buildNode(null, json);
        boolean first = page <= mStartPage;
        if (node != null) {
            mHost.initProperties(node);
            if (node.getChildren() != null) {
                if (first && !mHost.getModules().isEmpty()) {
                    mHost.updateModules(node.getChildren());
                } else {
                    mHost.createModules(node.getChildren());
                }
            }
        }
        mLoadingPage = page + 1;
        mLoading = false;
        if (first) {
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
        if (mCallback != null) {
            mCallback.onResponse(response);
        }
    }

    /**
     * Tells the loading views of a failed or missing response; the loading page stays as it was.
     */
    public void handleLoadFailure(IResponse response) {
        mLoading = false;
        String message = response != null ? response.getRetMessage() : null;
        if (mLoadingPage > mStartPage) {
            mLoadingViewManager.onLoadNextFailure(message);
        } else if (mHost.getChildCount() > 0) {
            mLoadingViewManager.onFailureWithData(message);
        } else if (response != null && "ANDROID_SYS_NO_NETWORK".equals(response.getRetCode())) {
            mLoadingViewManager.onNoNetwork();
        } else {
            mLoadingViewManager.onFailure(message);
        }
        if (mCallback != null && response != null) {
            mCallback.onResponse(response);
        }
    }
}

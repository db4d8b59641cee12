package app.core.arch.page.loader;

import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.page.callback.CompositePageCallback;
import cms.callback.ResponseListener;

/**
 * Loads a host (page, module or component) page by page: asks the host to build and send the
 * request for a page, then hands the answer to {@link #handleLoadSuccess} or
 * {@link #handleLoadFailure}, which move the loading page on and tell the loading views.
 * mLoadingSate is 0 while idle, 1 while a page is loading and 3 once every page is loaded.
 */
public abstract class BaseLoader<T> {

    public T mHost;
    /** The first page's index. */
    public int mStartPage = 1;
    /** The page the next load asks for. */
    public int mLoadingPage = 1;
    public volatile int mLoadingSate;
    /** The views that show loading, failure, no data and the end of the list. */
    public CompositePageCallback mLoadingViewManager;
    /** Told every answer, after the loader has handled it. */
    public ResponseListener mCallback;
    /** Whether the host shows data of its own besides the loaded pages (an empty first page then is no "no data"). */
    public boolean mHasExtraData;

    public BaseLoader(T host) {
        this.mHost = host;
    }

    /** Loads the page named by params' "index" (the start page without one). */
    public void load(Map<String, Object> params) {
        Object index = params == null ? null : params.get("index");
        final int page = index instanceof Integer ? (Integer) index : mStartPage;
        IRequest request = createRequest(params);
        if (request == null) {
            return;
        }
        mLoadingSate = 1;
        if (mLoadingViewManager != null) {
            if (page <= mStartPage) {
                mLoadingViewManager.onLoading();
            } else {
                mLoadingViewManager.onNextPageLoading();
            }
        }
        request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                if (response != null && response.isSuccess()) {
                    handleLoadSuccess(response, page);
                } else {
                    handleLoadFailure(response);
                }
                if (mCallback != null) {
                    mCallback.onResponse(response);
                }
            }
        });
    }

    public void loadNextPage() {
        if (isLoading() || !hasNextPage()) {
            return;
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("cache", Boolean.FALSE);
        params.put("index", mLoadingPage);
        load(params);
    }

    /** Starts again from the first page, unless a page is loading. */
    public void reload() {
        if (isLoading()) {
            return;
        }
        reset();
        Map<String, Object> params = new HashMap<>(2);
        params.put("cache", Boolean.FALSE);
        params.put("index", mStartPage);
        load(params);
    }

    public void reset() {
        mLoadingPage = mStartPage;
        mLoadingSate = 0;
    }

    /** False once a page answered that it was the last. */
    public boolean hasNextPage() {
        return mLoadingSate != 3;
    }

    /** The page arrived: the next load asks for the page after it, or the list is complete. */
    public void handleLoadSuccess(IResponse response, int page) {
        mLoadingPage = page;
        if (hasNextPage()) {
            mLoadingPage = page + 1;
            mLoadingSate = 0;
            if (mLoadingViewManager != null) {
                if (page <= mStartPage) {
                    mLoadingViewManager.onSuccess();
                } else {
                    mLoadingViewManager.onLoadNextSuccess();
                }
            }
        } else {
            mLoadingSate = 3;
            if (mLoadingViewManager != null) {
                mLoadingViewManager.onSuccess();
                mLoadingViewManager.onAllPageLoaded();
            }
        }
    }

    /** The page failed; the same page is asked for again next time. */
    public void handleLoadFailure(IResponse response) {
        mLoadingSate = 0;
        if (mLoadingViewManager != null) {
            String message = response == null ? null : response.getRetMessage();
            if (mLoadingPage <= mStartPage) {
                mLoadingViewManager.onFailure(message);
            } else {
                mLoadingViewManager.onLoadNextFailure(message);
            }
        }
    }

    public boolean isLoading() {
        return mLoadingSate == 1;
    }

    public boolean isFirstPage() {
        return mLoadingPage <= mStartPage;
    }

    public int getLoadingPage() {
        return mLoadingPage;
    }

    public void setLoadingPage(int page) {
        mLoadingPage = page;
    }

    public boolean hasExtraData() {
        return mHasExtraData;
    }

    public void setCallBack(ResponseListener callback) {
        mCallback = callback;
    }

    /** The host's request for these params; null when the host builds none. */
    public IRequest createRequest(Map<String, Object> params) {
        if (mHost instanceof IModule) {
            return ((IModule) mHost).createRequest(params);
        }
        return (IRequest) callHost("createRequest", new Class<?>[]{Map.class}, params);
    }

    /** Sends the request through the host, which answers the listener. */
    public void request(IRequest request, ResponseListener listener) {
        if (mHost instanceof IModule) {
            ((IModule) mHost).request(request, listener);
            return;
        }
        callHost("request", new Class<?>[]{IRequest.class, ResponseListener.class}, request, listener);
    }

    /** Hosts other than modules (pages, components) offer the same two calls by name. */
    private Object callHost(String name, Class<?>[] types, Object... args) {
        if (mHost == null) {
            return null;
        }
        try {
            Method method = mHost.getClass().getMethod(name, types);
            return method.invoke(mHost, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(mHost.getClass().getName() + " cannot " + name, e);
        }
    }
}

package app.arch.loader;

import java.util.HashMap;
import java.util.Map;

import app.media.arch.io.RequestManager;
import cms.callback.ResponseListener;

import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.page.GenericActivity;

/**
 * Loads the page-level data of an activity (its tabs): builds the request with the activity's
 * request builder, sends it and hands the response to the callback set by setCallBack.
 */
public class BasePageLoader {
    public final GenericActivity mActivity;
    public ResponseListener mCallback;
    /** 1 while a request is out, 0 otherwise. */
    public volatile int mLoadingState;
    public int mLoadingPage = 1;

    public BasePageLoader(GenericActivity activity) {
        this.mActivity = activity;
    }

    public void setCallBack(ResponseListener callback) {
        this.mCallback = callback;
    }

    public boolean isLoading() {
        return mLoadingState == 1;
    }

    /** Requests page params["index"], or the current loading page when none is given. */
    public void load(Map<String, Object> params) {
        Map<String, Object> requestParams = params != null ? params : new HashMap<String, Object>();
        final int page = requestParams.get("index") instanceof Integer ? (Integer) requestParams.get("index") : mLoadingPage;
        mLoadingState = 1;
        IRequest request = mActivity.getRequestBuilder().build(requestParams);
        if (request == null) {
            handleLoadFailure(null);
            return;
        }
        RequestManager.getInstance().send(request, new ResponseListener() {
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

    public void handleLoadSuccess(IResponse response, int page) {
        mLoadingState = 0;
        mLoadingPage = page + 1;
        if (mCallback != null) {
            mCallback.onResponse(response);
        }
    }

    public void handleLoadFailure(IResponse response) {
        mLoadingState = 0;
        if (mCallback != null && response != null) {
            mCallback.onResponse(response);
        }
    }

    /** Hands a response to the loader's callback, on whatever thread runs it. */
    public static class ResponseRunnable implements Runnable {
        public final BasePageLoader loader;
        public final IResponse response;

        public ResponseRunnable(BasePageLoader loader, IResponse response) {
            this.loader = loader;
            this.response = response;
        }

        @Override
        public void run() {
            if (loader.mCallback != null) {
                loader.mCallback.onResponse(response);
            }
        }
    }
}

package com.youku.phone.child.base.onearch.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.state.State;
import com.youku.arch.v2.page.GenericActivity;
import cms.callback.ResponseListener;
import com.youku.phone.child.base.zalnorix.view.ChildPageStateView;
import com.youku.resource.widget.YKPageErrorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.arch.RequestBuilder;
import app.layer.view.BasePagerAdapter;
import app.media.arch.io.RequestManager;
import app.platform.child.page.request.ChildRequestBuilder;

/**
 * Base of the child pages made of tabs: the page-level node is requested from the gateway API
 * (getApiName, getMsCode) with the request fields the page sets in initRequestBuilder; its tabs
 * (parseTabData) become the pages of the view pager. The view of getPageStateViewId shows loading,
 * failure (with retry) and no data.
 */
public abstract class BaseGenericActivity extends GenericActivity {

    public ChildRequestBuilder requestBuilder;

    public ChildPageStateView pageStateView;

    public abstract String getApiName();

    public abstract String getMsCode();

    public abstract int getPageStateViewId();

    /** The spm a.b the page reports under. */
    public abstract String getPageSpmCnt();

    /** Reads the page's parameters from the intent that opened it; runs before onCreate sets up the page. */
    public void parseIntent(Intent intent) {
    }

    /** The track info the page reports with; null when it has none. */
    public String getPageTrackInfo() {
        return null;
    }

    /** The request params handed to each tab page (fragment argument "param_params"). */
    public JSONObject getParams_2() {
        return new JSONObject();
    }

    /** Sets the page request's fields; subclasses add theirs after calling this. */
    public void initRequestBuilder(ChildRequestBuilder requestBuilder) {
        requestBuilder.setApiName(getApiName());
        requestBuilder.setMsCode(getMsCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            parseIntent(getIntent());
        }
        super.onCreate(savedInstanceState);
        View stateView = getPageStateViewId() != 0 ? findViewById(getPageStateViewId()) : null;
        if (stateView instanceof ChildPageStateView) {
            pageStateView = (ChildPageStateView) stateView;
            pageStateView.setOnRetryListener(new RetryListener(this));
        }
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return requestBuilder;
    }

    /** Requests the page-level node again; its tabs replace the pages shown. */
    public void reloadData() {
        ChildRequestBuilder builder = new ChildRequestBuilder(mActivityContext);
        initRequestBuilder(builder);
        requestBuilder = builder;
        setPageState(State.PRELOAD);
        Map<String, Object> params = new HashMap<>();
        params.put("index", 1);
        IRequest request = builder.build(params);
        RequestManager.getInstance().send(request, new PageResponseListener(this));
    }

    /** A page-level answer: its tabs, on the main thread, become the view pager's pages. */
    public void onPageResponse(IResponse response) {
        List tabs = null;
        if (response != null && response.isSuccess() && response.getJsonObject() != null) {
            JSONObject json = response.getJsonObject();
            JSONObject data = json.containsKey("data") ? json.getJSONObject("data") : json;
            tabs = parseTabData(DebugModule.unwrapData(data, getMsCode()));
        }
        runOnUiThread(new ApplyTabsTask(this, response != null && response.isSuccess(), tabs));
    }

    @SuppressWarnings("unchecked")
    public void applyTabs(boolean success, List tabs) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!success) {
            setPageState(State.FAIL);
            return;
        }
        if (mViewPagerAdapter != null && tabs != null) {
            mViewPagerAdapter.setDataset(tabs);
            // Pages already made keep their place: they get their tab's new node instead.
            for (int i = 0; i < tabs.size(); i++) {
                Fragment fragment = mViewPagerAdapter.getFragment(i);
                if (fragment instanceof BaseGenericFragment && tabs.get(i) instanceof JSONObject) {
                    ((BaseGenericFragment) fragment).setData((JSONObject) tabs.get(i));
                }
            }
        }
        setPageState(tabs == null || tabs.isEmpty() ? State.NO_RESULT : State.SUCCESS);
    }

    public void setPageState(State state) {
        if (pageStateView != null) {
            pageStateView.setState(state);
        }
    }

    public static class PageResponseListener implements ResponseListener {
        public final BaseGenericActivity activity;

        public PageResponseListener(BaseGenericActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(IResponse response) {
            activity.onPageResponse(response);
        }
    }

    public static class ApplyTabsTask implements Runnable {
        public final BaseGenericActivity activity;
        public final boolean success;
        public final List tabs;

        public ApplyTabsTask(BaseGenericActivity activity, boolean success, List tabs) {
            this.activity = activity;
            this.success = success;
            this.tabs = tabs;
        }

        @Override
        public void run() {
            activity.applyTabs(success, tabs);
        }
    }

    public static class RetryListener implements YKPageErrorView.OnRefreshClickListener {
        public final BaseGenericActivity activity;

        public RetryListener(BaseGenericActivity activity) {
            this.activity = activity;
        }

        @Override
        public void clickRefresh(int errType) {
            activity.reloadData();
        }
    }
}

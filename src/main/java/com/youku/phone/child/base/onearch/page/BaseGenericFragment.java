package com.youku.phone.child.base.onearch.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.state.State;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.base.zalnorix.view.ChildPageStateView;

import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;
import app.page.callback.PageCallbackBase;
import app.platform.child.page.request.ChildRequestBuilder;
import shared.platform.arch.core.loader.BasePageLoader;

/**
 * Base of a tab page of the child pages: its node comes in the "param_data" argument (setData),
 * its list is requested from the API and ms code of the "param_api_name" and "param_ms_code"
 * arguments with the page request fields of "param_params" and "param_biz_context_params". The
 * view of getPageStateViewId shows loading, failure and no data.
 */
public abstract class BaseGenericFragment extends BaseFragment {

    private ChildRequestBuilder mChildRequestBuilder;

    private JSONObject mData;

    /** Set when the page data changed; the page loads again once it is visible. */
    public boolean needReload;

    public ChildPageStateView pageStateView;

    public int getPageStateViewId() {
        return 0;
    }

    public boolean getEnableLoadMore() {
        return false;
    }

    public Action getPageAction() {
        return null;
    }

    /** The raw resource of the page's component config; null for the default components. */
    public String getComponentConfigFileName() {
        return null;
    }

    @Override
    public String getConfigPath() {
        String name = getComponentConfigFileName();
        return name == null ? super.getConfigPath() : "://child/raw/" + name;
    }

    /** The page's request builder (made on first use: the page container takes it while the fragment is built). */
    public ChildRequestBuilder getRequestBuilder_2() {
        if (mChildRequestBuilder == null) {
            mChildRequestBuilder = new ChildRequestBuilder();
        }
        return mChildRequestBuilder;
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        return getRequestBuilder_2();
    }

    /** Sets the request fields from the fragment's arguments; subclasses add theirs after calling this. */
    public void initRequestBuilder(ChildRequestBuilder requestBuilder) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        requestBuilder.context = getPageContext();
        if (!TextUtils.isEmpty(args.getString("param_api_name"))) {
            requestBuilder.setApiName(args.getString("param_api_name"));
        }
        if (!TextUtils.isEmpty(args.getString("param_ms_code"))) {
            requestBuilder.setMsCode(args.getString("param_ms_code"));
        }
        JSONObject params = parseObject(args.getString("param_params"));
        if (params != null) {
            requestBuilder.params.putAll(params);
        }
        requestBuilder.addBizContextParams(parseObject(args.getString("param_biz_context_params")));
    }

    private static JSONObject parseObject(String json) {
        try {
            return TextUtils.isEmpty(json) ? null : JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** The page's node. */
    public void setData(JSONObject data) {
        mData = data;
    }

    public JSONObject getData() {
        return mData;
    }

    /** Loads the page's first page. */
    public void loadData() {
        needReload = false;
        PageHost container = getPageContainer();
        if (container != null && container.getPageLoader() != null) {
            container.getPageLoader().reload();
        }
    }

    /** The loader of the page's list. */
    public BasePageLoader onCreatePageLoader() {
        return new BasePageLoader(getPageContainer());
    }

    @Override
    public void initPageLoader() {
        BasePageLoader loader = onCreatePageLoader();
        loader.setCallBack(this);
        getPageContainer().setPageLoader(loader);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        JSONObject data = args == null ? null : parseObject(args.getString("param_data"));
        if (data != null) {
            setData(data);
        } else {
            initRequestBuilder(getRequestBuilder_2());
            needReload = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /** Sets up the page's views once its view is created. */
    public void initViews(View root) {
        RefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            Bundle args = getArguments();
            refreshLayout.setEnableRefresh(args != null && args.getBoolean("param_enable_pull_down_refresh", false));
            refreshLayout.setEnableLoadMore(getEnableLoadMore());
        }
        View stateView = getPageStateViewId() != 0 ? root.findViewById(getPageStateViewId()) : null;
        if (stateView instanceof ChildPageStateView) {
            pageStateView = (ChildPageStateView) stateView;
            getPageContainer().getPageLoader().getLoadingViewManager().addCallback(new PageStateCallback(pageStateView));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload && getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && needReload && isResumed()) {
            loadData();
        }
    }

    /** Shows the list's loading states on the page's state view. */
    public static class PageStateCallback extends PageCallbackBase {
        public final ChildPageStateView stateView;

        public PageStateCallback(ChildPageStateView stateView) {
            this.stateView = stateView;
        }

        @Override
        public void onAllPageLoaded() {
        }

        @Override
        public void onFailure(String message) {
            stateView.setState(State.FAIL);
        }

        @Override
        public void onFailureWithData(String message) {
            stateView.setState(State.SUCCESS);
        }

        @Override
        public void onLoadNextFailure(String message) {
        }

        @Override
        public void onLoading() {
            stateView.setState(State.PRELOAD);
        }

        @Override
        public void onNextPageLoading() {
        }

        @Override
        public void onNoData() {
            stateView.setState(State.NO_RESULT);
        }

        @Override
        public void onNoNetwork() {
            stateView.setState(State.NO_NETWORK);
        }

        @Override
        public void onSuccess() {
            stateView.setState(State.SUCCESS);
        }
    }
}

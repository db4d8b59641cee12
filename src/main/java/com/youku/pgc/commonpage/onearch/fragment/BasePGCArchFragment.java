package com.youku.pgc.commonpage.onearch.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.arch.page.common.config.ConfigFactory;
import com.app.arch.page.common.config.layout.LayoutConfig;
import com.app.arch.page.common.config.page.PageConfig;
import com.app.arch.page.common.track.OneArchPageUt;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import app.columbus.request.BasicRequestBuilder;
import app.core.arch.RequestBuilder;
import app.core.stats.StatsReporter;
import app.channel.loader.ChannelPageLoaderV2;

/**
 * Base of the one-arch content pages (feed tabs, small video): what the page is comes from the
 * page config its factory makes for tryGetPageType() (request keys, page name, spm), which
 * layout it inflates from the layout config (a bare list when there is none). The arguments go
 * into the page bundle and the request; the first page loads once the view exists, and every
 * successful load is announced on the page bus as EVENT_LOAD_DATA_SUCCESS and reported as a
 * page view while the page is visible.
 */
public abstract class BasePGCArchFragment extends BaseFragment {

    public static final String EVENT_LOAD_DATA_SUCCESS = "kubus://pgc_one_arch_message_on_load_data_success";

    public PageConfig mPageConfig;
    public LayoutConfig mLayoutConfig;
    public OneArchPageUt mPageUt;
    private int mDefaultRecyclerViewId;

    /** The page configs of this page's types. */
    public abstract ConfigFactory<PageConfig, GenericFragment> createPageConfigFactory();

    /** The layout configs of this page's types; null gives the bare list layout. */
    public ConfigFactory<LayoutConfig, GenericFragment> createLayoutConfigFactory() {
        return null;
    }

    /** The page type the configs are made for: the "pgcPageType" argument, else "default". */
    public String tryGetPageType() {
        Bundle args = getArguments();
        String type = args == null ? null : args.getString("pgcPageType");
        return type == null ? "default" : type;
    }

    /**
     * The page's name: the "pageName" argument (a discover tab's, e.g. page_discovertuijian), else
     * the page type; null while the page has no arguments yet (the constructor asks before they
     * are set, so onAttach names the page).
     */
    @Override
    public String getPageName() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        String name = args.getString("pageName");
        return name != null ? name : tryGetPageType();
    }

    @Override
    public void onAttach(Context context) {
        String name = getPageName();
        getPageContext().setPageName(name != null ? name : tryGetPageType());
        super.onAttach(context);
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        return new BasicRequestBuilder(getPageContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String type = tryGetPageType();
        mPageConfig = createPageConfigFactory().create(type, this);
        if (mPageConfig == null) {
            mPageConfig = new PageConfig();
        }
        ConfigFactory<LayoutConfig, GenericFragment> layoutFactory = createLayoutConfigFactory();
        mLayoutConfig = layoutFactory == null ? null : layoutFactory.create(type, this);
        super.onCreate(savedInstanceState);
        initArguments();
        setRequestBuilder();
        updateParamsFromScheme();
    }

    /**
     * The page loads as a node page (the gateway answer's checked node, as NodeFragment does) and
     * keeps its loader (hasFeedData, doRequest).
     */
    @Override
    public void initPageLoader() {
        ChannelPageLoaderV2 pageLoader = new ChannelPageLoaderV2(getPageContainer());
        pageLoader.pageArgs = getArguments();
        pageLoader.setCallBack(this);
        mPageLoader = pageLoader;
        getPageContainer().setPageLoader(mPageLoader);
    }

    /** Puts the arguments into the page bundle, where the page's parts read them. */
    public void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            getPageContext().getBundle().putAll(args);
        }
    }

    /**
     * Gives the page's request its parameters: the arguments, with the page config's parameters
     * for the keys the arguments lack.
     */
    public void setRequestBuilder() {
        RequestBuilder builder = getPageContainer().getRequestBuilder();
        if (builder == null) {
            return;
        }
        Bundle params = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        for (Map.Entry<String, String> entry : mPageConfig.getParams().entrySet()) {
            if (params.getString(entry.getKey()) == null) {
                params.putString(entry.getKey(), entry.getValue());
            }
        }
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("params", params);
        builder.setRequestParams(requestParams);
    }

    /** The activity got a new intent: the page takes its (changed) arguments and scheme again. */
    public void onNewIntent(android.content.Intent intent) {
        initArguments();
        setRequestBuilder();
        updateParamsFromScheme();
    }

    /** Adds the query parameters of the scheme the activity was opened with to the page report. */
    public void updateParamsFromScheme() {
        Uri data = getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        if (data == null || data.isOpaque()) {
            return;
        }
        Map<String, String> reportParams = getZalnoRixPageUtImpl().getReportParams();
        for (String name : data.getQueryParameterNames()) {
            String value = data.getQueryParameter(name);
            if (value != null) {
                reportParams.put(name, value);
            }
        }
    }

    /**
     * The page view report: page name and spm from the page config, or from the server's report
     * data once a page has come.
     */
    public OneArchPageUt getZalnoRixPageUtImpl() {
        if (mPageUt == null) {
            mPageUt = new OneArchPageUt(getContext());
        }
        String serverPageName = getServerPageName();
        String serverSpmAB = getServerPageSpmAB();
        mPageUt.pageName = serverPageName != null ? serverPageName : mPageConfig == null ? null : mPageConfig.get("pageName");
        mPageUt.spmAB = serverSpmAB != null ? serverSpmAB : mPageConfig == null ? null : mPageConfig.get("spmAB");
        return mPageUt;
    }

    /** Names the shown page after this page and sends its report properties. */
    public void updatePageProperty() {
        if (getActivity() == null) {
            return;
        }
        OneArchPageUt pageUt = getZalnoRixPageUtImpl();
        if (pageUt.pageName != null) {
            StatsReporter.updatePageProperties(getActivity(), pageUt.pageName, pageUt.getSpmCnt(), pageUt.getReportParams());
        }
    }

    @Override
    public void updatePvStatics() {
        if (isFragmentVisible()) {
            updatePageProperty();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFirstPage();
    }

    /** Requests the first page. */
    public void loadFirstPage() {
        doRequest();
    }

    @Override
    public void onResponse(IResponse response) {
        super.onResponse(response);
        if (response != null && response.isSuccess()) {
            getPageContext().getEventBus().post(new Event(EVENT_LOAD_DATA_SUCCESS));
        }
    }

    /** A page has loaded: its report may carry the server's page name now. */
    @Subscribe(eventType = EVENT_LOAD_DATA_SUCCESS, threadMode = ThreadMode.MAIN)
    public void onLoadDataSuccess(Event event) {
        updatePvStatics();
    }

    /** Back to the top of the list, then a pull-down refresh. */
    public void scrollTopAndRefresh() {
        scrollTopAndRefreshWithNoLoad();
        autoRefresh();
    }

    /** Back to the top of the list, without loading. */
    public void scrollTopAndRefreshWithNoLoad() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /** Whether the page consumed the back key (see onBackPress). */
    public boolean onBackPressed() {
        return onBackPress();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onPageConfigurationChanged(newConfig);
    }

    /** The configuration of the page has changed; the list lays itself out again. */
    public void onPageConfigurationChanged(Configuration configuration) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    @Override
    public View getPreContentView(ViewGroup contentView) {
        if (mLayoutConfig != null && mLayoutConfig.layoutResId > 0) {
            return null;
        }
        FrameLayout root = new FrameLayout(getContext());
        RecyclerView recyclerView = new RecyclerView(getContext());
        mDefaultRecyclerViewId = View.generateViewId();
        recyclerView.setId(mDefaultRecyclerViewId);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public int getLayoutResId() {
        return mLayoutConfig != null && mLayoutConfig.layoutResId > 0 ? mLayoutConfig.layoutResId : super.getLayoutResId();
    }

    @Override
    public int getRefreshLayoutResId() {
        return mLayoutConfig != null && mLayoutConfig.refreshLayoutResId > 0 ? mLayoutConfig.refreshLayoutResId : super.getRefreshLayoutResId();
    }

    @Override
    public int getRecyclerViewResId() {
        if (mLayoutConfig != null && mLayoutConfig.recyclerViewResId > 0) {
            return mLayoutConfig.recyclerViewResId;
        }
        return mDefaultRecyclerViewId > 0 ? mDefaultRecyclerViewId : super.getRecyclerViewResId();
    }
}

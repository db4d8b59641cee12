/*
 * Hosts the right-hand column of a detail page. setActivityData installs the parsers, module
 * creator and component config for the page context. setResponseData then filters the response
 * JSON, keeping only nodes that DetailUtil.isRegionR accepts and stamping them with a render
 * position, stores the result in responseData and calls requestPageData. requestPageData builds a
 * node tree from that JSON, or loads over the network when there is none, and handles the result
 * in a DataLoader callback that passes the node to loadSuccess2 or shows an empty view. isLoading
 * allows one request at a time, and hasRenderData decides between the content and empty states.
 */
package com.youku.simple.ui.pad.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import anet.channel.status.NetworkStatusHelper;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.arch.page.support.ConfigManager2;
import arch.render.WrappedVirtualLayoutManager;
import app.layer.adapter.ScrollHelper;
import app.layer.view.RecyclerBinder;
import c.q0.u2.api.app.stream.ServiceFacade;
import lib.app.common.api.env.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import detail.cms.loader.CmsFragmentLoader;
import detail.cms.loader.PageResult;
import detail.feed.DetailPageModule;
import detail.common.util.DetailViewUtils;
import app.main.detail.config.ComponentConfigHelper;
import lib.app.detail.registry.ComponentParserRegistry;
import app.detail.activity.ActivityData2;
import app.detail.playend.PlayEndRecommendHelper;
import app.detail.event.RenderHelper;
import app.detail.switches.DetailFeatureSwitches;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.GuideLineUtil;
import detail.right.loader.DataDeliverTask;
import detail.right.loader.DataLoader;
import detail.right.loader.ImageHideTask;
import detail.right.loader.ResponsiveRightLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.DetailBaseComponentValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.newdetail.cms.framework.component.DetailComponentWrapperParser;
import com.youku.newdetail.cms.framework.item.DetailItemWrapperParser;
import com.youku.arch.v2.core.parser.DefaultModelParser;
import com.youku.arch.v2.parser.module.BasicModuleParser;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.widget.YKRecyclerView;

import androidx.fragment.app.FragmentActivity;
import ext.recycler.anim.DefaultItemAnimatorFix;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 右侧区域碎片
 */
public class ResponsiveRightFragment extends GenericFragment {


    public static final String RESPONSIVE_RIGHT_RENDER_HIDE_LABEL = "RHIDE";
    /**
     * Stored as "currentRenderPosition" in the data of every node that setResponseData keeps for
     * this column.
     */
    public static final String RESPONSIVE_RIGHT_RENDER_LABEL = "R";
    /**
     * Set in requestPageData and cleared in the loader callback and in the catch of
     * setResponseData; while true, requestPageData returns at once, so overlapping calls are
     * dropped rather than queued.
     */
    public volatile boolean isLoading;
    /**
     * Reset to false at the start of each setResponseData and set true once any node is kept;
     * onResult shows an empty or no-content view when it is still false.
     */
    public boolean hasRenderData;

    /**
     * Hidden when a non-null response arrives or refresh starts; shown by showEmptyView and
     * showNoContentView.
     */
    public YKPageErrorView mResultEmptyView;

    public interface Callback2 {
    }

    /**
     * Assigned by setActivityData; supplies the page mode and the player intent data, so
     * setActivityData must run before requestPageData.
     */
    public ActivityData2 host;


    /**
     * When set, it must be a SimplePadFragment.PadFragmentCallback, because onLoaded and
     * showEmptyView cast it to that type to post an ImageHideTask.
     */
    public Callback2 callback;

    /**
     * Created in initPageLoader with this fragment as its callback and registered on the page
     * container.
     */
    public ResponsiveRightLoader pageLoader;

    /**
     * Created lazily on the first non-null setResponseData and released and cleared in onDestroy.
     */
    public RenderHelper renderHelper;

    /**
     * Filtered business JSON from setResponseData; while non-null, requestPageData builds the tree
     * from it instead of calling loadData first.
     */
    public JSONObject responseData;

    /**
     * Looked up and made visible only in NO_COPY_RIGHT mode, so it stays null in every other mode.
     */
    public ImmersiveBackgroundView immersiveBackgroundView;

    /**
     * Falls back to NORMAL while host or its property provider is missing, e.g. before
     * setActivityData has run.
     */
    public final PageMode resolvePageMode() {
        PageMode pageMode = PageMode.NORMAL;
        if (host != null && host.getPropertyProvider() != null) {
            pageMode = host.getPropertyProvider().getPageMode();
        }
        return pageMode;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.responsive_fragment_one_arch_recyclerView;
    }

    @Override
    public int getRefreshLayoutResId() {
        return R.id.responsive_fragment_one_arch_refresh_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.responsive_right_fragment_ly;
    }

    @Override
    public void onAttach(Context context) {
        try {
            super.onAttach(context);
            DebugConfig.trace();
            // With this switch on, the base page state manager is turned off; the surrounding
            // catch keeps any exception from attach or this step from escaping onAttach.
            if (DetailFeatureSwitches.isCmsPageStateDisableOpt()) {
                if (mPageStateManager != null) {
                    mPageStateManager.enabled = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        return new PageContainer<>(pageContext);
    }

    @Override
    public void initRecycleViewSettings() {

        RecyclerView recyclerView = getRecyclerView();
        if (null == recyclerView) {
            return;
        }

        RecyclerBinder binder = getRecycleViewSettings();
        // With all durations at zero and change animations off, items are added, removed and moved
        // without visible animation.
        DefaultItemAnimatorFix defaultItemAnimatorFix = new DefaultItemAnimatorFix();
        defaultItemAnimatorFix.addDuration = 0L;
        defaultItemAnimatorFix.removeDuration = 0L;
        defaultItemAnimatorFix.moveDuration = 0L;
        defaultItemAnimatorFix.supportsChangeAnimations = false;
        binder.itemAnimator = defaultItemAnimatorFix;

        FragmentActivity activity = getActivity();
        WrappedVirtualLayoutManager layoutManager = new WrappedVirtualLayoutManager(activity);
        // Prefetch is turned off on the layout manager, which also backs the ScrollHelper adapter
        // below.
        layoutManager.setItemPrefetchEnabled(false);
        binder.layoutManager = layoutManager;
        binder.adapter = new ScrollHelper(layoutManager, true);

        if (recyclerView instanceof YKRecyclerView) {
            // The feature is removed before it is added, so the view never holds two instances of
            // it.
            if (ToastUtil2.isSmoothScrollEnabled()) {
                YKRecyclerView ytRcv = ((YKRecyclerView) recyclerView);
                ytRcv.removeFeature(SmoothRecyclerScrollFeature.class);
                ytRcv.addFeature(new SmoothRecyclerScrollFeature());
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure data is committed only when scrolling comes to rest, not on each scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ServiceFacade.commitExposureData();
                }
            }
        });
        binder.bindTo(recyclerView);
        // This runs after bindTo, so with the switch on it replaces the zero-duration animator
        // installed above with none.
        if (DetailFeatureSwitches.isNoItemAnimEnabled()) {
            recyclerView.setItemAnimator(null);
        }
    }


    @Override
    public void initPageLoader() {

        pageLoader = new ResponsiveRightLoader(getPageContainer(), getPageContext());
        pageLoader.setCallBack(this);
        getPageContainer().setPageLoader(pageLoader);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DebugConfig.trace();
        mResultEmptyView = view.findViewById(R.id.right_fragment_no_result_img);

        if (PageMode.NO_COPY_RIGHT.getPageMode().equals(resolvePageMode().getPageMode())) {
            immersiveBackgroundView = view.findViewById(R.id.responsive_imm_bg);
            immersiveBackgroundView.setVisibility(View.VISIBLE);
        }


    }

    @Subscribe(
        eventType = "kubus://refresh/notification/on_load_more"
    )
    @Override
    public void onLoadMore(Event event) {
        // The event data must be a HashMap; the refresh layout in it may be absent, in which case
        // only loadMore or nothing happens.
        HashMap<String, Object> eventData = (HashMap<String, Object>) event.data;
        RefreshLayout refreshLayout = (RefreshLayout) eventData.get("refreshLayout");
        PageHost pageContainer = getPageContainer();
        List<IModule> modules = pageContainer.getModules();
        boolean hasMore = pageContainer.hasNext();

        // When the container reports no next page, the module that MiscUtils.getFromEnd picks from
        // the end of the list decides; e.g. container false and that module true still calls
        // loadMore.
        if (!hasMore && !modules.isEmpty()) {
            hasMore = ((IModule) MiscUtils.getFromEnd(modules, 1)).hasNext();
        }

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ResponsiveRightFragment", MiscUtils.concatToString("onLoadMore() - hasMore:", hasMore));
        }

        if (hasMore) {
            pageContainer.loadMore();
        } else if (refreshLayout != null) {
            // Nothing more to load: the refresh is closed and the layout is marked as having no
            // more data.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void setActivityData(ActivityData2 data) {
        // host is assigned first so that resolvePageMode below already reads the new host's page
        // mode.
        this.host = data;
        DetailViewUtils.registerLayoutMappings();

        // A fresh manager is built on each call: parser groups 0 to 3 each get one parser under
        // key 0, and creator map 1 gets the module creator.
        ConfigManager2 configManager = new ConfigManager2();
        ConfigManager2.ParserGroup modelSlot = configManager.getParserGroup(0);
        DefaultModelParser iMParser = new DefaultModelParser();
        modelSlot.parsers.put(0, iMParser);

        ConfigManager2.ParserGroup moduleSlot = configManager.getParserGroup(1);
        com.youku.newdetail.cms.framework.module.DetailModuleParser iMoParser = new com.youku.newdetail.cms.framework.module.DetailModuleParser();
        moduleSlot.parsers.put(0, iMoParser);
        // The modules are made by type by the detail creator (type 10001 is the DetailPageModule read below).
        configManager.getCreatorMap(1).creators.put(0, new com.youku.newdetail.cms.framework.module.DetailModuleCreator());

        DetailComponentWrapperParser iItemWrapperP = new DetailComponentWrapperParser();
        configManager.getParserGroup(2).parsers.put(0, iItemWrapperP);

        DetailItemWrapperParser iItemWrapperP2 = new DetailItemWrapperParser();
        configManager.getParserGroup(3).parsers.put(0, iItemWrapperP2);

        ComponentParserRegistry.getInstance().register(configManager, null);
        // 页面的名称
        getPageContext().setPageName("cmsdetail");
        // The component config file name and the registry's page mode both follow the resolved
        // page mode.
        String configName = ComponentConfigHelper.getConfigFileName(resolvePageMode());
        configManager.configs.put("component_config_file", configName);
        getPageContext().setConfigManager(configManager);
        ComponentParserRegistry.getInstance().setPageMode(resolvePageMode());
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Returns the components of the first DetailPageModule among the container's modules, or null
     * when there are no modules or none of that type.
     */
    public List<ModuleComponent> getAllComponentList() {
        PageContext pageContext = (PageContext) getPageContext();
        List<IModule> modules = pageContext.getPageContainer().getModules();
        DetailPageModule cpModule = null;
        if (modules != null && !modules.isEmpty()) {
            Iterator iterator = MiscUtils.iteratorOf(modules);

            while (iterator.hasNext()) {
                IModule module = (IModule) iterator.next();

                if (module instanceof DetailPageModule) {
                    cpModule = (DetailPageModule) module;
                    break;
                }
            }
        }

        if (cpModule != null) {
            return cpModule.getComponents();
        }

        return null;
    }

    public boolean isHasRenderData() {
        return hasRenderData;
    }


    /**
     * refreshLayout marks the load-more path, and null means a full page load; init and fromHidden
     * are passed through unchanged to loadSuccess2.
     */
    public void requestPageData(final RefreshLayout refreshLayout, final boolean init, final boolean fromHidden) {
        if (isLoading) {
            return;
        }

        isLoading = true;
        DebugConfig.trace();
        // Page parameters built from the player intent are stored in the context bundle under
        // "pageParams" before any data is delivered.
        DetailPageParams pageParam = DetailPageParams.buildPageParams(host.getPropertyProvider().getPlayerIntentData());
        getPageContext().getBundle().putSerializable("pageParams", pageParam);

        DataLoader loader = new DataLoader(pageParam, new DataLoader.Callback() {

            public void onResult(PageResult result) {
                if (refreshLayout != null) {
                    // Load-more path: the load is only closed here, and a null result also ends
                    // the refresh and marks that there is no more data.
                    refreshLayout.finishLoadMore();

                    if (result == null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {

                    try {

                        // Runs only when the result is null or setResponseData kept nothing.
                        // Grandchildren of the root with type 10899 or 10021 lead to the
                        // error-style empty view, and otherwise the no-content view is shown.
                        if (result == null || !hasRenderData) {
                            boolean needToLoadEmptyView = true;

                            if (result != null && result.node != null && result.node.getChildren() != null
                                    && result.node.getChildren().size() > 0) {
                                for (Node childNode : result.node.getChildren()) {
                                    if (childNode != null && childNode.getChildren() != null && childNode.getChildren().size() > 0) {
                                        for (Node node : childNode.getChildren()) {
                                            if (node != null && (node.getType() == 10899 || node.getType() == 10021)) {
                                                showEmptyView();
                                                needToLoadEmptyView = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            if (needToLoadEmptyView) {
                                // 没有找到区域R，显示无内容提示
                                showNoContentView();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Only a result that carries a node reaches loadSuccess2; once it finishes, an
                // ImageHideTask is posted through the callback's outer handler.
                if (result != null && result.node != null) {

                    HashMap<String, Object> dataMap = new HashMap<>(1);
                    dataMap.put("data", result.node);

                    pageLoader.loadSuccess2(init, fromHidden, result.node, new CmsFragmentLoader.LoadCallback() {
                        @Override
                        public void onLoaded() {
                            Logger2.logVerbose("ResponsiveRightFragment", "加载完成");
                            if (callback != null) {
                                SimplePadFragment.PadFragmentCallback callback1 = (SimplePadFragment.PadFragmentCallback) callback;
                                callback1.outer.handler.post(new ImageHideTask(callback1));
                            }
                        }
                    });
                }

                // Cleared after every result, including null; the catch above keeps an exception
                // in the empty-state check from skipping this reset.
                isLoading = false;
            }
        });
        // With no stored response, data comes from the network. Otherwise the
        // PlayEndRecommendHelper passes and the removal of type 10080 run on the JSON before the
        // tree is built.
        if (responseData == null) {
            loader.loadData();
        } else {

            PlayEndRecommendHelper.findRecommendNodeD(responseData);
            PlayEndRecommendHelper.findRecommendNode(responseData);
            PlayEndRecommendHelper.findRecommendNodeC(responseData);
            PlayEndRecommendHelper.findRecommendNodeA(responseData);
            PlayEndRecommendHelper.findRecommendNodeB(responseData);
            DetailUtils.extractNode(responseData, 10080);

            Node node = null;

            try {
                node = DebugModule.buildNodeTree(responseData);
            } catch (Exception exception) {
                // 解析失败时走网络加载
            }

            // When the tree is null or has no children, the request falls back to the network;
            // isLoading stays true until that load's callback clears it.
            if (node == null || node.getChildren() == null || node.getChildren().size() == 0) {
                loader.loadData();
                return;
            }

            JSONObject data1 = responseData.getJSONObject("data");
            String session = data1.getString("session");

            PageResult playOldPageResult = new PageResult();
            playOldPageResult.node = node;
            // The stored tree is posted to the loader's handler as a DataDeliverTask, so onResult
            // runs from that queue, as it does for a network result, not inside this call.
            loader.handler.post(new DataDeliverTask(loader, playOldPageResult));

        }


    }

    /**
     * When GuideLineUtil is enabled, any change of hidden state, on hide as well as show, requests
     * data with init false and fromHidden true; the request is dropped while one is loading.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugConfig.trace();

        if (GuideLineUtil.isEnabled()) {
            requestPageData(null, false, true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugConfig.trace();
        // The helper is released and cleared so that a later setResponseData would build a fresh
        // one.
        if (renderHelper != null) {
            renderHelper.release();
            renderHelper = null;
        }
    }

    /**
     * Overridden with an empty body, so the base implementation does not run for this fragment.
     */
    @Override
    public void updatePvStatics() {
    }

    public void onUIModeChanged() {
        // Does nothing unless the responsive message refresh switch is on.
        if (!DetailFeatureSwitches.getResponsiveMessageRefreshEnabled()) {
            return;
        }
        try {
            List<ModuleComponent> components = getAllComponentList();
            if (components == null || components.isEmpty())
                return;

            // Iterating a copy keeps later changes to the component list from affecting this loop.
            CopyOnWriteArrayList<ModuleComponent> copyList = new CopyOnWriteArrayList<>(components);

            for (ModuleComponent cell : copyList) {
                if (cell != null && cell.getAdapter() != null) {
                    // Only components whose property is a DetailBaseComponentValue are flagged as
                    // mode-changed and have their adapter notified; others are skipped.
                    if ((cell.getProperty() instanceof DetailBaseComponentValue)) {
                        ((DetailBaseComponentValue) cell.getProperty()).setCurrentModeChanged(true);
                        cell.getAdapter().notifyDataSetChanged();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a fixed message with error type 0 and, unlike showEmptyView, sets no refresh listener.
     */
    private void showNoContentView() {
        if (mResultEmptyView != null) {
            mResultEmptyView.showError("暂无内容推荐", 0);
            mResultEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void showEmptyView() {
        if (mResultEmptyView == null) {
            return;
        }

        // Defaults to error type 1 with the no_network text, and switches to type 2 with
        // channel_sub_no_data when NetworkStatusHelper.e() returns true.
        int errorType = 1;
        String errorMsg = mResultEmptyView.getResources().getString(R.string.no_network);

        if (NetworkStatusHelper.e()) {
            errorType = 2;
            errorMsg = mResultEmptyView.getResources().getString(R.string.channel_sub_no_data);
        }

        mResultEmptyView.showError(errorMsg, errorType);
        // Both the refresh button and a tap anywhere on the view call refresh.
        mResultEmptyView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {
            @Override
            public void clickRefresh(int errorType) {
                refresh();
            }
        });
        mResultEmptyView.setVisibility(View.VISIBLE);

        mResultEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        // Posts the same ImageHideTask that a completed load posts, so this state also ends the
        // pad's image handling.
        if (callback != null) {
            SimplePadFragment.PadFragmentCallback callback1 = (SimplePadFragment.PadFragmentCallback) callback;
            callback1.outer.handler.post(new ImageHideTask(callback1));
        }
    }

    protected void refresh() {
        // Without a network connection, only a toast is shown and the empty view stays visible.
        if (!DeviceUtils.hasNetwork()) {
            ToastUtil2.showToast("当前无网络连接");
            return;
        }

        RelativeLayout relativeLayout = mResultEmptyView;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
        // Requests a full reload with init true; it has no effect while a request is already
        // loading.
        requestPageData(null, true, false);

    }



    public void setResponseData(IResponse response) {
        // Reset before any check, so a null response leaves hasRenderData false while responseData
        // keeps its earlier value.
        hasRenderData = false;

        if (response == null || response.getJsonObject() == null) {
            if (getRecyclerView() != null) {
                getRecyclerView().setVisibility(View.GONE);
            }
            showEmptyView();
            return;
        }

        if (getRecyclerView() != null) {
            getRecyclerView().setVisibility(View.VISIBLE);
        }

        if (mResultEmptyView != null) {
            mResultEmptyView.setVisibility(View.GONE);
        }

        // The background is refreshed only if it is visible and the mode is NO_COPY_RIGHT;
        // otherwise it is hidden.
        if (immersiveBackgroundView != null && immersiveBackgroundView.getVisibility() == View.VISIBLE) {
            if (PageMode.NO_COPY_RIGHT.getPageMode().equals(resolvePageMode().getPageMode())) {
                immersiveBackgroundView.updateBackground();
            } else {
                immersiveBackgroundView.setVisibility(View.GONE);
            }
        }

        if (renderHelper == null) {
            renderHelper = new RenderHelper(host, getPageContext());
        }

        try {
            // 不在右侧区域渲染的组件类型，稍后从数据中移除
            CopyOnWriteArrayList<Integer> toRemove = new CopyOnWriteArrayList<>();
            JSON res = DetailUtil.getBusinessData(response.getJsonObject());
            if (res == null) {
                return;
            }
            // Serializing and reparsing gives resJO as a separate JSONObject, which the filtering
            // below edits in place.
            JSONObject resJO = JSON.parseObject(res.toJSONString());
            Node tree = DebugModule.buildNodeTree(resJO);

            if (tree == null) {
                return;
            }
            List<Node> dataList = tree.getChildren();
            for (Node wrapper : dataList) {
                // Only the root's direct children are inspected, and each is handled by type:
                // 10005, 10001, or 10007 and 10003.
                boolean hasChildModule = wrapper.getType() == 10001;
                boolean hasComponent = wrapper.getType() == 10005;

                if (hasComponent && wrapper.getData() != null && wrapper.getRawJson() != null) {
                    boolean enableResponsive = CommonUtil.getBooleanOrDefault(wrapper.getData(), "enableResponsive", false);
                    String responsivePosition = CommonUtil.getString2(wrapper.getData(), "responsivePosition");
                    // The type is rewritten to 10900 in the data, the raw JSON and the node. The
                    // strict removal below therefore looks up 10900, not 10005.
                    wrapper.getData().put("type", 10900);
                    wrapper.getRawJson().put("type", 10900);
                    wrapper.setType(10900);
                    if (!DetailUtil.isRegionR(enableResponsive, responsivePosition)) {
                        DetailUtils.extractNodeStrict(resJO, wrapper.getType());
                    } else {
                        wrapper.getData().put("currentRenderPosition", RESPONSIVE_RIGHT_RENDER_LABEL);
                        hasRenderData = true;
                    }
                } else if (hasChildModule) {

                    // Child modules rejected by isRegionR have their type queued in toRemove,
                    // while kept modules are stamped with the render label.
                    for (Node module : wrapper.getChildren()) {
                        boolean enableResponsive = CommonUtil.getBooleanOrDefault(module.getData(), "enableResponsive", false);
                        String responsivePosition = CommonUtil.getString2(module.getData(), "responsivePosition");
                        if (!DetailUtil.isRegionR(enableResponsive, responsivePosition)) {
                            toRemove.add(module.getType());
                        } else {

                            // With the switch on, a kept module of type 10029 ends the whole
                            // method here: responseData is not updated and no request is made.
                            if (DetailFeatureSwitches.getResponsiveLoadPageEnabled()
                                    && module.getType() == 10029) {
                                return;
                            }

                            module.getType();
                            // A kept module of type 10021 and its direct children of that type get
                            // type 10899 in their raw JSON; their node types are left as they are.
                            if (module.getType() == 10021) {
                                module.getRawJson().put("type", 10899);
                                for (Node childModule : module.getChildren()) {
                                    if (childModule.getType() == 10021) {
                                        childModule.getRawJson().put("type", 10899);
                                    }
                                }
                            }

                            module.getData().put("currentRenderPosition", RESPONSIVE_RIGHT_RENDER_LABEL);
                            hasRenderData = true;
                        }
                    }
                } else if (wrapper.getType() == 10007 || wrapper.getType() == 10003) {
                    // Wrappers of type 10007 or 10003 are always removed from resJO.
                    DetailUtils.extractNodeStrict(resJO, wrapper.getType());
                }
                // toRemove is kept across wrappers, so types queued earlier are extracted again
                // after each later wrapper.
                for (Integer needToRemove : toRemove) {
                    DetailUtils.extractNode(resJO, needToRemove);
                }
            }

            // The filtered JSON is stored before the request, because requestPageData builds the
            // tree from responseData.
            this.responseData = resJO;
            requestPageData(null, true, false);
        } catch (Exception e) {
            e.printStackTrace();
            // Clears isLoading in case requestPageData set it before throwing, so that later
            // requests are not blocked.
            isLoading = false;
            showEmptyView();
        }
    }


}

/*
 * Sets up a node or channel page inside the generic page framework and drives its loading and
 * refresh behaviour. Fragment arguments are copied into the page context bundle, including a
 * "RequestParams" bundle built from a URI or a Channel. initDelegates and setupRequestBuilder
 * later read that bundle to pick delegates and build request parameters. A preloaded Node can feed
 * the page loader once instead of a network request. Refresh and load-more events go to
 * NodePageStateHelper, while onAttach decides from remote config whether the universal config
 * service is attached. Responses are re-broadcast on the base event bus and may start a page-view
 * session.
 */
package com.youku.node.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anet.channel.status.NetworkStatusHelper;

import app.core.arch.RequestBuilder;
import app.page.autoload.AutoLoadMoreHelper;
import com.app.arch.host.ChannelPageHost;
import app.log3.Logger2;
import app.core.arch.model.ModuleComponent;
import app.module.title.DataAdapter;
import app.core.arch.page.support.ConfigManager2;
import shared.platform.arch.core.loader.BasePageLoader;
import app.detail.switches.DetailIntentParser;
import app.columbus.request.BasicRequestBuilder;
import app.columbus.request.RequestConstants;
import node.page.support.NodeUriParams;
import app.filter.loader.FragmentBizParams;
import app.node.pagestate.NodePageStateHelper;
import app.topnav.FragmentConfigProvider;
import app.topnav.NodeFragmentUtils;
import feed.playback.controller.FactoryHolder;
import feed.playback.controller.FeedPlayerDelegate;
import feed.playback.controller.PlayerHolder2;
import app.task.util.AppUtils2;
import common.app.middleware.provider.youku.ToastUtil2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.channel.loader.ChannelPageLoaderV2;

import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.universal.UniversalConfigManager;
import com.youku.basic.creator.ChannelModuleCreator;
import com.youku.basic.pom.property.Channel;
import com.youku.cmsui.CMSClassicsHeader;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.creator.LoadMoreComponentCreator;
import com.youku.node.creator.VoucherComponentCreator;
import com.youku.v2.page.BaseChannelFragment;
import com.youku.v2.page.PreLoadMoreRecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扩展字段：
 * 1.Bundle: channel
 * 2.Bundle: RequestParams-用于传递页面相关的字段,如nodeKey, bizKey, bizContext等
 */
public class NodeFragment extends BaseChannelFragment implements FactoryHolder, ChannelPageHost {

    /**
     * Filled by initDelegates from RequestParams or the "scheme" bundle; reset to null at the
     * start of each initDelegates call.
     */
    public String bizConfig;
    /**
     * Only -1 defers to the parent's background colour; any other value, including the field's
     * initial 0, is applied directly by setDefaultBackgroundColor().
     */
    public int defaultBackgroundColor;
    /**
     * Mirrors whether setInitNode received a non-null node; initView reads it once to skip the
     * loading indicator and then clears it.
     */
    public boolean hasInitNode;
    /**
     * Preloaded data that doRequest consumes at most once; it is nulled after being handed to the
     * page loader.
     */
    public Node initNode;
    /**
     * Held only to be returned by getOneFeedPlayerFactory for the FactoryHolder contract.
     */
    public PlayerHolder2.Factory<? extends FeedPlayerDelegate> oneFeedPlayerFactory;
    /**
     * Created in the constructor; getStateDelegate recreates it if it is ever null, so callers
     * should go through that getter.
     */
    public NodePageStateHelper mStateDelegate;
    /**
     * Published into the page bundle under "headerNode" on the next onResume and then cleared, so
     * it is applied once.
     */
    public Node initHeaderNode;
    /**
     * Created lazily by getDataAdapter and shared with the ChannelModuleCreator registered in
     * initConfigManager.
     */
    public DataAdapter dataAdapter;
    /**
     * Cached by getTopFloatLayout after it is first added to the root view.
     */
    public ViewGroup topFloatLayout = null;

    public NodeFragment() {
        super();
        // getStateDelegate builds a new helper if this one is ever null.
        mStateDelegate = new NodePageStateHelper(this);
    }

    @Override
    public void initArgument() {
        Bundle args = getArguments();

        // With no arguments nothing is copied, so any existing RequestParams in the page bundle
        // stays untouched.
        if (args == null) {
            return;
        }

        args = getArguments();

        Channel channel = null;
        if (args != null) {
            // Only a real Channel instance is forwarded; any other serializable under "channel" is
            // ignored and channel stays null.
            Serializable serializable = args.getSerializable("channel");
            if (serializable instanceof Channel) {
                channel = (Channel) serializable;
                getPageContext().getBundle().putSerializable("channel", serializable);
            }

            // Always written, defaulting to 0 when the arguments carry no position.
            getPageContext().getBundle().putInt("position", args.getInt("position", 0));

            // apiName and msCode are copied only when non-empty, so an empty argument leaves any
            // earlier bundle value in place.
            if (!TextUtils.isEmpty(args.getString("apiName"))) {
                getPageContext().getBundle().putString("apiName", args.getString("apiName"));
            }

            if (!TextUtils.isEmpty(args.getString("msCode"))) {
                getPageContext().getBundle().putString("msCode", args.getString("msCode"));
            }

            String uri = args.getString("uri");
            // Parameters parsed from the URI take priority; the channel's fields are used only
            // when the URI yields nothing. channel may be null here.
            updateRequestParams(uri, channel);
        }
    }

    public void setInitHeaderNode(Node initHeaderNode) {
        this.initHeaderNode = initHeaderNode;
    }

    public void setInitNode(Node initNode) {
        this.initNode = initNode;
        // Passing null also clears the flag, so initView will show the loading indicator again.
        if (initNode != null) {
            hasInitNode = true;
        } else {
            hasInitNode = false;
        }
    }

    @Override
    public void setOneFeedPlayerFactory(PlayerHolder2.Factory<? extends FeedPlayerDelegate> oneFeedPlayerFactory) {
        this.oneFeedPlayerFactory = oneFeedPlayerFactory;
    }

    public void setEnableFooterFollowWhenLoadFinished(boolean enable) {
        // Forwarded to the state helper; initLoadingViewManager calls this with false when the
        // base bundle asks to hide the refresh footer.
        getStateDelegate().setEnableFooterFollowWhenLoadFinished(enable);
    }

    @Override
    public void doRequest() {
        // Without a page loader no request is made at all.
        if (mPageLoader != null) {
            // A preloaded node is used only if it has at least one child. For example, an initNode
            // with 3 children is loaded as page 1 once; because it is then nulled, the next
            // doRequest goes through refreshLoad.
            if (initNode != null && initNode.children != null && initNode.children.size() > 0) {
                mPageLoader.loadWithNodes(initNode, 1);
                initNode = null;
            } else {
                // A network refresh also clears the no-more flag so load-more can trigger again on
                // the new data.
                mPageLoader.refreshLoad();
                setNoMore(false);
            }
        }
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        BasicRequestBuilder requestBuilder = new FragmentBizParams(this);
        // The builder overrides the channel configuration with bizKey only when the context is
        // detected as a channel launch.
        requestBuilder.useBizKeyOverride = DetailIntentParser.isChannelLaunch(getContext()); //使用bizKey 强制覆盖 频道配置
        return requestBuilder;
    }

    @Override
    public void initConfigManager() {
        super.initConfigManager();

        ConfigManager2.CreatorGroup creatorMap = mConfigManager.getCreatorMap(1);
        // Module creator for key 0 of creator group 1; it shares the fragment's lazily built data
        // adapter.
        ChannelModuleCreator moduleCreator = new ChannelModuleCreator(getDataAdapter());
        creatorMap.creators.put(0, moduleCreator);

        if (mConfigManager != null) {
            // Group 2 maps component type ids to creators; later put calls replace any creator the
            // parent registered for the same id.
            ConfigManager2.CreatorGroup componentCreatorMap = mConfigManager.getCreatorMap(2);

            // One LoadMoreComponentCreator instance serves all six type ids below, and one
            // VoucherComponentCreator serves the three ids after it.
            LoadMoreComponentCreator loadMoreComponentCreator = new LoadMoreComponentCreator();
            componentCreatorMap.creators.put(14000, loadMoreComponentCreator);
            componentCreatorMap.creators.put(14001, loadMoreComponentCreator);
            componentCreatorMap.creators.put(14002, loadMoreComponentCreator);
            componentCreatorMap.creators.put(30629, loadMoreComponentCreator);
            componentCreatorMap.creators.put(17503, loadMoreComponentCreator);
            componentCreatorMap.creators.put(14169, loadMoreComponentCreator);

            VoucherComponentCreator voucherComponentCreator = new VoucherComponentCreator();
            componentCreatorMap.creators.put(14171, voucherComponentCreator);
            componentCreatorMap.creators.put(16028, voucherComponentCreator);
            componentCreatorMap.creators.put(16031, voucherComponentCreator);
        }
    }

    @Override
    public void initPageLoader() {
        ChannelPageLoaderV2 channelPageLoader = new ChannelPageLoaderV2(getPageContainer());
        // The loader receives the raw fragment arguments and reports back through this fragment's
        // callback methods.
        channelPageLoader.pageArgs = getArguments();
        channelPageLoader.setCallBack(this);
        mPageLoader = channelPageLoader;
        // The container is given the same loader instance, so loader state seen by the fragment
        // and by the container is shared.
        getPageContainer().setPageLoader(mPageLoader);
    }

    @Override
    public View onContentViewInflated(View rootView) {
        // The state helper wires up its views before the parent processes the content view.
        initView(rootView);
        return super.onContentViewInflated(rootView);
    }

    public void initView(View contentView) {
        NodePageStateHelper stateDelegate = getStateDelegate();
        stateDelegate.initView(contentView);
        // When a preloaded node was supplied, the loading indicator is hidden instead of shown;
        // the flag is cleared so this applies to one view only.
        if (hasInitNode) {
            stateDelegate.hideLoading();
            hasInitNode = false;
        } else {
            stateDelegate.showLoading();
        }
    }


    /**
     * 设置Fragment背景色
     */
    @Override
    public void setDefaultBackgroundColor() {
        // -1 is the sentinel for using the parent's default colour.
        if (defaultBackgroundColor != -1) {
            setFragmentBackGroundColor(defaultBackgroundColor);
        } else {
            super.setDefaultBackgroundColor();
        }
    }

    public void setDefaultBackgroundColor(int color) {
        this.defaultBackgroundColor = color;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.recycler_view;
    }

    @Override
    public int getRefreshLayoutResId() {
        return R.id.refresh_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the parent's creation
        // logic runs.
        extendManagerEvnelor = true;
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the page context exists; setNodeFragmentTag retries once
        // after 200 ms if writing the flag throws.
        setNodeFragmentTag(true);
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_load_more")
    @Override
    public void onLoadMore(Event event) {

        // A load-more event while the loader is busy is dropped, so overlapping page requests are
        // not started.
        if (getPageLoader().isLoading()) {
            return;
        }

        //网络良好，但处于最后一页，此时下拉应展示no more text
        if (NetworkStatusHelper.e() && getPageContainer() != null && !getPageContainer().hasNext()) {
            // Reached only when e() returns true and the container reports no next page; the
            // refresh layout is closed in its no-more-data state instead of requesting another
            // page.
            getRefreshLayout().finishRefresh();
            getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            // In every other case, including a missing page container, the parent's load-more
            // handling runs.
            super.onLoadMore(event);
        }
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_refresh")
    @Override
    public void onRefresh(Event event) {
        // Becomes true only when the filter branch has taken over this refresh, which ends the
        // method early.
        boolean forceReFresh = false;
        try {
            // 主要处理筛选下拉刷新的逻辑
            if (getPageContext().getBundle().getBoolean("isFilterPage", false)) {
                // The check looks at the last component of the last module. For example, an empty
                // module list gives lastModuleIndex -1, get throws, the catch resets the flag, and
                // a normal refresh follows.
                List<IModule> modules = getPageContext().getPageContainer().getModules();
                int lastModuleIndex = getPageContext().getPageContainer().getModules().size() - 1;
                IModule iModule = modules.get(lastModuleIndex);
                forceReFresh = true;
                // Unless that last component has type 14058, the refresh is turned into a
                // "refresh_filter" event on the page bus and the normal refresh is skipped.
                if (((ModuleComponent) iModule.getComponents().get(iModule.getComponents().size() - 1)).getType() != 14058) {
                    Event event2 = new Event("refresh_filter");
                    getPageContext().getEventBus().post(event2);
                } else {
                    forceReFresh = false;
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebugMode()) {
                e.printStackTrace();
            }
            forceReFresh = false;
        }
        if (forceReFresh) { // 筛选逻辑结束无需往下走
            return;
        }
        // Phones let the state helper reset the refresh layout. Tablets scroll to the top, reload
        // through the page loader and clear the no-more state directly.
        if (!DeviceUtils.isTablet()) {
            getStateDelegate().resetRefreshLayoutState();
        } else {
            if (getRecyclerView() != null) {
                getRecyclerView().scrollToPosition(0);
            }
            BasePageLoader pageLoader = mPageLoader;
            if (pageLoader != null) {
                pageLoader.refreshLoad();
            }
            getStateDelegate().setNoMore(false);
        }
    }

    public void setRefreshable(boolean flag) {
        getStateDelegate().setRefreshable(flag);
    }


    @Override
    public void initLoadingViewManager(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            // The interceptor receives all refresh-layout callbacks; with a null layout only the
            // footer flag and the helper setup below run.
            refreshLayout.setOnMultiPurposeListener(getInterceptor());
        }
        // A "hideRefreshFooter" flag in the base context bundle stops the footer from following
        // content once loading is finished.
        if (getPageContext().getBaseContext() != null && getPageContext().getBaseContext().getBundle().getBoolean("hideRefreshFooter", false)) {
            setEnableFooterFollowWhenLoadFinished(false);
        }
        setupRefreshLayout(refreshLayout);
    }

    /***
     * 滚动到顶部
     */
    public void scrollTop() {
        if (getRecycleViewSettings() != null && getRecycleViewSettings().layoutManager != null) {
            // Offset 0 puts the first item's top edge at the top of the list.
            getRecycleViewSettings().layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_refresh_state_changed")
    public void onStateChanged(Event event) {
        if (event != null) {
            Object dataObj = event.data;
            if (dataObj instanceof Map) {
                Map<String, Object> data = (Map) dataObj;
                RefreshState newState = (RefreshState) data.get("newState");
                // Only the RefreshFinish state scrolls the list back to the top; all other state
                // changes and non-map payloads are ignored.
                if (newState == RefreshState.RefreshFinish) {
                    if (getRecyclerView() != null) {
                        getRecyclerView().scrollToPosition(0);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs only while no universal config is attached yet, so re-attaching does not
        // re-evaluate the switch.
        if (mConfigManager != null && mConfigManager.universalConfig == null) {
            // Starts enabled. If anything below throws, the value reached so far is kept.
            boolean isOpenUniversalConfig = true;
            // 黑名单为空或无法获取bizKey nodeKey时不输出日志
            boolean logResult = true;
            try {
                // The service stays on only when the lookup for "node_universal_config_open"
                // returns exactly "1".
                isOpenUniversalConfig = "1".equals(
                        OrangeConfigImpl.a.a("channel_config", "node_universal_config_open", "1")
                );
                if (isOpenUniversalConfig) {
                    // The black list is a comma-separated list of "bizKey:nodeKey" entries.
                    String blackListStr = OrangeConfigImpl.a.a("channel_config", "node_universal_config_black_list", "");
                    if (TextUtils.isEmpty(blackListStr)) {
                        isOpenUniversalConfig = true;
                        logResult = false;
                    } else {
                        String[] blackList = blackListStr.split(",");
                        // For example, a value of ",," splits into an empty array and counts as no
                        // black list, so the service stays on and nothing is logged.
                        if (blackList.length == 0) {
                            isOpenUniversalConfig = true;
                            logResult = false;
                        } else {
                            Pair<String, String> keyPair = null;
                            // Keys are available only when the hosting activity is an
                            // app.channel.page.ChannelPageHost whose node parser is non-null.
                            if (getActivity() instanceof app.channel.page.ChannelPageHost) {
                                NodeUriParams nodeUriParams = ((app.channel.page.ChannelPageHost) getActivity()).getNodeParser();
                                if (nodeUriParams != null) {
                                    keyPair = new Pair<>(nodeUriParams.getBizKey(), nodeUriParams.getNodeKey());
                                }
                            }
                            if (keyPair == null) {
                                // 无法获取bizKey nodeKey
                                isOpenUniversalConfig = false;
                                logResult = false;
                            } else {
                                // Entries must split into exactly two parts, so "a:b:c" is
                                // skipped. With keys ("biz","node") and list "x:y,biz:node", the
                                // second entry matches and the loop stops with the service off.
                                for (String string : blackList) {
                                    // bizKey:nodeKey 这个模式  在黑名单内的 isOpenUniversalConfig 设置为false，代表不走新UC服务
                                    if (!TextUtils.isEmpty(string)) {
                                        String[] item = string.split(":");
                                        if (item.length == 2) {
                                            if (TextUtils.equals(keyPair.first, item[0]) &&
                                                    TextUtils.equals(keyPair.second, item[1])) {
                                                isOpenUniversalConfig = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebugMode()) {
                    e.printStackTrace();
                }
            }

            if (logResult && DebugConfig.isDebugMode()) {
                Logger2.logVerbose("NodeFragment", "isOpenUniversalConfig : " + isOpenUniversalConfig);
            }
            if (isOpenUniversalConfig) {
                // The shared UniversalConfigManager singleton is attached only when the checks
                // above left the switch on.
                mConfigManager.universalConfig = UniversalConfigManager.getInstance();
            }
        }
    }

    public NodePageStateHelper getStateDelegate() {
        // Lazily recreates the helper, so this never returns null.
        if (mStateDelegate == null) {
            mStateDelegate = new NodePageStateHelper(this);
        }
        return mStateDelegate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The style value is turned into a string with String.valueOf and applied only when the
        // header is a CMSClassicsHeader.
        if (getPageContext() != null && getPageContext().getStyle() != null && getPageContext().getStyle().get("refreshBgColor") != null) {
            String refreshBgColor = String.valueOf(getPageContext().getStyle().get("refreshBgColor"));
            if (getRefreshLayout() != null) {
                RefreshHeader refreshHeader = getRefreshLayout().getRefreshHeader();
                if (refreshHeader instanceof CMSClassicsHeader) {
                    ((CMSClassicsHeader) refreshHeader).setBgColor(refreshBgColor);
                }
            }
        }

        if (getRecyclerView() instanceof PreLoadMoreRecyclerView) {
            ((PreLoadMoreRecyclerView) getRecyclerView()).setOnLoadMoreListener(new PreLoadMoreRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoadStateChanged(int state) {

                }

                @Override
                public void onLoadMore() {
                    NodeFragment.this.onLoadMore(null);
                }
            });
        }
        if (getRefreshLayoutResId() > 0) {
            // The helper is built for its side effects on this fragment; the instance is not kept.
            new AutoLoadMoreHelper(this);
        }
        //禁止频道页的下拉刷新
        if (getRefreshLayout() != null) {
            // A "scheme" bundle with disableRefresh set to "1" turns off pull-to-refresh for this
            // page.
            Bundle bundle = getPageContext().getBaseContext().getBundle().getBundle("scheme");
            if (bundle != null && "1".equals(bundle.getString("disableRefresh", ""))) {
                getStateDelegate().setRefreshable(false);
            }
        }
    }

    @Subscribe(eventType = "RESET_LOADMORE_STATE", threadMode = ThreadMode.MAIN)
    public void resetLoadMoreState(Event event) {
        if (getStateDelegate() != null) {
            // Triggered on the main thread by the RESET_LOADMORE_STATE event and forwarded to the
            // state helper.
            getStateDelegate().resetLoadMoreState();
        }
    }


    @Override
    public List<IDelegate<GenericFragment>> initDelegates(String config) {
        List<IDelegate<GenericFragment>> baseDelegates = null;
        bizConfig = null;
        if (getPageContext() != null) {
            // A non-empty bizConfig in RequestParams wins. The scheme bundle is checked only when
            // that is missing, and any bizConfig key there is taken even if its value is empty.
            if (getPageContext().getBundle() != null && getPageContext().getBundle().getBundle("RequestParams") != null) {
                Bundle p = getPageContext().getBundle().getBundle("RequestParams");
                if (p != null && !TextUtils.isEmpty(p.getString("bizConfig"))) {
                    bizConfig = p.getString("bizConfig");
                }
            }
            if (TextUtils.isEmpty(bizConfig) && getPageContext().getBaseContext() != null && getPageContext().getBaseContext().getBundle() != null) {
                Bundle p = getPageContext().getBaseContext().getBundle().getBundle("scheme");
                if (p != null && p.containsKey("bizConfig")) {
                    bizConfig = p.getString("bizConfig");
                }
            }
        }

        // Delegates for bizConfig are used only if there is at least one; an empty list falls back
        // to the config passed in.
        if (!TextUtils.isEmpty(bizConfig)) {
            baseDelegates = super.initDelegates(bizConfig);
            if (baseDelegates.size() > 0) {
                return baseDelegates;
            }
        }

        return super.initDelegates(config);
    }

    @Override
    public String getConfigPath() {
        Event event = new Event("EVENT_GET_CONFIG_PATH");
        // Any subscriber answering EVENT_GET_CONFIG_PATH with a non-empty String overrides the
        // built-in config path.
        Response response = getPageContext().getEventBus().request(event);
        String configPath = null;
        if (response != null && response.body instanceof String) {
            configPath = response.body.toString();
        }
        if (!TextUtils.isEmpty(configPath)) {
            return configPath;
        }
        return "://nodepage/raw/nodepage_component_config";
    }

    @Override
    public String getPageName() {
        Event event = new Event("EVENT_GET_PAGE_NAME");
        // Same override pattern as getConfigPath, with "nodepage" as the default page name.
        Response response = getPageContext().getEventBus().request(event);
        String pageName = null;
        if (response != null && response.body instanceof String) {
            pageName = response.body.toString();
        }
        if (!TextUtils.isEmpty(pageName)) {
            return pageName;
        }
        return "nodepage";
    }

    @Override
    public String getConfigProviderPath() {
        return "://nodepage/raw/nodepage_config_provider";
    }

    public DataAdapter getDataAdapter() {
        if (dataAdapter == null) {
            // Built lazily so initConfigManager and any later callers share the same adapter
            // instance.
            dataAdapter = new FragmentConfigProvider(this);
        }
        return dataAdapter;
    }

    @Override
    public boolean isConfigProviderEnable() {
        return true;
    }

    @Override
    public PlayerHolder2.Factory<? extends FeedPlayerDelegate> getOneFeedPlayerFactory() {
        return oneFeedPlayerFactory;
    }

    @Override
    public int getLayoutResId() {
        // Returning 0 makes getPreContentView supply a player container view in place of an
        // inflated layout.
        return 0;
    }

    /** The channel's node key from the fragment arguments ("nodeKey"), or null without one. */
    public String getNodeKey() {
        return getArguments() != null ? getArguments().getString("nodeKey") : null;
    }

    /** Whether the page's list takes part in its parent's nested scrolling; node pages don't. */
    public boolean shouldNestedScroll() {
        return false;
    }

    @Override
    public View getPreContentView(ViewGroup container) {
        // The player container is created only when there is no layout resource; otherwise no
        // pre-content view is provided.
        if (getLayoutResId() == 0) {
            return DetailIntentParser.createPlayerContainerView(getContext());
        } else {
            return null;
        }
    }

    public void setupRefreshLayout(RefreshLayout refreshLayout) {
        // All refresh-layout configuration lives in the state helper.
        getStateDelegate().setupRefreshLayout(refreshLayout);
    }


    /**
     * No page state manager is created here; loading and refresh states go through
     * getStateDelegate().
     */
    @Override
    public void initPageStateManager() {
    }

    @Override
    public void setupRequestBuilder() {
        Bundle requestParams = null;
        Map<String, Object> params = new HashMap<>(1);
        // When RequestParams exists, that same Bundle object is mutated below, so the additions
        // are visible to later readers of the page bundle. A new Bundle is not stored back into
        // it.
        Bundle bundle = getPageContext().getBundle().getBundle("RequestParams");
        if (bundle == null) {
            requestParams = new Bundle();
        } else {
            requestParams = bundle;
        }

        // The keys below are added only for channel launches detected from the activity.
        if (DetailIntentParser.isChannelLaunch(getActivity())) {
            if (TextUtils.isEmpty(requestParams.getString("bizKey"))) { // 有传值优先使用
                // An existing bizKey is kept; otherwise the choice depends on whether the device
                // level is above 0.
                requestParams.putString("bizKey", DeviceUtils.getDeviceLevel() > 0 ? RequestConstants.PLATO_BIZ_KEY_PLAYER : RequestConstants.PLATO_BIZ_KEY);
            }
            if (null != getArguments()) {
                String nodeKey = getArguments().getString("nodeKey");
                // An empty or missing nodeKey argument leaves any nodeKey already in RequestParams
                // untouched.
                if (!TextUtils.isEmpty(nodeKey)) {
                    requestParams.putString("nodeKey", nodeKey);
                }
            }
            // Both values are forced on every channel launch, overwriting anything passed in.
            requestParams.putInt("reqSubNode", 1);
            requestParams.putInt("showNodeList", 0);
        }

        // The request builder receives the bundle wrapped under the single key "params".
        params.put("params", requestParams);

        RequestBuilder mRequestBuilder = getRequestBuilder();
        // Without a request builder, nothing reaches the page container.
        if (mRequestBuilder != null) {
            mRequestBuilder.setRequestParams(params);
            getPageContainer().setRequestBuilder(mRequestBuilder);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preloaded header is published on the first resume that has a page context, then
        // dropped.
        if (initHeaderNode != null && getPageContext() != null) {
            getPageContext().getBundle().putSerializable("headerNode", initHeaderNode);
            initHeaderNode = null;
        }
    }


    @Override
    public void onResponse(IResponse response) {
        super.onResponse(response);

        try {
            // Only a visible fragment with a parsed JSON body re-broadcasts the response, together
            // with the loading page number, on the base context's bus. Failures there are
            // swallowed so the header and statistics steps still run.
            if (isFragmentVisible() && null != response && response.getJsonObject() != null) {
                Event clickEvent = new Event("FRAGMENT_RESPONSE_RECEIVE");
                Map<String, Object> params = new HashMap<>(2);
                params.put("response", response);
                params.put("page", getPageLoader().getLoadingPage());
                clickEvent.data = params;
                getPageContext().getBaseContext().getEventBus().post(clickEvent);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebugMode()) {
                e.printStackTrace();
            }
        }

        // For the first page (page number 1 or less), the header parsed from the response JSON is
        // stored as "headerNode", replacing any header set in onResume.
        if (getPageLoader().getLoadingPage() <= 1 && response != null) {
            Node node = DebugModule.parseNodeFromJson(response.getJsonObject());
            if (node != null && node.getHeader() != null) {
                getPageContext().getBundle().putSerializable("headerNode", node.getHeader());
            }
        }
        if (NodeFragmentUtils.isNavHidden(this) && response.isSuccess()) {
            // Posted to the UI thread; the page number and visibility are checked again when the
            // runnable runs, because they may have changed since the response arrived.
            getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    BasePageLoader pageLoader = (BasePageLoader) getPageLoader();
                    if (pageLoader.getCurrentPage() <= 1 && isFragmentVisible()) {
                        updatePvStatics();
                    }
                }
            });
        }
    }

    @Override
    public void updatePvStatics() {
        // Statistics are sent only when the navigation is hidden and the activity is still alive.
        if (!NodeFragmentUtils.isNavHidden(this) || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        String pageName = "";
        String pageSpmAB = "";

        Map<String, String> utParams = new HashMap<>(16);

        utParams.put("ykpid", ToastUtil2.getPid());

        // The server-provided page name is preferred; the channel's report extension is used only
        // when it is empty.
        pageName = getServerPageName();

        if (TextUtils.isEmpty(pageName)) {
            if (getArguments() != null && getArguments().getSerializable("channel") instanceof Channel) {
                Channel channel = (Channel) getArguments().getSerializable("channel");
                if (channel != null) {
                    Action action = channel.action;
                    if (action != null && action.getReportExtend() != null) {
                        pageName = channel.action.getReportExtend().pageName;
                    }
                }
            }
        }

        // spmAB uses the same fallback order as pageName.
        pageSpmAB = getServerPageSpmAB();
        if (TextUtils.isEmpty(pageSpmAB)) {
            if (getArguments() != null && getArguments().getSerializable("channel") instanceof Channel) {
                Channel channel = (Channel) getArguments().getSerializable("channel");
                if (channel != null) {
                    Action action = channel.action;
                    if (action != null && action.getReportExtend() != null) {
                        pageSpmAB = channel.action.getReportExtend().spmAB;
                    }
                }
            }
        }

        String cs = NodeFragmentUtils.getChannelTitle(this);
        utParams.put("cs", cs);
        // The channel title is sent under both "cs" and "cn".
        utParams.put("cn", cs);

        Bundle args = getArguments();
        Bundle pageBundle = getPageContext().getBundle();

        if (args != null && pageBundle != null) {
            // The generated spmAB applies only when the value is null. An empty string from the
            // server or channel stays empty, and the session below is then skipped.
            if (pageSpmAB == null) {
                pageSpmAB = new StringBuilder("a2h05.8165803_")
                        .append(args.getString("nodeKey"))
                        .toString();
            }
            // channelKey is written even when the nodeKey argument is absent, in which case it is
            // stored as null.
            pageBundle.putString("channelKey", args.getString("nodeKey"));

            String source = args.getString("source");
            if (!TextUtils.isEmpty(source)) {
                utParams.put("source", source);
            }
            String track_info = NodeFragmentUtils.getTrackInfo(this);
            if (!TextUtils.isEmpty(track_info)) {
                utParams.put("track_info", track_info);
            }
        }

        // A session starts only when both pageName and spmAB are non-empty; both are also saved
        // into the page bundle for later readers.
        if (pageBundle != null && !TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(pageSpmAB)) {
            pageBundle.putString("pageName", pageName);
            pageBundle.putString("spmAB", pageSpmAB);
            ServiceFacade.startSessionForUt(getActivity(), pageName, pageSpmAB, utParams);
        }
    }

    @Override
    public ViewGroup getTopFloatLayout() {
        // Created once and reused.
        if (topFloatLayout != null) {
            return topFloatLayout;
        }
        // If the root view is not a ViewGroup, this returns null and creation is tried again on
        // the next call.
        if (getRootView() instanceof ViewGroup) {
            topFloatLayout = new FrameLayout(getRootView().getContext());
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ViewGroup) getRootView()).addView(topFloatLayout, lp);
        }
        return topFloatLayout;
    }

    public void updateRequestParams(String uri, Channel channel) {
        Bundle params = AppUtils2.parseUriBundle(uri);
        // An empty URI bundle is treated like a missing one, so the channel's fields are used.
        if (params == null || params.isEmpty()) {
            Bundle channelParams = null;
            if (channel != null) {
                channelParams = new Bundle();
                if (!TextUtils.isEmpty(channel.nodeKey)) {
                    channelParams.putString("nodeKey", channel.nodeKey);
                }
                if (!TextUtils.isEmpty(channel.bizKey)) {
                    channelParams.putString("bizKey", channel.bizKey);
                }
                if (!TextUtils.isEmpty(channel.bizContext)) {
                    channelParams.putString("bizContext", channel.bizContext);
                }
                if (!TextUtils.isEmpty(channel.session)) {
                    channelParams.putString("session", channel.session);
                }
                // For example, with no URI parameters and a channel that has only nodeKey set,
                // RequestParams becomes {nodeKey}. A channel with none of the four fields stores
                // null.
                getPageContext().getBundle().putBundle("RequestParams", !channelParams.isEmpty() ? channelParams : null);
                // apiName and msCode from the channel go into the fragment arguments, not the page
                // bundle.
                if (!TextUtils.isEmpty(channel.apiName) && getArguments() != null) {
                    getArguments().putString("apiName", channel.apiName);
                }
                if (!TextUtils.isEmpty(channel.mscode) && getArguments() != null) {
                    getArguments().putString("msCode", channel.mscode);
                }
            } else {
                // Without URI parameters or a channel, RequestParams is cleared.
                getPageContext().getBundle().putBundle("RequestParams", null);
            }
        } else {
            getPageContext().getBundle().putBundle("RequestParams", params);
        }
    }

    public void setNodeFragmentTag(boolean flag) {
        // If writing the flag throws, the same write is retried once on the UI handler after 200
        // ms, and a second failure is only printed.
        try {
            if (getPageContext() != null && getPageContext().getBundle() != null) {
                getPageContext().getBundle().putBoolean("isNodeFragment", flag);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            getPageContext().getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getPageContext() != null && getPageContext().getBundle() != null) {
                            getPageContext().getBundle().putBoolean("isNodeFragment", flag);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, 200L);
        }
    }
}

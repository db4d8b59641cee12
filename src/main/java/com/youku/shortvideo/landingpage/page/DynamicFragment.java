/*
 * Hosts a node-driven feed page: it registers module, component and parser factories, picks page
 * delegates from a "bizConfig" value, and builds its own refresh-layout and recycler view tree
 * when no layout resource is set. FragmentGate.isChannelMode decides both the page loader
 * (initPageLoader) and the request builder (generateRequestBuilder), and it also turns doRequest
 * into a no-op. The refresh, onRefresh and setInitNode methods share initNode2, skipRefresh and
 * nestedScroll, so a new node can show the refresh animation without starting a second request.
 * The event-bus handlers loadPrePage and scrollDownIfNeeded work with the last HalfScreenModule,
 * and setNeedScrollDown arms a one-shot scroll.
 */
package com.youku.shortvideo.landingpage.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import lib.core.landing.FragmentGate;
import com.app.feed.channel.ChannelFragment;
import arch.render.WrappedVirtualLayoutManager;
import lib.core.landing.page.PageIndexable;
import lib.core.landing.page.plugin.DelegateProvider;
import channel.request.ChannelLoadHandler;
import channel.request.ChannelQueryRequest;
import channel.request.ChannelRequestHost;
import channel.request.DelegatingRequest;
import channel.request.RequestScope;
import app.request.proxy2.RequestProxy;
import lib.core.settings.remote.cache.store.ConfigCenter;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.feed.module.StaggeredFeedModule2;
import feed.playback.controller.FeedPlayerDelegate;
import feed.playback.controller.PlayerHolder2;
import app.core.arch.RequestBuilder;
import app.log3.DimenUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.page.support.ConfigManager2;
import app.core.arch.base.impl.ModuleCreateInfo;
import app.media.arch.core.module.RequestBuilderOwner;
import lib.core.arch.layout.SectionLayoutHelper;
import lib.core.discover.app.biz.FunPlugin;
import lib.core.discover.app.biz.ModeRegistry;
import lib.core.discover.app.biz.ShortVideoPlugin;
import lib.core.discover.app.biz.SukanPlugin;
import discover.newdiscover.ui.PageConfig2;
import app.discover.query.QueryHost;
import app.core.debug.api.config.DebugConfig;
import app.core.base.channel.ChannelUtil;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.columbus.request.BasicRequestBuilder;
import app.common.helpers.MiscUtils;
import core.modules.push.notify.intent.ToastHelper;
import app.discover.util.DiscoverUtil;
import app.context.AppContext;
import app.topnav.NodeFragmentUtils;
import app.feed.multitab2.HalfScreenModule;
import app.channel.loader.ChannelPageLoaderV2;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.hihonor.youku.video.R;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.parser.component.BasicComponentParser;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.basic.pom.property.Channel;
import com.youku.cmsui.CMSClassicsHeader;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.discover.presentation.sub.newdiscover.zalnorix.NewDiscoverActivity;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.node.app.NodeFragment;
import com.youku.node.creator.LoadMoreComponentCreator;
import com.youku.onepage.service.core.ProxyManager;
import com.youku.basic.creator.ChannelModuleCreator;
import com.youku.resource.widget.YKPageRefreshHeader;
import com.youku.v2.page.PreLoadMoreRecyclerView;
import com.youku.resource.widget.YKSmartRefreshFooter;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class DynamicFragment extends NodeFragment implements RequestBuilderOwner, PageIndexable, ChannelFragment {
    /**
     * Only setIndex writes this value and only getIndex reads it.
     */
    public int index;
    /**
     * One-shot flag: the runnable posted by refresh sets it only when an earlier init node
     * existed, and onRefresh clears it the next time it runs.
     */
    public boolean skipRefresh;
    /**
     * Cached theme that getFakeTheme builds on its first call and returns on later calls;
     * getExtraTheme uses it only when no activity is attached.
     */
    public Resources.Theme fakeTheme;
    /**
     * Tracks whether the last setInitNode call got a non-null node; shouldNestedScroll returns it.
     */
    public boolean nestedScroll;
    /**
     * Last node passed to setInitNode; refresh reads the old value before replacing it, to decide
     * whether to show the refresh animation.
     */
    public Node initNode2;

    @Override
    public void initConfigManager() {
        // super runs first so that mConfigManager and its creator groups exist before the map
        // entries below are added or replaced.
        super.initConfigManager();
        ConfigManager2.CreatorGroup creatorMap = mConfigManager.getCreatorMap(1);

        // One ChannelModuleCreator, built with the current data adapter, serves three type keys:
        // 15021, 11008 and 10004.
        ChannelModuleCreator moduleCreator = new ChannelModuleCreator(getDataAdapter());
        creatorMap.creators.put(15021, moduleCreator);
        creatorMap.creators.put(11008, moduleCreator);

        // Creator registered under 15012. Its StaggeredFeedModule2 subclass changes section
        // styling and wraps the request builder.
        ICreator TopRefreshCreator = new ICreator<IModule, Node>() {
            @Override
            public IModule create(ModuleCreateInfo<Node> input) {
                return new StaggeredFeedModule2(input.context, input.node) {
                    @Override
                    public VBaseAdapter createAdapter(List<ComponentItem> list) {
                        VBaseAdapter adapter = super.createAdapter(list);
                        // Only a SectionLayoutHelper gets the grouped background colour, the dim_5
                        // spacing and the dim_5 extra spacing; a null adapter or any other helper
                        // is returned unchanged.
                        if (adapter != null && adapter.getLayoutHelper() instanceof SectionLayoutHelper) {
                            ((SectionLayoutHelper) adapter.getLayoutHelper()).backgroundColor = DebugConfig.getContext().getResources().getColor(R.color.ykn_primary_grouped_background);
                            ((SectionLayoutHelper) adapter.getLayoutHelper()).spacing = DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.dim_5);
                            ((SectionLayoutHelper) adapter.getLayoutHelper()).extraSpacing = app.core.resource.util.DimenUtils.getDimenPixels(R.dimen.dim_5);
                        }
                        return adapter;
                    }

                    @Override
                    public void setRequestBuilder(RequestBuilder builder) {
                        // A BasicRequestBuilder is wrapped in a RequestProxy bound to the page
                        // context; any other builder, null included, goes to super as it is.
                        if (builder instanceof BasicRequestBuilder) {
                            super.setRequestBuilder(new RequestProxy(getPageContext(), (BasicRequestBuilder) builder));
                        } else {
                            super.setRequestBuilder(builder);
                        }
                    }
                };
            }
        };
        creatorMap.creators.put(15012, TopRefreshCreator);
        creatorMap.creators.put(10004, moduleCreator);
        // Creator group 2 gets the load-more creator under key 31801.
        ConfigManager2.CreatorGroup creatorMap2 = mConfigManager.getCreatorMap(2);
        LoadMoreComponentCreator loadMoreCreator = new LoadMoreComponentCreator();
        creatorMap2.creators.put(31801,loadMoreCreator);
        // 基本组件的兜底解析
        BasicComponentParser oneComponentParser = new BasicComponentParser();
        BasicItemParser oneItemParser = new BasicItemParser();
        this.mConfigManager.getParserConfig(2).parsers.put(0,oneComponentParser);
        // Parser group 3 gets BasicItemParser under the same key 0, so item parsing has a fallback
        // just as component parsing does.
        this.mConfigManager.getParserConfig(3).parsers.put(0,oneItemParser);
        // The returned instance is discarded, so only what getInstance does when called matters
        // here.
        ProxyManager.getInstance();
    }

    @Override
    public List<IDelegate<GenericFragment>> initDelegates(String key) {
        // bizConfig is resolved in two steps: first the "RequestParams" bundle of the page bundle,
        // then, only if still empty, the "scheme" bundle of the base context.
        String bizConfig = "";
        if (getPageContext().getBundle() != null && getPageContext().getBundle().getBundle("RequestParams") != null) {
            Bundle params = getPageContext().getBundle().getBundle("RequestParams");
            if (params != null && !TextUtils.isEmpty(params.getString("bizConfig")))
                bizConfig = params.getString("bizConfig");
        }
        if (TextUtils.isEmpty(bizConfig) && getPageContext().getBaseContext() != null &&
                getPageContext().getBaseContext().getBundle() != null) {
            Bundle schemeBundle = getPageContext().getBaseContext().getBundle().getBundle("scheme");
            if (schemeBundle != null && schemeBundle.containsKey("bizConfig")) {
                String bizConfigIn = schemeBundle.getString("bizConfig");
                if (!TextUtils.isEmpty(bizConfigIn))
                    bizConfig = bizConfigIn;
            }
        }

        // Plugin choice goes in order: an exact "shortvideo", then any value containing "sukan",
        // then any containing "fun". For example "shortvideo_fun" is not an exact match and has no
        // "sukan", so it gets FunPlugin.
        if (!TextUtils.isEmpty(bizConfig)) {
            HashMap<String, String> modeMap = ModeRegistry.modeMap;
            DelegateProvider delegateProvider;
            if (!TextUtils.isEmpty(bizConfig)) {
                if ("shortvideo".equals(bizConfig)) {
                    delegateProvider = new ShortVideoPlugin();
                } else if (bizConfig.contains("sukan")) {
                    delegateProvider = new SukanPlugin();
                } else if (bizConfig.contains("fun")) {
                    delegateProvider = new FunPlugin();
                } else {
                    delegateProvider = null;
                }
            } else {
                delegateProvider = null;
            }
            // The default delegates from super are used when no plugin matches, when the node key
            // is empty, or when the plugin returns null.
            if (delegateProvider != null) {
                String nodeKey = getNodeKey();
                if (!TextUtils.isEmpty(nodeKey)) {
                    List<IDelegate<GenericFragment>> delegates = delegateProvider.createDelegates(nodeKey, this);
                    if (delegates != null) {
                        // Debug toast that includes the node key, shown when plugin delegates
                        // replace the default ones.
                        DiscoverUtil.showDebugToast("走插件优化 Fragment层级，nodeKey = " + nodeKey);
                        return delegates;
                    }
                }
            }
        }
        return super.initDelegates(key);
    }

    public boolean needScrollDown;

    @Override
    public View getPreContentView(ViewGroup container) {
        // Builds the view tree in code only when getLayoutResId() is 0; otherwise it returns null.
        // It also returns null when no context is attached yet.
        if (getLayoutResId() == 0) {
            Context context = getContext();
            if (context == null) return null;
            FrameLayout rootView = new FrameLayout(context);
            rootView.setId(R.id.root);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            YKSmartRefreshLayout rootRefreshLayout = new YKSmartRefreshLayout(context);
            rootRefreshLayout.setId(R.id.refresh_layout);

            rootView.addView(rootRefreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            YKPageRefreshHeader header = new CMSClassicsHeader(context);
            // Header refreshing height is 50 units converted to pixels by DimenUtils.toPx.
            header.setRefreshingHeight(DimenUtils.toPx(50));
            rootRefreshLayout.setRefreshHeader(header);
            rootRefreshLayout.setRefreshFooter(new YKSmartRefreshFooter(context));
            PreLoadMoreRecyclerView recyclerView = new PreLoadMoreRecyclerView(context);
            recyclerView.setId(R.id.recycler_view);

            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            recyclerView.setClipToPadding(false);
            ConfigStore configStore = ConfigCenter.ConfigStoreHolder.instance;
            configStore.load();
            // Nested scrolling is turned off unless the config value is exactly "0". A missing key
            // gives null, and !"0".equals(null) is true, so the fix stays on.
            boolean isOpen = !"0".equals((String) configStore.configs.get("enable_fix_new_discover_scrollBug"));
            if (isOpen) {
                recyclerView.setNestedScrollingEnabled(false);
            }
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

            rootRefreshLayout.setRefreshContent(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Only a QueryHost context adds the dim_6 top padding and a preload threshold; a null
            // PageConfig2 or a preloadCount of 0 keeps the recycler's own threshold.
            if (context instanceof QueryHost) {
                recyclerView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dim_6), 0, 0);
                PageConfig2 pageConfig = ((QueryHost) context).getPageConfig();
                if (pageConfig != null) {
                    int preloadCount = pageConfig.preloadCount;
                    if (preloadCount != 0) {
                        recyclerView.setPreloadThreshold(preloadCount);
                    }
                }
            }

            // The empty-view stub is added after the refresh layout, so it sits above the list in
            // the FrameLayout's drawing order.
            ViewStub emptyViewStub = new ViewStub(context);
            emptyViewStub.setId(R.id.empty_layout_stub);
            emptyViewStub.setLayoutResource(R.layout.layout_feed_empty_view);
            rootView.addView(emptyViewStub, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return rootView;
        }
        return null;
    }

    @Override
    public String getPageName() {
        return "commondynamicpage";
    }

    @Override
    public String getConfigPath() {
        return "://commondynamicpage/raw/commondynamicpage_component_config";
    }


    @Override
    public String getNodeKey() {
        // A non-empty key from super wins. Otherwise the "nodeKey" of the scheme bundle is used,
        // which may be null if that key is absent, and "" is returned when there is no bundle or
        // no scheme bundle.
        String nodeKey = super.getNodeKey();
        if (!TextUtils.isEmpty(nodeKey)) {
            return nodeKey;
        }
        if (getPageContext().getBaseContext().getBundle() != null) {
            Bundle scheme = getPageContext().getBaseContext().getBundle().getBundle("scheme");
            if (scheme != null) {
                return scheme.getString("nodeKey");
            }
            return "";
        }
        return "";
    }

    /**
     * With no HalfScreenModule it returns true; a module whose titleStatus is null gives false;
     * otherwise the unboxed titleStatus is returned.
     */
    public boolean getHasTitle() {
        HalfScreenModule module = getModule();
        if (module != null) {
            return module.titleStatus != null ? module.titleStatus : false;
        } else {
            return true;
        }
    }

    public HalfScreenModule getModule() {
        // Only the last module of the page container is checked. The method returns null if any
        // link in the chain is null, if the list is empty, or if that last module is not a
        // HalfScreenModule.
        if (getPageContext() != null && getPageContext().getPageContainer() != null && getPageContext().getPageContainer().getModules() != null && getPageContext().getPageContainer().getModules().size() > 0) {
            IModule rootModule = (IModule) getPageContext().getPageContainer().getModules().get(getPageContext().getPageContainer().getModules().size() - 1);
            if (rootModule instanceof HalfScreenModule) {
                return (HalfScreenModule) rootModule;
            }
        }
        return null;
    }

    @Override
    public PlayerHolder2.Factory<? extends FeedPlayerDelegate> getOneFeedPlayerFactory() {
        // Before super builds the factory, a "preplayplayer" request event carrying this fragment
        // is sent on the base context's event bus.
        Event event = new Event("kubus://event/request/preplayplayer");
        event.data = DynamicFragment.this;
        getPageContext().getBaseContext().getEventBus().request(event);
        return super.getOneFeedPlayerFactory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public VirtualLayoutManager onCreateLayoutManager(Context context) {
        WrappedVirtualLayoutManager channelLayoutManager = new WrappedVirtualLayoutManager(context);
        channelLayoutManager.setItemPrefetchEnabled(true);
        // Prefetching is on, with five items fetched in advance.
        channelLayoutManager.setInitialPrefetchItemCount(5);
        return channelLayoutManager;
    }

    @Override
    public void onDestroyView() {
        // Any Exception or Error thrown by super.onDestroyView is printed and not rethrown, so
        // teardown continues.
        try {
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateRequestParams(String arch, Channel channel) {
        super.updateRequestParams(arch, channel);
        // Only a QueryHost activity and a channel with a node key take part. extParams is taken
        // from that channel's page params and set to null there even when it was absent, so each
        // value is used once. A non-null value is then stored as "oncePatchParams".
        if (getActivity() instanceof QueryHost && channel != null && channel.nodeKey != null) {
            Bundle pageParams = ((QueryHost) getActivity()).getPageParams(channel.nodeKey);
            if (pageParams != null) {
                String extParamsValue = pageParams.getString("extParams");
                pageParams.putString("extParams", null);
                if (extParamsValue != null) {
                    Bundle extParams = MiscUtils.createBundle("extParams", extParamsValue);
                    getPageContext().getBundle().putBundle("oncePatchParams", extParams);
                }
            }
        }
    }

    @Override
    public void updatePvStatics() {
        // A QueryHost activity that reports PV for tabs builds its own UT session; all other hosts
        // use super. A finishing activity reports nothing.
        if (getActivity() instanceof QueryHost && ((QueryHost) getActivity()).shouldReportPVForTab()) {
            if (getActivity().isFinishing())
                return;
            HashMap<String, String> map = new HashMap<>(16);
            map.put("ykpid", ChannelUtil.getPid());
            String pageName = getServerPageName();
            String spmAB = getServerPageSpmAB();
            String channelTitle = NodeFragmentUtils.getChannelTitle(this);
            map.put("cs", channelTitle);
            map.put("cn", channelTitle);
            map.put("isFake", "false");
            Bundle channelBundle = getArguments();
            Bundle pageBundle = getPageContext().getBundle();
            if (channelBundle != null && pageBundle != null) {
                // The fallback names apply only when both the arguments and the page bundle exist:
                // the argument's nodeKey is appended to a fixed prefix from
                // MiscUtils.buildPrefixMessage when the server value is null.
                if (spmAB == null) {
                    StringBuilder stringBuilder = MiscUtils.buildPrefixMessage("a2hjr.findmovie_").append(channelBundle.getString("nodeKey"));
                    spmAB = stringBuilder.toString();
                }
                if (pageName == null) {
                    StringBuilder stringBuilder = MiscUtils.buildPrefixMessage("page_a2hjrfindmovie_").append(channelBundle.getString("nodeKey"));
                    pageName = stringBuilder.toString();
                }

                // The channel key is written into the page bundle before the source and track_info
                // entries are added to the map.
                pageBundle.putString("channelKey", channelBundle.getString("nodeKey"));
                String source = channelBundle.getString("source");
                if (!TextUtils.isEmpty(source)) {
                    map.put("source", source);
                }
                String channelUTTrack = NodeFragmentUtils.getTrackInfo(this);
                if (!TextUtils.isEmpty(channelUTTrack)) {
                    map.put("track_info", channelUTTrack);
                }
            }
            // No session starts without a page bundle or when either name is still empty;
            // otherwise both names go into the page bundle before startSessionForUt.
            if (pageBundle == null || TextUtils.isEmpty(pageName)
                    || TextUtils.isEmpty(spmAB)) {
                return;

            }
            pageBundle.putString("pageName", pageName);
            pageBundle.putString("spmAB", spmAB);
            ServiceFacade.startSessionForUt(getActivity(), pageName, spmAB, map);
        } else {
            super.updatePvStatics();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only an intent whose data URI has the query parameter refresh=1 has an effect. Its
        // extParams, if any, becomes "oncePatchParams" for the next request, then the list scrolls
        // to the top before autoRefresh.
        if (intent != null && intent.getData() != null && "1".equals(intent.getData().getQueryParameter("refresh"))) {
            String extParamsValue = intent.getData().getQueryParameter("extParams");
            if (extParamsValue != null) {
                Bundle extParams = MiscUtils.createBundle("extParams", extParamsValue);
                getPageContext().getBundle().putBundle("oncePatchParams", extParams);
            }
            scrollTop();
            autoRefresh();
        }
    }

    @Override
    public void initPageLoader() {
        // In channel mode a ChannelLoadHandler is used. Otherwise a ChannelPageLoaderV2 subclass
        // checks each response. Both register this fragment as callback and attach to the page
        // container.
        if (FragmentGate.isChannelMode(this)) {
            ChannelPageLoaderV2 pageLoader = new ChannelLoadHandler(getPageContainer());
            mPageLoader = pageLoader;
            pageLoader.setCallBack(this);
            getPageContainer().setPageLoader(mPageLoader);
        } else {
            ChannelPageLoaderV2 pageLoader = new ChannelPageLoaderV2(getPageContainer()) {
                @Override
                public void handleLoadSuccess(IResponse response, int type) {
                    // A response that DiscoverUtil.hasCheckedNode rejects is handled as a failure
                    // on the DOM thread; in the test environment a toast is also shown on the UI
                    // thread.
                    if (DiscoverUtil.hasCheckedNode(response)) {
                        super.handleLoadSuccess(response, type);
                    } else {
                        if (DebugConfig.isTestEnv()) {
                            DynamicFragment.this.getPageContext().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(DynamicFragment.this.getContext(), "返回数据为空！");
                                }
                            });
                        }
                        DynamicFragment.this.getPageContext().runOnDomThread(new Runnable() {
                            @Override
                            public void run() {
                                handleLoadFailure(response);
                            }
                        });
                    }
                }
            };
            // Only the non-channel loader gets the fragment arguments as pageArgs.
            pageLoader.pageArgs = getArguments();
            pageLoader.setCallBack(this);
            mPageLoader = pageLoader;
            getPageContainer().setPageLoader(mPageLoader);
        }
    }

    @Override
    public void onResponse(IResponse response) {
        super.onResponse(response);
        // super processes the response first, then ToastHelper gets the same response.
        ToastHelper.handleResponse(this, response);
    }

    @Override
    public boolean keepAlive() {
        // True only under a QueryHost activity; setRootVisible also depends on this.
        return getActivity() instanceof QueryHost;
    }

    @Subscribe(eventType = "kubus://refresh/notification/load_pre_page")
    public void loadPrePage(Event msg) {
        HalfScreenModule module = getModule();
        if (module != null) {
            // When earlier pages exist, the module's page number is set to 2 first. The previous
            // page is then loaded only if pre-loading applies and the loader reports canLoadMore.
            if (module.hasPreMore()) {
                module.pageLoadSuccessInitPageNo(2);
            }
            boolean isPreLoading = module.hasPreMore() || (module.loader != null ? module.loader.isPreLoading() : false);
            if (isPreLoading) {
                if (module.loader != null && module.loader.canLoadMore()) {
                    module.loader.loadPreviousPage();
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://refresh/notification/pre_page_loaded")
    public void scrollDownIfNeeded(Event event) {
        // One-shot: the flag is cleared before the runnable is posted, so a second
        // "pre_page_loaded" event does nothing until setNeedScrollDown(true) runs again.
        if (!needScrollDown) return;
        needScrollDown = false;
        getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                RecyclerView recyclerView = getRecyclerView();
                if (recyclerView != null) {
                    // The negative offset scrolls the list back toward its start by the
                    // scroll_length_when_first_pre_page_loaded dimension, which keeps the earlier
                    // view in sight after the previous page is added above.
                    recyclerView.scrollBy(0, getResources().getDimensionPixelOffset(R.dimen.scroll_length_when_first_pre_page_loaded) * -1);
                }
            }
        });
    }

    @Override
    public void refresh(final Node node) {
        // The previous init node is read before setInitNode overwrites initNode2; a null node, or
        // one without data, is stored but starts no request.
        final Node temp = initNode2;
        setInitNode(node);
        if (node != null && node.getData() != null) {
            getPageContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // With an earlier node, the refresh animation is shown while skipRefresh stops
                    // onRefresh from sending its own request. The delayed doRequest, 100 ms later,
                    // runs in both cases.
                    if (temp != null) {
                        // 跳过由autoRefresh触发的下一次onRefresh
                        skipRefresh = true;
                        getRefreshLayout().autoRefresh(0, 50, 1f);
                    }
                    getPageContext().getUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doRequest();
                        }
                    }, 100L);
                }
            });

        }
    }

    @Override
    public void onRefresh(Event event) {
        // Consumes skipRefresh once and returns without calling super, so only the request posted
        // by refresh goes out.
        if (skipRefresh) {
            skipRefresh = false;
            return;
        }
        super.onRefresh(event);
    }

    @Override
    public void setInitNode(Node node) {
        // initNode2 is updated before super, so refresh sees the new node on its next call;
        // nestedScroll follows whether the node is non-null.
        initNode2 = node;
        super.setInitNode(node);
        nestedScroll = node != null;
    }

    @Override
    public boolean shouldNestedScroll() {
        return nestedScroll;
    }

    /**
     * Arms the one-shot scroll that scrollDownIfNeeded runs on the next "pre_page_loaded" event.
     */
    public void setNeedScrollDown(boolean needScrollDown) {
        this.needScrollDown = needScrollDown;
    }

    @Override
    public void setPageSelected(boolean selected) {
        super.setPageSelected(selected);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setRootVisible(boolean visible) {
        // Super is not called. Layout is requested only for a keep-alive page that becomes
        // visible, has a ViewGroup parent and differs in width from that parent.
        if (keepAlive() && getView() != null && getView().getParent() instanceof ViewGroup && visible && getView().getWidth() != ((ViewGroup) getView().getParent()).getWidth()) {
            getView().requestLayout();
        }
    }

    @Override
    public Channel getChannel() {
        Bundle pageArgs = getArguments();
        // Reads the serialized "channel" argument; returns null when the fragment has no
        // arguments.
        return pageArgs != null ? (Channel) pageArgs.getSerializable("channel") : null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public Resources.Theme getFakeTheme() {
        // Built once: AppContext.initApplication runs before the application's resources are used,
        // the new theme copies the DebugConfig context theme, and YoukuResourceTheme_Theme2 is
        // then applied with force set to true.
        if (fakeTheme == null) {
            Resources.Theme baseTheme = DebugConfig.getContext().getTheme();
            AppContext.initApplication();
            fakeTheme = AppContext.application.getResources().newTheme();
            fakeTheme.setTo(baseTheme);
            fakeTheme.applyStyle(R.style.YoukuResourceTheme_Theme2, true);
        }
        return fakeTheme;
    }

    @Override
    public Resources.Theme getExtraTheme() {
        // The activity's own theme object is returned. Under NewDiscoverActivity, NewDiscoverTheme
        // is applied to that object on every call; without an activity, the cached fake theme is
        // used.
        if (getActivity() != null) {
            Resources.Theme theme = getActivity().getTheme();
            if (getActivity() instanceof NewDiscoverActivity) {
                theme.applyStyle(R.style.NewDiscoverTheme, true);
            }
            return theme;
        } else {
            return getFakeTheme();
        }
    }

    @Override
    public void doRequest() {
        // In channel mode the request is not sent from here, so the refresh and onNewIntent paths
        // that reach doRequest send nothing.
        if (FragmentGate.isChannelMode(this)) {
            return;
        }
        super.doRequest();
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        // In channel mode with a page context, a ChannelQueryRequest is built; without a page
        // context, the final line returns super's builder. Outside channel mode, a
        // BasicRequestBuilder is wrapped in a DelegatingRequest with a new RequestScope when a
        // page context exists; otherwise the builder is returned unchanged.
        if (FragmentGate.isChannelMode(this)) {
            if (getPageContext() != null) {
                ChannelRequestHost channelRequestHost = new ChannelRequestHost();
                return new ChannelQueryRequest(channelRequestHost, getPageContext(), getArguments(), getPageContext());
            }
        } else {
            RequestBuilder builder = super.generateRequestBuilder();
            if (builder instanceof BasicRequestBuilder) {
                if (getPageContext() != null) {
                    return new DelegatingRequest(new RequestScope(), getPageContext(), (BasicRequestBuilder) builder, getPageContext());
                }
            }
            return builder;
        }
        return super.generateRequestBuilder();
    }
}

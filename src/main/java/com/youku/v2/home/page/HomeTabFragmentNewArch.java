/*
 * Builds and drives the home selection tab of a feed page. The config manager gets home-specific
 * creators and parsers. onCreateView builds the refresh layout, coordinator, app bar and recycler
 * view tree in code and hands it to the base fragment. doRequest delivers a cached or prefetched
 * response, or starts a fresh load. onRefresh reads a refresh-origin tag stored on the refresh
 * layout to choose a render mode, then either posts an append-feed event or falls through to the
 * base refresh. Broadcast receivers, registered in onActivityCreated and removed in onDestroyView,
 * turn login, logout, tab-reset and tab-refresh broadcasts into scroll-to-top plus reload. Idle
 * tasks added before the idle helper exists are buffered in pendingIdleTasks and replayed into it
 * when onCreateView creates it.
 */
package com.youku.v2.home.page;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import common.ui.page.fragment.FragmentCallback;
import app.core.page.idle.PageIdleContext;
import app.core.page.idle.PageIdleHost;
import app.core.page.idle.PageIdleTask;
import ads.vb.popup.AdSessionRegistry;
import app.home.util.HomeUtils;
import app.core.passport.user.session.UserSession;
import common.app.feed.module.FeedPlayerModule;
import app.module.title.TitleModule;
import app.core.arch.RequestBuilder;
import app.home.arch.request.ResponseCallback;
import app.log3.AlarmReporter;
import app.log3.ClassLoaderUtils;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.log3.ParamUtils;
import app.log3.ViewUtils;
import app.core.arch.page.PageHost;
import app.core.arch.page.support.ConfigManager2;
import app.page.callback.PageLoader;
import shared.platform.arch.event.FragmentEventInterceptor;
import common.app.arch.delegate.DelegateConfigLoader;
import shared.platform.arch.page.PageInterceptor;
import shared.platform.arch.page.state.PageStateManager;
import app.home.loader.HomePrefetchIds;
import app.channel.loader.BasePageContainer;
import app.channel.loader.FeedLayerViewFactory;
import common.app.homepage.loader.FeedModule;
import app.home.support.HomeDebugPvUtils;
import app.home.support.HomeIdleTaskHelper;
import common.app.homepage.support.HomeSwitchConfig;
import app.home.response.ResponseArbiter;
import app.home.feed.refreshguide.HomeTabScrollListener;
import home.page.loader.HomePageLoader;
import app.login.home.page.module.guide.DialogDismissListener;
import app.login.home.page.module.guide.NotificationSettingsClickListener;
import app.home.request.HomeRequestBuilder;
import app.columbus.request.BasicRequestBuilder;
import app.columbus.request.RequestConstants;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import common.app.middleware.provider.storage.PreferenceUtils;
import app.main.base.common.switches.TaskScheduler;
import app.core.platform.api.config.RemoteConfig;
import c.q0.u2.api.app.AppEnvironment;
import util.reflect.ServiceLoader2;
import c.q0.u2.api.app.stream.ServiceFacade;
import common.app.middleware.provider.youku.ToastUtil2;
import common.app.style.util.SwitchUtil;
import app.core.resource.utils.ThemeManager2;
import app.pip.state.ResponsiveIntelligence;
import app.style.DimenUtils;
import common.app.event.EventQueueHolder;
import app.core.stats.StatsReporter;
import common.base.stats.ad.impl.helper.AdStatsReporter;
import app.log3.DisplayUtil;
import common.base.arch.util.ModuleTypeChecker;

import com.ali.user.mobile.rpc.OauthUserInfo;
import com.alibaba.vase.v2.petals.cell.presenter.CellPresenterOpt;
import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayPresenter;
import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListNPresenter;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.DelegateConfigure;
import com.youku.arch.page.IDelegate;
import com.youku.arch.page.state.State;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicModelValue;
import com.youku.basic.creator.HomeModuleCreator;
import com.youku.arch.v2.parser.component.BasicComponentParser;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.node.creator.CellLunboCreator;
import com.youku.node.creator.ChildTeamComponentCreator;
import com.youku.node.creator.LunboBricksAdItemCreator;
import com.youku.node.creator.StaggeredComponentCreator;
import com.youku.page.idle.PageIdleHelper;
import com.youku.phone.home.widget.StageRefreshHeader;
import com.youku.phone.homecms.widget.YouKuViewPager;
import com.youku.resource.widget.YKPageRefreshHeader;
import com.youku.resource.widget.YKSmartRefreshFooter;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.delegate.EvnelorTriggerDelegate;
import com.youku.v2.home.page.behavior.HomeHeaderAppBarBehavior;
import com.youku.v2.home.page.delegate.HomeForceRefreshDelegate;
import com.youku.v2.home.page.delegate.HomeRocketDelegate;
import com.youku.v2.home.page.delegate.HomeTabFragmentConentViewDelegate;
import com.youku.v2.home.page.preload.PreloadDataManager;
import com.youku.v2.home.widget.HomeAtmosphereImageView;
import com.youku.v2.home.widget.HomeFoldTopBarBgView;
import com.youku.v2.home.widget.HomeMovieBgContainer;
import com.youku.v2.home.widget.HomeMovieContainer;
import com.youku.v2.home.widget.HomeMovieTipsContainer;
import com.youku.v2.home.widget.HomeTabBackgroundView;
import com.youku.v2.home.widget.HomeTabCoordinatorLayout;
import com.youku.v2.home.widget.HomeTabGalleryTopBgView;
import com.youku.v2.home.widget.HomeTitleTabIndicator;
import com.youku.v2.home.widget.HomeToolbarNewArch;
import com.youku.v2.home.widget.PreLoadMoreOffSetRecyclerView;
import com.youku.v2.lunbo_ad.AdvSupportLunboCompCreator;
import com.youku.v2.lunbo_ad.LunboBricksAdCompCreator;
import com.youku.v2.page.BaseChannelFragment;
import com.youku.v2.page.PreLoadMoreRecyclerView;
import com.youku.v2.tele_play.TelePlayComponentCreator;
import com.youku.v2.tools.HomePreFetchManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 新架构Home主页面
 */
public class HomeTabFragmentNewArch extends BaseChannelFragment implements ResponseCallback, FragmentCallback, PageIdleHost {

    public static final String PAGE_NAME_CAR = "car_home_nodepage";
    /**
     * Default page name returned by getPageName when the remote string config "home_page_name" has
     * no value.
     */
    public static final String PAGE_NAME = "home_nodepage";

    /**
     * Static, so every instance shares it; onAttach rebuilds it with the channelKey argument, and
     * the last fragment to attach decides the suffix that all log lines use.
     */
    public static String logTag = "HomePage.HomeTabNewArch";
    /**
     * Root FrameLayout built in onCreateView; the idle-helper setup looks up the recycler view
     * inside it by id.
     */
    public ViewGroup realContainer;
    /**
     * Static login flag shared by all instances. A background task in onActivityCreated sets it
     * from whether the session token is non-empty, and the logout path refreshes it from
     * Passport.isLogin(). While it is true, the login broadcast does not trigger a refresh.
     */
    public static boolean isLoggedIn;

    /**
     * Created in initPageLoader, which registers it on both event buses, or lazily in onCreateView
     * if still null; onCreateView fills its view references and scroll ranges, and onDestroy
     * unregisters it from both buses.
     */
    public HomeTabFragmentConentViewDelegate contentViewDelegate;

    /**
     * 初始化ConfigManager时可优先取用的预创建实例
     */
    public static volatile ConfigManager2 preparedConfigManager;

    /**
     * One-shot handoff: if prepareConfigManager stored an instance, it is returned and the field
     * is cleared, so the next caller builds its own; otherwise a new home manager is built on the
     * spot. Reading the volatile field once into a local keeps the null check and the returned
     * value consistent.
     */
    public static ConfigManager2 makeConfigManager() {
        ConfigManager2 cm = preparedConfigManager;
        if (cm == null) {
            cm = makeHomeConfigManager();
        } else {
            preparedConfigManager = null;
        }
        return cm;
    }

    /**
     * Starts from the base fragment's manager and stores home-specific creators and parsers into
     * its groups. Each group is a map keyed by type number, so a put for an existing key replaces
     * the earlier entry.
     */
    public static ConfigManager2 makeHomeConfigManager() {
        ConfigManager2 cm = BaseFragment.makeConfigManager();
        // The module creator group, the component parser group and the item parser group each get
        // a home-specific entry under key 0.
        ConfigManager2.CreatorGroup moduleCreators = cm.getCreatorMap(1);
        HomeModuleCreator moduleCreator = new HomeModuleCreator();
        moduleCreators.creators.put(0, moduleCreator);
        ConfigManager2.ParserGroup componentParsers = cm.getParserConfig(2);
        BasicComponentParser componentParser = new BasicComponentParser();
        componentParsers.parsers.put(0, componentParser);
        ConfigManager2.ParserGroup itemParsers = cm.getParserConfig(3);
        BasicItemParser itemParser = new BasicItemParser();
        itemParsers.parsers.put(0, itemParser);
        // Component creators are keyed by component type number, and one creator instance can
        // serve several keys.
        StaggeredComponentCreator staggeredCreator = new StaggeredComponentCreator();
        ConfigManager2.CreatorGroup componentCreators = cm.getCreatorMap(2);
        componentCreators.creators.put(12999, staggeredCreator);
        ChildTeamComponentCreator childTeamCreator = new ChildTeamComponentCreator();
        componentCreators.creators.put(19090, childTeamCreator);
        // This single AdvSupportLunboCompCreator object is stored under four type keys, so all
        // four types share whatever state the instance holds.
        AdvSupportLunboCompCreator lunboCreator = new AdvSupportLunboCompCreator();
        componentCreators.creators.put(14016, lunboCreator);
        componentCreators.creators.put(14076, lunboCreator);
        componentCreators.creators.put(14204, lunboCreator);
        componentCreators.creators.put(14049, lunboCreator);
        // One LunboBricksAdCompCreator instance covers three component types; 14314 is also used
        // below in the item group with a different creator, which works because lookups are made
        // per group.
        LunboBricksAdCompCreator bricksAdCreator = new LunboBricksAdCompCreator();
        componentCreators.creators.put(14313, bricksAdCreator);
        componentCreators.creators.put(14314, bricksAdCreator);
        componentCreators.creators.put(14319, bricksAdCreator);
        TelePlayComponentCreator telePlayCreator = new TelePlayComponentCreator();
        componentCreators.creators.put(14316, telePlayCreator);
        componentCreators.creators.put(14317, telePlayCreator);
        // Item-level creators: one CellLunboCreator instance serves two item types, and 14314 gets
        // the item-level bricks creator.
        ConfigManager2.CreatorGroup itemCreators = cm.getCreatorMap(3);
        CellLunboCreator cellLunboCreator = new CellLunboCreator();
        itemCreators.creators.put(14291, cellLunboCreator);
        itemCreators.creators.put(14001, cellLunboCreator);
        LunboBricksAdItemCreator bricksAdItemCreator = new LunboBricksAdItemCreator();
        itemCreators.creators.put(14314, bricksAdItemCreator);

        return cm;
    }

    /**
     * 预先创建首页ConfigManager，供makeConfigManager()取用。
     */
    public static void prepareConfigManager() {
        // Builds the manager ahead of time so a later makeConfigManager call can skip
        // construction. If this runs twice before any fragment consumes the result, the first
        // instance is overwritten and dropped.
        preparedConfigManager = makeHomeConfigManager();
    }

    @Override
    public void initConfigManager() {
        // Order matters: obtain the manager first (prepared or fresh), let the base
        // setupConfigManager adjust it, then assign the feed layer view factory, so that this
        // assignment replaces any factory set during setup.
        mConfigManager = makeConfigManager();
        setupConfigManager(mConfigManager);
        mConfigManager.viewFactory = new FeedLayerViewFactory();
        BaseFragment.initTypeConvert();
    }

    @Override
    public String getConfigPath() {
        // Location of the component config that the base fragment loads for this page.
        return "://nodepage/raw/nodepage_component_config";
    }

    @Override
    public int getLayoutResId() {
        // No layout resource is used; onCreateView builds the view hierarchy in code and passes it
        // to setRealView before calling the base onCreateView.
        return 0;
    }

    @Override
    public int getRecyclerViewResId() {
        // These ids match the ones onCreateView assigns to the recycler view and refresh layout,
        // so base-class lookups by id find the views built in code.
        return R.id.one_arch_recyclerView;
    }

    @Override
    public int getRefreshLayoutResId() {
        return R.id.one_arch_refresh_layout;
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        // Only a BasicRequestBuilder gets the home cache tag; any other builder type is returned
        // unchanged.
        RequestBuilder requestBuilder = super.getRequestBuilder();
        if (requestBuilder instanceof BasicRequestBuilder) {
            ((BasicRequestBuilder) requestBuilder).cacheTag = "cache_tag_home";
        }
        return requestBuilder;
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        // Returns a process-wide singleton builder and points its context at this page's context,
        // so the last fragment to call this decides the context; a null page context leaves the
        // previous one in place.
        BasicRequestBuilder requestBuilder = HomeRequestBuilder.InstanceHolder.instance;
        IContext pageContext = getPageContext();
        if (pageContext != null) {
            requestBuilder.context = pageContext;
        }
        return requestBuilder;
    }

    @Override
    public String getPageName() {
        // Page name comes from remote config with PAGE_NAME as fallback; debug builds log the
        // resolved value.
        String pageName = TaskScheduler.getStringConfig("home_page_name", PAGE_NAME);
        if (DebugConfig.isDebug()) {
            Logger2.logInfo(logTag, "getPageName: pageName=" + pageName);
        }
        return pageName;
    }

    @Override
    public void setupRequestBuilder() {
        // Reuses the "RequestParams" bundle from the page bundle if present and writes into it in
        // place, otherwise uses a fresh bundle. The page context bundle itself must be non-null.
        // The params map is installed on the builder, and the builder is then attached to the page
        // container.
        HashMap<String, Object> map = new HashMap<>(1);
        Bundle bundle = getPageContext().getBundle().getBundle("RequestParams");
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The biz key depends on the device biz mode: 0 or below selects PLATO_BIZ_KEY, and any
        // positive mode, such as 1, selects the alternate key. The node key is fixed to
        // "SELECTION".
        bundle.putString("bizKey", DeviceUtils.getBizMode() > 0 ? RequestConstants.PLATO_BIZ_KEY_ALT : RequestConstants.PLATO_BIZ_KEY);
        bundle.putString("nodeKey", "SELECTION");
        map.put("params", bundle);
        getRequestBuilder().setRequestParams(map);
        getPageContainer().setRequestBuilder(getRequestBuilder());
    }

    /**
     * 优先使用已缓存的响应，其次使用预取结果，否则发起刷新请求
     */
    @Override
    public void doRequest() {
        // With no loader nothing happens. A response held by ResponseArbiter, stored by the last
        // successful onResponse or by a prefetch hit, is delivered at once as page 1; that path
        // skips refreshLoad, setNoMore and the sampling event.
        if (mPageLoader != null) {
            IResponse cachedResponse = ResponseArbiter.InstanceHolder.instance.response;
            boolean needRefreshLoad = true;
            if (cachedResponse != null) {
                mPageLoader.handleLoadSuccess(cachedResponse, 1);
            } else {
                String reason;
                // The prefetch lookup is used only when switch "rmt_req_no_task" is exactly 1;
                // otherwise the reason is NOT_CONFIGURED and a fresh load starts.
                if (HomeSwitchConfig.getInt("rmt_req_no_task", 0) == 1) {
                    HomePreFetchManager manager = HomePreFetchManager.INSTANCE;
                    long prefetchId = HomePrefetchIds.prefetchRequestId;
                    HomePreFetchManager.PrefetchTask task;
                    // The task cache is read under its own monitor, with null as the default for
                    // an unknown prefetch id.
                    synchronized (manager.taskCache) {
                        task = manager.taskCache.get(prefetchId, null);
                    }
                    // Whenever a prefetch task exists, needRefreshLoad becomes false, whether the
                    // task succeeded (state 3), failed (state 2) or is in any other state. Only
                    // state 3 delivers the response here and also stores it in the arbiter.
                    if (task != null) {
                        int state = task.state;
                        if (state == 3) {
                            IResponse prefetchResponse = task.response;
                            ResponseArbiter.InstanceHolder.instance.setResponse(prefetchResponse);
                            mPageLoader.handleLoadSuccess(prefetchResponse, 1);
                            reason = "PREFETCH_SUCC";
                        } else {
                            reason = state == 2 ? "PREFETCH_FAIL" : "PREFETCH_WORKING";
                        }
                        needRefreshLoad = false;
                    } else {
                        reason = "NO_PREFETCH";
                    }
                } else {
                    reason = "NOT_CONFIGURED";
                }
                // refreshLoad runs only for NOT_CONFIGURED and NO_PREFETCH. setNoMore(false)
                // re-enables load-more in every non-cached case. The sampling event records which
                // of the five reasons applied.
                if (needRefreshLoad) {
                    mPageLoader.refreshLoad();
                }
                setNoMore(false);
                ServiceFacade.utSamplingCustomEvent("HomeTabFragment", 19999, "NO_RESP_ON_CREATE", reason, null, null);
            }
        }
    }

    @Override
    public List<IDelegate<GenericFragment>> initDelegates(String nodeKey) {
        // Builds delegates listed in the configure entry for this node key. Disabled entries are
        // skipped, and each enabled one is instantiated from its class name with the class loader
        // for the page's bundle location. A missing configure or a missing delegate list yields an
        // immutable empty list.
        DelegateConfigure config = DelegateConfigLoader.getInstance().getConfigure(nodeKey, getContext());
        if (config != null && config.getDelegates() != null) {
            ArrayList list = new ArrayList<>();
            for (DelegateConfigure.DelegatesBean it : config.getDelegates()) {
                if (!it.isEnable()) {
                    continue;
                }
                String bundleLocation = getPageContext().getBundleLocation();
                list.add(ClassLoaderUtils.createDelegate(it.getClassX(), ClassLoaderUtils.getClassLoaderFor(bundleLocation)));
            }
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        PageContainer<BasicModelValue> pageContainer;
        // Both branches create an anonymous container that overrides createModules the same way;
        // the switch only chooses the base class.
        if (SwitchUtil.isNewContainerEnabled()) {
            pageContainer = new PageContainer<BasicModelValue>(pageContext) {
                @Override
                public void createModules(List<Node> nodes) {
                    if (nodes != null && !nodes.isEmpty()) {
                        for (int i = 0; i < Math.min(nodes.size(), 3); ++i) {
                            Node node = nodes.get(i);
                            if (containsType14001(node)) {
                                if (i > 0) {
                                    this.setRefreshThreshold(i);
                                }
                                break;
                            }
                        }
                    }
                    super.createModules(nodes);
                }
            };
        } else {
            pageContainer = new BasePageContainer<BasicModelValue>(pageContext) {
                @Override
                public void createModules(List<Node> nodes) {
                    if (nodes != null && !nodes.isEmpty()) {
                        for (int i = 0; i < Math.min(nodes.size(), 3); ++i) {
                            Node node = nodes.get(i);
                            if (containsType14001(node)) {
                                if (i > 0) {
                                    this.setRefreshThreshold(i);
                                }
                                break;
                            }
                        }
                    }
                    super.createModules(nodes);
                }
            };
        }
        // Threshold starts at 3 and is set before any createModules call, so the scan can only
        // lower it from there.
        pageContainer.setRefreshThreshold(3);
        return pageContainer;
    }

    /**
     * 递归查找节点的子节点中是否存在类型为14001的节点
     */
    public final boolean containsType14001(Node node) {
        boolean result = false;
        if (node != null && node.children != null && !node.children.isEmpty()) {
            for (Node child : node.children) {
                if (child != null) {
                    if (child.level < 2) {
                        result = containsType14001(child);
                    } else {
                        result = child.type == 14001;
                    }
                    if (result) {
                        return true;
                    }
                }
            }

        }
        return result;
    }

    @Override
    public void initPageStateManager(View view) {
        // After the base setup, state views are rooted at the fragment view. The listener reacts
        // only when the state becomes FAILED_WITH_DATA, a failure while content is already shown,
        // by showing a short "no network connection" toast; every other transition is ignored.
        super.initPageStateManager(view);
        getPageStateManager().rootView = (ViewGroup) view;
        getPageStateManager().stateListener = new PageStateManager.StateListener() {
            @Override
            public void onStateChanged(State prevState, State nowState, String bubbleInfo) {
                if (State.FAILED_WITH_DATA.equals(nowState)) {
                    //弹出网络异常
                    ToastUtil.show(Toast.makeText(DebugConfig.getApplication(), "您还没有连接网络", Toast.LENGTH_SHORT));
                }
            }
        };
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        // Debug log reports -1 as the item count when the recycler view or its adapter is missing.
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(logTag, "onFragmentVisibleChange "
                    + " isVisible : " + isVisible
                    + "  itemCount:" + ((getRecyclerView() == null || getRecyclerView().getAdapter() == null) ? -1 : getRecyclerView().getAdapter().getItemCount())
                    + "  routeParams : " + getRouteParams());
        }
        super.onFragmentVisibleChange(isVisible);
        // On hide, userScrolled is set so that the first-drag timestamp in initRecycleViewSettings
        // can no longer be recorded, and the shared pending event queue and its keys are cleared
        // under the class lock.
        if (!isVisible) {
            SwitchUtil.userScrolled = true;
            synchronized (EventQueueHolder.class) {
                EventQueueHolder.pendingEvents.clear();
                EventQueueHolder.pendingKeys.clear();
            }
        } else {
            // On show, if EvnelorTriggerDelegate does not report canTrigger, this fragment is
            // posted as data of TRIGGER_EVNELOR on the base bus; any exception is swallowed so
            // visibility handling continues. Route params are then applied.
            if (!EvnelorTriggerDelegate.canTrigger) {
                try {
                    Event event = new Event("TRIGGER_EVNELOR");
                    event.data = HomeTabFragmentNewArch.this;
                    getPageContext().getBaseContext().getEventBus().post(event);
                } catch (Exception ignored) {
                }
            }
            loadWithRouteParams();
        }

        // The idle helper follows visibility, enabled while shown and disabled while hidden. It
        // stays null before onCreateView and when idle tasks are off.
        PageIdleHelper pih = mPageIdleHelper;
        if (pih != null) {
            if (isVisible) {
                pih.enable();
            } else {
                pih.disable();
            }
        }
    }

    /**
     * Acts only when the list already shows items and route params exist. With an empty list
     * nothing happens and the params stay pending for a later call, such as the one after a
     * successful remote response.
     */
    public final void loadWithRouteParams() {
        if (getRecyclerView() != null && getRecyclerView().getAdapter() != null && getRecyclerView().getAdapter().getItemCount() > 0) {
            String routeParams = getRouteParams();
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(logTag, "requestWithRouteParams routeParams : " + routeParams);
            }
            // The list scrolls to the top and the params are removed before loading, so the same
            // route is not reloaded by the next visibility change. The request bypasses the cache,
            // starts at index 1 and uses request strategy 2.
            if (routeParams != null) {
                if (getRecyclerView() != null) {
                    getRecyclerView().scrollToPosition(0);
                }
                removeRouteParams();
                HashMap<String, Object> requestParams = new HashMap<>();
                requestParams.put("cache", Boolean.FALSE);
                requestParams.put("index", 1);
                requestParams.put("requestStrategy", Long.valueOf(2L));
                requestParams.put("routeParams", routeParams);
                load(requestParams);
            }
        }
    }

    @Override
    public void initPageLoader() {
        //注册页面生命周期
        contentViewDelegate = new HomeTabFragmentConentViewDelegate();
        IContext context = getPageContext();
        context.getEventBus().register(contentViewDelegate);
        context.getBaseContext().getEventBus().register(contentViewDelegate);
        // Reuses an existing loader (cast to HomePageLoader) or creates one for this container.
        // The hosting activity must be a HomePageEntry, or the casts throw. The static
        // homePageEntry set here is what onCreateView uses for some dp conversions.
        mPageLoader = (HomePageLoader) getPageLoader();
        if (mPageLoader == null) {
            mPageLoader = new HomePageLoader(getPageContainer(), (HomePageEntry) getActivity());
        }
        HomePageLoader.homePageEntry = (HomePageEntry) getActivity();
        getPageContainer().setPageLoader(mPageLoader);
        mPageLoader.setCallBack(this);
    }

    /**
     * 初始化框架View的UI设置相关
     */
    @Override
    public void initRecycleViewSettings() {
        // The scroll listener stores the time of the first user drag once: only while
        // firstScrollTime is still -1 and userScrolled is false. Hiding the fragment sets
        // userScrolled, so drags after coming back are not recorded.
        super.initRecycleViewSettings();
        if (getRecyclerView() != null) {
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // 用户开始拖动 并且 没有滚动过
                    if (RecyclerView.SCROLL_STATE_DRAGGING == newState && SwitchUtil.firstScrollTime == -1L && !SwitchUtil.userScrolled) {
                        SwitchUtil.firstScrollTime = System.currentTimeMillis();// 记录首次拖动时间
                    }
                }
            });
            // Item prefetch starts disabled for PreLoadMoreRecyclerView; the load-more listener in
            // onViewCreated turns it back on at the first onLoadMore.
            if (getRecyclerView() instanceof PreLoadMoreRecyclerView
                    && getRecyclerView().getLayoutManager() != null) {
                getRecyclerView().getLayoutManager().setItemPrefetchEnabled(false);
            }
        }
    }

    /**
     * Mirrors addPageIdleHandler: it returns false when idle tasks are off. Before the helper
     * exists it removes from the pending buffer, or returns false if there is no buffer.
     * Afterwards it removes from the idle context.
     */
    public boolean removePageIdleHandler(PageIdleTask handler) {
        if (!isSupportIdleTask()) {
            return false;
        }
        PageIdleContext context = getPageIdleTaskContext();
        if (context == null) {
            return pendingIdleTasks != null && pendingIdleTasks.remove(handler);
        }
        return context.removeTask(handler);
    }

    @Override
    public boolean isSupportIdleTask() {
        // Idle-task support is decided by HomeIdleTaskHelper config, and the same check gates the
        // helper creation in onCreateView.
        return HomeIdleTaskHelper.isIdleTaskEnabled();
    }

    /**
     * Returns null until onCreateView has created the idle helper.
     */
    public PageIdleContext getPageIdleTaskContext() {
        PageIdleHelper pih = this.mPageIdleHelper;
        if (pih == null) {
            return null;
        }
        return pih.mIdleContext;
    }

    @Override
    public boolean addPageIdleHandler(PageIdleTask handler) {
        if (!isSupportIdleTask()) {
            return false;
        }
        PageIdleContext context = getPageIdleTaskContext();
        if (context == null) {
            if (pendingIdleTasks == null) {
                pendingIdleTasks = new ArrayList<>(10);
            }
            return pendingIdleTasks.add(handler);
        }
        return context.addTask(handler);
    }

    /**
     * True before onAttach and again after onDestroy; false in between.
     */
    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public void onAttach(Context context) {
        // Clears isDestroyed, then rebuilds the static log tag from the channelKey argument. For
        // example, "SELECTION" gives "HomePage.HomeTabNewArch_SELECTION"; no arguments give an
        // empty suffix, and a missing key appends "null" through string concatenation.
        super.onAttach(context);
        //当前fragment被创建
        isDestroyed = false;
        Bundle bundle = getArguments();
        logTag = "HomePage.HomeTabNewArch_" + (getArguments() == null ? "" : getArguments().getString("channelKey"));

        // Only a true isSelected argument writes the flag; false or missing leaves the context map
        // untouched and nothing removes an earlier entry.
        if (bundle != null && bundle.getBoolean("isSelected", false)) {
            getPageContext().getConcurrentMap().put("isSelected", Boolean.TRUE);
        }
    }


    @Override
    public void onFilter(IResponse response) {

    }

    @Override
    public void setInitResponse(IResponse response) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The remote switch "double_feed_anch_pos" is mirrored into preferences first; only the
        // exact string "1" (also the default) stores true. This write happens even when the method
        // returns early below.
        super.onCreate(savedInstanceState);

        boolean enable = "1".equals(OrangeConfigImpl.a.a("channel_config", "double_feed_anch_pos", "1"));
        PreferenceUtils.putBoolean("double_feed_anch_pos", enable);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(logTag, "double_feed_anch_pos : " + enable);
        }

        Activity activity = getActivity();
        // The responsive notice dialog needs a live activity, responsive support and magic-window
        // mode; failing any of these ends onCreate without showing it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Logger2.logErrorWithTag("ResponsiveDialog", "showCacheNotifyDialog: activity is not live any more.");
            return;
        }

        if (!ResponsiveIntelligence.isResponsiveSupported()) {
            return;
        }

        if (!DeviceUtils.isMagicWindow(activity)) {
            return;
        }

        // A failed preference read is treated as 0, which means the notice counts as never shown.
        long lastTime;
        try {
            lastTime = PreferenceUtils.getLong("responsive_configs", "responsive_dialog_time", 0L);
        } catch (Exception e) {
            e.printStackTrace();
            lastTime = 0L;
        }

        boolean needShow = true;
        long nowTime;
        // Suppressed only when the last time is positive and now lies strictly between it and last
        // + 4 h (14,400,000 ms). Example: shown at 10:00, so 12:00 is suppressed and the stored
        // time is kept, while 14:01 shows it again and stores the new time. A clock earlier than
        // the stored time also falls outside the window. The timestamp is written only when the
        // dialog will show, so the window runs from the last display.
        if (lastTime > 0L && (nowTime = System.currentTimeMillis()) > lastTime && nowTime < lastTime + 4 * 60 * 60 * 1000L) {
            needShow = false;
        } else {
            try {
                PreferenceUtils.putLong("responsive_configs", "responsive_dialog_time", System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (needShow) {
            // Cancel and confirm buttons both receive listeners bound to this dialog instance; the
            // confirm listener also gets the activity.
            Dialog dialog = new Dialog(activity, R.style.YoukuDialog);
            dialog.setContentView(R.layout.home_responsive_notify_dialog);
            dialog.findViewById(R.id.home_responsive_notify_cancel).setOnClickListener(new DialogDismissListener(dialog));
            dialog.findViewById(R.id.home_responsive_notify_confirm).setOnClickListener(new NotificationSettingsClickListener(activity, dialog));
            dialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The delegate holds the references that the scroll and header logic need. Most are looked
        // up in the activity by id, so the activity layout must already contain those views when
        // this runs.
        if (contentViewDelegate == null) {
            contentViewDelegate = new HomeTabFragmentConentViewDelegate();
        }

        HomeTabFragmentConentViewDelegate delegate = contentViewDelegate;
        delegate.fragment = this;
        delegate.pageEntry = (HomePageEntry) getActivity();
        // The 44 dp tab height is passed to HomeTabScrollListener in the immersive branch.
        // fadeRange and headerRange convert through the static HomePageLoader.homePageEntry set in
        // initPageLoader, while other conversions use delegate.pageEntry.
        int offsetTabHeight = DimenUtils.dpToPx(delegate.pageEntry, 44f);
        delegate.fadeRange = DimenUtils.dpToPx(HomePageLoader.homePageEntry, 75f);
        delegate.headerRange = DimenUtils.dpToPx(HomePageLoader.homePageEntry, 150f);
        int offsetStatusBar = DisplayUtil.getStatusBarHeight(delegate.pageEntry);
        ViewUtils.setStatusBarHeight(delegate.pageEntry, offsetStatusBar);
        delegate.fullOpaqueOffset = delegate.headerRange;
        delegate.toolbar = (HomeToolbarNewArch) delegate.pageEntry.findViewById(R.id.home_tool_bar);
        delegate.atmosphereImage = (HomeAtmosphereImageView) delegate.pageEntry.findViewById(R.id.home_top_white_bg_img);
        delegate.tabIndicator = (HomeTitleTabIndicator) delegate.pageEntry.findViewById(R.id.home_tab_title_bar_newarch);
        delegate.topIcon = (TUrlImageView) delegate.pageEntry.findViewById(R.id.home_avatar_img);
        delegate.topBgView = delegate.pageEntry.findViewById(R.id.home_tool_bar);
        delegate.channelEntryButton = (ImageView) delegate.pageEntry.findViewById(R.id.channel_entry_btn);
        delegate.tabBarView = delegate.pageEntry.findViewById(R.id.home_top_divider);
        delegate.foldTopBarBg = (HomeFoldTopBarBgView) delegate.pageEntry.findViewById(R.id.home_tab_top_fold_bg_view);
        delegate.totalScrollOffset = DimenUtils.dpToPx(delegate.pageEntry, 75f);
        delegate.scrollThreshold = DimenUtils.dpToPx(delegate.pageEntry, 50f);
        // Worked example at density 3 with an 80 px status bar: half = 40, rvThreshold = 225 + 40
        // = 265, and totalScrollOffset = 225. That gives rvScrollThreshold = 0.5 × 265 − 225 =
        // −92.5 and scrollRange = 0.7 × 265 − 225 = −39.5.
        int halfStatusBar = offsetStatusBar / 2;
        float rvThreshold = DimenUtils.dpToPx(delegate.pageEntry, 75f) + halfStatusBar;
        float totalScrollOffset = delegate.totalScrollOffset;
        delegate.rvScrollThreshold = 0.5f * rvThreshold - totalScrollOffset;
        delegate.scrollRange = rvThreshold * 0.7f - totalScrollOffset;
        //新样式配置
        FrameLayout realView;
        // Both branches build FrameLayout root → refresh layout → HomeTabCoordinatorLayout (app
        // bar plus recycler) → footer, plus a notification ViewStub. The immersive branch also
        // adds movie, background and gallery layers first, so they draw beneath the refresh
        // layout. It tags the header "header_immerse", disables child clipping, gives the
        // coordinator the id that autoRefresh and onResume look up, and attaches
        // HomeTabScrollListener.
        if (SortStateUtils.isImmersiveStyle()) {
            realView = new FrameLayout(delegate.pageEntry);
            realView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            delegate.movieContainer = new HomeMovieContainer(delegate.pageEntry, null);
            delegate.movieContainer.setId(R.id.home_tab_top_movie_container);
            FrameLayout.LayoutParams movieContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            delegate.movieContainer.setLayoutParams(movieContainerParams);
            realView.addView(delegate.movieContainer);

            delegate.movieTipsContainer = new HomeMovieTipsContainer(delegate.pageEntry, null);
            FrameLayout.LayoutParams movieTipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            delegate.movieTipsContainer.setLayoutParams(movieTipParams);
            delegate.movieTipsContainer.setId(R.id.home_tab_top_movie_tip);
            realView.addView(delegate.movieTipsContainer);
            delegate.movieTipsContainer.setVisibility(View.GONE);

            delegate.movieBgContainer = new HomeMovieBgContainer(delegate.pageEntry, null);
            FrameLayout.LayoutParams bgMovieParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            delegate.movieBgContainer.setLayoutParams(bgMovieParams);
            delegate.movieBgContainer.setId(R.id.home_tab_bg_movie_view);
            realView.addView(delegate.movieBgContainer);

            delegate.tabBackground = new HomeTabBackgroundView(delegate.pageEntry);
            delegate.tabBackground.setId(R.id.home_tab_top_bg_view);
            delegate.tabBackground.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            realView.addView(delegate.tabBackground);

            delegate.galleryTopBg = new HomeTabGalleryTopBgView(delegate.pageEntry, null);
            delegate.galleryTopBg.setId(R.id.home_tab_top_gallery_bg_view);
            // Gallery background height is the status bar height plus 15 dp, for example 80 + 45 =
            // 125 px at density 3.
            int galleryHeight = DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(delegate.pageEntry, 15f);
            delegate.galleryTopBg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, galleryHeight));
            realView.addView(delegate.galleryTopBg);

            delegate.refreshLayout = new YKSmartRefreshLayout(delegate.pageEntry);
            delegate.refreshLayout.setClipChildren(false);
            delegate.refreshLayout.setId(R.id.one_arch_refresh_layout);
            delegate.refreshLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            realView.addView(delegate.refreshLayout);

            // The "header_immerse" tag under home_special_header marks the header for immersive
            // handling; autoRefresh and onResume put the same tag back before refreshing.
            delegate.refreshHeader = new StageRefreshHeader(delegate.pageEntry, null); // 新下拉
            delegate.refreshHeader.setTag(R.id.home_special_header, "header_immerse");
            delegate.refreshHeader.setId(R.id.one_arch_header);
            delegate.refreshHeader.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            delegate.refreshLayout.setRefreshHeader(delegate.refreshHeader);

            // The app bar is transparent, starts collapsed without animation and has no elevation.
            // Its HomeHeaderAppBarBehavior is later bound to the recycler view, refresh layout and
            // this fragment.
            delegate.appBarLayout = new AppBarLayout(delegate.pageEntry);
            delegate.appBarLayout.setBackgroundColor(Color.TRANSPARENT);
            CoordinatorLayout.LayoutParams appBarLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            delegate.appBarBehavior = new HomeHeaderAppBarBehavior();
            appBarLayoutParams.setBehavior(delegate.appBarBehavior);
            delegate.appBarLayout.setLayoutParams(appBarLayoutParams);
            delegate.appBarLayout.setExpanded(false, false);
            delegate.appBarLayout.setElevation(0f);
            delegate.setupHeader(delegate.pageEntry);


            // The coordinator holds the app bar and the list, and it becomes the refresh content,
            // so pulling to refresh moves both together.
            delegate.coordinatorLayout = new HomeTabCoordinatorLayout(delegate.pageEntry, null);
            delegate.coordinatorLayout.setId(R.id.home_tab_refresh_content);
            delegate.coordinatorLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            delegate.coordinatorLayout.addView(delegate.appBarLayout);
            delegate.coordinatorLayout.setClipChildren(false);

            // The recycler view listens for idle only when idle tasks are enabled. Its id must be
            // one_arch_recyclerView so getRecyclerViewResId and the idle-helper lookup find it.
            PreLoadMoreOffSetRecyclerView offsetRecyclerView = new PreLoadMoreOffSetRecyclerView(delegate.pageEntry, HomeIdleTaskHelper.isIdleTaskEnabled());
            delegate.recyclerView = offsetRecyclerView;
            delegate.appBarBehavior.setRecyclerView(offsetRecyclerView, delegate.refreshLayout, HomeTabFragmentNewArch.this);
            delegate.recyclerView.setId(R.id.one_arch_recyclerView);
            CoordinatorLayout.LayoutParams recyclerViewParam = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // ScrollingViewBehavior places the list below the app bar inside the coordinator and
            // links their scrolling.
            recyclerViewParam.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            delegate.recyclerView.setLayoutParams(recyclerViewParam);
            delegate.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Descendants cannot take focus, and nested scrolling is on so the list's drags reach
            // the coordinator and app bar behavior.
            delegate.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            delegate.recyclerView.setNestedScrollingEnabled(true);
            delegate.coordinatorLayout.addView(delegate.recyclerView);
            delegate.refreshLayout.setRefreshContent(delegate.coordinatorLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            //将 PreLoadMoreRecyclerView 赋值给 PreLoadManager
            if (delegate.pageEntry.getPreloadDataManager() != null) {
                PreloadDataManager preloadDataManager = delegate.pageEntry.getPreloadDataManager();
                PreLoadMoreRecyclerView preloadRecyclerView = delegate.recyclerView;
                synchronized (preloadDataManager) {
                    preloadDataManager.recyclerView = preloadRecyclerView;
                }
            }

            // The tab scroll listener is attached only in the immersive branch; it gets half the
            // status bar height and the 44 dp tab height.
            delegate.recyclerView.addOnScrollListener(new HomeTabScrollListener(delegate, halfStatusBar, offsetTabHeight));

            YKSmartRefreshFooter footer = new YKSmartRefreshFooter(delegate.pageEntry);
            footer.setId(R.id.one_arch_footer);
            footer.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            delegate.refreshLayout.setRefreshFooter(footer);
            // Placeholder for the notification bar. Its id equals the inflated id, so a lookup by
            // home_notification_bar finds the stub before inflation and the bar after.
            ViewStub vs = new ViewStub(delegate.pageEntry);
            vs.setLayoutResource(R.layout.home_notification_bar_layout);
            vs.setInflatedId(R.id.home_notification_bar);
            vs.setId(R.id.home_notification_bar);
            realView.addView(vs);
            // setRealView hands the root to the base class; the base onCreateView at the end of
            // this method works with it.
            setRealView(realView);
        } else {
            realView = new FrameLayout(delegate.pageEntry);
            realView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            delegate.refreshLayout = new YKSmartRefreshLayout(delegate.pageEntry);
            delegate.refreshLayout.setId(R.id.one_arch_refresh_layout);
            delegate.refreshLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            realView.addView(delegate.refreshLayout);

            // The non-immersive header gets no home_special_header tag, and the refresh layout
            // keeps default clipping.
            delegate.refreshHeader = new StageRefreshHeader(delegate.pageEntry, null); // 新下拉
            delegate.refreshHeader.setId(R.id.one_arch_header);
            delegate.refreshHeader.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            delegate.refreshLayout.setRefreshHeader(delegate.refreshHeader);
            delegate.appBarLayout = new AppBarLayout(delegate.pageEntry);
            CoordinatorLayout.LayoutParams appBarLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            delegate.appBarBehavior = new HomeHeaderAppBarBehavior();
            appBarLayoutParams.setBehavior(delegate.appBarBehavior);
            delegate.appBarLayout.setLayoutParams(appBarLayoutParams);
            delegate.appBarLayout.setExpanded(false, false);
            delegate.appBarLayout.setElevation(0f);
            delegate.setupHeader(delegate.pageEntry);

            // No id is set on the coordinator here, so lookups of home_tab_refresh_content find
            // nothing in this layout; autoRefresh and onResume only make that lookup in immersive
            // mode.
            delegate.coordinatorLayout = new HomeTabCoordinatorLayout(delegate.pageEntry, null);
            delegate.coordinatorLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            delegate.coordinatorLayout.addView(delegate.appBarLayout);

            PreLoadMoreOffSetRecyclerView offsetRecyclerView = new PreLoadMoreOffSetRecyclerView(delegate.pageEntry, HomeIdleTaskHelper.isIdleTaskEnabled());
            delegate.recyclerView = offsetRecyclerView;
            delegate.appBarBehavior.setRecyclerView(offsetRecyclerView, delegate.refreshLayout, HomeTabFragmentNewArch.this);
            delegate.recyclerView.setId(R.id.one_arch_recyclerView);
            CoordinatorLayout.LayoutParams recyclerViewParam = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recyclerViewParam.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            delegate.recyclerView.setLayoutParams(recyclerViewParam);
            delegate.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            delegate.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            delegate.recyclerView.setNestedScrollingEnabled(true);
            delegate.coordinatorLayout.addView(delegate.recyclerView);
            delegate.refreshLayout.setRefreshContent(delegate.coordinatorLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //将 PreLoadMoreRecyclerView 赋值给 PreLoadManager
            if (delegate.pageEntry.getPreloadDataManager() != null) {
                PreloadDataManager preloadDataManager = delegate.pageEntry.getPreloadDataManager();
                PreLoadMoreRecyclerView preloadRecyclerView = delegate.recyclerView;
                synchronized (preloadDataManager) {
                    preloadDataManager.recyclerView = preloadRecyclerView;
                }
            }
            YKSmartRefreshFooter footer = new YKSmartRefreshFooter(delegate.pageEntry);
            footer.setId(R.id.one_arch_footer);
            footer.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            delegate.refreshLayout.setRefreshFooter(footer);
            ViewStub vs = new ViewStub(delegate.pageEntry);
            vs.setLayoutResource(R.layout.home_notification_bar_layout);
            vs.setInflatedId(R.id.home_notification_bar);
            vs.setId(R.id.home_notification_bar);
            realView.addView(vs);
            setRealView(realView);
        }
        // Stored so the idle setup below, and other code, can search the built tree.
        realContainer = realView;

        // The idle helper is created once per instance and only when idle tasks are enabled; a
        // recycler view that can't be found skips the whole setup, and mPageIdleHelper stays null.
        if (mPageIdleHelper == null && HomeIdleTaskHelper.isIdleTaskEnabled()) {
            PreLoadMoreRecyclerView recyclerView = (PreLoadMoreRecyclerView) realContainer.findViewById(R.id.one_arch_recyclerView);
            if (recyclerView != null) {
                recyclerView.setIdleListenEnabled(true);
                // 设置滚动白名单
                Set<String> homeScrollWhiteSet = HomeIdleTaskHelper.buildScrollWhiteList();
                homeScrollWhiteSet.add(HomeTabFragmentNewArch.class.getName());
                homeScrollWhiteSet.add(HomeRocketDelegate.class.getName());
                homeScrollWhiteSet.add("SceneFeedPullRefreshGuideDelegate");
                homeScrollWhiteSet.add(LunboListNPresenter.class.getName());
                homeScrollWhiteSet.add(FeedPlayerModule.class.getName());
                homeScrollWhiteSet.add(HighTelePlayPresenter.class.getName());

                HomeIdleTaskHelper.removeScrollBlackList(homeScrollWhiteSet);

                ArrayList<String> whiteList = new ArrayList<>(homeScrollWhiteSet);
                recyclerView.setOnScrollWhiteList(whiteList);
                recyclerView.setPerfMode(2);
                Handler idleHandler = getPageContext().getUIHandler();
                // Thread count comes from config with default 1 and is clamped so 0 or negative
                // values become 1.
                int threadCount = HomeIdleTaskHelper.getIdleIntConfig("thread_count", 1);
                if (threadCount < 1) {
                    threadCount = 1;
                }
                // The helper is bound to the UI handler, the root, the recycler view and node key
                // "SELECTION". The last argument is true only when "clear_deprecated_tasks" is 1,
                // which is also its default.
                PageIdleHelper pih = new PageIdleHelper(idleHandler, realContainer, recyclerView,
                        HomeIdleTaskHelper.isIdleTaskEnabled(),
                        "SELECTION",
                        threadCount,
                        HomeIdleTaskHelper.getHandlerTimeout(),
                        HomeIdleTaskHelper.getIdleIntConfig("clear_deprecated_tasks", 1) == 1);
                this.mPageIdleHelper = pih;
                // The FeedModule task is queued before buffered tasks, which are replayed in the
                // order they were added. The buffer is not cleared, and later additions go
                // straight to the context because the helper now exists.
                HomeIdleTaskHelper.addHandlerBlackList(pih.mIdleContext);
                pageIdleTask = new FeedModule(this, getPageName());
                mPageIdleHelper.mIdleContext.addTask(pageIdleTask);
                List<PageIdleTask> pit = pendingIdleTasks;
                if (pit != null) {
                    for (PageIdleTask pendingTask : pit) {
                        mPageIdleHelper.mIdleContext.addTask(pendingTask);
                    }
                }
            }
        }
        // The base onCreateView runs last, after setRealView, so the base class gets the tree
        // built above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_response_interceptor")
    public void onResponse(Event event) {
        // When the FeedModule task has a refresh pending, the flag is cleared before execute, so a
        // notification arriving during execution does not start it a second time.
        FeedModule task = pageIdleTask;
        if (task != null && task.pendingRefresh) {
            task.pendingRefresh = false;
            task.execute();
        }
    }

    @Override
    public void onResponse(final IResponse response) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(logTag, "onResponse:" + response);
        }
        try {
            if (DebugConfig.isDebug()) {
                Log.e(logTag, "新架构V2 :) ");
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isFragmentVisible()) {
                    updateParentStyle();
                    updateFragmentStyle();
                }
            }
        });
        Log.e(logTag, "Arch Home V2 :) ");
        TLog.loge("HomeDev", "Arch Home V2 :) ");
        // The remote list falls back to the built-in list both when the config is absent (default
        // argument) and when it returns an empty string.
        ModuleTypeChecker.specialComponentTypes = RemoteConfig.getConfig("channel_config", "special_component",
                "14126,14036,14039,14040,14060,14022,14023,14149,14302,14204,14313,14314,14319,14310");
        if (TextUtils.isEmpty(ModuleTypeChecker.specialComponentTypes)) {
            ModuleTypeChecker.specialComponentTypes = "14126,14036,14039,14040,14060,14022,14023,14149,14302,14204,14313,14314,14319,14310";
        }
        Log.e("ArchUtils", "SPECIAL_COMPONENT_TYPE_LIST:" + ModuleTypeChecker.specialComponentTypes);
        // The high-title list defaults to an empty string and stays empty when the config is
        // missing.
        ModuleTypeChecker.specialHighTitleComponentTypes = RemoteConfig.getConfig("channel_config", "special_high_component", "");
        if (TextUtils.isEmpty(ModuleTypeChecker.specialHighTitleComponentTypes)) {
            ModuleTypeChecker.specialHighTitleComponentTypes = "";
        }
        Log.e("ArchUtils", "SPECIAL_HIGHT_TITLE_COMPONENT_TYPE_LIST:" + ModuleTypeChecker.specialHighTitleComponentTypes);
        // isOnRefresh is set by the refresh paths; the first response afterwards reports refresh
        // data (selection fragment only) and clears it.
        if (isOnRefresh.get()) {
            if (DebugModule.isSelectionFragment(getPageContext())) {
                DebugModule.sendHomeRefreshStatic("home_refresh_data_get");
            }
            isOnRefresh.set(false);
        }
        if (response.isSuccess()) {
            super.onResponse(response);
            // The latest successful response is kept in the ResponseArbiter singleton; doRequest
            // delivers it at once instead of loading.
            ResponseArbiter.InstanceHolder.instance.setResponse(response);
            getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Follow-ups run only for the first page (loading page 1 or below), not for
                    // load-more pages. A remote-sourced response re-renders the activity tabs,
                    // applies pending route params and posts refreshSuccess. A page view is
                    // reported when the fragment is visible, or always when "update_pv_visible" is
                    // 0.
                    if (getPageLoader().getLoadingPage() <= 1) {
                        try {
                            if (getActivity() != null
                                    && getActivity() instanceof HomePageEntry
                                    && TextUtils.equals(response.getSource(), "remote")) {
                                ((HomePageEntry) getActivity()).renderTabAfterSelectionRefresh(response.getJsonObject());
                                loadWithRouteParams();
                                try {
                                    if (getPageContext() != null && getPageContext().getEventBus() != null) {
                                        getPageContext().getEventBus().post(new Event("kubus://fragment/home/refreshSuccess"));
                                    }
                                } catch (Throwable e) {
                                    if (DebugConfig.isDebug()) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (isFragmentVisible() || HomeSwitchConfig.getInt("update_pv_visible", 1) == 0) {
                                updatePvStatics();
                            }
                        } catch (Exception e) {
                            if (DebugConfig.isDebug()) {
                                // Debug builds rethrow inside the UI runnable; release builds
                                // print and log the failure with its error details.
                                throw e;
                            }
                            e.printStackTrace();
                            TLog.loge(logTag, "updatePvStatics : " + e + " " + DataUtils.getErrorInfoFromException(e));
                        }
                    }
                }
            });
            // The global layout listener is attached at most once per instance
            // (hasLayoutListener), and only when an app context exists.
            if (DebugConfig.getAppContext() != null) {
                getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup recyclerView = getRecyclerView();
                        if (recyclerView != null && !hasLayoutListener) {
                            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                            hasLayoutListener = true;
                        }
                    }
                });
            }
        }
        // The guard checks the base context and its bus. TAB_FRAGMENT_RENDER_FINISH goes to both
        // buses, with its message naming the bus it was sent on.
        if (getPageContext().getBaseContext() != null && getPageContext().getBaseContext().getEventBus() != null) {
            Event event = new Event("TAB_FRAGMENT_RENDER_FINISH");
            event.message = "currentContext";
            event.data = response;
            getPageContext().getEventBus().post(event);
            Event baseEvent = new Event("TAB_FRAGMENT_RENDER_FINISH");
            baseEvent.message = "baseContext";
            baseEvent.data = response;
            getPageContext().getBaseContext().getEventBus().post(baseEvent);
            ConcurrentMap<String, Object> concurrentMap = getPageContext().getBaseContext().getConcurrentMap();
            Object isFirstStart;
            if (concurrentMap == null) {
                isFirstStart = Boolean.FALSE;
            } else {
                isFirstStart = concurrentMap.get("isFirstStart");
            }
            // A missing or TRUE isFirstStart posts the first-render event on both buses and then
            // stores FALSE, so it fires once per base context. A null map yields FALSE, so the put
            // is not reached with a null map.
            if (isFirstStart == null || Boolean.TRUE.equals(isFirstStart)) {
                Event firstEvent = new Event("TAB_FRAGMENT_FIRST_RENDER_FINISH");
                firstEvent.data = response;
                getPageContext().getEventBus().post(firstEvent);
                getPageContext().getBaseContext().getEventBus().post(firstEvent);
                concurrentMap.put("isFirstStart", Boolean.FALSE);
            }
        }
        // Runs on success and failure alike: a null or empty adapter after a response raises an
        // alarm and logs the failed-view case.
        if (getRecycleViewSettings().adapter == null || getRecycleViewSettings().adapter.getItemCount() == 0) {
            AlarmReporter.report(new Pair<>("HomePageLoaderErr4", "1194"), "getFailedView", null);
            Log.e(logTag, "getFailedView getFailedView");
            TLog.loge(logTag, "getFailedView getFailedView");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pull-to-refresh is enabled after the base view setup.
        super.onViewCreated(view, savedInstanceState);
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableRefresh(true);
        }

        if (getRecyclerView() instanceof PreLoadMoreRecyclerView) {
            ((PreLoadMoreRecyclerView) getRecyclerView()).setOnLoadMoreListener(new PreLoadMoreRecyclerView.OnLoadMoreListener() {
                @Override
                public void onPreLoadMore(int lastVisiblePosition) {

                    ServiceFacade.utSamplingCustomEvent(
                            "HOME_LOAD_MORE",
                            19999,
                            "reach_bottom",
                            getPageName(),
                            lastVisiblePosition + "",
                            null
                    );
                }

                @Override
                public void onLoadMore() {
                    // Goes through onLoadMore(null), which returns early while a load is running.
                    // The first call also re-enables item prefetch, which initRecycleViewSettings
                    // had switched off.
                    HomeTabFragmentNewArch.this.onLoadMore(null);
                    if (getRecyclerView().getLayoutManager() != null && !getRecyclerView().getLayoutManager().isItemPrefetchEnabled()) {
                        getRecyclerView().getLayoutManager().setItemPrefetchEnabled(true);
                    }
                    ServiceFacade.utSamplingCustomEvent(
                            "HOME_LOAD_MORE",
                            19999,
                            "pre_load_more",
                            getPageName(),
                            "",
                            null
                    );
                }
            });
            // On responsive-supported devices, load-more is requested 2 items before the end;
            // otherwise the recycler view's own threshold applies.
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                ((PreLoadMoreRecyclerView) getRecyclerView()).setPreloadThreshold(2);
            }
        }

    }

    /**
     * True only when the last module is a TitleModule. Any exception counts as false, which
     * keeps refresh in "replace".
     */
    public boolean lastModuleIsFeed() {
        try {
            PageHost pageContainer = getPageContainer();
            if (pageContainer != null) {
                if (pageContainer.getModules() != null) {
                    if (pageContainer.getModules().size() > 0) {
                        // A null or empty module list returns false, the same as a non-title last
                        // module.
                        IModule lastModule = (IModule) pageContainer.getModules().get(pageContainer.getModules().size() - 1);
                        if (lastModule != null) {
                            if (lastModule instanceof TitleModule) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onRefresh(Event event) {
        // The context map records that this refresh is "active", and the toolbar search frame gets
        // a "1" tag for its own refresh handling.
        getPageContext().getConcurrentMap().put("refreshMode", "active");
        Activity activity = getActivity();
        if (activity != null) {
            View view = activity.findViewById(R.id.home_tool_bar);
            if (view != null && view instanceof HomeToolbarNewArch) {
                FrameLayout searchFrame = ((HomeToolbarNewArch) view).mSearchFrame;
                if (searchFrame != null) {
                    searchFrame.setTag(R.id.search_frame_key, "1");
                }
            }
        }
        RefreshLayout refreshLayout = this.getRefreshLayout();

        HomeForceRefreshDelegate.recordRefreshTime(System.currentTimeMillis());

        // Rocket mode decides below whether render modes other than replace are handled through
        // the append-feed event.
        boolean isRocketMode = HomeUtils.isRocketMode2(getPageContext());

        String refreshMode;    // 刷新方式
        String renderMode;  //渲染方式
        if (refreshLayout != null && refreshLayout instanceof View) {
            View view = (View) refreshLayout;
            // The refresh layout's refresh_mode tag records what started the refresh. autoRefresh
            // sets passive mode; other code sets the icon, fenneNia, sceneFeedTips or refreshGuide
            // modes. Passive and in-header modes keep their tag, the icon mode posts its event and
            // keeps its tag, and a missing or any other value becomes handPullRefreshMode.
            // Example: a plain user pull finds no tag and becomes hand pull.
            String previousMode = (String) view.getTag(R.id.refresh_mode);
            if (!("passivePullRefreshMode".equals(previousMode))) {
                if ("homeIconPullRefreshMode".equals(previousMode)) {
                    try {
                        if (getPageContext() != null && getPageContext().getEventBus() != null) {
                            Event iconEvent = new Event("kubus://fragment/homeIconPullRefresh");
                            getPageContext().getEventBus().post(iconEvent);
                        }
                    } catch (Throwable e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }

                } else if (!"fenneNiaRefreshMode".equals(previousMode) &&
                        !"sceneFeedTipsRefreshMode".equals(previousMode) &&
                        !"refreshGuideRefreshMode".equals(previousMode)) { //不是头内操作
                    view.setTag(R.id.refresh_mode, "handPullRefreshMode");
                }
            }
            refreshMode = (String) view.getTag(R.id.refresh_mode);
            // 头内操作按手动下拉处理渲染方式
            String configMode;
            // The in-header modes look up render config under the hand-pull key, but refreshMode
            // keeps the original value for the reload codes below.
            if ("fenneNiaRefreshMode".equals(refreshMode) ||
                    "sceneFeedTipsRefreshMode".equals(refreshMode) ||
                    "refreshGuideRefreshMode".equals(refreshMode)) {
                configMode = "handPullRefreshMode";
            } else {
                configMode = refreshMode;
            }
            // Render mode is decided in steps, each able to override the previous ones. It starts
            // from the container config for the mode key (default "replace"). "append" needs a
            // trailing TitleModule. Elder and browse modes set replace. For non-passive modes, an
            // append choice of 1 sets append and 0 sets replace. Either drawer flag set to "1"
            // sets replace. Disabled fast refresh gives replace outright. Example: hand pull,
            // config "append", trailing TitleModule, choice neither 0 nor 1, no drawer flags →
            // "append".
            if (!DeviceUtils.isFastRefreshDisabled()) {
                if (configMode != null) {
                    renderMode = ConfigLookup.getContainerString(getPageContainer(), configMode, "replace");
                } else {
                    renderMode = "replace";
                }
                if ("append".equals(renderMode) && !lastModuleIsFeed()) {
                    renderMode = "replace";
                }
                if (ServiceFacade.isElderModeInContext(DebugConfig.getAppContext())) {// elderMode使用replace
                    renderMode = "replace";
                }
                if (ServiceFacade.isBrowseMode(DebugConfig.getAppContext())) {// browseMode使用replace
                    renderMode = "replace";
                }

                if (!PASSIVE_PULL_REFRESH.equals(configMode)) {
                    if (HomeUtils.getAppendFeedModeChoice() == 1) {
                        renderMode = "append";
                    } else if (HomeUtils.getAppendFeedModeChoice() == 0) {
                        renderMode = "replace";
                    }
                }

                //抽屉重排不能使用追加的方式
                if ("1".equals(ConfigLookup.getContainerString(getPageContainer(), "pullRefreshDrawerResort", "0"))
                        || "1".equals(ConfigLookup.getContainerString(getPageContainer(), "needProcessDrawers", "0"))) {
                    renderMode = "replace";
                }
            } else {
                renderMode = "replace";
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(logTag, "onRefresh refreshMode: " + refreshMode + " isRocketMode:" + isRocketMode + " renderMode:" + renderMode);
            }
            TLog.loge(logTag, "onRefresh refreshMode: " + refreshMode + " isRocketMode:" + isRocketMode + " renderMode:" + renderMode);
            // The tag is cleared after use, so the next refresh without a new tag counts as a hand
            // pull.
            view.setTag(R.id.refresh_mode, null);
        } else {
            // Without a View-backed refresh layout, renderMode is null and the refresh counts as
            // hand pull, so even rocket mode goes to performRefresh.
            renderMode = null;
            refreshMode = "handPullRefreshMode";
        }


        // In rocket mode, "none" refreshes nothing. "append" and "replace_feed" report a reload
        // code, notify and post append_feed carrying both modes, leaving the actual loading to
        // subscribers. Any other mode uses performRefresh. Outside rocket mode, performRefresh is
        // used whatever the render mode.
        if (isRocketMode) {
            if (!"none".equals(renderMode)) {
                if ("append".equals(renderMode) || "replace_feed".equals(renderMode)) {
                    isOnRefresh.set(true);
                    // Reload code by refresh origin: hand 11, icon 12, fenneNia 13, refresh guide
                    // 14, scene tips 15; passive and anything else report 19.
                    String reloadType = "19";
                    if ("handPullRefreshMode".equals(refreshMode)) {
                        reloadType = "11";
                    } else if ("homeIconPullRefreshMode".equals(refreshMode)) {
                        reloadType = "12";
                    } else if ("fenneNiaRefreshMode".equals(refreshMode)) {
                        reloadType = "13";
                    } else if ("refreshGuideRefreshMode".equals(refreshMode)) {
                        reloadType = "14";
                    } else if ("sceneFeedTipsRefreshMode".equals(refreshMode)) {
                        reloadType = "15";
                    }
                    DebugModule.sendHomeReloadStatic(reloadType);

                    HomeForceRefreshDelegate.isAutoRefreshing = false;

                    notifyRefresh();

                    if (getPageContext() != null && getPageContext().getEventBus() != null) {
                        HashMap<String, Object> params = new HashMap<>();
                        Event appendEvent = new Event("kubus://fragment/append_feed");
                        appendEvent.data = params;
                        if (DebugConfig.isDebug()) {
                            appendEvent.data = params;
                        }
                        ((Map) appendEvent.data).put("renderMode", renderMode);
                        ((Map) appendEvent.data).put("refreshMode", refreshMode);
                        getPageContext().getEventBus().post(appendEvent);
                    }
                } else {
                    performRefresh(event, refreshMode);
                }
            }
        } else {
            performRefresh(event, refreshMode);
        }

        // ON_HOME_TAB_REFRESH is posted on the base bus on every path, including "none"; any
        // failure is printed and ignored.
        try {
            Event event1 = new Event("ON_HOME_TAB_REFRESH");
            getPageContext().getBaseContext().getEventBus().post(event1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void performRefresh(Event event, String mode) {
        // For a hand pull in sort-top mode, the current page counter goes into the context map
        // before it increments: 1 on the first pull, 2 on the next. onDestroy resets it to 1.
        if ("handPullRefreshMode".equals(mode) && AdStatsReporter.isSortTopMode(getPageContainer(), getPageContext().getConcurrentMap())) {
            getPageContext().getConcurrentMap().put("total_pn", totalPn);
            totalPn++;
        }
        // After the base refresh, isOnRefresh is set for onResponse. A reload code (hand 21, icon
        // 22, others 29) is reported only for the selection fragment and when the refresh was not
        // marked automatic; the automatic flag is then cleared.
        super.onRefresh(event);
        isOnRefresh.set(true);
        if (DebugModule.isSelectionFragment(getPageContext()) && !HomeForceRefreshDelegate.isAutoRefreshing) {
            if ("handPullRefreshMode".equals(mode)) {
                DebugModule.sendHomeReloadStatic("21");
            } else if ("homeIconPullRefreshMode".equals(mode)) {
                DebugModule.sendHomeReloadStatic("22");
            } else {
                DebugModule.sendHomeReloadStatic("29");
            }
        }
        HomeForceRefreshDelegate.isAutoRefreshing = false;
    }

    @Override
    @Subscribe(eventType = "kubus://refresh/notification/on_load_more")
    public void onLoadMore(Event event) {
        // Both the event subscription and the load-more listener reach this method, so a running
        // load makes any further request return without overlapping it.
        if (getPageLoader().isLoading()) {
            return;
        }
        super.onLoadMore(event);
        if (DebugModule.isSelectionFragment(getPageContext())) {
            DebugModule.sendHomeRefreshStatic("home_load_more");
        }
    }

    /**
     * Set by performRefresh and the rocket append path; onResponse clears it after the refresh
     * statistic.
     */
    public AtomicBoolean isOnRefresh = new AtomicBoolean(false);

    /**
     * Removes the layout listener from the recycler view's tree observer, then nulls both the
     * listener and this task, so they are used once per instance.
     */
    public Runnable removeLayoutListenerTask = new Runnable() {
        @Override
        public void run() {
            ViewGroup recyclerView = getRecyclerView();
            if (recyclerView != null) {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
            globalLayoutListener = null;
            removeLayoutListenerTask = null;
        }
    };
    /**
     * 在onResponse后注册，收到首次布局回调后移除
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(logTag, "onGlobalLayout()" + " - mReceivedLayoutEvent:" + receivedLayoutEvent);
            }

            // receivedLayoutEvent makes sure the removal task is posted only once, even if more
            // layout passes happen before it runs. Posting defers the removal until after the
            // current callback. If the recycler view is missing, the flag stays false and the next
            // layout pass tries again.
            if (!receivedLayoutEvent) {
                ViewGroup recyclerView = getRecyclerView();
                if (recyclerView != null) {
                    recyclerView.post(removeLayoutListenerTask);
                    receivedLayoutEvent = true;
                } else {
                    Logger2.logErrorWithTag(logTag, "onGlobalLayout()" + " - failed to get RecyclerView");
                }
            }

        }
    };
    /**
     * Never reset, so the layout listener mechanism runs once per fragment instance.
     */
    public boolean receivedLayoutEvent;

    /**
     * 注册广播接收者，并在后台检查登录态
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // isReceiverRegistered prevents a second registration if this method runs again before
        // onDestroyView. The activity receiver takes the phone-state, tab-refresh, ad-finish,
        // barrel-change and reset-tab actions; the local receiver takes login, logout and skin
        // change.
        if (!isReceiverRegistered && getActivity() != null) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag(logTag, "registerBoardcastReceiver");
            }
            IntentFilter intentFilter = new IntentFilter("android.intent.action.PHONE_STATE");
            intentFilter.addAction("com.youku.key.ACTION_HOME_TAB_REFRESH");
            intentFilter.addAction("com.youdo.xad.show.finish");
            intentFilter.addAction("com.youku.homepage.changebarrel");
            intentFilter.addAction("com.youku.home.RESETTAB");
            getActivity().registerReceiver(homeBroadcastReceiver, intentFilter);

            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("passport_user_login");
            localIntentFilter.addAction("passport_user_logout");
            localIntentFilter.addAction("com.youku.skinmanager.action.changeskin");
            if (getContext() != null) {
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(passportBroadcastReceiver, localIntentFilter);
            }
            isReceiverRegistered = true;
        }

        // The login check runs only while the static flag is false, on a high-priority CPU task,
        // so a single true result stops later checks across instances.
        if (!isLoggedIn) {
            getPageContext().runTask("HomeTabFragment-isLogin", TaskType.CPU, Priority.HIGH, new Runnable() {
                @Override
                public void run() {
                    isLoggedIn = !TextUtils.isEmpty(Passport.getSToken());
                }
            });
        }
    }

    /**
     * "RESETTAB" stores the current tab's nodeKey as "stayCurrent" and clears that tab's request
     * cache, then scrolls to the top and hides the top divider. A visible fragment uses
     * autoRefresh. A hidden one resets tab scroll state and calls refreshLoad, unless immersive
     * mode is in TwoLevel state. The tab-refresh action resets sort-top state and then
     * auto-refreshes. Every other action is re-posted on the page bus as an event named by the
     * action, with the intent in its data map.
     */
    public BroadcastReceiver homeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(logTag, "mBroadcastReceiver intent action " + intent.getAction() + " isStartWithLogin:" + isLoggedIn);
            }

            GenericActivity activity = null;
            String intentAction = intent.getAction();
            if (getActivity() != null && getActivity() instanceof GenericActivity) {
                activity = (GenericActivity) getActivity();
            }

            switch (intentAction) {
                case "com.youku.home.RESETTAB": {
                    if (mPageLoader != null) {
                        if (activity != null) {
                            try {
                                if (activity.getViewPagerAdapter() != null) {
                                    // Any null along this chain throws, is caught and printed, and
                                    // the scroll and refresh steps below still run.
                                    String key = ((GenericActivity) getPageContext().getActivity()).getViewPagerAdapter().getmCurrentPrimaryItem().getArguments().getString("nodeKey");
                                    activity.getActivityContext().getBundle().putString("stayCurrent", key);
                                    ((BasicRequestBuilder) ((GenericFragment) (((GenericActivity) getPageContext().getActivity()).getViewPagerAdapter().getmCurrentPrimaryItem())).getPageContext().getPageContainer().getRequestBuilder()).clearLocalCache();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        if (getRecyclerView() != null) {
                            getRecyclerView().scrollToPosition(0);
                            try {
                                getPageContext().getBaseContext().getEventBus().post(new Event("HIDE_TOP_DIV"));
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        if (isFragmentVisible()) {
                            autoRefresh();
                        } else {
                            resetTabScrolled();
                            if (AdStatsReporter.isImmerseMode(HomeTabFragmentNewArch.this.getPageContainer(), getPageContext().getConcurrentMap())) {
                                // In immersive mode, a refresh layout in TwoLevel state returns
                                // from onReceive without reloading.
                                if (getRefreshLayout().getState() == RefreshState.TwoLevel) {
                                    return;
                                }
                            }
                            mPageLoader.refreshLoad();
                        }
                    }
                    break;
                }
                case "com.youku.key.ACTION_HOME_TAB_REFRESH":
                    getRefreshLayout();
                    if (AdStatsReporter.isSortTopMode(getPageContainer(), getPageContext().getConcurrentMap())) {
                        HomeTabFragmentConentViewDelegate.sortTopState = HomeTabFragmentConentViewDelegate.SortTopState.STATE_UNKNOWN;
                    }
                    autoRefresh();
                    break;
                default:
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("intent", intent);
                    Event event = new Event(intentAction);
                    event.data = params;
                    getPageContext().getEventBus().post(event);
                    break;
            }
        }
    };

    /**
     * 通知页面重置Tab滚动状态
     */
    public final void resetTabScrolled() {
        // Posting failures are printed and not rethrown, so callers continue.
        try {
            getPageContext().getEventBus().post(new Event("RESET_TAB_SCROLLED"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 是否注册广播接受者
    public boolean isReceiverRegistered;

    /**
     * 登录、登出广播监听
     */
    public BroadcastReceiver passportBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(logTag, "mBroadcastReceiver intent action " + intent.getAction());
            }
            GenericActivity activity = null;
            if (getActivity() != null && getActivity() instanceof GenericActivity) {
                activity = (GenericActivity) getActivity();
            }
            String intentAction = intent.getAction();
            switch (intentAction) {

                case "passport_user_login":
                    if (!isLoggedIn) {
                        if (mPageLoader != null) {
                            UserSession session;
                            OauthUserInfo userInfo;
                            // isChild is true only when logged in, the session and its user info
                            // exist, and the user info reports a child; a logged-in adult gives
                            // false and the page refreshes.
                            boolean isChild = Passport.isLogin() && (session = UserSession.getInstance()) != null
                                    && (userInfo = session.userInfo) != null && userInfo.isChild();
                            if (!isChild) {
                                if (activity != null) {
                                    try {
                                        if (activity.getViewPagerAdapter() != null) {
                                            String key = ((GenericActivity) getPageContext().getActivity()).getViewPagerAdapter().getmCurrentPrimaryItem().getArguments().getString("nodeKey");
                                            activity.getActivityContext().getBundle().putString("stayCurrent", key);
                                            ((BasicRequestBuilder) ((GenericFragment) (((GenericActivity) getPageContext().getActivity()).getViewPagerAdapter().getmCurrentPrimaryItem())).getPageContext().getPageContainer().getRequestBuilder()).clearLocalCache();
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (AdStatsReporter.isSortTopMode(getPageContainer(), getPageContext().getConcurrentMap())) {
                                    HomeTabFragmentConentViewDelegate.sortTopState = HomeTabFragmentConentViewDelegate.SortTopState.STATE_UNKNOWN;
                                }
                                if (getRecyclerView() != null) {
                                    getRecyclerView().scrollToPosition(0);
                                    try {
                                        getPageContext().getBaseContext().getEventBus().post(new Event("HIDE_TOP_DIV"));
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (isFragmentVisible()) {
                                    autoRefresh();
                                } else {
                                    resetTabScrolled();
                                    if (AdStatsReporter.isImmerseMode(HomeTabFragmentNewArch.this.getPageContainer(), getPageContext().getConcurrentMap())) {
                                        // Returning here in immersive TwoLevel state also skips
                                        // the login/logout statistic below.
                                        if (getRefreshLayout().getState() == RefreshState.TwoLevel) {
                                            return;
                                        }
                                    }
                                    mPageLoader.refreshLoad();
                                }
                                DebugModule.sendHomeRefreshStatic("home_refresh_login_logout");
                            }
                        }
                    } else {
                        if (DebugConfig.isDebug()) {
                            Logger2.logErrorWithTag(logTag, "启动时已有登陆态，不再触发刷新");
                        }
                    }
                    break;
                case "passport_user_logout":
                    if (mPageLoader != null) {
                        getPageContext().runTask("HomeTabFragment-logout", TaskType.CPU, Priority.HIGH, new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Runs on a background task, so isLoggedIn may update after
                                    // the refresh below has already started.
                                    isLoggedIn = Passport.isLogin();
                                } catch (Throwable e) {
                                    if (DebugConfig.isDebug()) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        if (activity != null) {
                            try {
                                if (activity.getViewPagerAdapter() != null) {
                                    String key = ((GenericActivity) getPageContext().getActivity()).getViewPagerAdapter().getmCurrentPrimaryItem().getArguments().getString("nodeKey");
                                    activity.getActivityContext().getBundle().putString("stayCurrent", key);
                                    ((BasicRequestBuilder) ((GenericFragment) (((GenericActivity) getPageContext().getActivity()).getViewPagerAdapter().getmCurrentPrimaryItem())).getPageContext().getPageContainer().getRequestBuilder()).clearLocalCache();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        if (AdStatsReporter.isSortTopMode(getPageContainer(), getPageContext().getConcurrentMap())) {
                            HomeTabFragmentConentViewDelegate.sortTopState = HomeTabFragmentConentViewDelegate.SortTopState.STATE_UNKNOWN;
                        }
                        if (getRecyclerView() != null) {
                            getRecyclerView().scrollToPosition(0);
                            try {
                                getPageContext().getBaseContext().getEventBus().post(new Event("HIDE_TOP_DIV"));
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        if (isFragmentVisible()) {
                            autoRefresh();
                        } else {
                            resetTabScrolled();
                            if (AdStatsReporter.isImmerseMode(HomeTabFragmentNewArch.this.getPageContainer(), getPageContext().getConcurrentMap())) {
                                if (getRefreshLayout().getState() == RefreshState.TwoLevel) {
                                    return;
                                }
                            }
                            mPageLoader.refreshLoad();
                        }
                        DebugModule.sendHomeRefreshStatic("home_refresh_login_logout");
                    }
                    break;
                default:
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("intent", intent);
                    Event event = new Event(intentAction);
                    event.data = params;
                    getPageContext().getEventBus().post(event);
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        // Requires that contentViewDelegate and its coordinator were created. The delegate is
        // removed from both buses it was registered on, the shared sort-top state resets, the
        // content is tagged as not special, and the page counter returns to 1.
        super.onDestroy();
        isDestroyed = true;
        HomeTabFragmentConentViewDelegate delegate = contentViewDelegate;
        IContext context = getPageContext();
        HomeTabFragmentConentViewDelegate.sortTopState = HomeTabFragmentConentViewDelegate.SortTopState.STATE_UNKNOWN;
        context.getEventBus().unregister(delegate);
        context.getBaseContext().getEventBus().unregister(delegate);
        delegate.coordinatorLayout.setTag(R.id.home_special_content, Boolean.FALSE);
        totalPn = 1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Unregistering needs both the activity and a context. Any failure is swallowed, and
            // the flag is cleared only on success, so registration is not repeated while the
            // receivers may still be registered.
            if (isReceiverRegistered && getActivity() != null) {
                if (getContext() != null) {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(logTag, "unregisterBoardcastReceiver");
                    }
                    getActivity().unregisterReceiver(homeBroadcastReceiver);
                    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(passportBroadcastReceiver);
                    isReceiverRegistered = false;
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void autoRefresh() {
        try {
            //沉浸式
            if (AdStatsReporter.isImmerseMode(HomeTabFragmentNewArch.this.getPageContainer(), getPageContext().getConcurrentMap())) {
                if (getRefreshLayout().getState() == RefreshState.TwoLevel) {
                    return;
                }
                ((StageRefreshHeader) getRefreshLayout().getRefreshHeader()).setTag(R.id.home_special_header, "header_immerse");
                getView().findViewById(R.id.home_tab_refresh_content).setTag(R.id.home_special_content, "content_immerse");
            }

            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView != null) {
                if (recyclerView.getLayoutManager() != null) {
                    // The list scrolls to the top and the tab scroll state resets before the
                    // refresh starts.
                    recyclerView.getLayoutManager().scrollToPosition(0);
                    resetTabScrolled();
                }
            }

            // Tagging the layout as passive makes onRefresh use the passive render-config key and
            // skip the append-choice override. Any failure in this method, such as a header that
            // is not a StageRefreshHeader, is swallowed.
            RefreshLayout refreshLayout = getRefreshLayout();
            if (refreshLayout != null) {
                if (refreshLayout instanceof View) {
                    ((View) refreshLayout).setTag(R.id.refresh_mode, "passivePullRefreshMode");
                }
            }
            super.autoRefresh();
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setDefaultBackgroundColor() {
        try {
            // Fold and pad devices use the theme's primary background color instead of the base
            // default; failures are printed.
            if (!DeviceUtils.isFoldDevice() && !DeviceUtils.isPadDevice()) {
                super.setDefaultBackgroundColor();
            } else {
                setFragmentBackGroundColor(ThemeManager2.getColor("ykn_primaryBackground"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void updateFragmentStyle() {
        super.updateFragmentStyle();
        // Applies the container's current style through the interceptor, which must be a
        // FragmentEventInterceptor or the cast throws.
        if (getPageContext().getStyleVisitor() != null) {
            PageInterceptor interceptor = getInterceptor();
            Map containerCurrentStyle = getPageContext().getStyleVisitor().getContainerCurrentStyle();
            ((FragmentEventInterceptor) interceptor).applyStyle(containerCurrentStyle);
        }
    }

    @Override
    public void updatePvStatics() {
        // No page view is reported for a missing or finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        HashMap<String, String> params = ParamUtils.createParams();
        params.put("ykpid", ToastUtil2.getPid());
        androidx.fragment.app.FragmentActivity cnaActivity = getActivity();
        String pro = null;
        String cna;
        try {
            // The info provider is loaded by class name the first time and kept in a static field.
            // A failure leaves cna or pro null, and the null value is still written to the map.
            if (ToastUtil2.infoProvider == null) {
                ToastUtil2.infoProvider = (AppEnvironment) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().instance;
            }
            cna = ToastUtil2.infoProvider.getCna(cnaActivity);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl  Throwable: " + throwable);
            cna = null;
        }
        params.put("ykcna", cna);
        androidx.fragment.app.FragmentActivity proActivity = getActivity();
        try {
            if (ToastUtil2.infoProvider == null) {
                ToastUtil2.infoProvider = (AppEnvironment) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").create().instance;
            }
            pro = ToastUtil2.infoProvider.getPro(proActivity);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl  Throwable: " + throwable);
        }
        params.put("ykpro", pro);
        params.put("deviceScore", SwitchUtil.getScoreSuffix() + "");
        // Device flags are added as strings; any exception drops the remaining flags silently.
        try {
            params.put("isCarSystem", ("" + common.base.screen.util.DeviceUtils.isCarSystem()));
            params.put("isHwHiCar", ("" + common.base.screen.util.DeviceUtils.isHwHiCar()));
            params.put("isOpenSimpleLayout", ("" + SwitchUtil.isOpenSimpleLayout()));
            params.put("isPad", ("" + DeviceUtils.isPadDevice()));
            params.put("isPadBySystemProperties", ("" + common.base.screen.util.DeviceUtils.isPadBySystemProperties()));
            params.put("getScreenInches", ("" + common.base.screen.util.DeviceUtils.getScreenInches(getActivity())));
            params.put("isFold", ("" + DeviceUtils.isFoldDevice()));
            params.put("isCurrentPageHwMagicWindow", ("" + DeviceUtils.isMagicWindow(getActivity())));
            params.put("isForbidLightWidgetByDeviceType", ("" + SwitchUtil.isForbidLightWidgetByDeviceType()));
        } catch (Exception ignored) {
        }
        androidx.fragment.app.FragmentActivity ykActivity = getActivity();
        try {
            HashMap<String, String> res = new HashMap<>();
            res.put("pvSendCount", "" + HomeDebugPvUtils.pvCount);

            res.put("splashAdFinished", "false");
            boolean jsspFinished;
            // An activity without a preload manager counts as finished; otherwise both a preload
            // result and the finished flag are required.
            if (ykActivity instanceof HomePageEntry
                    && ((HomePageEntry) ykActivity).getPreloadDataManager() != null) {
                PreloadDataManager preloadDataManager = ((HomePageEntry) ykActivity).getPreloadDataManager();
                jsspFinished = preloadDataManager.preloadResult != null && preloadDataManager.preloadFinished;
            } else {
                jsspFinished = true;
            }
            res.put("jsspFinished", "" + jsspFinished);

            res.put("14001renderType", "" + CellPresenterOpt.renderType);

            res.put("appleAdShow", "" + AdSessionRegistry.instance.getHost("SELECTION_JINGXUAN").isShowing());

            params.putAll(res);
            Log.e("HomeDebugPVUtils", "appendParams res = " + res);
        } catch (Throwable throwable) {
            Log.e("HomeDebugPVUtils", "e = " + throwable.getMessage());
            throwable.printStackTrace();
        }
        // The SPM is built from the server value or the fallback, with one trailing dot removed
        // and "/" plus the lowercase A/B test appended. Example: "x.y." becomes "x.y", then
        // "x.y/b". The A/B value is also saved in the page bundle.
        StringBuilder spmBuilder = new StringBuilder();
        String pageSpm = getServerPageSpmAB();
        if (null != pageSpm) {
            spmBuilder.append(pageSpm);
        } else {
            spmBuilder.append("a2h04.8165646.");
        }
        if (spmBuilder.toString().endsWith(".")) {
            spmBuilder.deleteCharAt(spmBuilder.length() - 1);
        }
        // The activity must be a HomePageEntry here or the cast throws.
        if (((HomePageEntry) getActivity()).selectionChannel != null) {
            if (((HomePageEntry) getActivity()).selectionChannel.abTest != null) {
                String ab = ((HomePageEntry) getActivity()).selectionChannel.abTest.toLowerCase();
                spmBuilder.append("/").append(ab);
                getPageContext().getBundle().putString("abTest", ab);
            }
            // Without a server utParam, a fixed JSON with abtest "0" is sent.
            params.put("utparam-cnt", ((HomePageEntry) getActivity()).selectionChannel.utParam != null ? ((HomePageEntry) getActivity()).selectionChannel.utParam : "{\"abtest\":\"0\"}");
        }
        String track_info = getServerTrackInfo();
        if (!TextUtils.isEmpty(track_info)) {
            params.put("track_info", track_info);
        }
        String pageName = "page_homeselect";
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(logTag, "2222 alibabaPagePVStatics()" + ".mActivity:" + getActivity() + " ,pageName:" + pageName + " ,spmCnt:" + spmBuilder + " ,nodeKey:" + getArguments().getString("nodeKey"));
        }
        // The page name is a non-empty constant, so only an empty SPM, from an empty server value,
        // can skip the report; otherwise the name and SPM are saved to the page bundle and
        // reported.
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(spmBuilder.toString())) {
            Bundle pageBundle = getPageContext().getBundle();
            pageBundle.putString("pageName", pageName);
            pageBundle.putString("spmAB", spmBuilder.toString());
            StatsReporter.reportPageAppear(getActivity(), pageName, spmBuilder.toString(), params);
        }
        // The parameter map is emptied after reporting, then passed to applyCommonParams.
        params.clear();
        ParamUtils.paramsHelper.applyCommonParams(params);
    }

    /**
     * Buffer for idle tasks added before the helper exists; created on first use in
     * addPageIdleHandler.
     */
    public List<PageIdleTask> pendingIdleTasks;
    public PageIdleHelper mPageIdleHelper;
    public FeedModule pageIdleTask;

    /**
     * Starts true so the fragment counts as destroyed until onAttach.
     */
    public boolean isDestroyed = true;

    /**
     * Set by the SET_HOME_FORCE_REFRESH event and consumed by the delayed check in onResume.
     */
    public boolean forceRefreshFlag = false;
    public boolean hasLayoutListener;
    /**
     * Sort-top page counter used by performRefresh and reset in onDestroy.
     */
    public int totalPn = 1;

    public boolean isForceRefresh() {
        return forceRefreshFlag;
    }

    public void setForceRefresh(boolean forceRefresh) {
        forceRefreshFlag = forceRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPageContext() != null && getPageContext().getUIHandler() != null) {
            // 300 ms after resume, a pending force refresh clears the static request id cache and
            // the flag, then posts a scroll-to-top-and-refresh event tagged passive. The flag is
            // cleared before the immersive TwoLevel check, so returning there drops that request.
            getPageContext().getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isForceRefresh()) {
                        // 强制刷新前清空请求缓存
                        try {
                            ConcurrentHashMap<Integer, Long> reqIdCache = BasicRequestBuilder.reqIdCache;
                            if (reqIdCache != null) {
                                reqIdCache.clear();
                            }
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                        setForceRefresh(false);
                        Event event = new Event("HOME_SCROLL_TOP_AND_REFRESH");
                        event.data = PASSIVE_PULL_REFRESH;
                        try {
                            if (AdStatsReporter.isImmerseMode(HomeTabFragmentNewArch.this.getPageContainer(), getPageContext().getConcurrentMap())) {
                                if (getRefreshLayout().getState() == RefreshState.TwoLevel) {
                                    return;
                                }
                                ((StageRefreshHeader) getRefreshLayout().getRefreshHeader()).setTag(R.id.home_special_header, "header_immerse");
                                getView().findViewById(R.id.home_tab_refresh_content).setTag(R.id.home_special_content, "content_immerse");
                            }
                            getPageContext().getEventBus().post(event);
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, 300L);
        }
    }

    @Subscribe(eventType = "SET_HOME_FORCE_REFRESH", threadMode = ThreadMode.MAIN)
    public void forceRefresh(Event event) {
        setForceRefresh(true);
    }

    @Subscribe(eventType = "HOME_APPLE_AD_REAL_START", threadMode = ThreadMode.MAIN)
    public void onAppleAdStart(Event event) {
        // When the ad actually starts, the preload data manager is destroyed with a reason string;
        // the activity must be a HomePageEntry.
        PreloadDataManager preloadDataManager = ((HomePageEntry) getActivity()).getPreloadDataManager();
        if (preloadDataManager != null) {
            preloadDataManager.destroy("apple ad");
        }
    }

    // 首页返回键逻辑
    @Override
    public boolean onBackPress() {
        // In immersive mode, back in TwoLevelReleased state is consumed without action. In
        // TwoLevel or TwoLevelFinish it shows the refresh layout, closes the second level, and
        // slides the bottom nav up from its height to 0 over 250 ms. It also re-enables pager
        // swiping and consumes the press. Other states and non-immersive mode use the base
        // handling.
        if (AdStatsReporter.isImmerseMode(HomeTabFragmentNewArch.this.getPageContainer(), getPageContext().getConcurrentMap())) {
            if (getRefreshLayout().getState() == RefreshState.TwoLevelReleased) {
                return true;
            } else if (getRefreshLayout().getState() == RefreshState.TwoLevel || getRefreshLayout().getState() == RefreshState.TwoLevelFinish) {
                ((YKSmartRefreshLayout) getRefreshLayout()).setVisibility(View.VISIBLE);
                ((YKPageRefreshHeader) getRefreshLayout().getRefreshHeader()).closeTwoLevel();
                HomeBottomNav bottom_nav = (HomeBottomNav) (getActivity().findViewById(R.id.home_bottom_nav));
                ObjectAnimator animator = ObjectAnimator.ofFloat(bottom_nav, "translationY", bottom_nav.getHeight(), 0.0F);
                animator.setDuration(250L);
                animator.start();
                ViewParent viewParent = getView().getParent();
                if (viewParent != null && viewParent instanceof YouKuViewPager) {
                    ((YouKuViewPager) viewParent).setNoScroll(false);
                }
                return true;
            } else {
                return super.onBackPress();
            }
        } else {
            return super.onBackPress();
        }
    }

    @Override
    public String alias() {
        return "HomeTabFragmentNewArch";
    }

    /**
     * The same tag value autoRefresh writes and onResume posts; onRefresh compares the config mode
     * against it to skip the append-choice override.
     */
    private static final String PASSIVE_PULL_REFRESH = "passivePullRefreshMode";
}

/*
 * Builds and configures the player context for a detail page. The constructor packs session and
 * history flags into video params and creates a plain context, or, when debug logging and the
 * static float toggle are both on, a context with a debug adapter factory plus an overlay window
 * holding three log pages. It then picks a plugin config resource path from the page's play mode,
 * perf test groups and several device and mode checks, and sets the layer URI, the plugin URI and
 * a default creator. getDefaultPluginConfig supplies the fallback path and caches its switch in a
 * shared static, while notifyExternalParams forwards extra params once the context exists.
 */
package player.setup.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.common.helpers.MiscUtils;
import app.main.base.common.switches.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.config.AppConfig;
import app.core.detail.PerfTestGroups;
import detail.util.DetailUtil;
import app.detail.switches.DetailFeatureSwitches;
import app.util3.UtdidHelper;
import app.player2.VideoParams;
import app.core.player.debug.sherlock.PlayerFlags;
import app.core.player.debug.sherlock.adapter.PlayerAdapterFactory;
import app.core.player.debug.sherlock.floating.FloatCloseListener;
import app.core.player.debug.sherlock.floating.FloatPageChangeListener;
import app.core.player.debug.sherlock.floating.FloatWindowManager;
import app.core.player.debug.sherlock.items.StreamItem;
import app.core.player.debug.sherlock.items.StreamRepository;
import core.lib.arch.util.ScreenUtils;
import app.core.player.debug.sherlock.tabs.FloatTabAdapter;
import app.core.service.lookup.TLogReporter;
import app.log3.Logger2;
import app.platform.device.car.CarMachineUtils;

import com.google.android.material.tabs.TabLayout;
import com.hihonor.youku.video.R;
import com.youku.detail.constant.PageMode;
import com.youku.kubus.Event;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.player2.arch.sherlock.ui.FloatViewPresenter;
import com.youku.player2.config.DefaultCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页播放器 PlayerContext 的构建与配置
 */
public class PlayerWrapper {

    /**
     * Static, so it is shared by all instances; it is read only inside the constructor, so
     * changing it affects only wrappers built afterwards.
     */
    public static boolean floatViewEnabled;             // 悬浮窗开闭
    public PlayerIntentData intentData;                 // intent数据
    /**
     * Non-null once the constructor returns, because a plain context is created whenever the float
     * branch left it unset.
     */
    public PlayerContext playerContext;

    /**
     * 根据不同资源，构建不同的 playerContext
     *
     * @param isEngine 未使用
     * @param host     host
     * @param intent   播放意图数据
     */
    public PlayerWrapper(boolean isEngine, Activity host, PlayerIntentData intent) {
        intentData = intent;

        // With no intent data the session id is null, and that null is still stored under
        // "sessionId" in the extras.
        String sessionId = intentData == null ? null
                : intentData.mSessionId;
        // Computed up front but used only later, when the DSP override of the plugin path is
        // decided.
        boolean dspMode = DetailUtil.isDspMode(intent);
        VideoParams.VideoParamsBuilder builder = new VideoParams.VideoParamsBuilder();
        builder.type = 10001;
        builder.id = YkKeyCenterConstant.getWirelessPid();
        builder.name = AppConfig.appName;
        builder.label = AppConfig.appLabel;
        VideoParams videoParams = builder.build();
        videoParams.extras.putBoolean("read_player_history", true);
        videoParams.extras.putBoolean("write_player_history", true);

        videoParams.extras.putString("sessionId", sessionId);
        videoParams.extras.putString("playerSource", "1");

        // Only a non-zero debug level replaces the CDN host, DRM key and UPS URL with the helper's
        // values.
        if (AppConfig.debugLevel != 0) {
            videoParams.cdnHost = UtdidHelper.cdnHost;
            videoParams.drmKey = UtdidHelper.drmKey;
            videoParams.upsUrl = UtdidHelper.upsUrl;
        }

        // ******************** 新悬浮窗逻辑 ********************
        // 仅在调试日志开启且悬浮窗开关打开时启用悬浮窗
        boolean debugLog = Logger2.debugEnabled;
        // Both flags are needed; if either is false, playerContext stays null here and the
        // fallback below builds a plain context instead.
        if (debugLog && floatViewEnabled) {
            // 1. 打开悬浮窗
            PlayerFlags.floatOpen = true;
            // 2. 创建带悬浮窗参数的 PlayerContext
            playerContext = new PlayerContext(
                    host,
                    videoParams,
                    false,
                    true,
                    new PlayerAdapterFactory(),
                    true,
                    true
            );

            // 3. 传递 PlayerContext
            PlayerFlags.getInstance().playerContext = playerContext;

            // 4. 显示悬浮窗并初始化各日志页
            PlayerFlags flags = PlayerFlags.getInstance();
            PlayerContext context = playerContext;
            if (PlayerFlags.floatOpen && context != null && context.getActivity() != null) {
                flags.playerContext = context;
                // The window manager and presenter live in the shared singleton and are created
                // lazily, so a later wrapper reuses them and their existing view instead of adding
                // a second window.
                if (flags.floatWindow == null) {
                    flags.floatWindow = new FloatWindowManager();
                }
                if (flags.floatViewPresenter == null) {
                    flags.floatViewPresenter = new FloatViewPresenter();
                }
                FloatWindowManager floatWindow = flags.floatWindow;
                Context activityContext = context.getActivity();
                if (activityContext != null) {
                    View floatView = floatWindow.floatView;
                    // An existing view is only made visible again; it is not re-added to the
                    // window manager.
                    if (floatView != null) {
                        if (floatView.getVisibility() != View.VISIBLE) {
                            floatWindow.floatView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (Settings.canDrawOverlays(activityContext)) {
                            floatWindow.windowManager = (WindowManager) activityContext.getSystemService(Context.WINDOW_SERVICE);
                            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                            // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY;
                            // older releases fall back to TYPE_PHONE.
                            if (sdkInt >= Build.VERSION_CODES.O) {
                                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                            } else {
                                params.type = WindowManager.LayoutParams.TYPE_PHONE;
                            }
                            params.format = PixelFormat.RGBA_8888;
                            // NOT_FOCUSABLE leaves key input with the activity, and
                            // NOT_TOUCH_MODAL lets touches outside the overlay reach the windows
                            // behind it.
                            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                            int screenWidth = ScreenUtils.getScreenWidth(activityContext);
                            int screenHeight = ScreenUtils.getScreenHeight(activityContext);
                            // The overlay takes 80% of each screen dimension, truncated: a
                            // 1080x2340 screen gives 864x1872.
                            params.width = (int) (screenWidth * 0.8);
                            params.height = (int) (screenHeight * 0.8);
                            (floatWindow.floatView = LayoutInflater.from(activityContext).inflate(R.layout.sherlock_float_view, null))
                                    .findViewById(R.id.close_view).setOnClickListener(new FloatCloseListener(floatWindow));
                            // The inflated view is stored in floatView inside the expression above
                            // before its close button is wired, and only then added to the window.
                            floatWindow.windowManager.addView(floatWindow.floatView, params);
                        } else {
                            // 没有悬浮窗权限时跳转到授权页
                            activityContext.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                        }
                    }
                }
                FloatViewPresenter presenter = flags.floatViewPresenter;
                // When overlay permission was missing, floatView is null, so the presenter keeps
                // whatever tab layout, pager and context an earlier setup left it.
                View presenterRoot = flags.floatWindow.floatView;
                if (presenterRoot != null) {
                    presenter.tabLayout = (TabLayout) presenterRoot.findViewById(R.id.sherlock_tab_layout);
                    presenter.viewPager = (ViewPager) presenterRoot.findViewById(R.id.sherlock_view_pager);
                    // Old tabs are removed so that setupWithViewPager below repopulates the layout
                    // without duplicates.
                    presenter.tabLayout.removeAllTabs();
                    presenter.context = presenter.tabLayout.getContext();
                }
                if (presenter.tabTitles == null) {
                    presenter.tabTitles = new ArrayList<>();
                }
                // Titles are cleared and refilled in the same order the pages are added below:
                // grid items, plugin log, behavior log.
                presenter.tabTitles.clear();
                presenter.tabTitles.add("\u65e5\u5fd7\u9879");
                presenter.tabTitles.add("\u63d2\u4ef6\u65e5\u5fd7");
                presenter.tabTitles.add("\u7528\u6237\u884c\u4e3a\u65e5\u5fd7");
                if (presenter.tabViews == null) {
                    presenter.tabViews = new ArrayList<>();
                }
                presenter.tabViews.clear();
                // 日志项页：三列网格
                Context itemsContext = presenter.context;
                // Every page needs presenter.context, which is set only when a tab layout was
                // found in this or an earlier setup.
                if (itemsContext != null) {
                    View page = LayoutInflater.from(itemsContext).inflate(R.layout.sherlock_recycler_view, null);
                    RecyclerView recyclerView = (RecyclerView) page.findViewById(R.id.sherlock_rv);
                    // The items page lays its entries out three per row.
                    recyclerView.setLayoutManager(new GridLayoutManager(presenter.context, 3));
                    List<StreamItem> items = StreamRepository.getInstance().getItems();
                    FloatViewPresenter.ItemAdapter itemAdapter = presenter.new ItemAdapter(null);
                    presenter.itemAdapter = itemAdapter;
                    itemAdapter.items = items;
                    recyclerView.setAdapter(itemAdapter);
                    presenter.tabViews.add(page);
                }
                // 插件日志页
                Context pluginLogContext = presenter.context;
                if (pluginLogContext != null) {
                    View page = LayoutInflater.from(pluginLogContext).inflate(R.layout.sherlock_recycler_view, null);
                    RecyclerView recyclerView = (RecyclerView) page.findViewById(R.id.sherlock_rv);
                    LinearLayoutManager manager = new LinearLayoutManager(presenter.context);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(manager);
                    // Each log adapter is created once per presenter and attached to every newly
                    // built page.
                    if (presenter.pluginLogAdapter == null) {
                        presenter.pluginLogAdapter = presenter.new LogAdapter();
                    }
                    recyclerView.setAdapter(presenter.pluginLogAdapter);
                    presenter.tabViews.add(page);
                }
                // 用户行为日志页
                Context behaviorLogContext = presenter.context;
                if (behaviorLogContext != null) {
                    View page = LayoutInflater.from(behaviorLogContext).inflate(R.layout.sherlock_recycler_view, null);
                    RecyclerView recyclerView = (RecyclerView) page.findViewById(R.id.sherlock_rv);
                    LinearLayoutManager manager = new LinearLayoutManager(presenter.context);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(manager);
                    if (presenter.behaviorLogAdapter == null) {
                        presenter.behaviorLogAdapter = presenter.new LogAdapter();
                    }
                    recyclerView.setAdapter(presenter.behaviorLogAdapter);
                    presenter.tabViews.add(page);
                }
                // The adapter is bound only when both the pager and the tab layout were found.
                if (presenter.viewPager != null) {
                    TabLayout tabLayout = presenter.tabLayout;
                    if (tabLayout != null) {
                        if (presenter.tabAdapter == null) {
                            presenter.tabAdapter = new FloatTabAdapter(tabLayout.getContext());
                        }
                        FloatTabAdapter tabAdapter = presenter.tabAdapter;
                        List<String> titles = presenter.tabTitles;
                        List<View> views = presenter.tabViews;
                        tabAdapter.titles = titles;
                        tabAdapter.views = views;
                        // Clearing the listeners first keeps repeated setups on the same pager
                        // from stacking several page-change listeners.
                        presenter.viewPager.clearOnPageChangeListeners();
                        presenter.viewPager.setAdapter(tabAdapter);
                        presenter.tabLayout.setupWithViewPager(presenter.viewPager);
                        presenter.viewPager.addOnPageChangeListener(new FloatPageChangeListener(presenter));
                        // The limit equals the page count (3 when all pages were built), so every
                        // page stays alive while switching tabs.
                        presenter.viewPager.setOffscreenPageLimit(presenter.tabViews.size());
                    }
                }
            }
        }

        // 如果没有打开悬浮窗
        if (playerContext == null) {
            // 关闭悬浮窗
            PlayerFlags.floatOpen = false;
            // 创建原生PlayerContext
            playerContext = new PlayerContext(host, videoParams, false, true);
        }

        // This extra is set for both kinds of context.
        playerContext.getExtras().putString("analytics_vv_plugin_config", "detail_page_use");
        PageMode pageMode = TLogReporter.getPlayModeService(host).getCurrentPlayMode();
        // The ordinal picks the branch: 3 gives one of two fixed paths by a device check, 4 gives
        // the simple full-screen path, and any other value goes through the perf groups, the
        // default and then the overrides.
        int ordinal = pageMode.ordinal();
        String pluginPath;
        if (ordinal != 3) {
            if (ordinal != 4) {
                // Groups are checked in the order "2", "6", "4" and the first enabled one wins;
                // each reads the same config key with its own fallback path.
                if (PerfTestGroups.isGroupEnabled("2")) {
                    pluginPath = TaskScheduler.getStringConfig(
                            "detail_player_plugin_config",
                            "/raw/detailbase_player_perf_test_player_plugins");
                } else if (PerfTestGroups.isGroupEnabled("6")) {
                    pluginPath = TaskScheduler.getStringConfig(
                            "detail_player_plugin_config",
                            "/raw/detailbase_player_perf_test_danmaku_plugins");
                } else if (PerfTestGroups.isGroupEnabled("4")) {
                    pluginPath = TaskScheduler.getStringConfig(
                            "detail_player_plugin_config",
                            "/raw/detailbase_player_perf_test_remove_danmaku_plugins");
                } else {
                    //获取配置文件插件配置
                    pluginPath = getDefaultPluginConfig();
                }
                // The overrides that follow run in the order car, DSP, elder, browse, and the last
                // matching one wins: a car machine in elder mode ends with the elder path.
                if (CarMachineUtils.isCarMachine() && !DebugConfig.isDebugMode()) {
                    pluginPath = "/raw/detailbase_player_car_machine_plugins";
                }
                //主播放器流程为 DSP流程 简化流程
                if (dspMode) {
                    // adScene 为 dsp 时使用不带广告的插件配置
                    boolean isNoAd =
                            intentData != null && intentData.upsExtras != null && TextUtils.equals("dsp", "" + intentData.upsExtras.get("adScene"));
                    if (isNoAd) {
                        pluginPath = "/raw/detail_dsp_page_player_no_ads_plugins";
                    } else {
                        pluginPath = "/raw/detail_dsp_page_player_has_ads_plugins";
                    }
                }
                //适老化模式插件配置
                if (ServiceFacade.isElderMode()) {
                    pluginPath = "/raw/detail_elder_page_player_plugins";
                }

                if (playerContext != null && ServiceFacade.isBrowseMode(playerContext.getContext())) {
                    pluginPath = "/raw/detail_browse_mode_player_plugins";
                }
            } else {
                pluginPath = "/raw/detailbase_player_simple_full_plugins";
                MiscUtils.logPath("CachePool >>> getConfigFilePath() >> pluginPath : ",
                        "/raw/detailbase_player_simple_full_plugins", "SIMPLE_FULL_SCREEN");
            }
        } else {
            // Under ordinal 3, the device check alone decides between the two paths, and the
            // result is logged.
            if (DeviceUtils.isNotDesignate()) {
                pluginPath = "/raw/isv_opt_player_plugins";
            } else {
                pluginPath = "/raw/isp_player_plugins";
            }
            MiscUtils.logPath("CachePool >>> getConfigFilePath() >> pluginPath : ", pluginPath, "IVE>>>Engine");
        }

        // This reuses the debug flag read before the float setup rather than reading it again.
        if (debugLog) {
            Logger2.logVerbose("PlayerWrapper", "PlayerWrapper() - plugin config file:" + pluginPath + "   pageMode:" + pageMode);
        }

        Uri layerConfigUri = MiscUtils.buildResourceUri(host,
                MiscUtils.newStringBuilder("android.resource://"), "/raw/default_detail_layer_config");
        Uri pluginConfigUri = MiscUtils.buildResourceUri(host,
                MiscUtils.newStringBuilder("android.resource://"), pluginPath);

        // 设置layer
        playerContext.setLayerConfigUri(layerConfigUri);
        // 设置plugin
        playerContext.setPluginConfigUri(pluginConfigUri);
        // 设置player配置
        playerContext.setDefaultCreator(new DefaultCreator(true));
    }

    /**
     * get default plugin config, default:detail player lazy
     *
     * @return String return path
     */
    public static String getDefaultPluginConfig() {
        // A null Boolean means the switch has not been read yet: the first call reads the config
        // with default "1" and stores it, and later calls reuse that value for the life of the
        // process.
        Boolean enable = DetailFeatureSwitches.pluginOptEnabled;
        if (enable == null) {
            enable = DetailFeatureSwitches.pluginOptEnabled = MiscUtils.getBooleanConfig(
                    "detail_player_plugin_opt", "enable_player_plugin_opt", "1");
        }

        // Both branches read the same remote key and differ only in the fallback path used when it
        // is absent.
        if (enable) {
            return TaskScheduler.getStringConfig("detail_player_plugin_config", "/raw/detailbase_player_lazy_plugins");
        } else {
            return TaskScheduler.getStringConfig("detail_player_plugin_config", "/raw/detailbase_player_backup_plugins");
        }
    }

    /**
     * 将外部参数通过 PlayerContext 的 EventBus 以粘性事件发送给播放器模块
     *
     * @param externalParams 外部参数
     */
    public void notifyExternalParams(PlayerIntentData externalParams) {

        // The log line reads the bundle, so it runs only when the params are non-null.
        if (Logger2.debugEnabled && externalParams != null) {
            Logger2.logVerbose("PlayerWrapper", MiscUtils.newStringBuilder("notifyPlayerOutParams(), enable4gAutoPlay:")
                    .append(externalParams.bundle.getString("enable4gAutoPlay")).toString());
        }

        // Nothing is posted without a context or params.
        if (playerContext != null && externalParams != null) {
            // 发送事件
            Event externalParamsEvent = new Event();
            externalParamsEvent.type = "kubus://player/notification/external_params";
            externalParamsEvent.data = externalParams.bundle;
            // Posting sticky lets subscribers that register after this call still receive the
            // latest params event.
            playerContext.getEventBus().postSticky(externalParamsEvent);
        }

    }
}

/*
 * Collects the detail page's feature switches and answers each one as a boolean, mostly from
 * remote config namespaces and keys. Most getters share one pattern: a public static Boolean field
 * stays null until its getter first runs, the getter stores the lookup result there, and later
 * calls return the stored value without another lookup, so a remote change is not seen by that
 * getter again in the same process unless the field is set back to null. Other checks read config
 * on every call, either through getDetailConfigFlag or RemoteConfig directly, and a few mix config
 * with device state such as battery level, low-end detection, window mode or the top player
 * activity. updateSimpleTargetFlag derives simpleTargetFlag from the launching intent, and
 * isSimpleDetailMode, isSimpleDetailNoRoundCorner and the getters built on them read that flag, so
 * it has to run first for the current page.
 */
package app.detail.switches;

import android.app.Activity;
import android.content.Intent;

import app.core.abtest.ABTestManager;
import app.core.onepage.page.ActivityPage;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.GuideLineUtil;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.base.api.config.LoginHelper;
import app.core.platform.base.provider.SmallVideoProvider;
import app.core.platform.base.provider.SmallVideoProviderProxy;
import app.framework.activity.ActivityProvider;
import app.core.player.plugin.gesture.config.PlayerConfig;
import app.pip.state.ResponsiveIntelligence;
import app.context.AppContext;
import app.common.helpers.MiscUtils;
import tools.reflect.Reflector;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.newdetail.debug.DetailDebugActivity;
import com.youku.ui.activity.DetailMulInsActivity;

/**
 * All members are static and the class keeps no instance state, so every switch is shared by the
 * whole process.
 */
public class DetailFeatureSwitches {
    /** The detail page's place-holder mode from remote config: -1 not read yet, 0 off, 1 on. */
    public static volatile int placeHolderMode = -1;
   /**
    * Cache of getSetDimensionEnabled. Like the other Boolean caches, null means not read yet;
    * being public, any code may also set it directly or reset it to null to force a fresh read.
    */
   public static Boolean setDimensionEnabled;
   /** Whether the bottom bar shows hot comment tips after a delay; read from config once. */
   public static Boolean hotCommentDelayFlag;
   /** Whether detail classes are preloaded once the home page is idle (remote config, read once). */
   public static Boolean asyncPreloadClassEnabled;
   /** "detail_enable_async_start_play": a play action checks for a local copy on a pool thread; read once. */
   public static Boolean asyncStartPlayEnabled;
   /** "detail_anthology_calendar": the anthology panel shows its calendar entry; read once. */
   public static Boolean calendarEnabled;
   /** "detail_enable_like_feeedback_toast": a like shows the atmosphere's feedback popup; read once. */
   public static Boolean likeFeedbackToastEnabled;
   /** Whether play-end recommendations may open the multi-screen panel (remote config, read once). */
   public static Boolean enableScreenPlayEnd;
   /** The pugv staggered card's in-feed preview switch, read once by NewListStaggeredView. */
   public static Boolean sPugvFeedPreviewEnabled;
   /**
    * Cache of getNavPathEnabled, filled on its first call.
    */
   public static Boolean navPathEnabled;
   /** The related list title's page-view report switch (detail_new_list_title_pv/is_enable), read once. */
   public static Boolean newListTitlePvEnabled;
   /** The bottom bar's share count request switch (detail_bar_share_count_refresh/is_enable), read once. */
   public static Boolean shareCountRefreshEnabled;
   /** Tab switches read once: keep the detail tab's position, update tabs in place, limit red dots. */
   public static Boolean fixDetailBasePos;
   /** Whether the detail list runs without item animations (detail_enable_clear_recycle_anim). */
   public static Boolean clearRecycleAnimEnabled;
   /** Whether the album card handles its load-more response itself (detail_album_requst_more_data/is_enable). */
   public static Boolean requestMoreDataEnabled;
   public static Boolean enableTabsUpdate;
   public static Boolean enableRedDotFrequency;
   /** The remote switch that closes the danmaku entry of the Tudou app, read once (detail_tudou_danmu_icon/is_close). */
   public static Boolean tudouCloseCache;
   /**
    * Cache of getFriendGiftTipsEnabled, filled on its first call.
    */
   public static Boolean friendGiftTipsEnabled;
   /** Whether a PUGV page resets its orientation on leaving the hv-watch mode; read once from remote config. */
   public static Boolean pugvResetOrientationEnabled;
   /**
    * Each field from here down to responsiveRightFragmentEnabled is written by one method below.
    * Most are caches that stay null until the first call. The String systemUiDelayUpdate and the
    * volatile simpleTargetFlag differ from the rest.
    */
   public static Boolean vipInterestsEnabled;
   public static Boolean newHalfScreenEnabled;
   public static Boolean focusCancelAnimEnabled;
   public static Boolean newFollowUpFuncEnabled;
   public static Boolean backClickUploadEnabled;
   public static Boolean bottomBarBgEnabled;
   public static Boolean minPreloadOptEnabled;
   public static Boolean seriesGuideEnabled;
   public static Boolean multiLangOptEnabled;
   public static Boolean padIntroFuncbarMergeEnabled;
   public static Boolean newRlistRefreshEnabled;
   public static Boolean tinyWindowUnregisterNavEnabled;
   public static Boolean baseFeedGuideEnabled;
   public static Boolean playEndRecommendOptEnabled;
   public static Boolean notifyItemRangeChangedEnabled;
   public static Boolean downgradePresetEnabled;
   public static Boolean recommendRecordBehaviorEnabled;
   public static Boolean recommendDataBehaviorEnabled;
   public static Boolean preloadEnabled;
   public static Boolean grayOpenPipPlayEnabled;
   public static Boolean anthologyRefreshOptimiEnabled;
   public static Boolean preSelectSeries;
   public static Boolean bottomBarReusedEnabled;
   public static Boolean forceThemeEnabled;
   public static Boolean multiMovieEnabled;
   public static Boolean asyncGetDownloadInfoEnabled;
   public static Boolean pugvIntroFollowUser;
   public static Boolean closeDanmakuEnabled;
   public static Boolean resetStateEnabled;
   public static Boolean pipFinishEnabled;
   public static Boolean downgradePluginEnabled;
   public static Boolean pugvTinyWindowEnabled;
   public static Boolean responsiveClosureEnabled;
   public static Boolean axpLanguageEnabled;
   public static Boolean tinyWindowAddEnabled;
   public static Boolean downgradeOptEnabled;
   /**
    * Holds the raw config string rather than a Boolean. isSystemUiDelayUpdate fills it once and
    * then compares it with "1", ignoring case, on every call.
    */
   public static String systemUiDelayUpdate;
   public static Boolean stopOrientationDisabled;
   public static Boolean emptyVideoParamsEnabled;
   public static Boolean selteNexRefreshEnabled;
   public static Boolean useNewKeyEnabled;
   public static Boolean halfScreenClosePopEnabled;
   public static Boolean dataOnlyCacheDetailEnabled;
   public static Boolean pugvTinyWindowCheckEnabled;
   public static Boolean smallRefreshClearSourceEnabled;
   public static Boolean playFirstEnabled;
   public static Boolean zalvaVoPresenterEnabled;
   public static Boolean pipCheckPermissionEnabled;
   public static Boolean checkPipEnterResultEnabled;
   public static Boolean resumePlayEnabled;
   public static Boolean kubusOptEnabled;
   public static Boolean funcbarDelayRunnableEnabled;
   public static Boolean cutCacheDataEnabled;
   public static Boolean snapshotEnabled;
   public static Boolean vvAsyncDownloadEnabled;
   public static Boolean scrollLoadMoreEnabled;
   /**
    * Not a read-once cache: updateSimpleTargetFlag rewrites it for each intent. It is volatile, so
    * a thread running isSimpleDetailMode sees the value from the latest call.
    */
   public static volatile boolean simpleTargetFlag;
   public static Boolean newPlayEndEnabled;
   public static Boolean centerCropAtmosEnabled;
   public static Boolean defaultViewHolderEnabled;
   public static Boolean bottomBarUpdateEnabled;
   public static Boolean pipStopPlayerEnabled;
   public static Boolean responsiveLoadPageEnabled;
   public static Boolean responsiveMessageRefreshEnabled;
   public static Boolean autoPipEnabled;
   public static Boolean anthologyActivityEnabled;
   public static Boolean pugvNewlistTitleEnabled;
   public static Boolean refreshNewFunctionEnabled;
   public static Boolean responsiveRightFragmentEnabled;
   /** Filled by the callers that read these switches, on first read. */
   public static Boolean useDefaultStyleCache;
   public static Boolean cachedNobel;
   public static Boolean rightFragmentLoadPageEnabled;
   public static Boolean downgradeRequestEnable;
   public static Boolean downgradeIgnoreEnable;
   public static Boolean addAdInfoEnable;
   public static Boolean pluginOptEnabled;
   public static Boolean mulReplayEnabled;
   public static Boolean pipChangeFinishEnabled;
   public static Boolean toastHookEnabled;
   public static Boolean autoPipNavEnabled;
   public static Boolean replaceUpdateConfigEnabled;
   public static Boolean showNewRecommendStyle;
   public static Boolean hideNavBarEnabled;
   public static Boolean checkPugvBackgroundPip;
   public static Boolean pipTrailEnabled;
   public static Boolean screenshotNoPipEnabled;
   public static Boolean enablePayPageShow;
   public static Boolean enableExecuteByAsync;
   /** The player back plug-in's remote switches, read once: external auto pip, compact-window back, multi-window back. */
   public static Boolean externalAutoPipCache;
   public static Boolean compactBackCache;
   public static Boolean multiWindowGoBackCache;
   public static Boolean enableUpdateResOnPugv;
   /**
    * Caches of isEnableFakeRoundCorner and isPartialRefreshEnabled. Unlike most caches here, these
    * are filled through getDetailConfigFlag rather than MiscUtils.
    */
   public static Boolean fakeRoundCornerEnabled;
   public static Boolean partialRefreshEnabled;
   /** The "playing now" tip switch; PlayInfoTipTask reads it once and keeps it here. */
   public static Boolean playInfoTipsEnabled;
   /** The anthology's tidbits, full-list load-more and tidbits auto-scroll switches, read once. */
   public static Boolean anthologyTidbitsCache;
   public static Boolean fullLoadMoreCache;
   public static Boolean tidbitsScrollCache;
   /**
    * The orientation plugin's switches, read once: reset the player container when the focused
    * player is released, take widths from the activity's own metrics, and keep the small-screen
    * picture-in-picture check off on MIUI 13.
    */
   public static Boolean focusPlayerResetEnabled;
   public static Boolean replaceWidthEnabled;
   public static Boolean miuiSmallEnabled;

   /**
    * The first call stores the switch in setDimensionEnabled and later calls return it. Changing
    * the remote value therefore takes effect only in a new process, or after the field is set back
    * to null.
    */
   public static boolean getSetDimensionEnabled() {
      if (setDimensionEnabled != null) {
         return setDimensionEnabled;
      } else {
         setDimensionEnabled = MiscUtils.getSwitch("one_config_enable_set_dimension", "is_enable_set_dimension", "1");
         return setDimensionEnabled;
      }
   }

   /**
    * Returns true when the is_disable key is on, so a true result means the named behaviour is
    * switched off. It is read once and cached like the others.
    */
   public static boolean getStopOrientationDisabled() {
      if (stopOrientationDisabled != null) {
         return stopOrientationDisabled;
      } else {
         stopOrientationDisabled = MiscUtils.getSwitch("detail_stop_orientation", "is_disable", "1");
         return stopOrientationDisabled;
      }
   }

   /**
    * Reads the local detail_prefs store on every call instead of remote config, and caches
    * nothing. updateSimpleTargetFlag checks it before looking at the intent's data.
    */
   public static boolean isArouseInitModeEnabled() {
      String result = getDetailPrefString("enable_enable_arouse_init_mode", "1");
      return "1".equalsIgnoreCase(result);
   }

   public static boolean getPreSelectSeries() {
      if (preSelectSeries != null) {
         return preSelectSeries;
      } else {
         preSelectSeries = MiscUtils.getSwitch("one_config_detail_page", "pre_select_series", "1");
         return preSelectSeries;
      }
   }

   public static boolean getAsyncGetDownloadInfoEnabled() {
      if (asyncGetDownloadInfoEnabled != null) {
         return asyncGetDownloadInfoEnabled;
      } else {
         asyncGetDownloadInfoEnabled = MiscUtils.getSwitch("detail_enable_async_get_download_info", "enable_async", "1");
         return asyncGetDownloadInfoEnabled;
      }
   }

   public static boolean getPugvIntroFollowUser() {
      if (pugvIntroFollowUser != null) {
         return pugvIntroFollowUser;
      } else {
         pugvIntroFollowUser = MiscUtils.getSwitch("pugv_intro_follow_user", "is_enable", "1");
         return pugvIntroFollowUser;
      }
   }

   /**
    * Goes through getDetailConfigFlag with default true. Nothing is cached, so a config change
    * shows on the next call.
    */
   public static boolean isAsyncRequestEnabled() {
      return getDetailConfigFlag("enable_async_request", true);
   }

   /** A new tab list puts the pager back on the tab the page data names (detail config). */
   public static boolean isResetTabPosition() {
      return getDetailConfigFlag("enable_reset_tab_position", true);
   }

   /** The discussion (planet) tab is offered (detail config). */
   public static boolean isPlanetTabEnabled() {
      return getDetailConfigFlag("enable_planet_tab", true);
   }

   /** The detail tab always comes first (detail config). */
   public static boolean isDetailTabFirst() {
      return getDetailConfigFlag("enable_detail_tab_first", false);
   }

   /**
    * Read through the four-argument getSwitchWithDefault with "0" and "1" instead of the
    * three-argument getSwitch most getters use. The result is cached in the same way.
    */
   public static boolean getRecommendDataBehaviorEnabled() {
      if (recommendDataBehaviorEnabled != null) {
         return recommendDataBehaviorEnabled;
      } else {
         recommendDataBehaviorEnabled = MiscUtils.getSwitchWithDefault("detail_recommend_data_behavior", "is_enable", "0", "1");
         return recommendDataBehaviorEnabled;
      }
   }

   public static boolean getBackClickUploadEnabled() {
      if (backClickUploadEnabled != null) {
         return backClickUploadEnabled;
      } else {
         backClickUploadEnabled = MiscUtils.getSwitch("detail_back_click_upload", "is_enable", "1");
         return backClickUploadEnabled;
      }
   }

   public static boolean getRecommendRecordBehaviorEnabled() {
      if (recommendRecordBehaviorEnabled != null) {
         return recommendRecordBehaviorEnabled;
      } else {
         recommendRecordBehaviorEnabled = MiscUtils.getSwitch("detail_recommend_record_behavior", "is_enable", "1");
         return recommendRecordBehaviorEnabled;
      }
   }

   public static boolean getBottomBarReusedEnabled() {
      if (bottomBarReusedEnabled != null) {
         return bottomBarReusedEnabled;
      } else {
         bottomBarReusedEnabled = MiscUtils.getSwitch("detail_enable_bottom_bar_reused", "enable_view_reused", "1");
         return bottomBarReusedEnabled;
      }
   }

   public static boolean getResponsiveClosureEnabled() {
      if (responsiveClosureEnabled != null) {
         return responsiveClosureEnabled;
      } else {
         responsiveClosureEnabled = MiscUtils.getSwitch("responsive_closure", "is_enable", "1");
         return responsiveClosureEnabled;
      }
   }

   public static boolean getBottomBarUpdateEnabled() {
      if (bottomBarUpdateEnabled != null) {
         return bottomBarUpdateEnabled;
      } else {
         bottomBarUpdateEnabled = MiscUtils.getSwitch("one_config_bottom_bar", "enable_bottom_bar_update", "1");
         return bottomBarUpdateEnabled;
      }
   }

   public static boolean getFriendGiftTipsEnabled() {
      if (friendGiftTipsEnabled != null) {
         return friendGiftTipsEnabled;
      } else {
         friendGiftTipsEnabled = MiscUtils.getSwitch("detail_20230110_tmp", "show_friend_gift_tips", "1");
         return friendGiftTipsEnabled;
      }
   }

   public static boolean getBottomBarBgEnabled() {
      if (bottomBarBgEnabled != null) {
         return bottomBarBgEnabled;
      } else {
         bottomBarBgEnabled = MiscUtils.getSwitch("one_config_bottom_bar", "enable_bottom_bar_bg", "1");
         return bottomBarBgEnabled;
      }
   }

   public static boolean getTinyWindowUnregisterNavEnabled() {
      if (tinyWindowUnregisterNavEnabled != null) {
         return tinyWindowUnregisterNavEnabled;
      } else {
         tinyWindowUnregisterNavEnabled = MiscUtils.getSwitch("detail_tiny_window_unregister_nav", "is_enable", "1");
         return tinyWindowUnregisterNavEnabled;
      }
   }

   public static boolean getCheckPipEnterResultEnabled() {
      if (checkPipEnterResultEnabled != null) {
         return checkPipEnterResultEnabled;
      } else {
         checkPipEnterResultEnabled = MiscUtils.getSwitch("one_config_0112_bugfix", "check_pip_enter_result", "1");
         return checkPipEnterResultEnabled;
      }
   }

   /**
    * Unlike its neighbours, it returns the boxed Boolean. It fills the field only when it is null
    * and then returns the field from a single place.
    */
   public static Boolean getUseNewKeyEnabled() {
      if (useNewKeyEnabled == null) {
         useNewKeyEnabled = MiscUtils.getSwitch("one_config_detail_tmp_abtest", "use_new_key", "1");
      }

      return useNewKeyEnabled;
   }

   /**
    * In a debuggable build with the debug op switch on and the debug page's close-preloader option
    * set, preloading is off whatever remote config says. In any other case the remote key decides
    * on each call. Because && short-circuits, a non-debuggable build never reaches the two debug
    * lookups.
    */
   public static boolean isCmsNetworkPreLoadEnabled() {
      if (AppContext.isDebuggable() && isDetailDebugOpEnabled() && DetailUtils.isCloseCmsPreLoaderEnabled()) {
         return false;
      } else {
         String result = RemoteConfig.getString("one_config_detail_page", "enable_cms_network_pre_load", "1");
         return "1".equals(result);
      }
   }

   /**
    * Read on every call with default "1". Only an exact "1" enables it.
    */
   public static boolean isActivityLayoutV2Enabled() {
      String result = RemoteConfig.getString("tmp_activity_layout_config", "use_v2_activity_layout_v2", "1");
      return "1".equals(result);
   }

   /**
    * Uses getSwitchWithDefault with "0" and "1", like getRecommendDataBehaviorEnabled, and caches
    * the result.
    */
   public static boolean getCutCacheDataEnabled() {
      if (cutCacheDataEnabled != null) {
         return cutCacheDataEnabled;
      } else {
         cutCacheDataEnabled = MiscUtils.getSwitchWithDefault("detail_enable_cut_cache_data", "enable_cut_cache_data", "0", "1");
         return cutCacheDataEnabled;
      }
   }

   public static boolean getCloseDanmakuEnabled() {
      if (closeDanmakuEnabled != null) {
         return closeDanmakuEnabled;
      } else {
         closeDanmakuEnabled = MiscUtils.getSwitch("ns_pip_close_danmaku", "close_danmaku", "1");
         return closeDanmakuEnabled;
      }
   }

   public static boolean isDataInfoLazyParserEnabled() {
      return getDetailConfigFlag("enable_data_info_lazy_parser", true);
   }

   /**
    * Returns true only when the small-video provider enables the pugv gesture window, responsive
    * mode is not supported, and the guide line has not been shown. It also needs either the
    * provider to allow it on low-level devices or the device not to be low end. Example: all of
    * the first three hold and low-level is off; a low-end device gets false, while any other
    * device gets true. Nothing is cached.
    */
   public static boolean isPugvGestureWindowEnabled() {
      boolean enabled = false;
      boolean enable;
      try {
         // The provider is created by reflection on first need and kept in the shared proxy field.
         // Later checks here and in isGestureWindowAllowed then reuse the same instance.
         if (SmallVideoProviderProxy.instance == null) {
            SmallVideoProviderProxy.instance = (SmallVideoProvider) Reflector.on("com.youku.android.smallvideo.provider.SmallVideoProviderImpl").create().target;
         }
         enable = SmallVideoProviderProxy.instance.enablePugvGestureWindow();
      } catch (Throwable e) {
         MiscUtils.logError(e, MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.android.smallvideo.provider.SmallVideoProviderImpl  Throwable: "), "OneService");
         enable = false;
      }

      // The conditions are ordered so that the second provider call and the low-end check run only
      // after the first three pass.
      if (enable && !ResponsiveIntelligence.isResponsiveSupported() && !GuideLineUtil.guideLineShown) {
         boolean enableOnLowLevel;
         try {
            if (SmallVideoProviderProxy.instance == null) {
               SmallVideoProviderProxy.instance = (SmallVideoProvider) Reflector.on("com.youku.android.smallvideo.provider.SmallVideoProviderImpl").create().target;
            }
            enableOnLowLevel = SmallVideoProviderProxy.instance.enableGestureWindowOnLowLevel();
         } catch (Throwable e) {
            MiscUtils.logError(e, MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.android.smallvideo.provider.SmallVideoProviderImpl  Throwable: "), "OneService");
            // A failure here counts as not allowed on low-level devices, so the result then
            // depends on the low-end check alone.
            enableOnLowLevel = false;
         }

         if (enableOnLowLevel || !DetailUtils.isLowEndDevice()) {
            enabled = true;
         }
      }

      return enabled;
   }

   /**
    * Read on every call, and only an exact "1" counts. It gates the debug overrides in
    * isCmsNetworkPreLoadEnabled, isSimpleDetailMode and isSimpleDetailNoRoundCorner.
    */
   public static boolean isDetailDebugOpEnabled() {
      String result = OrangeConfigImpl.a.a("one_config_detail_page", "enable_detail_debug_op_123", "1");
      return "1".equals(result);
   }

   /**
    * Recomputes simpleTargetFlag from the launching intent. The flag ends false for a null intent,
    * a disabled arouse mode, an intent without data, or an unfinished arouse init. Otherwise the
    * data's target query parameter decides.
    */
   public static void updateSimpleTargetFlag(Intent intent) {
      // The flag is reset before any check, so an early exit never keeps the value set for a
      // previous page.
      simpleTargetFlag = false;
      if (null != intent) {
         boolean flag = false;
         if (isArouseInitModeEnabled() && null != intent.getData() && CommonUtil.isArouseInitFinished(intent)) {
            String struct = intent.getData().getQueryParameter("target");
            // An absent target or exactly "simple" gives true. Example: ?target=simple gives true,
            // no target gives true, and ?target=full or ?target=Simple gives false, since equals
            // is case sensitive.
            flag = null == struct || struct.equals("simple");
         }

         simpleTargetFlag = flag;
      }

   }

   public static boolean getNavPathEnabled() {
      if (navPathEnabled != null) {
         return navPathEnabled;
      } else {
         navPathEnabled = MiscUtils.getSwitch("detail_enable_nav_path", "enable_nav_path", "1");
         return navPathEnabled;
      }
   }

   /**
    * Multi-window and magic-window modes are checked on every call, ahead of the cache, because
    * they can change while the app runs; in either mode the answer is false and the cache is left
    * alone. A null top activity skips both window checks.
    */
   public static boolean isPadIntroFuncbarMergeEnabled() {
      Activity topActivity = ActivityProvider.getTopActivity();
      if (null == topActivity || !topActivity.isInMultiWindowMode()) {
         if (null == topActivity || !DeviceUtils.isMagicWindow(topActivity)) {
            if (padIntroFuncbarMergeEnabled != null) {
               return padIntroFuncbarMergeEnabled;
            } else if (!DeviceUtils.isPad()) {
               padIntroFuncbarMergeEnabled = false;
               return padIntroFuncbarMergeEnabled;
            } else {
               padIntroFuncbarMergeEnabled = MiscUtils.getSwitch("detail_pad_intro_funcbarmerge", "is_enable", "1");
               return padIntroFuncbarMergeEnabled;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Only the remote switch is cached. isSimpleDetailMode runs on every call, so the answer can
    * still change with simpleTargetFlag or config after the first read.
    */
   public static boolean getSnapshotEnabled() {
      if (snapshotEnabled != null) {
         return snapshotEnabled && isSimpleDetailMode();
      } else {
         snapshotEnabled = MiscUtils.getSwitch("detail_enable_snapshot", "enable_snapshot", "1");
         return snapshotEnabled && isSimpleDetailMode();
      }
   }

   public static boolean isVerticalFunbarStyleEnabled() {
      String result = RemoteConfig.getString("one_config_detail_funbar_switch", "use_vertical_style", "1");
      return "1".equals(result);
   }

   /**
    * Same shape as getSnapshotEnabled: the cached switch is combined with a fresh
    * isSimpleDetailMode result on every call.
    */
   public static boolean getDowngradePluginEnabled() {
      if (downgradePluginEnabled != null) {
         return downgradePluginEnabled && isSimpleDetailMode();
      } else {
         downgradePluginEnabled = MiscUtils.getSwitch("detail_enable_downgrade_plugin", "enable_downgrade_plugin_config", "1");
         return downgradePluginEnabled && isSimpleDetailMode();
      }
   }

   public static boolean getEmptyVideoParamsEnabled() {
      if (emptyVideoParamsEnabled != null) {
         return emptyVideoParamsEnabled;
      } else {
         emptyVideoParamsEnabled = MiscUtils.getSwitch("detail_page_config", "enable_empty_video_params", "1");
         return emptyVideoParamsEnabled;
      }
   }

   public static boolean getNewHalfScreenEnabled() {
      if (newHalfScreenEnabled != null) {
         return newHalfScreenEnabled;
      } else {
         newHalfScreenEnabled = MiscUtils.getSwitch("detail_enable_new_half_screen", "enable_new_half_screen", "1");
         return newHalfScreenEnabled;
      }
   }

   /**
    * Same read-once cache, written with a single null check before one return.
    */
   public static boolean getBaseFeedGuideEnabled() {
      if (baseFeedGuideEnabled == null) {
         baseFeedGuideEnabled = MiscUtils.getSwitch("detail_base_feed_guide", "enable_guide", "1");
      }

      return baseFeedGuideEnabled;
   }

   public static boolean getFuncbarDelayRunnableEnabled() {
      if (funcbarDelayRunnableEnabled != null) {
         return funcbarDelayRunnableEnabled;
      } else {
         funcbarDelayRunnableEnabled = MiscUtils.getSwitch("one_config_detail_funcbar_delay_runnable", "is_enable", "1");
         return funcbarDelayRunnableEnabled;
      }
   }

   public static boolean getAxpLanguageEnabled() {
      if (axpLanguageEnabled != null) {
         return axpLanguageEnabled;
      } else {
         axpLanguageEnabled = MiscUtils.getSwitch("one_config_get_axp_language", "is_enable_use_axp_language", "1");
         return axpLanguageEnabled;
      }
   }

   public static boolean isHalfPopAdEnabled() {
      return getDetailConfigFlag("enable_detail_half_pop_ad", true);
   }

   public static boolean getHalfScreenClosePopEnabled() {
      if (halfScreenClosePopEnabled != null) {
         return halfScreenClosePopEnabled;
      } else {
         halfScreenClosePopEnabled = MiscUtils.getSwitch("one_config_tmp_1117", "enable_half_screen_close_pop", "1");
         return halfScreenClosePopEnabled;
      }
   }

   /**
    * Read through getSwitchWithDefault with "0" and "1", and cached.
    */
   public static boolean getKubusOptEnabled() {
      if (kubusOptEnabled != null) {
         return kubusOptEnabled;
      } else {
         kubusOptEnabled = MiscUtils.getSwitchWithDefault("one_config_detail_kubus_opt", "enable_kubus_opt", "0", "1");
         return kubusOptEnabled;
      }
   }

   public static boolean getSelteNexRefreshEnabled() {
      if (selteNexRefreshEnabled != null) {
         return selteNexRefreshEnabled;
      } else {
         selteNexRefreshEnabled = MiscUtils.getSwitch("let_us_look_refresh", "is_enable", "1");
         return selteNexRefreshEnabled;
      }
   }

   public static boolean getMinPreloadOptEnabled() {
      if (minPreloadOptEnabled != null) {
         return minPreloadOptEnabled;
      } else {
         minPreloadOptEnabled = MiscUtils.getSwitch("detail_min_preload_opt", "enable_min_preload_opt", "1");
         return minPreloadOptEnabled;
      }
   }

   public static boolean getAnthologyActivityEnabled() {
      if (anthologyActivityEnabled != null) {
         return anthologyActivityEnabled;
      } else {
         anthologyActivityEnabled = MiscUtils.getSwitch("detail_enable_antholgy_activity", "is_enable", "1");
         return anthologyActivityEnabled;
      }
   }

   public static boolean getMultiLangOptEnabled() {
      if (multiLangOptEnabled != null) {
         return multiLangOptEnabled;
      } else {
         multiLangOptEnabled = MiscUtils.getSwitch("one_config_0120_bugfix", "is_enable_multi_lang_opt", "1");
         return multiLangOptEnabled;
      }
   }

   public static boolean getVvAsyncDownloadEnabled() {
      if (vvAsyncDownloadEnabled != null) {
         return vvAsyncDownloadEnabled;
      } else {
         vvAsyncDownloadEnabled = MiscUtils.getSwitch("vv_async_get_download_info", "is_enable", "1");
         return vvAsyncDownloadEnabled;
      }
   }

   public static boolean getNewFollowUpFuncEnabled() {
      if (newFollowUpFuncEnabled != null) {
         return newFollowUpFuncEnabled;
      } else {
         newFollowUpFuncEnabled = MiscUtils.getSwitch("enable_new_follow_up_func", "is_enable", "1");
         return newFollowUpFuncEnabled;
      }
   }

   public static boolean getAnthologyRefreshOptimiEnabled() {
      if (anthologyRefreshOptimiEnabled != null) {
         return anthologyRefreshOptimiEnabled;
      } else {
         anthologyRefreshOptimiEnabled = MiscUtils.getSwitch("detail_anthology_refresh_optimi", "is_enable", "1");
         return anthologyRefreshOptimiEnabled;
      }
   }

   public static boolean getNotifyItemRangeChangedEnabled() {
      if (notifyItemRangeChangedEnabled != null) {
         return notifyItemRangeChangedEnabled;
      } else {
         notifyItemRangeChangedEnabled = MiscUtils.getSwitch("ns_detail_new_list_notify", "enable_notify_item_range_changed", "1");
         return notifyItemRangeChangedEnabled;
      }
   }

   /**
    * Read through MiscUtils.getSwitchAlt instead of getSwitch, then cached like the rest.
    */
   public static boolean getCenterCropAtmosEnabled() {
      if (centerCropAtmosEnabled != null) {
         return centerCropAtmosEnabled;
      } else {
         centerCropAtmosEnabled = MiscUtils.getSwitchAlt("detail_enable_intro_centercropatmos", "is_enable", "1");
         return centerCropAtmosEnabled;
      }
   }

   public static boolean getNewPlayEndEnabled() {
      if (newPlayEndEnabled != null) {
         return newPlayEndEnabled;
      } else {
         newPlayEndEnabled = MiscUtils.getSwitch("detail_new_play_end", "is_enable", "1");
         return newPlayEndEnabled;
      }
   }

   public static boolean getVipInterestsEnabled() {
      if (vipInterestsEnabled != null) {
         return vipInterestsEnabled;
      } else {
         vipInterestsEnabled = MiscUtils.getSwitch("detail_vip_interests", "is_enable", "1");
         return vipInterestsEnabled;
      }
   }

   /**
    * Shared reader for the one_config_detail_page namespace, with no cache. The boolean default is
    * passed on as "1" or "0", and only a result exactly equal to "1" counts as on. Example: a
    * stored "true" or "1 " reads as false.
    */
   public static boolean getDetailConfigFlag(String key, boolean defaultValue) {
      String result = RemoteConfig.getString("one_config_detail_page", key, defaultValue ? "1" : "0");
      if (DebugConfig.isDebugOn()) {
      }

      return "1".equals(result);
   }

   public static boolean getDowngradeOptEnabled() {
      if (downgradeOptEnabled != null) {
         return downgradeOptEnabled;
      } else {
         downgradeOptEnabled = MiscUtils.getSwitch("detail_enable_downgrade_opt", "enable_downgrade_opt", "1");
         return downgradeOptEnabled;
      }
   }

   /**
    * Read through getSwitchWithDefault with "0" and "1", and cached.
    */
   public static boolean getGrayOpenPipPlayEnabled() {
      if (grayOpenPipPlayEnabled != null) {
         return grayOpenPipPlayEnabled;
      } else {
         grayOpenPipPlayEnabled = MiscUtils.getSwitchWithDefault("one_config_enable_gray_open_pip_play", "is_enable", "0", "1");
         return grayOpenPipPlayEnabled;
      }
   }

   public static boolean getFocusCancelAnimEnabled() {
      if (focusCancelAnimEnabled != null) {
         return focusCancelAnimEnabled;
      } else {
         focusCancelAnimEnabled = MiscUtils.getSwitch("detail_enable_focus_cancel_anim", "enable_cancel_animal", "1");
         return focusCancelAnimEnabled;
      }
   }

   public static boolean getPipStopPlayerEnabled() {
      if (pipStopPlayerEnabled != null) {
         return pipStopPlayerEnabled;
      } else {
         pipStopPlayerEnabled = MiscUtils.getSwitch("detail_enable_PIP_stop_player", "enable_stop_player", "1");
         return pipStopPlayerEnabled;
      }
   }

   /**
    * The config default is "0", so preloading stays off unless the key holds "1". The battery
    * level is sampled once together with config, and the combined result is cached. Example: at 85
    * percent on the first call, later calls return true even as the battery drains; at exactly 80
    * percent the result is cached false, because the test is strictly greater.
    */
   public static boolean getPreloadEnabled() {
      if (preloadEnabled != null) {
         return preloadEnabled;
      } else {
         preloadEnabled = "1".equals(RemoteConfig.getString("one_config_enable_preload", "enable_detail_preload", "0")) && DeviceUtils.getBatteryLevel() > 80;
         return preloadEnabled;
      }
   }

   public static boolean getPlayEndRecommendOptEnabled() {
      if (playEndRecommendOptEnabled != null) {
         return playEndRecommendOptEnabled;
      } else {
         playEndRecommendOptEnabled = MiscUtils.getSwitch("detail_play_end_recommend_request_opt", "enable_reqeust_opt", "1");
         return playEndRecommendOptEnabled;
      }
   }

   public static boolean getForceThemeEnabled() {
      if (forceThemeEnabled != null) {
         return forceThemeEnabled;
      } else {
         forceThemeEnabled = MiscUtils.getSwitch("detail_enable_force_theme", "enable_show_force_theme", "1");
         return forceThemeEnabled;
      }
   }

   /**
    * Read through getSwitchAlt and cached.
    */
   public static boolean getPlayFirstEnabled() {
      if (playFirstEnabled != null) {
         return playFirstEnabled;
      } else {
         playFirstEnabled = MiscUtils.getSwitchAlt("new_detail_arouse_config", "enable_play_first", "1");
         return playFirstEnabled;
      }
   }

   /**
    * Read-once cache written with a single null check, as in getBaseFeedGuideEnabled.
    */
   public static boolean getZalvaVoPresenterEnabled() {
      if (zalvaVoPresenterEnabled == null) {
         zalvaVoPresenterEnabled = MiscUtils.getSwitch("enable_pre_init_vip_guide_presenter2", "is_enable", "1");
      }

      return zalvaVoPresenterEnabled;
   }

   public static boolean getDowngradePresetEnabled() {
      if (downgradePresetEnabled != null) {
         return downgradePresetEnabled;
      } else {
         downgradePresetEnabled = MiscUtils.getSwitch("detail_downgrade", "presetEnableV1", "1");
         return downgradePresetEnabled;
      }
   }

   /**
    * The result works out as (player config enables the gesture window, or the provider says to
    * ignore that setting) and isPugvGestureWindowEnabled(). Example: player config off and ignore
    * off returns false at once, without the pugv check. Player config off but ignore on falls
    * through to the pugv check.
    */
   public static boolean isGestureWindowAllowed() {
      boolean gestureWindowEnabled = PlayerConfig.getInstance().gestureWindowEnabled;
      boolean allowed = false;
      if (!gestureWindowEnabled) {
         boolean ignoreSwitch;
         try {
            // Uses the same reflective creation and logging as isPugvGestureWindowEnabled. A
            // failure counts as not ignoring the switch, which makes the method return false.
            if (SmallVideoProviderProxy.instance == null) {
               SmallVideoProviderProxy.instance = (SmallVideoProvider) Reflector.on("com.youku.android.smallvideo.provider.SmallVideoProviderImpl").create().target;
            }
            ignoreSwitch = SmallVideoProviderProxy.instance.ignoreGestureWindowSwitch();
         } catch (Throwable e) {
            MiscUtils.logError(e, MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.android.smallvideo.provider.SmallVideoProviderImpl  Throwable: "), "OneService");
            ignoreSwitch = false;
         }

         if (!ignoreSwitch) {
            // allowed is still false at this point, so this returns false.
            return allowed;
         }
      }

      // This call makes its own provider calls, and it may create the provider if the earlier
      // attempt left the field null.
      if (isPugvGestureWindowEnabled()) {
         allowed = true;
      }

      return allowed;
   }

   public static boolean getPugvNewlistTitleEnabled() {
      if (pugvNewlistTitleEnabled != null) {
         return pugvNewlistTitleEnabled;
      } else {
         pugvNewlistTitleEnabled = MiscUtils.getSwitch("detail_pugv_newlist_title", "is_enable", "1");
         return pugvNewlistTitleEnabled;
      }
   }

   public static boolean getRefreshNewFunctionEnabled() {
      if (refreshNewFunctionEnabled != null) {
         return refreshNewFunctionEnabled;
      } else {
         refreshNewFunctionEnabled = MiscUtils.getSwitch("detail_enable_refresh_new_function", "is_enable", "1");
         return refreshNewFunctionEnabled;
      }
   }

   public static boolean getNewRlistRefreshEnabled() {
      if (newRlistRefreshEnabled != null) {
         return newRlistRefreshEnabled;
      } else {
         newRlistRefreshEnabled = MiscUtils.getSwitch("detail_new_rlist_refresh", "is_enable", "1");
         return newRlistRefreshEnabled;
      }
   }

   public static boolean getResponsiveMessageRefreshEnabled() {
      if (responsiveMessageRefreshEnabled != null) {
         return responsiveMessageRefreshEnabled;
      } else {
         responsiveMessageRefreshEnabled = MiscUtils.getSwitch("detail_responsive_message_refresh", "is_enable", "1");
         return responsiveMessageRefreshEnabled;
      }
   }

   public static boolean isNoItemAnimEnabled() {
      return getDetailConfigFlag("enable_recycle_view_no_item_anim", true);
   }

   public static boolean getResponsiveLoadPageEnabled() {
      if (responsiveLoadPageEnabled != null) {
         return responsiveLoadPageEnabled;
      } else {
         responsiveLoadPageEnabled = MiscUtils.getSwitch("responsive_load_page_2", "is_enable", "1");
         return responsiveLoadPageEnabled;
      }
   }

   public static boolean getScrollLoadMoreEnabled() {
      if (scrollLoadMoreEnabled != null) {
         return scrollLoadMoreEnabled;
      } else {
         scrollLoadMoreEnabled = MiscUtils.getSwitch("detail_scroll_load_more", "enable_scroll_load_more", "1");
         return scrollLoadMoreEnabled;
      }
   }

   public static boolean getResponsiveRightFragmentEnabled() {
      if (responsiveRightFragmentEnabled != null) {
         return responsiveRightFragmentEnabled;
      } else {
         responsiveRightFragmentEnabled = MiscUtils.getSwitch("detail_responsive_right_fragment", "is_enable", "1");
         return responsiveRightFragmentEnabled;
      }
   }

   public static boolean getSeriesGuideEnabled() {
      if (seriesGuideEnabled != null) {
         return seriesGuideEnabled;
      } else {
         seriesGuideEnabled = MiscUtils.getSwitch("one_config_series_guide", "enable_series_guide", "1");
         return seriesGuideEnabled;
      }
   }

   public static boolean getPipFinishEnabled() {
      if (pipFinishEnabled != null) {
         return pipFinishEnabled;
      } else {
         pipFinishEnabled = MiscUtils.getSwitch("detail_enable_pip_finish", "is_enable", "1");
         return pipFinishEnabled;
      }
   }

   /**
    * With debug on and the debug op switch on, the debug page's own option decides by itself. In
    * any other case the remote key is read on each call and has to be "1".
    */
   public static boolean isSimpleDetailMode() {
      if (DebugConfig.isDebugOn() && isDetailDebugOpEnabled()) {
         return DetailDebugActivity.isSimpleDetailEnabled();
      } else {
         String result = RemoteConfig.getString("one_config_detail_page", "enable_simple_detail_mode", "1");
         // && binds tighter than ||, so the player-debug check applies only to the 32abi branch.
         // Example: a low-end device, or a set simpleTargetFlag, gives true even with player debug
         // on, while the 32abi key alone counts only when player debug is off.
         return "1".equals(result) && (simpleTargetFlag || DetailUtils.isLowEndDevice() || isSimpleDetail32abi() && !DebugConfig.isPlayerDebugOn());
      }
   }

   public static boolean isSmallProgressBarEnabled() {
      String result = RemoteConfig.getString("one_config_small_progressbar", "enable_small_progressbar", "1");
      return "1".equals(result);
   }

   /**
    * Uses the same conditions as isSimpleDetailMode under its own config key. With the same flag
    * and device, the two differ only when their keys differ.
    */
   public static boolean isSimpleDetailNoRoundCorner() {
      if (DebugConfig.isDebugOn() && isDetailDebugOpEnabled()) {
         return DetailDebugActivity.isSimpleDetailEnabled();
      } else {
         String result = RemoteConfig.getString("one_config_detail_page", "enable_simple_detail_no_round_corner", "1");
         return "1".equals(result) && (simpleTargetFlag || DetailUtils.isLowEndDevice() || isSimpleDetail32abi() && !DebugConfig.isPlayerDebugOn());
      }
   }

   /**
    * Returns false when the multi-instance check fails. Otherwise it returns true only when the
    * global tiny-window key is "1" and the battery is above 75 percent.
    */
   public static boolean canShowTinyWindow() {
      // The check switch is cached in pugvTinyWindowCheckEnabled through getSwitchAlt. When it is
      // off, the multi-instance checks are skipped and only the global key and battery decide.
      boolean checkPugv = pugvTinyWindowCheckEnabled != null ? pugvTinyWindowCheckEnabled : (pugvTinyWindowCheckEnabled = MiscUtils.getSwitchAlt("ns_detail_check_pugv_tiny_window", "is_check_tiny_window", "1"));
      if (checkPugv) {
         boolean ret = true;
         DetailMulInstanceManager manager = DetailMulInstanceManager.getInstance();
         DetailMulInstanceManager.MulInstanceConfig limit = manager.mMulInstanceConfig;
         // Only checked while multi-instance detail pages are enabled
         if (limit != null && limit.enabled && limit.maxPage > 0) {
            Activity activity = null;
            // The last element of the player activity stack is its top. An empty stack leaves
            // activity null, so ret stays true.
            if (manager.playerActivitiesStack.size() > 0) {
               activity = manager.playerActivitiesStack.lastElement();
            }

            if (activity != null) {
               // A multi-instance detail activity on top always blocks the tiny window.
               if (activity instanceof DetailMulInsActivity) {
                  ret = false;
               } else if (DetailUtil.isResponsiveEnabled()) {
                  DetailMulInstanceManager.logDebug("canShowTinyWindow true! ResponsiveDevice!");
               } else {
                  String pageCode = ActivityPage.resolvePageCode(activity);
                  // The experiment group and the page mode are looked up on every call. Only the
                  // pugv switch below is cached, in pugvTinyWindowEnabled.
                  boolean inGroup = "4825".equals((String) ABTestManager.getInstance().experimentGroups.get("1977"));
                  boolean tinyWindowPage = DetailUtil.isTinyWindowPage(DetailUtil.getCurrentPageMode(pageCode));
                  boolean pugvSwitch = pugvTinyWindowEnabled != null ? pugvTinyWindowEnabled : (pugvTinyWindowEnabled = MiscUtils.getSwitch("ns_detail_pugv_tiny_window", "is_enable_tiny_window", "1"));
                  // ret becomes false unless either the pugv switch, the experiment group and a
                  // tiny-window page mode all hold, or the current page mode is not in
                  // supportPageMode. Example: a supported mode with the switch on but outside the
                  // group fails, while an unsupported mode passes whatever the switch says.
                  if (!(pugvSwitch && inGroup && tinyWindowPage || !DetailMulInstanceManager.supportPageMode.contains(DetailUtil.getCurrentPageMode(pageCode)))) {
                     DetailMulInstanceManager.logDebug("canShowTinyWindow false! currentPlayMode is pugv, pageCode= " + pageCode);
                     ret = false;
                  }
               }
            }
         }

         // A failed check ends the call here. A pass still has to meet the global key and battery
         // test below.
         if (!ret) {
            return false;
         }
      }

      // The default is "0", so without a "1" in config the tiny window is off. The battery is read
      // on every call, unlike getPreloadEnabled, and must be above 75; exactly 75 fails.
      String result = RemoteConfig.getString("detail_one_config_enable_tiny_window", "enable_tiny_window", "0");
      return "1".equals(result) && DeviceUtils.getBatteryLevel() > 75;
   }

   public static boolean getMultiMovieEnabled() {
      if (multiMovieEnabled != null) {
         return multiMovieEnabled;
      } else {
         multiMovieEnabled = MiscUtils.getSwitch("detail_enable_mutli_movie", "enable_skip_the_same_vid_movie", "1");
         return multiMovieEnabled;
      }
   }

   /**
    * The default is "0", so this is off unless config holds "1". It is read on every call.
    */
   public static boolean isHdrConfigEnabled() {
      String result = OrangeConfigImpl.a.a("youku_detail_player_hdr_config", "defaultPoliticsSensitive", "0");
      return "1".equals(result);
   }

   public static boolean isTabFragmentRecreateEnabled() {
      String result = OrangeConfigImpl.a.a("one_config_detail_page", "enable_tab_fragment_recreate", "1");
      return "1".equals(result);
   }

   /**
    * Reads the local detail_prefs store through LoginHelper on each call. isArouseInitModeEnabled
    * and isDspAdSwitchEnabled both build on it.
    */
   public static String getDetailPrefString(String key, String defaultValue) {
      return LoginHelper.getString("detail_prefs", key, defaultValue);
   }

   public static boolean getTinyWindowAddEnabled() {
      if (tinyWindowAddEnabled != null) {
         return tinyWindowAddEnabled;
      } else {
         tinyWindowAddEnabled = MiscUtils.getSwitch("detail_tiny_window_add", "is_enable", "1");
         return tinyWindowAddEnabled;
      }
   }

   public static boolean isCmsPageStateDisableOpt() {
      String result = RemoteConfig.getString("one_config_detail_page", "cms_page_state_disable_opt", "1");
      return "1".equals(result);
   }

   public static boolean getResetStateEnabled() {
      if (resetStateEnabled != null) {
         return resetStateEnabled;
      } else {
         resetStateEnabled = MiscUtils.getSwitch("is_focus_state", "reset_state", "1");
         return resetStateEnabled;
      }
   }

   public static boolean isSystemUiDelayUpdate() {
      // The assignment inside the conditional fills the cache on the first call. After that only
      // the stored string is compared, ignoring case.
      return systemUiDelayUpdate != null ? "1".equalsIgnoreCase(systemUiDelayUpdate) : "1".equalsIgnoreCase(systemUiDelayUpdate = RemoteConfig.getString("one_config_detail_page", "delay_update_detail_system_ui", "1"));
   }

   /**
    * Reads one_config_detail_page through MiscUtils.getSwitch and caches the result.
    * getDetailConfigFlag reads the same namespace on every call.
    */
   public static boolean getPipCheckPermissionEnabled() {
      if (pipCheckPermissionEnabled != null) {
         return pipCheckPermissionEnabled;
      } else {
         pipCheckPermissionEnabled = MiscUtils.getSwitch("one_config_detail_page", "pip_check_permission", "1");
         return pipCheckPermissionEnabled;
      }
   }

   public static boolean isDetailCacheEnabled() {
      String result = RemoteConfig.getString("one_config_detail_page", "enable_detail_cache", "1");
      return "1".equals(result);
   }

   /**
    * Read through getSwitchWithDefault with "0" and "1" in the detail page namespace, and cached.
    */
   public static boolean getDataOnlyCacheDetailEnabled() {
      if (dataOnlyCacheDetailEnabled != null) {
         return dataOnlyCacheDetailEnabled;
      } else {
         dataOnlyCacheDetailEnabled = MiscUtils.getSwitchWithDefault("one_config_detail_page", "data_only_cache_detail", "0", "1");
         return dataOnlyCacheDetailEnabled;
      }
   }

   public static boolean getDefaultViewHolderEnabled() {
      if (defaultViewHolderEnabled != null) {
         return defaultViewHolderEnabled;
      } else {
         defaultViewHolderEnabled = MiscUtils.getSwitch("one_config_detail_default_viewholder", "enable_default_view_holder", "1");
         return defaultViewHolderEnabled;
      }
   }

   /**
    * Read through getSwitchWithDefault with "0" and "1", and cached.
    */
   public static boolean getAutoPipEnabled() {
      if (autoPipEnabled != null) {
         return autoPipEnabled;
      } else {
         autoPipEnabled = MiscUtils.getSwitchWithDefault("ns_detail_non_vip_auto_pip", "is_open_auto_pip", "0", "1");
         return autoPipEnabled;
      }
   }

   public static boolean getSmallRefreshClearSourceEnabled() {
      if (smallRefreshClearSourceEnabled != null) {
         return smallRefreshClearSourceEnabled;
      } else {
         smallRefreshClearSourceEnabled = MiscUtils.getSwitch("detail_small_refresh_clear_source", "is_enable", "1");
         return smallRefreshClearSourceEnabled;
      }
   }

   /**
    * Reads only a config key, on each call. Nothing here inspects the device's ABI.
    */
   public static boolean isSimpleDetail32abi() {
      String result = RemoteConfig.getString("one_config_detail_page", "enable_simple_detail_32abi", "1");
      return "1".equals(result);
   }

   /**
    * Reads the local detail_prefs store with default "1", on each call. Only "1" counts, ignoring
    * case.
    */
   public static boolean isDspAdSwitchEnabled() {
      String preValue = getDetailPrefString("ONE_CONFIG_DSP_AD_SWITCH", "1");
      return "1".equalsIgnoreCase(preValue);
   }

   public static boolean getResumePlayEnabled() {
      if (resumePlayEnabled != null) {
         return resumePlayEnabled;
      } else {
         resumePlayEnabled = MiscUtils.getSwitch("ns_pip_resume_play", "resume_play", "1");
         return resumePlayEnabled;
      }
   }

   /**
    * Delegates to getDowngradePresetEnabled, so the two share one cache and always agree.
    */
   public static boolean isPresetDowngradeEnabled() {
      return getDowngradePresetEnabled();
   }

   /** A detail page switch (one_config_detail_page), read on each call. */
   public static boolean getSwitch(String key, boolean defaultValue) {
      return getDetailConfigFlag(key, defaultValue);
   }

   /**
    * Caches its getDetailConfigFlag result, so unlike the other callers of that reader it is read
    * only once per process.
    */
   public static boolean isEnableFakeRoundCorner() {
      if (fakeRoundCornerEnabled == null) {
         fakeRoundCornerEnabled = getDetailConfigFlag("enable_fake_round_corner", true);
      }
      return fakeRoundCornerEnabled;
   }

   /**
    * Same read-once caching over getDetailConfigFlag as isEnableFakeRoundCorner.
    */
   public static boolean isPartialRefreshEnabled() {
      if (partialRefreshEnabled == null) {
         partialRefreshEnabled = getDetailConfigFlag("enable_newlist_partial_refresh", true);
      }
      return partialRefreshEnabled;
   }

   /** Whether the episodes of a show are linked to the show's cached page (see the anthology). */
   public static boolean isPageDataCacheEnabled() {
      return getDetailConfigFlag("enable_page_data_cache", true);
   }

   /** Whether the reach area's data is requested right after the first live page data. */
   public static boolean isFirstReachRequestEnabled() {
      return getDetailConfigFlag("enable_first_reach_request", true);
   }

   /** Whether the page may play in a picture-in-picture window. */
   public static boolean isPipEnabled() {
      return getDetailConfigFlag("enable_pip", true);
   }

   /** Whether the page takes the scene style (theme colours) its data sends. */
   public static boolean isSceneStyleEnabled() {
      return getDetailConfigFlag("enable_scene_style", true);
   }

   /** Whether the page's styles are turned down to the plain look. */
   public static boolean isStyleDowngraded() {
      return getDetailConfigFlag("style_downgrade", false);
   }

   /** Below this device score the scene style runs in its light form. */
   public static int sceneStyleMinDeviceScore() {
      // The default is 0 and the value is read on every call.
      return RemoteConfig.getInt("one_config_detail_page", "scene_style_min_device_score", 0);
   }

   /** The episode card's series tip (detail_anthology_series_tips/is_enable), read once. */
   public static Boolean seriesTipsEnabled;
   /** The episode card moves its highlight on a click at once (detail_anthology_scroll_on_click/is_enable), read once. */
   public static Boolean scrollOnClickEnabled;
   /** The episode card reports only the inserted ranges after loading more (detail_anthology_refresh_optimization/is_enable), read once. */
   public static Boolean anthologyRefreshOptimizationEnabled;
   /** The follow guide tip (ns_detail_guide_new_follow/is_show_guide), read once by the tips service. */
   public static Boolean newFollowGuideEnabled;
   /** The binge-watching guide tip (ns_detail_guide_binge_watching/is_show_guide), read once by the tips service. */
   public static Boolean bingeWatchingGuideEnabled;

   /**
    * Read once into seriesTipsEnabled and then returned from the field.
    */
   public static boolean enableSeriesTips() {
      if (seriesTipsEnabled == null) {
         seriesTipsEnabled = MiscUtils.getSwitch("detail_anthology_series_tips", "is_enable", "1");
      }
      return seriesTipsEnabled;
   }

   /**
    * Read once into scrollOnClickEnabled and then returned from the field.
    */
   public static boolean enableScrollOnClick() {
      if (scrollOnClickEnabled == null) {
         scrollOnClickEnabled = MiscUtils.getSwitch("detail_anthology_scroll_on_click", "is_enable", "1");
      }
      return scrollOnClickEnabled;
   }

   /**
    * Read once into anthologyRefreshOptimizationEnabled. This key is separate from the one
    * getAnthologyRefreshOptimiEnabled reads, so the two switches are independent.
    */
   public static boolean enableDetailAnthologyRefreshOptimization() {
      if (anthologyRefreshOptimizationEnabled == null) {
         anthologyRefreshOptimizationEnabled = MiscUtils.getSwitch("detail_anthology_refresh_optimization", "is_enable", "1");
      }
      return anthologyRefreshOptimizationEnabled;
   }

   /** The intro card loads its atmosphere background first and sizes itself to it (detail config). */
   public static boolean isAsyncAtmosphereBgEnabled() {
      return getDetailConfigFlag("enable_async_atmosphere_bg", true);
   }

   /** Tiny window switches, each read once: the forced-theme retry of the permission request, the player container check on restore, kukan pages without the tiny window, hiding the gesture window, continuous play in the window. */
   public static Boolean updateStyleConfigCache;
   public static Boolean childCountCache;
   public static Boolean kukanDisabledCache;
   public static Boolean tinyHideGestureCache;
   public static Boolean continuouslyCache;
   /**
    * This field and the three below are the caches of the getters that follow; each stays null
    * until its getter first runs.
    */
   public static Boolean tinyWindowEnabled;
   public static Boolean navPreprocessorLifecycleEnabled;
   public static Boolean removePreviousNavPreprocessor;
   public static Boolean playUrlPathCheckEnabled;

   /** The detail page's in-app tiny window (detail_tiny_window/is_enable). */
   public static boolean isTinyWindowEnabled() {
      // Read once and then returned from the field, like the other getters in this namespace.
      if (tinyWindowEnabled == null) {
         tinyWindowEnabled = MiscUtils.getSwitch("detail_tiny_window", "is_enable", "1");
      }
      return tinyWindowEnabled;
   }

   /** The tiny window's navigation interceptor goes with the page's stop (detail_tiny_window/nav_lifecycle). */
   public static boolean isNavPreprocessorLifecycleEnabled() {
      if (navPreprocessorLifecycleEnabled == null) {
         navPreprocessorLifecycleEnabled = MiscUtils.getSwitch("detail_tiny_window", "nav_lifecycle", "1");
      }
      return navPreprocessorLifecycleEnabled;
   }

   /** A new navigation interceptor replaces the previous one (detail_tiny_window/remove_previous_nav). */
   public static boolean isRemovePreviousNavPreprocessor() {
      if (removePreviousNavPreprocessor == null) {
         removePreviousNavPreprocessor = MiscUtils.getSwitch("detail_tiny_window", "remove_previous_nav", "1");
      }
      return removePreviousNavPreprocessor;
   }

   /** Play links are recognised by scheme, host and path (detail_tiny_window/play_url_path_check). */
   public static boolean isPlayUrlPathCheckEnabled() {
      if (playUrlPathCheckEnabled == null) {
         playUrlPathCheckEnabled = MiscUtils.getSwitch("detail_tiny_window", "play_url_path_check", "1");
      }
      return playUrlPathCheckEnabled;
   }

    /** Cached "pugv_guide_background" switch (is_enable) of the follow guide bubble; null until read. */
    public static Boolean guideBackgroundEnabled;
}

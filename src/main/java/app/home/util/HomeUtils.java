/*
 * Static helpers for the home page and nearby screens: remote-config switches that gate auto-play,
 * pull-to-refresh and rocket mode, JSON and Bundle accessors, dp and px conversion, stats and
 * alarm reporting, and builders for VIC script stage lists. Most methods keep no state of their
 * own. The shared static state is screenWidth, which getScreenWidth overwrites on each call, and
 * vpmDuplicateReportConfig, which isVpmDuplicateReportFixed fills once and then reuses.
 * isHandPullRefreshAppendMode combines isRocketMode2 with getAppendFeedModeChoice, and
 * shouldShowRefreshGuide builds on it. The Bundle put and get methods lock on the class, and puts
 * made off the main thread are posted to the UI thread.
 */
package app.home.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.core.mtop.MtopProvider;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;
import app.home.scroll.BooleanBundlePutTask;
import app.home.scroll.IntBundlePutTask;
import app.home.scroll.StringBundlePutTask;
import app.home.tab.icon.MarkTab;
import app.home.tab.icon.SelectedIconTab;
import app.home.tab.icon.TabItemIcon;
import app.home.tab.icon.TopRightIconTab;
import app.home.tab.icon.UnselectedIconTab;
import app.log3.AlarmReporter;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.core.resource.util.DimenUtils;
import app.stats.StatsReporter;
import app.unic.util.CollectionUtils;
import app.vic.VicServices;
import app.vic.danmaku.sort.BubbleComparator;
import app.vic.danmaku.util.VICUtils;
import app.vic.engine.model.preload.VICPreloadVO;
import app.vic.engine.player.info.BaseVideoInfo;
import app.vic.engine.player.protocol.VideoInfoProtocol;
import app.vic.log.VICLogger;
import activity.stack.BottomNavManager;
import app.core.debug.DebugFlags;
import download.vip.acc.VipInfoManager;
import app.hicar.HiCarHelper;
import app.userinfo.UserInfoProvider;
import app.core.service.ServiceLocator;
import home.preload.CoverPreloadRunnable;
import home.preload.ConfigPreloadRunnable;
import home.preload.HomePageCacheRunnable;
import home.preload.HomePageLoader;
import home.preload.HomePreloadSetting;
import home.preload.ImageCacheLoader;
import home.preload.LaunchStateListener;
import home.preload.PreloadController;
import home.preload.PreloadResponseListener;
import home.preload.PreloadResponseSource;
import app.pip.compat.ResponsiveHelper;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.property.Channel;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.resource.widget.YKTitleTabItemView;
import com.youku.vase.thrid.petals.live.calendar.item.CalendarItemValue;
import com.youku.vic.bizmodules.danmaku.data.DanmakuBubblePO;
import com.youku.danmaku.data.dao.DanmakuList.DanmakuItem;
import com.youku.vic.bizmodules.face.po.BubblePO;
import com.youku.vic.bizmodules.face.po.FacePO;
import com.youku.vic.network.vo.VICInteractionScriptStageVO;
import com.youku.vic.network.vo.VICScriptStageListVO;
import com.youku.vic.network.vo.VICStageEnterVO;
import com.youku.vic.network.vo.VICStageExitVO;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public  class HomeUtils {
    /**
     * Last width in pixels measured by getScreenWidth. It is 0 until that method runs and is
     * replaced on every call.
     */
    public static int screenWidth;
    public static Application application;
    /**
     * Cached text of the VPM duplicate-report switch. isVpmDuplicateReportFixed loads it only
     * while it is null or empty, so once a non-empty value is stored it is not read again.
     */
    public static String vpmDuplicateReportConfig;
    /** The remote switch of the home page's global config (see GlobalConfig2.isConfigEnabled). */
    public static final String key = "home_global_config";

    /**
     * True only for a non-null URI whose scheme matches the literal case-insensitively and whose
     * source and refer query parameters are both present and non-empty. A URI with the right
     * scheme and only source set gives false.
     */
    public static boolean isYoukuSourceUri(Uri uri) {
        if (uri == null || !"youku".equalsIgnoreCase(uri.getScheme()) || TextUtils.isEmpty(uri.getQueryParameter("source")) || TextUtils.isEmpty(uri.getQueryParameter("refer"))) {
            return false;
        }
        return true;
    }

    public static boolean isHomeCheckedIndexChanged() {
        // result starts at "0", so a throw from the lookup leaves "0" and the method returns
        // false. Otherwise only the exact returned string "1" gives true.
        String result = "0";
        try {
            result = OrangeConfigImpl.a.a("channel_config", "home_checked_index_changed", "1");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (DebugConfig.isDebugMode()) {
            Logger2.logErrorWithTag("HomeViewPagerOrangeUtils", MiscUtils.concatStrings("isCheckedIndexChanged : ", result));
        }
        return "1".equals(result);
    }

    /**
     * Null, the empty string and the text "null" in any letter case all count as blank. Any other
     * text is blank only when every character is a space, tab, carriage return or line feed. Other
     * whitespace, such as a non-breaking space, counts as content and gives false.
     */
    public static boolean isBlankString( String text) {
        if (text != null) {
            if (!"".equals(text) && !"null".equalsIgnoreCase(text)) {
                for (int i = 0; i < text.length(); i++) {
                    if (!(text.charAt(i) == ' ' || text.charAt(i) == '\t' || text.charAt(i) == '\r' || text.charAt(i) == '\n')) {
                        return false;
                    }
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Returns true only when every step passes: the feedAutoPlay switch parses to a positive
     * integer, the item is non-null, the parent's extend.scrollAutoPlay parses to a positive
     * integer, the item's extraExtend has a roomSource that is non-empty and not the one rejected
     * source, and its liveState is exactly "1". Any exception is caught and gives false, for
     * example a non-numeric switch, a non-numeric scrollAutoPlay or null parent data.
     */
    public static boolean isFeedAutoPlayAllowed( ComponentItem compItem) {
        try {
            if (Integer.valueOf(OrangeConfigImpl.a.a("yklive_channel", "feedAutoPlay", "1")).intValue() > 0 && (compItem != null)) {
                JSONObject itemData = compItem.getProperty().data;
                JSONObject data = compItem.getComponent().getProperty().getParent().data;
                // scrollAutoPlay stays 0 when the parent has no extend object or no scrollAutoPlay
                // key, and 0 blocks playback below.
                int scrollAutoPlay = 0;
                if (data.containsKey("extend")) {
                    JSONObject jExtend = data.getJSONObject("extend");
                    if (jExtend != null && jExtend.containsKey("scrollAutoPlay")) {
                        scrollAutoPlay = Integer.parseInt(jExtend.getString("scrollAutoPlay"));
                    }
                }
                if (scrollAutoPlay > 0) {
                    if (itemData.containsKey("extraExtend")) {
                        JSONObject extraExtend = itemData.getJSONObject("extraExtend");
                        if (extraExtend != null && extraExtend.containsKey("roomSource")) {
                            // String.valueOf turns a JSON null into the text "null". That text is
                            // non-empty and not the rejected source, so such a room passes this
                            // check and then depends on liveState alone.
                            String roomSource = String.valueOf(extraExtend.get("roomSource"));
                            if (TextUtils.isEmpty(roomSource) || roomSource.equals("taobao")) {
                                if (Logger2.debugEnabled) {
                                    Logger2.logVerbose("LiveUtils", "jdoe 淘宝直播间不可以播放");
                                }
                            } else if (extraExtend.containsKey("liveState")) {
                                // Because the value goes through String.valueOf, a numeric 1 and
                                // the string "1" both match the check below.
                                String liveState = String.valueOf(extraExtend.get("liveState"));
                                if (!TextUtils.isEmpty(liveState) && liveState.equals("1")) {
                                    return true;
                                }
                                if (Logger2.debugEnabled) {
                                    Logger2.logVerbose("LiveUtils", "jdoe 不可以播放非直播状态liveState: " + liveState);
                                }
                            }
                        }
                    } else if (Logger2.debugEnabled) {
                        Logger2.logVerbose("LiveUtils", "jdoe 不包含extraExtend");
                    }
                } else if (Logger2.debugEnabled) {
                    Logger2.logVerbose("LiveUtils", "jdoe 不可以播放 scrollAutoPlay: " + scrollAutoPlay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isVpmDuplicateReportFixed() {
        // The text is parsed with Boolean.parseBoolean, so only "true" in any letter case gives
        // true. Any other non-empty text gives false and stays cached for later calls.
        if (TextUtils.isEmpty(vpmDuplicateReportConfig)) {
            vpmDuplicateReportConfig = OrangeConfigImpl.a.a("yklive_channel", "fixVPMMonitorDuplicateReport", "true");
        }
        return Boolean.parseBoolean(vpmDuplicateReportConfig);
    }

    /**
     * True only when the fragment exists, is added, and has an activity that is not finishing. A
     * detached fragment, or one whose activity is closing, gives false.
     */
    public static boolean isFragmentActive(Fragment fragment) {
        return (fragment == null || !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) ? false : true;
    }

    /**
     * The container's handPullRefreshMode decides first, and only "append" enables append mode.
     * The local choice from getAppendFeedModeChoice then overrides it: 1 forces append, 0 forces
     * replace, and -1 keeps the container value. The result also needs rocket mode, so a choice of
     * 1 with isRocketMode2 false still gives false.
     */
    public static boolean isHandPullRefreshAppendMode( IContext iContext) {
        boolean isAppendMode = false;
        // isRocketMode2 runs before the page container is checked for null, and it reads
        // iContext.getActivity(), so iContext itself must be non-null.
        boolean rocketMode = isRocketMode2(iContext);
        if (iContext.getPageContainer() != null) {
            isAppendMode = "append".equals(ConfigLookup.getContainerString(iContext.getPageContainer(), "handPullRefreshMode", "replace"));
        }
        // getAppendFeedModeChoice may be called twice here. Each call parses the stored config
        // again and adds the UT parameter again.
        if (getAppendFeedModeChoice() == 1) {
            isAppendMode = true;
        } else if (getAppendFeedModeChoice() == 0) {
            isAppendMode = false;
        }
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("HomeRefreshHelper", MiscUtils.formatStatus("isHandPullRefreshModeAppendFeedMode() isHandPullRefreshModeAppendFeedMode:", isAppendMode, " isRocketMode:", rocketMode));
        }
        TLog.loge("HomeRefreshHelper", "isHandPullRefreshModeAppendFeedMode() isHandPullRefreshModeAppendFeedMode:" + isAppendMode + " isRocketMode:" + rocketMode);
        return isAppendMode && rocketMode;
    }

    public static boolean isLiveRoomPlayable( Map map, int scrollAutoPlay) {
        // This applies the same room rules as isFeedAutoPlayAllowed, with scrollAutoPlay acting as the
        // switch. A non-positive scrollAutoPlay always gives false.
        if (scrollAutoPlay > 0 && map != null && map.containsKey("roomSource")) {
            // String.valueOf makes numeric and string values compare alike, so a liveState of 1 or
            // "1" both match.
            String roomSource = String.valueOf(map.get("roomSource"));
            if (!TextUtils.isEmpty(roomSource) && !roomSource.equals("taobao") && map.containsKey("liveState")) {
                String liveState = String.valueOf(map.get("liveState"));
                if (!TextUtils.isEmpty(liveState) && liveState.equals("1")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the display width in pixels from ResponsiveHelper with ResponsiveLayout's base
     * width, and equal values count as within the limit. For example, with a base of 1080, a width
     * of 1080 gives true and 1200 gives false.
     */
    public static final boolean isWithinDisplayLimit(Context context) {
        int screenWidthPx = ResponsiveHelper.getInstance().getDisplayWidthPx(context);
        int baseWidth = ResponsiveLayout.getBaseWidth();
        dpToPx(context, (float) screenWidthPx);
        return screenWidthPx <= baseWidth;
    }

    /**
     * Starts true and turns false if any of these holds: elder mode, HiCar mode, responsive layout
     * support, browse mode, an activity whose mode is not the normal mode constant, a blocked
     * device, or the history-recommend privacy setting turned off. A null activity skips the mode
     * check instead of failing it.
     */
    public static boolean isRocketMode2( IContext iContext) {
        boolean isRocketMode = true;
        if (ServiceFacade.isElderModeInContext(DebugConfig.getAppContext()) || HiCarHelper.isHiCarMode() || ResponsiveIntelligence.isResponsiveSupported() || ServiceFacade.isBrowseMode(DebugConfig.getAppContext())) {
            isRocketMode = false;
        }
        if (!(iContext.getActivity()== null || ServiceFacade.getNormalModeConst() == ServiceFacade.getMode(iContext.getActivity()))) {
            isRocketMode = false;
        }
        // The privacy setting is read with true as its fallback, so a user who never changed it
        // keeps rocket mode.
        if (DeviceUtils.isBlockedDevice() || !LoginHelper.getBoolean("settings_more_privacy_settings", "settings_more_settings_history_recommend", true)) {
            isRocketMode = false;
        }
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("HomeRefreshHelper", MiscUtils.buildStatusMessage("isRocketMode() isRocketMode:", isRocketMode, " isSupportResponsiveLayout:").append(ResponsiveIntelligence.isResponsiveSupported()).append(" isHwHiCar:").append(HiCarHelper.isHiCarMode()).toString());
        }
        TLog.loge("HomeRefreshHelper", MiscUtils.buildStatusMessage("isRocketMode() isRocketMode:", isRocketMode, " isSupportResponsiveLayout:").append(ResponsiveIntelligence.isResponsiveSupported()).append(" isHwHiCar:").append(HiCarHelper.isHiCarMode()).toString());
        return isRocketMode;
    }

    /**
     * The guide is shown only in append mode, and only when the container's showRefreshGuide is
     * exactly "1". A missing value falls back to "0" and hides the guide.
     */
    public static boolean shouldShowRefreshGuide( IContext iContext) {
        if (isHandPullRefreshAppendMode(iContext)) {
            return "1".equals(ConfigLookup.getContainerString(iContext.getPageContainer(), "showRefreshGuide", "0"));
        }
        return false;
    }

    public static boolean isInVipWhiteList() {
        // whiteList.contains checks for a substring, so the user id may appear anywhere in the
        // list text; for example, id 12 is found in "3,12,7". A missing list, a null user id or a
        // throw from the service lookup all give false.
        String whiteList = getOrangeConfigValue("yk_vip_common_config", "vipWhiteList", null);
        try {
            String userId = ServiceLocator.getService(UserInfoProvider.class).getUserId();
            if (!(whiteList == null || userId == null || !whiteList.contains(userId))) {
                return true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    /**
     * Writes true to the home_atmos ex_mark flag; unmarkStopBleeding writes false to the same key.
     * A failure is only logged and is not rethrown.
     */
    public static void markStopBleeding() {
        try {
            LoginHelper.putBoolean("home_atmos", "ex_mark", true);
        } catch (Exception e) {
            Logger2.logException(e, MiscUtils.appendThrowable(e, MiscUtils.newMessageBuilder("GameStopBleedingUtil.markTag: ")));
        }
    }

    /**
     * Queues a ConfigPreloadRunnable on the CPU pool at immediate priority under default_group,
     * and returns without waiting for it to run.
     */
    public static void preloadHomePage()  {
        TaskScheduler.getInstance().runTask("default_group", "HomePagePreloadFragment-preload", TaskType.CPU, Priority.IMMEDIATE, new ConfigPreloadRunnable());
    }

    /**
     * Does nothing unless preloading is enabled. Otherwise it queues the config, image cache, page
     * cache and cover preload tasks, pre-inits views, marks the page loader as cache-enabled, and
     * passes any already fetched response to that loader. The loader read from the controller is
     * then used without a null check, so it must already exist.
     */
    public static void initHomePage(Context context) {
        if (HomePreloadSetting.isPreloadEnabled()) {
            LaunchStateListener.getInstance();
            preloadHomePage();
            TaskScheduler.postTask( new ImageCacheLoader(), TaskType.IO);
            final PreloadController controller = PreloadController.getInstance();
            HomePageLoader cacheLoader;
            // Reading pageLoader while holding the controller's monitor sees the value another
            // thread last wrote under the same lock.
            synchronized (controller) {
                cacheLoader = controller.pageLoader;
            }
            PreloadResponseListener preloadResponseListener = new PreloadResponseListener(cacheLoader);
            TaskScheduler.getInstance().runTask("default_group", "HomePageApplication-cache", TaskType.CPU, Priority.HIGH, new HomePageCacheRunnable(context, preloadResponseListener));
            Objects.requireNonNull(PreloadController.getInstance());
            PreloadController.getInstance().preInitViews();
            TaskScheduler.postDefaultTask(new CoverPreloadRunnable());
            cacheLoader.cacheEnabled = true;
            // A response that is already available goes straight to handleLoadSuccess with 0 as
            // the second argument. When fetch returns null, this step is skipped.
            IResponse response = PreloadResponseSource.fetch();
            if (response != null) {
                cacheLoader.handleLoadSuccess(response, 0);
            }
        }
    }

    /**
     * Off the main thread, the write is posted to the UI thread through BooleanBundlePutTask and
     * this call returns at once, so a read made right afterwards may not see the value yet. On the
     * main thread the bundle is written directly, and any throwable is reported as an alarm
     * instead of propagating.
     */
    public static synchronized void putBooleanToBundle( GenericActivity genericActivity,  String key, boolean value) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            genericActivity.runOnUiThread(new BooleanBundlePutTask(genericActivity, key, value));
            if (DebugConfig.isDebugMode()) {
                Logger2.logErrorWithTag("DelegateUtilsV2", "putBoolean in thread : " + Thread.currentThread().getName() + " " + Thread.currentThread().getId() + " key = " + key + " val = " + value);
                return;
            }
            return;
        }
        try {
            genericActivity.getActivityContext().getBundle().putBoolean(key, value);
        } catch (Throwable th) {
            AlarmReporter.commitAlarm(new Pair<>("Bundle putBoolean ConcurrentModificationException", ""), th.getMessage(), null);
        }
    }

    /**
     * Same threading rule as putBooleanToBundle, applied to int values through IntBundlePutTask. A
     * throwable on the direct path becomes an alarm.
     */
    public static synchronized void putIntToBundle( GenericActivity genericActivity,  String key, int value) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            genericActivity.runOnUiThread(new IntBundlePutTask(genericActivity, key, value));
            if (DebugConfig.isDebugMode()) {
                Logger2.logErrorWithTag("DelegateUtilsV2", "putInt in thread : " + Thread.currentThread().getName() + " " + Thread.currentThread().getId() + " key = " + key + " val = " + value);
                return;
            }
            return;
        }
        try {
            genericActivity.getActivityContext().getBundle().putInt(key, value);
        } catch (Throwable th) {
            AlarmReporter.commitAlarm(new Pair<>("Bundle putInt ConcurrentModificationException", ""), th.getMessage(), null);
        }
    }

    /**
     * Same threading rule as putBooleanToBundle, applied to string values through
     * StringBundlePutTask. A throwable on the direct path becomes an alarm.
     */
    public static synchronized void putStringToBundle( GenericActivity genericActivity,  String key,  String value) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            genericActivity.runOnUiThread(new StringBundlePutTask(genericActivity, key, value));
            if (DebugConfig.isDebugMode()) {
                Logger2.logErrorWithTag("DelegateUtilsV2", "putString in thread : " + Thread.currentThread().getName() + " " + Thread.currentThread().getId() + " key = " + key + " val = " + value);
                return;
            }
            return;
        }
        try {
            genericActivity.getActivityContext().getBundle().putString(key, value);
        } catch (Throwable th) {
            AlarmReporter.commitAlarm(new Pair<>("Bundle putString ConcurrentModificationException", ""), th.getMessage(), null);
        }
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, which rounds halves up
     * for positive values: 10 dp at density 2.75 gives 27.5 + 0.5 = 28. For negative input the
     * cast truncates toward zero, so -10 dp gives -27.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns an unrounded float: 28 px at density 2.75 gives about 10.18 dp.
     */
    public static float pxToDp(Context context, float f) {
        return f / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the value only when it is a JSONArray. A null object, a missing key, a JSON null or
     * a value of another type all give null.
     */
    public static JSONArray getOptJsonArray(JSONObject json, String key) {
        Object value;
        if (json == null || (value = json.get(key)) == null || !(value instanceof JSONArray)) {
            return null;
        }
        return (JSONArray) value;
    }

    /**
     * The bounds are checked before get, so an index of -1, or one equal to size, returns null
     * instead of throwing. A non-object element, such as a string, also gives null.
     */
    public static JSONObject getJsonObjectAt(JSONArray array, int index) {
        Object value;
        if (array == null || array.size() <= index || index < 0 || (value = array.get(index)) == null || !(value instanceof JSONObject)) {
            return null;
        }
        return (JSONObject) value;
    }

    /**
     * Parses the entry for key and stores it under namespace. A missing entry, non-numeric text or
     * a null map all fall back to defaultValue; for example, "15" stores 15 and "abc" stores
     * defaultValue.
     */
    public static void saveOrangeIntConfig( Map<String, String> configs, String namespace, String key, int defaultValue) {
        int value;
        try {
            value = Integer.parseInt(configs.get(key));
        } catch (Exception unused) {
            value = defaultValue;
        }
        Logger2.logInfo("AbsConfigHelper", MiscUtils.concatStrings("saveOrangeIntConfig: key=", key, "; val=", value));
        LoginHelper.putInt(namespace, key, value);
    }

    /**
     * Stores the raw entry for key under namespace without parsing it. A missing key, or a null
     * map that throws and is caught, leads to null being stored.
     */
    public static void saveOrangeStringConfig( Map<String, String> configs, String namespace, String key, String defaultValue) {
        String value;
        try {
            value = configs.get(key);
        } catch (Exception unused) {
            value = null;
        }
        Logger2.logInfo("AbsConfigHelper", MiscUtils.concatStrings("saveOrangeStringConfig: key=", key, "; val=", value));
        LoginHelper.putString(namespace, key, value);
    }

    /**
     * Sends the choice as text under page_downloading with the fixed spm value; a choice of 2 is
     * sent as "2".
     */
    public static void reportDownloadChoice(int i) {
        Map<String, String> spmMap = MiscUtils.newSpmMap("spm", "a2h0b.13112985.top.meanwhile_download_choice");
        spmMap.put("choice", String.valueOf(i));
        StatsReporter.commitStat("page_downloading", "top", spmMap);
    }

    /**
     * Null arguments are replaced before sending: a null arg2 becomes "" and a null map becomes a
     * new empty HashMap. arg1 is passed as it is.
     */
    public static void commitRequestStat( String arg1,  String arg2,  Map<String, String> map) {
        ServiceFacade.utSamplingCustomEvent("HOME_REQUEST_STAT", 19999, "tracker", arg1, arg2 == null ? "" : arg2, map == null ? new HashMap<>() : map);
    }

    /**
     * Turns danmaku items into bubbles and each face into one timed stage, copied from the stage
     * at index 1 of the given list. Returns null when that list has fewer than two stages. The
     * script id is i * 10000 + 120000000, so i = 3 gives 120030000, and the stage ids count up
     * from it.
     */
    public static VICScriptStageListVO buildScriptStageList(int i,  List<FacePO> list,  List<DanmakuItem> danmakuItems,  VICScriptStageListVO vICScriptStageListVO) {
        BubblePO bubbleDPO;
        boolean hasTemplateStage = true;
        ArrayList<BubblePO> bubbles = new ArrayList<>();
        if (!CollectionUtils.isEmpty(danmakuItems)) {
            for ( DanmakuItem danmakuItem : danmakuItems) {
                try {
                    // Only items with non-empty properties become bubbles. The parsed properties
                    // supply the meta id and ref id, and the item supplies the content, play time,
                    // user id and id.
                    if (!TextUtils.isEmpty(danmakuItem.mProperties)) {
                        bubbleDPO = new BubblePO();
                        DanmakuBubblePO danmakuBubblePO = JSON.parseObject(danmakuItem.mProperties, DanmakuBubblePO.class);
                        bubbleDPO.setMetaId(danmakuBubblePO.getMetaId());
                        bubbleDPO.setContent(danmakuItem.mContent);
                        bubbleDPO.setPlayAt(danmakuItem.mPlayAt);
                        bubbleDPO.setUserId(danmakuItem.mUid);
                        bubbleDPO.setId(String.valueOf(danmakuItem.mId));
                        bubbleDPO.setRefId(danmakuBubblePO.getRefId());
                    } else {
                        bubbleDPO = null;
                    }
                } catch (Exception e) {
                    VICLogger.logException(e);
                    bubbleDPO = null;
                }
                if (bubbleDPO != null) {
                    bubbles.add(bubbleDPO);
                }
            }
        }
        // Index 1 is read as the template, so at least two stages are required.
        // vICScriptStageListVO and its stage list must be non-null.
        if (vICScriptStageListVO.getStageList().size() < 2) {
            hasTemplateStage = false;
        }
        if (hasTemplateStage) {
            VICInteractionScriptStageVO vICInteractionScriptStageVO = vICScriptStageListVO.getStageList().get(1);
            VICScriptStageListVO vICScriptStageListVO2 = new VICScriptStageListVO();
            long scriptId = i * 10000 + 120000000L;
            vICScriptStageListVO2.setScriptId(scriptId);
            if (vICInteractionScriptStageVO != null) {
                vICScriptStageListVO2.setBizType(vICInteractionScriptStageVO.mBizType);
                vICScriptStageListVO2.setSubBizType(vICInteractionScriptStageVO.mSubBizType);
                vICScriptStageListVO2.setScreenModeList(vICInteractionScriptStageVO.getScreenModeList());
            }
            ArrayList<VICInteractionScriptStageVO> stages = new ArrayList<>();
            vICScriptStageListVO2.setStageList(stages);
            int stageIndex = 0;
            long enterTime = 0;
            long exitTime = 0;
            // Each face yields exactly one stage, in list order, and list must be non-null.
            for (FacePO facePO : list) {
                VICInteractionScriptStageVO vICInteractionScriptStageVO2 = new VICInteractionScriptStageVO();
                // Bubbles are sorted with BubbleComparator before filtering, so each face's bubble
                // list keeps that order.
                if (CollectionUtils.isNotEmpty(bubbles)) {
                    Collections.sort(bubbles, new BubbleComparator());
                }
                Map<String, Object> map = vICInteractionScriptStageVO2.mBizExtend;
                ArrayList<BubblePO> faceBubbles;
                // Each face gets a new list of only the bubbles whose meta id equals its own. When
                // there are no bubbles, or the face is null, the whole shared bubbles list is
                // stored instead.
                if (!CollectionUtils.isEmpty(bubbles) && facePO != null) {
                    int metaId = facePO.getMetaId();
                    faceBubbles = new ArrayList<>();
                    for (BubblePO bubblePO : bubbles) {
                        if (bubblePO != null && bubblePO.getMetaId() == metaId) {
                            faceBubbles.add(bubblePO);
                        }
                    }
                } else {
                    faceBubbles = bubbles;
                }
                map.put("bubble", faceBubbles);
                vICInteractionScriptStageVO2.mBizExtend.put("face", facePO);
                vICInteractionScriptStageVO2.mBizType = vICInteractionScriptStageVO.mBizType;
                vICInteractionScriptStageVO2.mSubBizType = vICInteractionScriptStageVO.mSubBizType;
                // Stage ids are scriptId plus a one-based index, so the first stage of script
                // 120030000 is 120030001 and the second is 120030002.
                vICInteractionScriptStageVO2.setStageId(((long) (stageIndex + 1)) + scriptId);
                VICStageEnterVO vICStageEnterVO = new VICStageEnterVO();
                vICStageEnterVO.setMode("time");
                // Enter and exit are both time-based: the stage enters at the face's start time
                // and exits at its end time.
                vICStageEnterVO.setTime(Long.valueOf(facePO.getStartTime()));
                vICInteractionScriptStageVO2.setEnter(vICStageEnterVO);
                if (DebugFlags.debug) {
                    MiscUtils.newMessageBuilder("DKModule----DKScriptMapper stage enterTime=").append(VICUtils.formatTime(Long.valueOf(facePO.getStartTime()))).append(" metaId=").append(facePO.getMetaId()).append(" stageId=").append(vICInteractionScriptStageVO2.getStageId()).append(" time=").append(facePO.getStartTime()).append(" ").append(facePO.getEndTime()).toString();
                    boolean z2 = DebugFlags.debug;
                }
                VICStageExitVO vICStageExitVO = new VICStageExitVO();
                vICStageExitVO.setExitMode("time");
                vICStageExitVO.setExitTime(Long.valueOf(facePO.getEndTime()));
                vICInteractionScriptStageVO2.setExit(vICStageExitVO);
                // When the template's show handler has a positive extendDisplayTime, the exit
                // moves later by that amount and the original end becomes the will-disappear time.
                // An end of 50000 with an extension of 3000 gives exit 53000 and disappear time
                // 50000.
                if (!(vICInteractionScriptStageVO.getHandlerMap() == null || vICInteractionScriptStageVO.getHandlerMap().getShow() == null || vICInteractionScriptStageVO.getHandlerMap().getShow().getExtendDisplayTime() <= 0)) {
                    long extendDisplayTime = vICInteractionScriptStageVO.getHandlerMap().getShow().getExtendDisplayTime();
                    vICStageExitVO.setExitTime(Long.valueOf(facePO.getEndTime() + extendDisplayTime));
                    vICStageExitVO.setWillDisAppearTime(Long.valueOf(facePO.getEndTime()));
                }
                // Plugin template, handler map and path always come from the template stage.
                // Render data and screen modes are set only when the template has them.
                vICInteractionScriptStageVO2.setPluginTemplate(vICInteractionScriptStageVO.getPluginTemplate());
                vICInteractionScriptStageVO2.setHandlerMap(vICInteractionScriptStageVO.getHandlerMap());
                vICInteractionScriptStageVO2.setPath(vICInteractionScriptStageVO.getPath());
                if (vICInteractionScriptStageVO.getPluginRenderData() != null) {
                    vICInteractionScriptStageVO2.setPluginRenderData(vICInteractionScriptStageVO.getPluginRenderData());
                }
                if (!CollectionUtils.isEmpty(vICInteractionScriptStageVO.getScreenModeList())) {
                    vICInteractionScriptStageVO2.setScreenModeList(vICInteractionScriptStageVO.getScreenModeList());
                }
                vICInteractionScriptStageVO2.setScriptId(vICScriptStageListVO2.getScriptId());
                stages.add(vICInteractionScriptStageVO2);
                // The script's window runs from the smallest getEnterTime value to the largest
                // exit over all stages. Enters of 1000 and 3000 with exits of 5000 and 9000 give a
                // window from 1000 to 9000.
                if (stageIndex == 0) {
                    enterTime = MiscUtils.getEnterTime(vICInteractionScriptStageVO2);
                    exitTime = vICInteractionScriptStageVO2.getExit().getExitTime();
                } else {
                    if (enterTime > MiscUtils.getEnterTime(vICInteractionScriptStageVO2)) {
                        enterTime = MiscUtils.getEnterTime(vICInteractionScriptStageVO2);
                    }
                    if (exitTime < vICInteractionScriptStageVO2.getExit().getExitTime()) {
                        exitTime = vICInteractionScriptStageVO2.getExit().getExitTime();
                    }
                }
                stageIndex++;
            }
            if (DebugFlags.debug) {
                VICUtils.logTime(enterTime);
                VICUtils.logTime(exitTime);
                boolean z3 = DebugFlags.debug;
            }
            // 8000 is added to the exit in the same unit as the stage times, so 9000 becomes
            // 17000. With an empty face list the window stays at 0 and mExitTime becomes 8000.
            vICScriptStageListVO2.mEnterTime = enterTime;
            vICScriptStageListVO2.mExitTime = exitTime + 8000;
            vICScriptStageListVO2.mIgnoreAdjustTime = true;
            return vICScriptStageListVO2;
        }
        return null;
    }

    public static boolean isUserInfoSettingEnabled( Context context) {
        boolean isEnabled;
        try {
            // Only the exact value "false" disables the setting. A missing value, any other text
            // or an exception leaves it enabled.
            isEnabled = !"false".equals(getUserCenterStringOrDefault("ucenter_can_setting_user_info", "true"));
        } catch (Exception unused) {
            isEnabled = true;
        }
        if (DebugFlags.debug) {
            return isEnabled;
        }
        return isEnabled;
    }

    /**
     * Builds a faceload preload script with no stages. Its id is i * 10000 + 110000000, so i = 3
     * gives 110030000. Its single preload entry uses the next id, 110030001, together with
     * preloadKey. The loop settings below are fixed apart from the duration, and the video id and
     * url come from the current video info when it is available.
     */
    public static VICScriptStageListVO buildFaceLoadScript(int i, int loopCount,  String preloadKey) {
        String videoUrl = "";
        VICScriptStageListVO vICScriptStageListVO = new VICScriptStageListVO();
        long scriptId = i * 10000 + 110000000L;
        long stageId = scriptId + 1;
        vICScriptStageListVO.setScriptId(scriptId);
        vICScriptStageListVO.setSubBizType("faceload");
        vICScriptStageListVO.setBizType("faceload");
        vICScriptStageListVO.mVICScriptV2VO.enabled = true;
        vICScriptStageListVO.mPreloadScriptVO.scriptId = scriptId;
        vICScriptStageListVO.mPreloadScriptVO.preloadEnabled = true;
        // Division binds first, so this is loopCount plus the configured time in whole minutes. For
        // example, loopCount = 2 and a time of 180000 ms give 2 + 3 = 5 minutes.
        long timeByKey = loopCount + VICUtils.getTimeByKey("time") / 60000;
        boolean z = DebugFlags.debug;
        long firstMinuteMs = loopCount > 0 ? 60000 : 0;
        // The loop runs for the total minutes minus one minute when loopCount is positive. With 5 minutes
        // and loopCount = 2 this is 300000 - 60000 = 240000 ms; with loopCount = 0 it is the full 300000 ms.
        vICScriptStageListVO.mPreloadScriptVO.loopDurationMs = (60000 * timeByKey) - firstMinuteMs;
        vICScriptStageListVO.mPreloadScriptVO.loopIntervalMs = 60000;
        vICScriptStageListVO.mPreloadScriptVO.preloadLeadMs = 40000;
        vICScriptStageListVO.mPreloadScriptVO.retryCount = 2;
        vICScriptStageListVO.mPreloadScriptVO.timeoutMs = 5000;
        vICScriptStageListVO.mPreloadScriptVO.finish();
        vICScriptStageListVO.mEnterMode = "time_loop_by_minute";
        VICPreloadVO vICPreloadVO = new VICPreloadVO();
        vICPreloadVO.key = preloadKey;
        vICPreloadVO.id = String.valueOf(stageId);
        // totalMinutes is timeByKey narrowed to int, so it equals the minute total used for
        // loopDurationMs.
        vICScriptStageListVO.mPreloadScriptVO.totalMinutes = (int) timeByKey;
        vICScriptStageListVO.mPreloadScriptVO.loopCount = loopCount;
        vICScriptStageListVO.mPreloadScriptVO.stages.add(vICPreloadVO);
        boolean z2 = DebugFlags.debug;
        String videoId = "";
        // Both videoId and videoUrl start as empty strings. A null video info, or an exception
        // (which is logged), leaves them empty.
        try {
            BaseVideoInfo queryVideoInfo = VicServices.getService(VideoInfoProtocol.class).queryVideoInfo();
            if (queryVideoInfo != null) {
                videoId = queryVideoInfo.videoId;
                videoUrl = queryVideoInfo.videoUrl;
            } else {
                videoId = "";
            }
        } catch (Exception e) {
            VICLogger.logException(e);
        }
        vICScriptStageListVO.mPreloadScriptVO.videoId = videoId;
        vICScriptStageListVO.mPreloadScriptVO.videoUrl = videoUrl;
        // The stage list is set to a new empty list, so callers get a non-null list.
        vICScriptStageListVO.setStageList(new ArrayList());
        return vICScriptStageListVO;
    }

    public static void commitLunboPlayFailed( HashMap<String, String> hashMap) {
        // The whole map is serialized with org.json and sent as the failure argument, together
        // with a fixed code. In debug mode only liveId is logged.
        AppMonitor.Alarm.commitFail("YoukuLiveAlarm", "LunboPlay", new org.json.JSONObject(hashMap).toString(), "1101", "播放失败");
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("LiveReportUtils", MiscUtils.newMessageBuilder("jdoe commitLunboPlayFailed: ").append(hashMap.get("liveId")).toString());
        }
    }

    public static void reportLiveChannelEvent( String page, int eventId,  String arg1,  String arg2,  String arg3,  Map<String, String> map) {
        String pageName = page;
        // A null or empty page falls back to page_youku_live_channel. All other arguments are
        // passed through unchanged.
        if (TextUtils.isEmpty(pageName)) {
            pageName = "page_youku_live_channel";
        }
        StatsReporter.commitEvent(pageName, eventId, arg1, arg2, arg3, map);
    }

    public static void unmarkStopBleeding() {
        try {
            LoginHelper.putBoolean("home_atmos", "ex_mark", false);
        } catch (Exception e) {
            Logger2.logException(e, MiscUtils.appendThrowable(e, MiscUtils.newMessageBuilder("GameStopBleedingUtil.deleteTag: ")));
        }
    }

    public static int dpToPx( Context context, float f) {
        // TypedValue.applyDimension followed by a cast truncates instead of rounding. 10 dp at
        // density 2.75 gives 27 here, while dp2px gives 28 for the same input.
        return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, f, context.getResources().getDisplayMetrics());
    }

    /**
     * Every digest byte becomes exactly two hex digits: b & 255 maps a negative byte such as -1 to
     * "ff", and a single digit such as "a" gets a leading zero, giving "0a". The result is always
     * 32 characters, uppercase when upperCase is true. The method returns an empty string only if MD5 is
     * unavailable.
     */
    public static String md5Hex( byte[] bytes, boolean upperCase) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(bytes);
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hexString = Integer.toHexString(b & 255);
                if (upperCase) {
                    hexString = hexString.toUpperCase();
                }
                if (hexString.length() == 1) {
                    sb.append("0");
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException unused) {
            return "";
        }
    }

    /**
     * True only when the feature flag is on, the app is not local-only, the channel is not a
     * selection channel, and its nodeKey matches none of the patterns. String.matches anchors both
     * ends, so "TV" matches only the key TV and not TVSHOW, while "(.*)ENT(.*)" matches any key
     * containing ENT. A null nodeKey matches nothing and is allowed. channel must be non-null.
     */
    public static  boolean isChannelAllowed( Channel channel) {
        boolean isAllowed = false;
        if (DebugConfig.isFeatureEnabled() && !LoginHelper.isLocalOnly() && !channel.isSelection) {
            String[] patterns = {"(.*)GREATWORK(.*)", "NU", "TV", "MOVIE", "VARIETY", "COMIC", "HDR", "ZREAL", "BANGDAN", "CHONGAI", "(.*)CHILD(.*)", "(.*)DOCUMENTARY(.*)", "(.*)HONGKONG(.*)", "(.*)ENT(.*)", "(.*)CULTURE(.*)", "(.*)KNOWLEDGE(.*)"};
            boolean isMatched = false;
            // The loop does not stop at the first match; it only records whether any pattern
            // matched.
            for (int i = 0; i < patterns.length; i++) {
                if (channel.nodeKey != null && channel.nodeKey.matches(patterns[i])) {
                    isMatched = true;
                }
            }
            if (!isMatched) {
                isAllowed = true;
            }
        }
        return isAllowed;
    }

    /**
     * Passes an empty default to getUserCenterStringOrDefault, so a missing or empty value gives
     * "".
     */
    public static String getUserCenterString( String key) {
        return getUserCenterStringOrDefault(key, "");
    }

    /**
     * Scans the stored local config array for an entry with id append_feed_mode and at least two
     * radios. A checked first radio returns 1; otherwise a checked second radio returns 0. No
     * match, malformed JSON or a missing config returns -1. The spmAB UT parameter is added on
     * every call, before parsing.
     */
    public static int getAppendFeedModeChoice() {
        try {
            HashMap<String, String> utParams = new HashMap<>();
            utParams.put("spmAB", "a2h04.8165646");
            ServiceFacade.addUtparam(utParams);
            JSONArray parseArray = JSON.parseArray(LoginHelper.getString("woodpecker_local_config", "configs", ""));
            if (parseArray != null) {
                for (int i = 0; i < parseArray.size(); i++) {
                    JSONObject item = parseArray.getJSONObject(i);
                    // An entry with fewer than two radios, or with neither radio checked, is
                    // passed over and the scan moves on to later entries.
                    if ("append_feed_mode".equals(item.getString("id")) && item.getJSONArray("radios") != null && item.getJSONArray("radios").size() > 1) {
                        if ("true".equals(item.getJSONArray("radios").getJSONObject(0).getString("isChecked"))) {
                            return 1;
                        }
                        if ("true".equals(item.getJSONArray("radios").getJSONObject(1).getString("isChecked"))) {
                            return 0;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Errors are swallowed and -1 is returned; the stack trace is printed only in debug
            // mode.
            if (DebugConfig.isDebugMode()) {
                th.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * A null context gives null. Otherwise it returns the edu_widget preferences opened with mode
     * 0, which is Context.MODE_PRIVATE.
     */
    public static SharedPreferences getEduWidgetPreferences( Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("edu_widget", 0);
    }

    public static String getUserCenterStringOrDefault( String key,  String defaultValue) {
        return getOrangeConfigValue("android_usercenter_config", key, defaultValue);
    }

    /**
     * Prefers the live bottom bar height from BottomNavManager. The dimension resource is the
     * fallback when there is no manager or no bar, and it is resolved on every call, even when the
     * live height is used.
     */
    public static int getBottomNavHeight() {
        int pixels = DimenUtils.getPixels(R.dimen.homepage_bottom_marign);
        BottomNavManager instance = BottomNavManager.getInstance();
        if (!(instance == null || instance.bottomNav == null)) {
            return instance.bottomNav.getCurrentBottomBarHeight();
        }
        return pixels;
    }

    /**
     * The method is already synchronized on HomeUtils.class, so the inner block re-enters the same
     * lock. A missing key reads as 0.
     */
    public static synchronized int getBundleInt( GenericActivity genericActivity,  String key) {
        int i;
        synchronized (HomeUtils.class) {
            i = genericActivity.getActivityContext().getBundle().getInt(key, 0);
        }
        return i;
    }

    /**
     * On a miss, the value is read under namespace and cached while the cache lock is held, so
     * concurrent callers load it only once. On a hit, a Number is narrowed with intValue, numeric
     * text is parsed, and anything else gives defaultValue. A cached "7" gives 7, and "x" gives
     * defaultValue. The cache key is key alone, without namespace.
     */
    public static int getCachedOrangeInt( Map<String, Object> cache, String namespace, String key, int defaultValue) {
        Object value;
        synchronized (cache) {
            if (!cache.containsKey(key)) {
                int intConfig = LoginHelper.getInt(namespace, key, defaultValue);
                cache.put(key, intConfig);
                return intConfig;
            }
            value = cache.get(key);
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (Exception unused) {
            }
        }
        return defaultValue;
    }

    /**
     * Falls back to the literal "8480" when the value, its extraExtend or its reserveBizId is
     * missing or empty.
     */
    public static String getReserveBizId( CalendarItemValue calendarItemValue) {
        return (calendarItemValue == null || calendarItemValue.extraExtend == null || TextUtils.isEmpty(calendarItemValue.extraExtend.reserveBizId)) ? "8480" : calendarItemValue.extraExtend.reserveBizId;
    }

    /**
     * Uses reserveContentId when it is non-empty. Otherwise it uses a positive liveId as text, so
     * 42 gives "42", and otherwise an empty string.
     */
    public static String getReserveContentId( CalendarItemValue calendarItemValue) {
        return (calendarItemValue == null || calendarItemValue.extraExtend == null || TextUtils.isEmpty(calendarItemValue.extraExtend.reserveContentId)) ? (calendarItemValue == null || calendarItemValue.extraExtend == null || calendarItemValue.extraExtend.liveId <= 0) ? "" : String.valueOf(calendarItemValue.extraExtend.liveId) : calendarItemValue.extraExtend.reserveContentId;
    }

    /**
     * Defaults to "LIVE" when the value, its extraExtend or its reserveContentType is missing or
     * empty.
     */
    public static String getReserveContentType( CalendarItemValue calendarItemValue) {
        return (calendarItemValue == null || calendarItemValue.extraExtend == null || TextUtils.isEmpty(calendarItemValue.extraExtend.reserveContentType)) ? "LIVE" : calendarItemValue.extraExtend.reserveContentType;
    }

    /**
     * Returns defaultValue for a null or empty namespace map, a missing key, an empty value or any
     * exception. An empty string therefore comes back only when it is the default.
     */
    public static String getOrangeConfigValue( String namespace,  String key,  String defaultValue) {
        String value;
        try {
            Map<String, String> configs = OrangeConfigImpl.a.h(namespace);
            if (configs != null && !configs.isEmpty() && (value = configs.get(key)) != null && value.length() != 0) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Joins spmAB, spmC and spmD with dots and leaves empty parts for a missing C or D. AB "a.b"
     * with C "c" and no D gives "a.b.c.". Without spmAB, or without action or report, the result
     * is "".
     */
    public static String buildSpmReport( CalendarItemValue calendarItemValue) {
        if (!(calendarItemValue == null || calendarItemValue.action == null || calendarItemValue.action.report == null)) {
            CalendarItemValue.Action.Report report = calendarItemValue.action.report;
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(report.spmAB)) {
                stringBuffer.append(report.spmAB).append(".").append(TextUtils.isEmpty(report.spmC) ? "" : report.spmC).append(".").append(TextUtils.isEmpty(report.spmD) ? "" : report.spmD);
            }
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * Reads the default display's metrics through the window service and also stores the width in
     * the static screenWidth before returning it.
     */
    public static int getScreenWidth( Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        return screenWidth;
    }

    /**
     * A null context or a missing key both give an empty string.
     */
    public static String getSelectedGradeName( Context context) {
        SharedPreferences eduWidgetPreferences = getEduWidgetPreferences(context);
        if (eduWidgetPreferences == null) {
            return "";
        }
        return eduWidgetPreferences.getString("edu_widget_selected_grade_name", "");
    }

    /**
     * Locks the same way as getBundleInt; a missing key reads as "".
     */
    public static synchronized String getBundleString( GenericActivity genericActivity,  String key) {
        String string;
        synchronized (HomeUtils.class) {
            string = genericActivity.getActivityContext().getBundle().getString(key, "");
        }
        return string;
    }

    /**
     * Loads once per key under the cache lock, as getCachedOrangeInt does. A hit that is not a
     * String is converted with toString, so a cached 5 gives "5", and a cached null gives
     * defaultValue.
     */
    public static String getCachedOrangeString( Map<String, Object> cache, String namespace, String key,  String defaultValue) {
        Object value;
        synchronized (cache) {
            if (!cache.containsKey(key)) {
                String stringConfig = LoginHelper.getString(namespace, key, defaultValue);
                cache.put(key, stringConfig);
                return stringConfig;
            }
            Object cached = cache.get(key);
            value = cached;
        }
        if (value instanceof String) {
            return (String) value;
        }
        return value != null ? value.toString() : defaultValue;
    }

    /**
     * Returns "1" whenever ad-free is allowed, whatever the login state. Otherwise it returns "2"
     * when not logged in and "3" when logged in. Both Boolean results are unboxed, so a null from
     * either call throws NullPointerException.
     */
    public static String getLoginStatus() {
        Boolean isLogined = ServiceLocator.getService(UserInfoProvider.class).isLogined();
        Boolean isAdFreeAllowed = VipInfoManager.getInstance().isAdFreeAllowed();
        if (isAdFreeAllowed) {
            return "1";
        }
        if (!isLogined) {
            return "2";
        }
        if (!isLogined || isAdFreeAllowed) {
            return "2";
        }
        return "3";
    }

    public static void increaseCrashTimes( String namespace) {
        // Any exception from the read or the write is logged and not rethrown.
        try {
            LoginHelper.putInt("home_atmos", "crash_times", LoginHelper.getInt(namespace, "crash_times", 0) + 1);
        } catch (Exception e) {
            Logger2.logException(e, MiscUtils.appendThrowable(e, MiscUtils.newMessageBuilder("GameStopBleedingUtil.increaseCrashTimes: ")));
        }
    }

    /**
     * Slots 1 to 4 hold the unselected icon, the mark, the selected icon and the top-right icon.
     * For each slot, a missing holder is created when the channel has content for it, an existing
     * holder is kept while content remains, and a holder whose content is now empty is dismissed
     * and removed. Any other slot keeps its holder. A kept or new holder is stored and updated
     * with the channel.
     */
    public static void updateTabItemView( Map<Integer, TabItemIcon> map,  YKTitleTabItemView yKTitleTabItemView, int i,  Channel channel) {
        if (map != null && channel != null) {
            boolean containsKey = map.containsKey(i);
            TabItemIcon tabItemIcon = null;
            TabItemIcon tabItemIcon2 = (!containsKey || map.get(i) == null) ? null : map.get(i);
            switch (i) {
                case 1:
                    if (tabItemIcon2 == null && !TextUtils.isEmpty(channel.unselectedImg)) {
                        tabItemIcon = new UnselectedIconTab(yKTitleTabItemView, channel);
                    } else if (tabItemIcon2 == null || !TextUtils.isEmpty(channel.unselectedImg)) {
                        tabItemIcon = tabItemIcon2;
                    }
                    break;
                case 2:
                    // A mark found only in extend is copied onto channel.mark before the check,
                    // and an existing mark is never overwritten.
                    if (!(channel.extend == null || !channel.extend.containsKey("mark") || channel.extend.get("mark") == null || channel.mark != null)) {
                        channel.mark = channel.extend.get("mark");
                    }
                    if (tabItemIcon2 == null && !TextUtils.isEmpty(channel.mark)) {
                        tabItemIcon = new MarkTab(yKTitleTabItemView, channel);
                    } else if (tabItemIcon2 == null || !TextUtils.isEmpty(channel.mark)) {
                        tabItemIcon = tabItemIcon2;
                    }
                    break;
                case 3:
                    if (tabItemIcon2 == null && !TextUtils.isEmpty(channel.selectedImg)) {
                        tabItemIcon = new SelectedIconTab(yKTitleTabItemView, channel);
                    } else if (tabItemIcon2 == null || !TextUtils.isEmpty(channel.selectedImg)) {
                        tabItemIcon = tabItemIcon2;
                    }
                    break;
                case 4:
                    String iconUrl = channel.topRightIcon;
                    // topRightIcon is used first, and the style's navIconImg is the fallback when
                    // topRightIcon is empty.
                    if (TextUtils.isEmpty(iconUrl) && channel.style != null && channel.style.containsKey("navIconImg") && !TextUtils.isEmpty(channel.style.get("navIconImg"))) {
                        iconUrl = channel.style.get("navIconImg");
                    }
                    if (tabItemIcon2 == null && !TextUtils.isEmpty(iconUrl)) {
                        tabItemIcon = new TopRightIconTab(yKTitleTabItemView, channel);
                    } else if (tabItemIcon2 == null || !TextUtils.isEmpty(iconUrl)) {
                        tabItemIcon = tabItemIcon2;
                    }
                    break;
                default:
                    tabItemIcon = tabItemIcon2;
                    break;
            }
            if (tabItemIcon != null) {
                map.put(Integer.valueOf(i), tabItemIcon);
                tabItemIcon.update(channel);
            } else if (map.containsKey(Integer.valueOf(i)) && map.get(Integer.valueOf(i)) != null) {
                map.get(Integer.valueOf(i)).dismiss();
                map.remove(Integer.valueOf(i));
            }
        }
    }

    /** Null or empty text. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Same as isUserInfoSettingEnabled: the user may edit the profile. */
    public static boolean canEditProfile(Context context) {
        return isUserInfoSettingEnabled(context);
    }

    /** Same as getUserCenterStringOrDefault. */
    public static String getConfig(String key, String defaultValue) {
        return getUserCenterStringOrDefault(key, defaultValue);
    }

    /** Same as getUserCenterString. */
    public static String getConfig(String key) {
        return getUserCenterString(key);
    }
}

/*
 * Static helpers for the detail-page player. They convert dp and pixels, pick text sizes and
 * margins by device type and screen mode, post seek notifications and build tracking events for
 * the event bus, fill ad request parameters, preload episodes, read remote config switches, and
 * probe the network and device for a local IP, HTTP DNS addresses, storage and memory. Most
 * methods keep no state. The shared state is three static fields. restoreCacheFromBackup copies
 * fallbackCacheMap into cacheMap, which getCachedPlugin reads. useNewApiRequest remembers a config
 * switch after the first qualifying preload. The title and subtitle size helpers choose a base
 * size, then pass it through getScaledSize for elder or large-font modes.
 */
package app.player.detail.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.core.ads.AdConfig;
import app.ad.model2.AdRequestParams;
import app.core.config.AppConfig;
import app.core.debug.DebugFlags;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.format.PlanetUtils;
import app.watermark.WaterMarkConfig;
import app.core.player.log.Logger2;
import app.dns.rules.DomainRuleChain;
import app.core.player.arch.action.ActionEvent;
import app.core.playflow.track.event.PluginEvent;
import app.core.playflow.track.tips.remote.RemoteTipsConfig;
import app.melrovik.ups.MinVideoInfo;
import app.melrovik.ups.PreloadFinishListener;
import app.melrovik.ups.PreloadManager;
import app.userinfo.UserInfoProviderImpl;
import app.config.ConfigCenter;
import app.player.util5.PlayerTaskHelper;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import lib.player.ups.model.MetaDataReader;
import lib.player.ups.model.PayInfo2;
import lib.player.ups.model.UpsInfo;
import app.common.helpers.MiscUtils;

import com.youku.arch.beast.apas.Apas;
import com.youku.arch.beast.apas.Config;
import com.youku.arch.beast.apas.Namespace;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.player.plugins.playercore.converts.ObjectConvert;
import com.youku.player.util.Watchdog;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;

import conn.channel.strategy.DnsRecord;
import net.strategy.lookup.DnsLookup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 详情页播放器相关工具方法类。
 */
public class DetailPlayerUtils {

    /**
     * Active tips configs keyed by name, read by getCachedPlugin. The field is volatile so that a
     * map swapped in by restoreCacheFromBackup on one thread is seen by readers on others. While
     * it is null, every lookup returns null.
     */
    public static volatile Map<String, RemoteTipsConfig> cacheMap = null;
    /**
     * Backup map that restoreCacheFromBackup installs as cacheMap. Only the reference is assigned,
     * so both fields then point at the same map object.
     */
    public static Map<String, RemoteTipsConfig> fallbackCacheMap = null;
    /**
     * Stays null until the first preloadMinEpisodes call that passes the VIP and list checks. From
     * then on it holds the config switch for the rest of the process.
     */
    public static Boolean useNewApiRequest = null;

    /**
     * Returns dp times display density plus 0.5 without truncating, so the caller must round. A
     * null context or a non-positive dp gives 0. At density 3, 10 dp gives 30.5.
     */
    public static float dpToPx(Context context, float dp) {
        if (context == null || dp <= 0) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;

        return dp * scale + 0.5f;
    }

    /**
     * Unlike dpToPx, this truncates after adding 0.5, so it rounds to the nearest whole pixel, yet
     * it still returns a float. There is no null check, so a null context throws. At density 2.75,
     * 10 dp gives 27.5 + 0.5 = 28.0.
     */
    public static float dpToPxRounded(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inverse of dpToPx: px divided by density, plus 0.5, left untruncated. At density 3, 90 px
     * gives 30.5. A null context or a non-positive px gives 0.
     */
    public static float pxToDp(Context context, float px) {
        if (context == null || px <= 0) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;

        return px / scale + 0.5f;
    }

    /**
     * A negative size gives 0, and so does any size when the player context is null. In elder mode
     * the size is scaled by 1.5 and rounded, so 16 becomes 24. Otherwise, in large mode it is
     * scaled by the system font scale, but only when the size is positive and the scale is at
     * least 1: 16 at 1.3 gives 20.8 + 0.5, truncated to 21. A scale below 1 yields 0. With neither
     * mode on, the size is returned unchanged.
     */
    public static float getScaledSize(float size, PlayerContext playerContext) {
        float retSize = 0;
        if (size < 0) {
            return retSize;
        }
        if (playerContext != null) {
            if (ServiceFacade.isElderModeInContext(playerContext.getContext())) {
                retSize = (int) (size * 1.5f + 0.5f);
                if (size <= 0) {
                    retSize = 0;
                }
                int debugLevel = DebugFlags.level;
            } else if (ServiceFacade.isLargeMode()) {
                float fontScale = ServiceFacade.getFontScale();
                // A font scale below 1 is never applied here; retSize keeps its initial 0 rather
                // than the unscaled size.
                if (size > 0 && fontScale >= 1) {
                    retSize = (int) (size * fontScale + 0.5f);
                    int debugLevel = DebugFlags.level;
                }
            } else {
                return size;
            }
        }
        return retSize;
    }

    /**
     * Posts, rather than requests, a seek-changed notification, so no reply is awaited. MiscUtils
     * fills the map with the progress under "progress" and the gesture flag under "is_gesture". A
     * null eventBus throws.
     */
    public static void notifySeekChanged(EventBus eventBus, int progress, boolean isGesture) {
        Event event = new Event("kubus://player/notification/on_seek_changed");
        HashMap<String, Object> map = new HashMap<>(4);
        MiscUtils.putIntAndBoolean(progress, map, "progress", isGesture, "is_gesture");
        event.data = map;
        eventBus.post(event);
    }

    /**
     * Same payload shape as notifySeekChanged, sent on the seek-start topic.
     */
    public static void notifySeekStart(EventBus eventBus, int progress, boolean isGesture) {
        Event event = new Event("kubus://player/notification/on_seek_start");
        HashMap<String, Object> map = new HashMap<>(4);
        MiscUtils.putIntAndBoolean(progress, map, "progress", isGesture, "is_gesture");
        event.data = map;
        eventBus.post(event);
    }

    /**
     * Same payload shape again, sent on the seek-stop topic. The postSeek methods below delegate
     * to these three.
     */
    public static void notifySeekStop(EventBus eventBus, int progress, boolean isGesture) {
        Event event = new Event("kubus://player/notification/on_seek_stop");
        HashMap<String, Object> map = new HashMap<>(4);
        MiscUtils.putIntAndBoolean(progress, map, "progress", isGesture, "is_gesture");
        event.data = map;
        eventBus.post(event);
    }

    /**
     * 给http(s)链接追加参数
     */
    public static String appendParam(String url, String param) {
        // Only strings that contain an http or https scheme are changed; anything else comes back
        // as given. The separator passed to MiscUtils.joinStrings is & when a query mark is
        // already present, else ?. A null url throws.
        if (url.contains("http://") || url.contains("https://")) {
            if (url.contains("?")) {
                url = MiscUtils.joinStrings(url, "&", param);
            } else {
                url = MiscUtils.joinStrings(url, "?", param);
            }
        }
        return url;
    }

    /**
     * Chooses a padding of 45 dp on tablets, 30 dp in screen mode 1 and 18 dp otherwise. The
     * tablet check wins over the screen mode. The value is returned after PlanetUtils converts it
     * to pixels.
     */
    public static int getPaddingDp(Context context, int screenMode) {
        int padding = 18;

        if (DeviceUtils.isTablet()) {
            padding = 45;
        } else if (1 == screenMode) {
            padding = 30;
        } else {
            padding = 18;
        }

        return PlanetUtils.dpToPx(context, padding);
    }

    /**
     * Same shape as getPaddingDp: 30 dp on tablets or in screen mode 1, 12 dp otherwise, returned
     * in pixels.
     */
    public static int getDimensionMargin(Context context, int screenMode) {
        int margin = 12;

        if (DeviceUtils.isTablet()) {
            margin = 30;
        } else if (1 == screenMode) {
            margin = 30;
        } else {
            margin = 12;
        }

        return PlanetUtils.dpToPx(context, margin);
    }

    /** The subtitle's distance from the bottom of the player in screenMode (= {@link #getDimensionMargin}). */
    public static int getBottomMargin(Context context, int screenMode) {
        return getDimensionMargin(context, screenMode);
    }

    /** The subtitle's distance from the player's sides in screenMode (= {@link #getPaddingDp}). */
    public static int getHorizontalMargin(Context context, int screenMode) {
        return getPaddingDp(context, screenMode);
    }

    /**
     * dimension must be a dimension resource id. The result is rounded to a whole pixel size by
     * the resources.
     */
    public static int getDimensionPx(Context context, int dimension) {
        return context.getResources().getDimensionPixelSize(dimension);
    }

    /**
     * Tablets use 18 in screen mode 1, 26 in mode 4 and 22 otherwise; phones use 14, 18 and 16.
     * The result is then scaled by getScaledSize and truncated to int. Any exception yields 0, and
     * a null player context also ends in 0 through getScaledSize.
     */
    public static int getTitleSize(int screenMode, PlayerContext playerContext) {
        try {
            int size = 22;

            if(DeviceUtils.isTablet()) {
                if (1 == screenMode) {
                    size = 18;
                } else if (4 == screenMode) {
                    size = 26;
                }
            } else {
                if (1 == screenMode) {
                    size = 14;
                } else if (4 == screenMode) {
                    size = 18;
                } else {
                    size = 16;
                }
            }
            return (int) getScaledSize(size, playerContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same scheme for subtitles. Tablets use 14 in mode 1, 22 in mode 4 and 18 otherwise; phones
     * use 12, 16 and 14.
     */
    public static int getSubtitleSize(int screenMode, PlayerContext playerContext) {
        try {
            int size = 18;

            if(DeviceUtils.isTablet()) {
                if(1 == screenMode) {
                    size = 14;
                } else if(4 == screenMode) {
                    size = 22;
                }
            } else {
                if(1 == screenMode) {
                    size = 12;
                } else if(4 == screenMode) {
                    size = 16;
                } else {
                    size = 14;
                }
            }

            return (int) getScaledSize(size, playerContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Multiplies the id by four, formats it through MiscUtils, then Base64-encodes the text bytes
     * with default flags. Ids above Long.MAX_VALUE / 4 wrap around in the multiplication. getBytes
     * uses the platform default charset.
     */
    public static String encodeLongId(long id) {
        long id2 = id * 4;
        String idText = MiscUtils.formatLong(id2, "");
        return MiscUtils.concatStrings("", Base64.encodeToString(idText.getBytes(), Base64.DEFAULT).replaceAll("", ""));
    }
    
    /**
     * Hands the runnable to TaskScheduler in the default group, with the given id, type and
     * priority.
     */
    public static void submitTask(String taskId, TaskType taskType, Priority priority, Runnable run) {
        HandlerThread playerThread = PlayerTaskHelper.playerThread;
        
        TaskScheduler.submitToGroup("default_group", taskId, taskType, priority, run);
    }

    /**
     * Maps a UI state code to a tracking action. Code 0 is an external jump to the detail page, 1
     * a non-fullscreen play click, and 2 to 8 clicks on fullscreen control widgets. Codes 7 and 8
     * build identical events. Any other code returns null, so callers must check the result.
     */
    public static ActionEvent buildActionEvent(int state) {
        ActionEvent event = null;
        switch (state) {
        case 0:
            // 外部跳转详情页
            event = new ActionEvent("External");
            event.type = "jump";
            event.addParam("page", "detail");
            event.text = "";
            return event;
        case 1:
            // 非全屏点击播放
            event = new ActionEvent("User");
            event.type = "click";
            event.addParam("component", "*");
            event.text = "";
            return event;
        case 2:
            // 全屏点击选集
            event = new ActionEvent("User");
            event.type = "click";
            event.addParam("plugin", "full-control");
            event.addParam("widget", "series");
            event.text = "";
            return event;
        case 3:
            // 全屏点击清晰度
            event = new ActionEvent("User");
            event.type = "click";
            event.addParam("plugin", "full-control");
            event.addParam("widget", "quality");
            event.text = "";
            return event;
        case 4:
            // 全屏点击倍速
            event = new ActionEvent("User");
            event.type = "click";
            event.addParam("plugin", "full-control");
            event.addParam("widget", "speed");
            event.text = "";
            return event;
        case 5:
            // 全屏点击只看他
            event = new ActionEvent("User");
            event.type = "click";
            event.addParam("plugin", "full-control");
            event.addParam("widget", "watch-TA");
            // Only this case carries descriptive text; every other case sets text to the same
            // literal.
            event.text = "点击全屏插件只看他入口";
            return event;
        case 6:
            // 全屏点击多语言
            event = new ActionEvent("User");
            event.type = "click";
            event.addParam("plugin", "full-control");
            event.addParam("widget", "language");
            event.text = "";
            return event;
        case 7:
            // 全屏点击推荐
            event = new ActionEvent("User");
            event.type = "click";
            event.addParam("plugin", "full-control");
            event.addParam("widget", "recommend");
            event.text = "";
            return event;
        case 8:
            // 点击推荐内容
            event = new ActionEvent("User");
            event.type = "click";
            event.addParam("plugin", "full-control");
            event.addParam("widget", "recommend");
            event.text = "";
            return event;
        default:
            break;
        }
        return event;
    }

    /**
     * Counterpart of buildActionEvent for things becoming shown. Codes 0 and 1 both yield a video
     * play event, and 2 to 7 a show event for the named plugin. Code 8 has no case here, so it
     * returns null like any unknown code.
     */
    public static PluginEvent buildPluginEvent(int state) {
        PluginEvent event = null;
        switch (state) {
        case 0:
            // 视频播放
            event = new PluginEvent("video", "*");
            event.type = "play";
            event.text = "";
            return event;
        case 1:
            // 视频播放
            event = new PluginEvent("video", "*");
            event.type = "play";
            event.text = "";
            return event;
        case 2:
            // 全屏显示选集
            event = new PluginEvent("plugin", "series");
            event.type = "show";
            event.text = "";
            return event;
        case 3:
            // 全屏显示清晰度
            event = new PluginEvent("plugin", "quality");
            event.type = "show";
            event.text = "";
            return event;
        case 4:
            // 全屏显示倍速
            event = new PluginEvent("plugin", "speed");
            event.type = "show";
            event.text = "";
            return event;
        case 5:
            // 全屏显示只看他
            event = new PluginEvent("plugin", "watch-TA");
            event.type = "show";
            event.text = "显示只看他插件";
            return event;
        case 6:
            // 全屏显示多语言插件
            event = new PluginEvent("plugin", "language");
            event.type = "show";
            event.text = "显示多语言插件";
            return event;
        case 7:
            // 全屏显示推荐插件
            event = new PluginEvent("plugin", "recommend");
            event.type = "show";
            event.text = "";
            return event;
        default:
            break;
        }
        return event;
    }

    /**
     * Fills ad request parameters from the current video. skippable follows the user's VIP status,
     * and adId depends on the watchdog status. Ids and stream mode are copied from videoInfo. UPS
     * data, when present, adds the video type and the pay info's ad https flag. Live types add
     * live state, flag and source. videoInfo and its playInfo must not be null.
     */
    public static AdRequestParams buildPlayerInfo(Context context, SdkVideoInfo videoInfo) {
        AdRequestParams info = new AdRequestParams();
        info.skippable = isServiceEnabled();
        // Ordinals 0 to 3 take the explicit branches; any higher ordinal uses "auto".
        switch (Watchdog.getStatus(context).ordinal()) {
        case 0:
            info.adId = "";
            break;
        case 1:
            info.adId = "";
            break;
        case 2:
        case 3:
            info.adId = "";
            break;
        default:
            info.adId = "auto";
        }
        int streamType = videoInfo.currentStreamType;
        info.loaded = videoInfo.isUsingLocalUps();
        info.format = videoInfo.getVideoId();
        info.tag = videoInfo.getPsid();
        info.slotId = videoInfo.getEncodeId();
        info.shown = videoInfo.isPhoneStreamMode();
        UpsInfo ups = videoInfo.getActiveUpsResult();
        // Without an active UPS result, urls and clickable keep their defaults.
        if (ups != null) {
            MetaDataReader reader = ups.getVideo();
            if (reader != null) {
                info.urls = reader.type;
            }
            PayInfo2 payInfo = ups.getPayInfo();
            if (payInfo != null) {
                // The read is guarded, so any throwable from the pay info leaves clickable at its
                // default rather than aborting the build.
                try {
                    boolean adHttps = payInfo.ad_https;
                    boolean adEnabled = AdConfig.enabled;
                    info.clickable = adHttps;
                } catch (Throwable t) {
                }
            }
        }
        PlayVideoInfo playInfo = videoInfo.playInfo;
        // liveType is stored as a double and truncated; it is 0 when absent. Only values 1 and 2
        // go on to copy the live state, the ad flag and the play source.
        info.retryCount = (int) playInfo.getDouble("liveType", 0.0);
        if (info.retryCount == 1 || info.retryCount == 2) {
            int liveState = (int) playInfo.getDouble("liveState", 0.0);
            info.width = liveState;
            int liveFlag = (int) playInfo.getDouble("liveAdFlag", 0.0);
            info.height = liveFlag;
            info.source = playInfo.playSource;
        }
        return info;
    }

    /**
     * Looks up the user provider through ServiceLocator. If that lookup throws, a new
     * UserInfoProviderImpl answers instead. A null provider from the locator gives false.
     */
    public static boolean isServiceEnabled() {
        UserInfoProvider user;
        try {
            user = ServiceLocator.get(UserInfoProvider.class);
        } catch (Exception e) {
            user = new UserInfoProviderImpl();
        }
        if (user != null) {
            return user.isVip();
        }
        return false;
    }

    /**
     * Preloads minimal episode data for VIP users only. Non-VIP users and null or empty lists
     * return at once, after calling onFinish when a listener is given. On the new-API path the
     * listener goes to PreloadManager. On the legacy path onFinish is called right after
     * preloadList returns.
     */
    public static void preloadMinEpisodes(Context context, List<MinVideoInfo> vidList, PreloadFinishListener listener) {
        if (!PlanetUtils.isVip()) {
            Log.e("DetailPlayerQGetUtils", "[preload] is not vip return");
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        if (vidList == null || vidList.isEmpty()) {
            Log.e("DetailPlayerQGetUtils", "[preload] vidList is null");
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        Log.e("DetailPlayerQGetUtils", "[preload] 发起最小集请求");
        // Read once and kept in the static field. The check is not synchronized, so concurrent
        // first calls may each read the config.
        if (null == useNewApiRequest) {
            useNewApiRequest = MiscUtils.matchesConfig("ns_detail_ups_request", "use_new_api", "1");
        }
        if (useNewApiRequest) {
            PreloadManager.getInstance(context).preloadWithListener(vidList, "1", false, listener);
        } else {
            // preloadList takes no listener, so completion is signalled here as soon as the call
            // returns.
            PreloadManager.getInstance(context).preloadList(vidList);
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    public static void restoreCacheFromBackup() {
        // The backup may be null, in which case every getCachedPlugin call returns null
        // afterwards.
        cacheMap = fallbackCacheMap;
        if (DebugConfig.debug) {
            if (cacheMap != null) {
                Arrays.toString(cacheMap.values().toArray());
            }
        }
    }

    /**
     * 从事件总线请求数据
     */
    public static <T> T requestFromBus(PlayerContext playerContext, String eventName) {
        // Requests on the player's event bus and returns the response body cast to T, but only for
        // code 200. Any other code, a missing context or bus, or an exception gives null. The cast
        // is unchecked, so a wrong T fails later, where the caller uses the value.
        T ret = null;
        Event event = new Event(eventName);
        if (playerContext != null && playerContext.getEventBus() != null) {
            EventBus eventBus = playerContext.getEventBus();
            if (eventBus != null) {
                try {
                    Response response = eventBus.request(event, null);
                    if (response.code == 200) {
                        ret = (T) response.body;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the event is released after a success, a non-200 code or
                    // an exception alike.
                    eventBus.release(event);
                }
            }
        }
        return ret;
    }

    /**
     * Positions a view in a FrameLayout. A rect with positive width and height replaces the layout
     * size. posY and posX, treated as dp, become the margins from the corner chosen by gravity 0
     * to 3: top-left, top-right, bottom-right or bottom-left. The ad offsets are added as raw
     * pixels. Any other gravity leaves gravity and margins untouched. A null context, params or
     * rect does nothing.
     */
    public static void applyLayoutParams(Context context,  FrameLayout.LayoutParams lp, int displayMode,
                                         int gravity, WaterMarkConfig.DisplayRect r, int adOffsetW, int adOffsetH) {
        if (context != null && r != null && lp != null) {
            if (r.width > 0 && r.height > 0) {
                lp.width = r.width;
                lp.height = r.height;
            }
            // posY is the vertical distance and posX the horizontal one, measured from the edges
            // the gravity selects. With gravity 2, posY 10 and posX 8 become bottomMargin and
            // rightMargin of 10 dp and 8 dp, converted to pixels.
            float topMargin = r.posY;
            float leftMargin = r.posX;
            // displayMode为1时额外叠加偏移
            switch (gravity) {
                // 左上方
            case 0:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.topMargin = dpToPxInt(context, topMargin);
                lp.leftMargin = dpToPxInt(context, leftMargin);
                if (displayMode == 1) {
                    lp.topMargin += adOffsetH;
                    lp.leftMargin += adOffsetW;
                }
                break;
            // 右上方
            case 1:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.topMargin = dpToPxInt(context, topMargin);
                lp.rightMargin = dpToPxInt(context, leftMargin);
                if (displayMode == 1) {
                    lp.topMargin += adOffsetH;
                    lp.rightMargin += adOffsetW;
                }
                break;
            // 右下方
            case 2:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.bottomMargin = dpToPxInt(context, topMargin);
                lp.rightMargin = dpToPxInt(context, leftMargin);
                if (displayMode == 1) {
                    lp.bottomMargin += adOffsetH;
                    lp.rightMargin += adOffsetW;
                }
                break;
            // 左下方
            case 3:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.bottomMargin = dpToPxInt(context, topMargin);
                lp.leftMargin = dpToPxInt(context, leftMargin);
                if (displayMode == 1) {
                    lp.bottomMargin += adOffsetH;
                    lp.leftMargin += adOffsetW;
                }
                break;
            }
        }
    }

    /**
     * dp转px
     */
    public static int dpToPxInt(Context context, float value) {
        // The converted value is truncated toward zero, not rounded, so 1.9 px becomes 1.
        return (int) MiscUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, value);
    }

    /**
     * 规范化Base64字符串，数字id先编码，再补齐末尾的"="
     */
    public static String normalizeBase64(String input) {
        // Input starting with http in any letter case is taken as a URL and returned untouched.
        // Null or empty input passes every check and comes back as given.
        if (!TextUtils.isEmpty(input) && input.toLowerCase().startsWith("http")) {
            return input;
        }
        if (!TextUtils.isEmpty(input) && !input.endsWith("=")) {
            input = input.replaceAll("", "=");
        }
        if (!TextUtils.isEmpty(input) && !input.startsWith("")) {
            try {
                // Only purely numeric text parses. A nonzero id is re-encoded through
                // encodeLongId. Zero and non-numeric text stay as they are, and the parse failure
                // is swallowed.
                long nv = Long.parseLong(input);
                if (nv != 0) {
                    input = encodeLongId(nv);
                }
            } catch (Exception ex) {
            }
        }
        if (!TextUtils.isEmpty(input) && input.startsWith("") && !input.endsWith("=") && input.length() > 1) {
            String body = input.substring(1);
            // Pads the part after the first character to a multiple of four Base64 characters. A
            // remainder of 2 needs two pad characters and a remainder of 3 needs one. A remainder
            // of 1 is left alone. A 6-character body, 6 mod 4 = 2, gets "==".
            if (body.length() % 4 == 2) {
                input = MiscUtils.concatStrings(input, "==");
            } else if (body.length() % 4 == 3) {
                input = MiscUtils.concatStrings(input, "=");
            }
        }
        return input;
    }


    public static RemoteTipsConfig getCachedPlugin(String name) {
        // Returns null both when no map is installed and when the name is absent from it.
        if (cacheMap != null) {
            return cacheMap.get(name);
        }
        return null;
    }

    /**
     * 读取系统属性
     */
    public static String getSystemProperty(String propName) {
        String line = "";

        Class<?> clazz;
        try {
            // Calls android.os.SystemProperties.get through reflection, passing the class object
            // as the receiver, which a static method ignores. Any failure, such as a missing class
            // or method, returns the initial value unchanged.
            clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", new Class[]{String.class});
            line = (String)getMethod.invoke(clazz, new Object[]{propName});
        } catch (Exception ignored) {

        }

        return line;
    }

    /**
     * Finds a local IPv4 address. With no active network it returns the default at once. Otherwise
     * it uses the Wi-Fi address when one is set. Failing that, it scans every interface for the
     * first address that is not loopback or link-local, is site-local and is IPv4. Errors are
     * printed and the default is returned.
     */
    public static String getLocalIpAddress() {
        String hostIp = "";
        try {
            ConnectivityManager mConnMgr = (ConnectivityManager)DebugConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if(mConnMgr.getActiveNetworkInfo() == null) {
                return hostIp;
            }

            WifiManager wifiManager = (WifiManager)DebugConfig.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String wifiIp = Formatter.formatIpAddress(info.getIpAddress());
            if(!TextUtils.isEmpty(wifiIp) && !"0.0.0.0".equals(wifiIp)) {
                return wifiIp;
            }

            Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();

            while(nilist.hasMoreElements()) {
                NetworkInterface ni = nilist.nextElement();
                Enumeration<InetAddress> ialist = ni.getInetAddresses();

                while(ialist.hasMoreElements()) {
                    InetAddress address = ialist.nextElement();
                    // Site-local covers the private 10/8, 172.16/12 and 192.168/16 ranges, so
                    // public and other addresses are skipped.
                    if((!address.isLoopbackAddress()) && (!address.isLinkLocalAddress()) && address.isSiteLocalAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException socketException) {
            socketException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return hostIp;
    }

    /**
     * 获取HttpDns Ip列表
     */
    public static String getHttpDnsIps(String host) {
        // Builds a semicolon-separated IP list for the host. If the player_network_https config is
        // 0, it returns at once. When the aps_dns_switch config is 1, a per-host entry of the form
        // ips=...,valid_time=...,ttl=...,port=... is used if it is valid. Otherwise the host is
        // resolved through DnsLookup, and the kept records pass through DomainRuleChain. No
        // records returns null. An exception returns whatever was appended so far.
        String dnsInterference = null;
        Logger2.logf("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "player_network_https", "", "1");
        // A missing ConfigCenter counts as enabled; both config reads fall back to their defaults
        // when the instance is null.
        String https = ConfigCenter.getInstance() == null ? "1" : ConfigCenter.getInstance().getConfig("player_network_https", "", "1");
        if ("0".equals(https)) {
            return "";
        }

        if (null != host) {
            Logger2.logf("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "", "aps_dns_switch", "0");
            String unifySwitch = ConfigCenter.getInstance() != null ? ConfigCenter.getInstance().getConfig("", "aps_dns_switch", "0") : "0";
            if ("1".equals(unifySwitch)) {
                String defaultInter = host;
                Logger2.logf("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "", defaultInter, "");
                dnsInterference = "";
                if (ConfigCenter.getInstance() != null) {
                    dnsInterference = ConfigCenter.getInstance().getConfig("", defaultInter, "");
                }
                // only get DNS Interference data
                if (!TextUtils.isEmpty(dnsInterference)) {
                    Logger2.logi("HttpDnsUtil", "DNSInterference:" + dnsInterference);
                    Pattern p = Pattern.compile("ips=(.+),valid_time=(\\d+),ttl=(\\d+),port=(\\d+)");
                    Matcher m = p.matcher(dnsInterference);
                    // parse DNSInterference
                    if (m.find()) {
                        Logger2.logi("HttpDnsUtil", "parse DNSInterference data");
                        try {
                            String ips = m.group(1);
                            long valid_time = Long.parseLong(m.group(2));
                            long ttl = Long.parseLong(m.group(3));
                            String port = m.group(4);
                            // The entry is accepted only strictly between valid_time and
                            // valid_time + ttl, compared with the current epoch milliseconds. For
                            // example, valid_time 1000 with ttl 500 accepts times 1001 to 1499.
                            // Any port other than 80 also rejects it. A number too long for a long
                            // lands in the catch below.
                            if (Calendar.getInstance().getTimeInMillis() >= valid_time + ttl || Calendar.getInstance().getTimeInMillis() <= valid_time ||
                                    !("80".equals(port))) {
                                Logger2.logi("HttpDnsUtil", "DNSInterference expire_time or port is wrong");
                                dnsInterference = null;
                            } else {
                                dnsInterference = ips;
                            }
                        } catch (NumberFormatException numberFormatException) {
                            Logger2.loge("HttpDnsUtil", "DNSInterference NumberFormatException expire_time error!");
                            dnsInterference = null;
                        }
                    } else {
                        Logger2.logi("HttpDnsUtil", "DNSInterference invalid format ");
                        dnsInterference = null;
                    }
                }
            }
        }
        // if get DNS Interference data return, else get httpdns data.
        if (!TextUtils.isEmpty(dnsInterference)) {
            MiscUtils.logMessage("use aps_dns:", dnsInterference, "HttpDnsUtil");
            return dnsInterference;
        }

        long currentTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        MiscUtils.logMessage("getIpArrayByHost -----> host ：", host, "HttpDnsUtil");

        try {
            ArrayList<DnsRecord> list = DnsLookup.getHostRecords(host);
            if (list != null && list.size() > 0) {
                Logger2.logi("HttpDnsUtil", "getIpArrayByHost -----> list.size() : " + list.size());
                ArrayList<String> ipList = new ArrayList<String>();
                for (DnsRecord dnsRecord : list) {
                    String ip = dnsRecord.getIp();

                    Logger2.logi("HttpDnsUtil", "getIpArrayByHost -----> canWithSPDY : " + dnsRecord.canWithSpdy() +
                            "" + ip);
                    // Keeps only records that are not SPDY-capable and use port 80; all others are
                    // dropped before the rule chain sees the list.
                    if (!dnsRecord.canWithSpdy() && dnsRecord.getPort() == 80) {
                        ipList.add(ip);
                    }
                }
                // ipList is joined only after this call, so any change the rule chain makes to the
                // list shows in the result.
                DomainRuleChain.SingletonHolder.INSTANCE.resolveIpsFromDomain(host, ipList);

                for (String ip : ipList) {
                    // Every IP is followed by a semicolon, so two addresses give "a;b;" with a
                    // trailing separator.
                    sb.append(ip).append(";");
                }
            } else {
                Logger2.logi("HttpDnsUtil", "getIpArrayByHost -----> list is null");
                return null;
            }
        } catch (Exception e) {
            Logger2.logi("HttpDnsUtil", MiscUtils.exceptionMessage(e, "getIpArrayByHost -----> exception : ").append(Log.getStackTraceString(e)).toString());
        }
        long costTime = System.currentTimeMillis() - currentTime;
        Logger2.logi("HttpDnsUtil", MiscUtils.buildString("getIpArrayByHost : ", host, " ---> ").append(sb.toString()).append(" / time :").append(costTime).append("").toString());
        return sb.toString();
    }

    /**
     * Scales original by level over a fixed reference, 1194 on tablets and 254 on phones, then
     * rounds and caps the result at original. Non-positive inputs give 0. On a phone, original 100
     * with level 127 gives 0.5 × 100 + 0.5 = 50.5, truncated to 50. Level 300 gives 118, which the
     * cap lowers to 100.
     */
    public static int computeScaledValue(int original, int level) {
        int result = 0;
        if (original > 0 && level > 0) {
            if (DeviceUtils.isTablet()) {
                result = (int)((float)level / 1194 * (float)original + 0.5F);
            } else {
                result = (int)((float)level / 254.0F * (float)original + 0.5F);
            }

            if(result > original) {
                result = original;
            }

            int debugLevel = DebugFlags.level;
        }

        return result;
    }

    /**
     * Two steps: MediaMap turns the media key into a quality, and ObjectConvert maps that to the
     * player's OPQuality.
     */
    public static OPQuality getQualityFromMedia(String media) {
        return ObjectConvert.toOPQuality(MediaMap.getQuality(media));
    }

    /**
     * Free bytes for the app on the volume holding the external cache directory, computed as block
     * size times available blocks. The product is taken in long to avoid int overflow.
     * getExternalCacheDir returns null when shared storage is unavailable, and then this throws.
     */
    public static long getAvailableCacheSize(Context context) {
        File dstFile = context.getExternalCacheDir();
        StatFs statFs = new StatFs(dstFile.getPath());
        long blockSize = statFs.getBlockSize();
        long factSize = statFs.getAvailableBlocks();
        return blockSize * factSize;
    }

    /**
     * Reads the first line of /proc/meminfo, which the kernel fills with total memory in kB, and
     * parses a token of that line as the result. An IOException returns 0. An unparsable token
     * throws NumberFormatException, which is not caught here.
     */
    public static long getTotalMemory() {
        String memInfoPath = "/proc/meminfo";
        String firstLine = "";
        String[] arrayOfString;
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            firstLine = localBufferedReader.readLine();// 读取meminfo第一行
            arrayOfString = firstLine.split("");
            for (String num : arrayOfString) {
            }
            initial_memory = Integer.valueOf(arrayOfString[1]).intValue();// 获得系统总内存
            localBufferedReader.close();
        } catch (IOException e) {
        }
        return initial_memory;
    }

    /**
     * Null and empty collections are treated alike.
     */
    public static boolean isCollectionEmpty(Collection<?> c) {
        return null == c || c.isEmpty();
    }

    public static boolean isHex20String(String cid) {
        // Skips a leading character when the prefix check matches, then requires exactly 20
        // remaining characters, each 0-9, A-F or a-f. A null argument throws.
        int len = cid.length();
        int i = cid.startsWith("")? 1 : 0;
        if (len - i != 20)
            return false;
        while (i < len) {
            char ch = cid.charAt(i);
            if (!((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'F') || (ch >= 'a' && ch <= 'f')))
                return false;
            ++i;
        }
        return true;
    }

    /**
     * DOF能力配置
     */
    public static String getDofAbility() {
        // Reads max_dof_ability, defaulting to -1, from config index 0 of the player_dof_config
        // namespace. When the namespace or config is missing, the initial value is returned
        // unchanged. Apas.getInstance() must not return null.
        String supportDof = "";
        Namespace namespace = Apas.getInstance().getNamespace("player_dof_config");
        if (namespace != null) {
            Config dofConfig = namespace.getConfig(0);
            if (dofConfig != null) {
                supportDof = dofConfig.getStringValue("max_dof_ability", "-1");
                // -1或者0原样返回，其他值都作为支持(1)
                if(!"-1".equals(supportDof) && !"0".equals(supportDof)) {
                    supportDof = "1";
                }
            }
        }

        return supportDof;
    }

    /**
     * Same lookup for z_real_enable in its own namespace, but the raw value is returned without
     * collapsing it to -1, 0 or 1.
     */
    public static String getRealEnable() {
        String zRealEnable = "";
        Namespace namespace = Apas.getInstance().getNamespace("z_real_config");
        if (namespace != null) {
            Config zRealConfig = namespace.getConfig(0);
            if (zRealConfig != null) {
                zRealEnable = zRealConfig.getStringValue("z_real_enable", "-1");
            }
        }

        return zRealEnable;
    }

    /**
     * With the opt switch on, which is the default of 1, it answers from the locally cached value,
     * -1 when nothing is stored. Once Apas has sent its initial request, the fresh value from
     * getDofAbility replaces the cached one and is written back only when it differs. With the
     * switch off, it calls getDofAbility directly every time.
     */
    public static String getSupportFvv() {
        String supportFvv = "-1";
        String appName = AppConfig.appName;
        boolean optConfig = AppConfig.provider.getInt("one_config_support_player_config", "opt_get_support_fvv", 1) == 1;
        if (optConfig) {
            supportFvv = LoginHelper.getCachedValue("support_player_config", "support_fvv", "-1");
            boolean apasUpdate = Apas.getInstance().hasSentInitialRequest();
            if (apasUpdate) {
                String newSupportFvv = getDofAbility();
                if (!newSupportFvv.equals(supportFvv)) {
                    LoginHelper.putCachedValue("support_player_config", "support_fvv", newSupportFvv);
                }

                supportFvv = newSupportFvv;
            }

            return supportFvv;
        } else {
            return getDofAbility();
        }
    }

    /**
     * Same caching scheme as getSupportFvv, stored under the support_hbr key and refreshed from
     * getRealEnable.
     */
    public static String getSupportHbr() {
        String supportHbr = "-1";
        String appName = AppConfig.appName;
        boolean optConfig = AppConfig.provider.getInt("one_config_support_player_config", "opt_get_support_hbr", 1) == 1;
        if (optConfig) {
            supportHbr = LoginHelper.getCachedValue("support_player_config", "support_hbr", "-1");
            boolean apasUpdate = Apas.getInstance().hasSentInitialRequest();
            if (apasUpdate) {
                String newSupportZReal = getRealEnable();
                if (!newSupportZReal.equals(supportHbr)) {
                    LoginHelper.putCachedValue("support_player_config", "support_hbr", newSupportZReal);
                }
                supportHbr = newSupportZReal;
            }
            return supportHbr;
        } else {
            return getRealEnable();
        }
    }

    /** The same as notifySeekChanged. */
    public static void postSeekChanged(EventBus eventBus, int progress, boolean isGesture) {
        notifySeekChanged(eventBus, progress, isGesture);
    }

    /** The same as notifySeekStart. */
    public static void postSeekStart(EventBus eventBus, int progress, boolean isGesture) {
        notifySeekStart(eventBus, progress, isGesture);
    }

    /** The same as notifySeekStop. */
    public static void postSeekStop(EventBus eventBus, int progress, boolean isGesture) {
        notifySeekStop(eventBus, progress, isGesture);
    }
}

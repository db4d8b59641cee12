/*
 * Static helpers for a player and live room. They build tracking parameters from a widget host and
 * send show events, post slide and update requests on a player's event bus, and run pre-play work
 * either inline or on a worker thread. They also open a recharge page, report payment alarms,
 * measure the navigation bar and cache audio covers. The tracking methods all start from
 * buildTrackingParams, which fills live ids, spm values and room details, and then take the page
 * name from getPageName. Some static fields cache objects that are created lazily on the first
 * call, without any locking.
 */
package app.localplayer.util;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.weex.core.WeexInstance;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.WidgetOptions;
import app.media.live.widget.plugin.DeepCloneable;
import app.core.homepage.guide.bg.DefaultBgWrapper;
import app.common.helpers.MiscUtils;
import app.common.util.UrlEncoder;
import app.media.live.widget.ScreenState;
import app.player.plugin.impl.ParamStore;
import app.web.node.WebNodeWidget;
import live.room.resource.LiveResourceUtils;
import app.media.live.recharge.config.RechargeConfig;
import app.media.live.preplay.PrePlayRequest;
import app.media.live.preplay.PrePlayRunnable;
import app.media.playback.core.manager.preload.api.callback.PrePlayCallback;
import app.main.service.api.task.TaskScheduler;
import app.media.instruments.log.api.adapter.LogDelegate;
import app.media.remote.service.RemoteService;
import app.core.service.ServiceLocator;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.exit.ExitHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.taobao.android.nav.Nav;
import com.taobao.tao.log.TLog;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.youku.android.liveservice.bean.MixStreamInfo;
import com.youku.kubus.Event;
import com.youku.laifeng.module.recharge.activity.RechargeActivity;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IConfigBase;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.config.OptConfigUtils;
import com.youku.live.dsl.thread.ILiveThreadFactory;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.media.arch.instruments.utils.Logger;
import com.youku.media.arch.instrumentsext.YoukuConfigGetterFactory;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.player.util.TLogUtilNative;
import com.youku.player2.plugin.lockplay.disklru.LocalPlayCoverCacheHelper;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingFormatArgumentException;

import org.json.JSONObject;

public class PlayerHelper {
    /**
     * Created by getAuthHelper on its first call and reused on every later call.
     */
    public static PhoneNumberAuthHelper authHelper;
    public static volatile boolean sdkEnabledFlag;
    public static volatile boolean sdkReadyFlag;
    public static String lastLiveId;
    public static String lastSpmValue;
    /**
     * Loaded from the "config" preferences file on the first getConfigInt call and kept
     * afterwards, so the first caller's context decides which file object is used.
     */
    public static SharedPreferences configPrefs;
    public static DefaultBgWrapper commonHelper;
    public static String lastPlayInfo;
    /**
     * logFormattedError writes to the native error log only when this field is set.
     */
    public static LogDelegate logger;
    private static final PlayerHelper INSTANCE = new PlayerHelper();

    /** The one instance, which builds the message centre's session-list requests. */
    public static PlayerHelper getInstance() {
        return INSTANCE;
    }

    /** The message centre's session-list request of the list type ("2": the folded, rarely used sessions). */
    public com.youku.messagecenter.mtop.MessageListRequest buildRequest(String type) {
        return new com.youku.messagecenter.mtop.MessageListRequest(type);
    }

    /**
     * Concatenates the parts with no separator. An empty array gives an empty string because the
     * loop condition fails at once.
     */
    public static String joinStrings(String... parts) {
        // A single part is returned as the same reference, with no builder involved.
        if (parts.length == 1) {
            return parts[0];
        }
        StringBuilder sb = new StringBuilder();
        // The loop has no body: MiscUtils.appendStep supplies the next index, so that index must
        // grow or the loop never ends.
        for (int i = 0; i < parts.length; i = MiscUtils.appendStep(sb, parts[i], "", i, 1)) {
        }
        return sb.toString();
    }

    /**
     * Sends a show event whose spm is the host's spm-cnt (stored as "ab") plus
     * ".visualangle.fullscreenentra", with the visible value as text in "action". For example, ab
     * "a.b" gives spm "a.b.visualangle.fullscreenentra".
     */
    public static void trackFullscreenEntraShow(int visible, PluginHost nodeWidget) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(buildTrackingParams(nodeWidget));
        map.put("spm", map.get("ab") + ".visualangle." + "fullscreenentra");
        map.put("action", visible + "");
        String pageName = getPageName(nodeWidget);
        ((IUserTracker) Dsl.getService(IUserTracker.class)).track4Show(pageName, "visualangle_fullscreenentra", map);
    }

    public static void trackPerspectiveClick(MixStreamInfo mixStreamInfo, int i, PluginHost nodeWidget) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.putAll(buildTrackingParams(nodeWidget));
        String valueOf = String.valueOf(hashMap.get("ab"));
        // A mixType of 1 marks a mix stream and switches both the spm suffix and the event name
        // used below.
        boolean isMixHuantai = mixStreamInfo != null && mixStreamInfo.mixType == 1;
        // The spm and action entries are both filled through MiscUtils.putAndConcat, which is
        // given the chosen spm text and the index i.
        hashMap.put("action", MiscUtils.putAndConcat(hashMap, "spm", (isMixHuantai ? MiscUtils.concat(valueOf, ".mixhuantai." + "perspectiveclick") : MiscUtils.concat(valueOf, ".visualangle." + "verticalscreenentra")), i, ""));
        String pageName = getPageName(nodeWidget);
        String str = isMixHuantai ? "mixhuantai_perspectiveclick" : "visualangle_perspectiveclk";
        ((IUserTracker) Dsl.getService(IUserTracker.class)).track4Show(pageName, str, hashMap);
    }

    /**
     * Tracks a small-window click: the spm is built from ab plus ".visualangle.smallwindowclk",
     * and the clicked window's name goes in "name".
     */
    public static void trackSmallWindowClick(String s, PluginHost nodeWidget) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(buildTrackingParams(nodeWidget));
        String valueOf = String.valueOf(map.get("ab"));
        MiscUtils.putConcat(valueOf, ".visualangle." + "smallwindowclk", map, "spm");
        map.put("name", s);
        String pageName = getPageName(nodeWidget);
        ((IUserTracker) Dsl.getService(IUserTracker.class)).track4Show(pageName, "visualangle_smallwindowclk", map);
    }

    /**
     * Reads one global setting whose key depends on the device brand. A non-zero value counts as
     * hidden, and a missing setting reads as 0, which counts as shown.
     */
    public static boolean isNavigationBarHidden(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String str = Build.BRAND;
        String key;
        // An empty brand uses the same key as the default branch.
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("HUAWEI")) {
            key = "navigationbar_is_min";
        }
        else if (str.equalsIgnoreCase("XIAOMI")) {
            key = "force_fsg_nav_bar";
        }
        else if (str.equalsIgnoreCase("VIVO") || str.equalsIgnoreCase("OPPO")) {
            key = "navigation_gesture_on";
        }
        else {
            key = "navigationbar_is_min";
        }
        return Settings.Global.getInt(resolver, key, 0) != 0;
    }

    /**
     * Builds a pre-play request from the uri's play_info query value. It runs on the caller's
     * thread unless the remote option preplayInWorkThreadInOnePlay is on; in that case thread type
     * 0 sends it to TaskScheduler and type 1 to the live thread factory.
     */
    public static void preloadPlayInfo(Uri playInfoUri, boolean isLiveRoom, String liveId, String apiVersion, PrePlayCallback callback,
            boolean usePlatformPlayUrl, boolean useLiveAuthParams, String tag) {
        // When pre-play is disabled, nothing is built or run.
        if (!LiveResourceUtils.isPrePlayEnabled()) {
            return;
        }
        String queryParameter = playInfoUri.getQueryParameter("play_info");
        PrePlayRequest request = new PrePlayRequest(liveId, queryParameter, callback, usePlatformPlayUrl, isLiveRoom, useLiveAuthParams, apiVersion, tag);
        // A PrePlayRequest that is already a PrePlayRunnable is used directly; otherwise it is
        // wrapped together with the tag.
        PrePlayRunnable task = (Object) request instanceof PrePlayRunnable ? (PrePlayRunnable) (Object) request : new PrePlayRunnable(request, tag);
        if (OptConfigUtils.getConfig("preplayInWorkThreadInOnePlay", false)) {
            int threadType = OptConfigUtils.getConfigInt("preplayInWorkThread", 0);
            // A thread type other than 0 or 1 leaves the task built but never run.
            if (threadType == 0) {
                ((TaskScheduler) TaskScheduler.getInstance()).schedule(task, 2, 0);
            }
            else if (1 == threadType) {
                ((ILiveThreadFactory) Dsl.getService(ILiveThreadFactory.class)).excute((Runnable) task);
            }
        }
        else {
            task.run();
        }
    }

    /**
     * Returns the default for null, empty, non-numeric or out-of-range text, after printing the
     * stack trace. For example, "12" gives 12, while "3000000000" exceeds int and gives the
     * default.
     */
    public static int parseIntOrDefault(String parseStr, int defaultValue) {
        int ret = defaultValue;
        try {
            ret = Integer.parseInt(parseStr);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same rules as parseIntOrDefault but with the long range, so "3000000000" parses to
     * 3000000000.
     */
    public static long parseLongOrDefault(String s, long defaultValue) {
        long ret = defaultValue;
        try {
            ret = Long.parseLong(s);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String extractFileSuffix(String url) {
        String suffix = url;
        if (!TextUtils.isEmpty(suffix) && suffix.contains("/")) {
            // split drops trailing empty strings, so "a/b/" yields "b". A lone "/" yields an empty
            // array, and the input is kept.
            String[] split = suffix.split("/");
            if (split != null && split.length > 0) {
                suffix = split[split.length - 1];
                if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
                    String[] split2 = suffix.split("\\.");
                    suffix = split2[split2.length - 1];
                }
            }
            // A result longer than 10 characters is reported as "other", so "x/abcdefghijkl"
            // becomes "other".
            if (!TextUtils.isEmpty(suffix) && suffix.length() > 10) {
                suffix = "other";
            }
        }
        return suffix;
    }

    /**
     * Debug builds log through MiscUtils.logConcat; other builds send an error entry to TLog under
     * the tag yk_local_player.
     */
    public static void logLocalPlayerError(String component, String msg) {
        if (DebugConfig.isDebug()) {
            MiscUtils.logConcat(component, "  ", msg, "yk_local_player");
        } else {
            TLog.loge("yk_local_player", component, msg);
        }
    }

    /**
     * Posts a mix slide request carrying the offsets, accelerations and gesture state as boxed map
     * values. A null context posts nothing.
     */
    public static void postMixSlideEvent(PlayerContext playerContext, float x, float y, float accelX, float accelY, int state) {
        if (playerContext == null) {
            return;
        }
        Event event = new Event("kubus://player/request/mix/slide");
        // Sized for the five entries put below.
        HashMap<String, Object> data = new HashMap<String, Object>(6);
        data.put("xOffset", x);
        data.put("yOffset", y);
        data.put("accX", accelX);
        data.put("accY", accelY);
        data.put("state", state);
        event.data = data;
        playerContext.getEventBus().post(event);
    }

    /**
     * Opens the recharge flow either by routing to a payment page or by starting RechargeActivity
     * with the user's name, avatar and star-coin flag.
     */
    public static void openRechargePage(Context context, String nickname, String avatarUrl, boolean isStarCoin) {
        // the switch value is also remembered in RechargeConfig
        if (RechargeConfig.useNewExcharge = "true".equals(RechargeConfig.getConfig("use_new_excharge", "true"))) {
            new Nav(context).k("youku://vipcenter/payment?sceneType=simpleScreenCoin&pageKey=COINSTANDARDRRENDER_LAIFENG&params=%7b%22id%22%3a%22com.youku.laifeng.app%22%2c%22tags%22%3a%22sysId*com.youku.laifeng.app%2cchannelScene*ucoin%22%7d&refer=laifengExample");
        } else {
            Intent intent = new Intent(context, RechargeActivity.class);
            // An Application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context instanceof Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("userName", nickname);
            intent.putExtra("userAvatar", avatarUrl);
            intent.putExtra("isFromYouku", isStarCoin);
            context.startActivity(intent);
        }
    }

    public static void logFormattedError(String msg, String formatStr, Object... args) {
        PlayerHelper.logDebugFormatted(msg, formatStr, args);
        LogDelegate currentLogger = PlayerHelper.logger;
        if (currentLogger != null) {
            LogDelegate delegate = (YoukuConfigGetterFactory.LogDelegateImpl) currentLogger;
            try {
                // When the format asks for more arguments than were given, the exception is
                // printed and the unformatted format string is logged instead. Other formatting
                // exceptions propagate to the caller.
                formatStr = new Formatter().format(formatStr, args).toString();
            } catch (MissingFormatArgumentException e) {
                e.printStackTrace();
            }
            if (formatStr != null) {
                TLogUtilNative.loge(msg, formatStr);
            }
        }
    }

    /**
     * Posts a mix update request carrying the mix info text. A null context posts nothing.
     */
    public static void postMixUpdateEvent(PlayerContext playerContext, String mixInfo) {
        if (playerContext == null) {
            return;
        }
        Event event = new Event("kubus://player/request/mix/update");
        HashMap<String, Object> data = new HashMap<String, Object>(2);
        data.put("mix_info", mixInfo);
        event.data = data;
        playerContext.getEventBus().post(event);
    }

    /**
     * Reports a custom event with the size and aspect ratio. The ratio is width/height, swapped to
     * height/width for rotation 90 or 270, so 1920x1080 at 90 gives 0.5625. Empty width or height
     * reports nothing.
     */
    public static void reportVideoSize(String width, String height, String rotation) {
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) {
            return;
        }
        try {
            // Non-numeric text throws here and is swallowed by the catch below, so no event is
            // sent.
            float w = Float.parseFloat(width);
            float h = Float.parseFloat(height);
            // Float division by zero raises no exception: "100" over "0" gives Infinity, and 0
            // over 0 gives NaN.
            float ratio = ("90".equals(rotation) || "270".equals(rotation)) ? h / w : w / h;
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("videoHeight", width + "");
            hashMap.put("videoWidth", height + "");
            hashMap.put("ratio", ratio + "");
            // isVer is "1" only when the ratio exceeds 1, so NaN gives "0".
            hashMap.put("isVer", (ratio > 1.0f) ? "1" : "0");
            StringBuilder append = new StringBuilder().append("uploadVideoSize ").append(hashMap);
            ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalPlayer", "video_size", "", hashMap);
        } catch (Exception ignored) {}
    }

    /**
     * Looks up the media item's album_id, opens that album's art from the media store, scales it
     * to fit 720x1280 and caches it under the video's vid. Every failure is caught, and the cover
     * is simply not saved.
     */
    public static void saveAlbumCover(ContentResolver contentResolver, Uri uri, OPVideoInfo opVideoInfo) {
        Cursor cursor = null;
        try {
            // Only the album_id column is queried, and only the first row is read.
            cursor = contentResolver.query(uri, new String[]{"album_id"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                long albumId = cursor.getLong(cursor.getColumnIndex("album_id"));
                // An id of -1 means no album, so no art is looked up.
                if (albumId != -1) {
                    Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
                    InputStream inputStream = null;
                    try {
                        inputStream = contentResolver.openInputStream(albumArtUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        // decodeStream returns null for undecodable data; scaleBitmap then catches
                        // the failure and returns null, and that null is passed to the cache.
                        LocalPlayCoverCacheHelper.getInstance().saveAudioCoverImg(opVideoInfo.vid, scaleBitmap(bitmap, 720, 1280));
                    } catch (FileNotFoundException fileNotFoundException) {
                        fileNotFoundException.printStackTrace();
                    } finally {
                        // The stream is closed even when decoding or caching throws.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
            // any failure only leaves the cover unsaved
        } finally {
            // The cursor is closed on every path, including when the query result is not used.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends an "is_today_first_open" event when nothing is stored under a key made from today's
     * date (yyyyMMdd) and a fixed suffix. This method only reads that key and never writes it, so
     * repeated calls on the same day report again until something else stores it.
     */
    public static void trackTodayFirstOpen() {
        try {
            Date date = new Date();
            String keyFirstActivityInfo = "sp_id_first_activity_info";
            String spIdTodayFirstActivityInfo = new SimpleDateFormat("yyyyMMdd").format(date) + "sp_id_today_first_activity_info";
            String spTodayFirstActivityInfo = LoginHelper.getSpStringOrDefault(keyFirstActivityInfo, spIdTodayFirstActivityInfo, null);
            if (TextUtils.isEmpty(spTodayFirstActivityInfo)) {
                ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalPlayer", "is_today_first_open", "true", null);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Null stays null; otherwise a boxed Integer of the same value is returned, which autoboxing
     * may share for small values such as 5.
     */
    public static Integer copyInteger(Integer num) {
        if (num == null) {
            return null;
        }
        return num.intValue();
    }

    public static <Type> Type deepCopy(Type type) {
        // DeepCloneable values come back as the result of their own deepClone.
        if (type instanceof DeepCloneable) {
            return (Type) ((DeepCloneable)type).deepClone();
        }
        Type type_for_return = type;
        if (type instanceof Map) {
            type_for_return = null;
        }
        return type_for_return;
    }

    /**
     * Each report method below commits a failure alarm to the same module, using the point
     * new_payment or payment, the error code named in the method, and the caller's message and
     * params.
     */
    public static void reportNewPayment1100(String errorMsg, HashMap<String, String> params) {
        MiscUtils.commitAlarmFail(params, "YoukuLiveAlarm", "new_payment", "1100", errorMsg);
    }

    public static void reportNewPayment1001(String errorMsg, HashMap<String, String> params) {
        MiscUtils.commitAlarmFail(params, "YoukuLiveAlarm", "new_payment", "1001", errorMsg);
    }

    public static void reportPayment1001(String errorMsg, HashMap<String, String> params) {
        MiscUtils.commitAlarmFail(params, "YoukuLiveAlarm", "payment", "1001", errorMsg);
    }

    public static void commitPaySuccessNew(HashMap<String, String> params) {
        Log.e("pay_monitor", "commitPaySuccessNew 支付成功");
        // The params map is sent as JSON text with the success alarm for new_payment.
        AppMonitor.Alarm.commitSuccess("YoukuLiveAlarm", "new_payment", new JSONObject(params).toString());
    }

    public static void reportNewPayment1009(String errorMsg, HashMap<String, String> params) {
        MiscUtils.commitAlarmFail(params, "YoukuLiveAlarm", "new_payment", "1009", errorMsg);
    }

    public static void reportNewPayment1003(String errorMsg, HashMap<String, String> params) {
        MiscUtils.commitAlarmFail(params, "YoukuLiveAlarm", "new_payment", "1003", errorMsg);
    }

    public static void reportPayment1003(String errorMsg, HashMap<String, String> params) {
        MiscUtils.commitAlarmFail(params, "YoukuLiveAlarm", "payment", "1003", errorMsg);
    }

    /**
     * Scales by the smaller of the two ratios, so the result fits inside maxW x maxH and keeps its
     * aspect ratio; smaller images are enlarged as well. For example, 1440x1440 into 720x1280
     * gives min(0.5, 0.889) = 0.5, so 720x720. A null bitmap or any other failure returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxW, int maxH) {
        try {
            float minSize = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * minSize), Math.round(minSize * bitmap.getHeight()), true);
        } catch (Throwable th) {
            return null;
        }
    }

    public static void logDebugFormatted(String tag, String formatStr, Object... args) {
        Logger.LogLevel logLevel = Logger.LogLevel.DEBUG;
        new Formatter().format(formatStr, args).toString();
    }

    public static RemoteService getRemoteService() {
        return ServiceLocator.getService(RemoteService.class);
    }

    /**
     * The balance API name is returned only when the switch is "true" (its default) and
     * prependDefault is set; every other case gets the getby API name.
     */
    public static String getBalanceApiName(boolean prependDefault) {
        String switchVal = RechargeConfig.getConfig("getby_use_youku", "true");
        if ("true".equals(switchVal) && prependDefault) {
            return "mtop.youku.live.account.balance.get";
        }
        return "mtop.youku.live.cashier.balance.ujewel.getby";
    }

    public static int getConfigInt(Context context, String key, int defaultValue) {
        if (configPrefs == null) {
            configPrefs = context.getSharedPreferences("config", 0);
        }
        return configPrefs.getInt(key, defaultValue);
    }

    /**
     * The context must be an Activity, because the cast below fails otherwise. Returns 0 when the
     * settings say the bar is hidden, when the bar's background view is missing or not visible, or
     * when the system dimension cannot be found.
     */
    public static int getNavigationBarHeight(Context context) {
        if (isNavigationBarHidden(context)) {
            return 0;
        }
        int height = 0;
        Activity activity = (Activity) context;
        View findViewById = activity.findViewById(android.R.id.navigationBarBackground);
        boolean visible = findViewById != null && findViewById.getVisibility() != View.GONE && findViewById.getVisibility() != View.INVISIBLE;
        if (visible) {
            int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = activity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return height;
    }

    /**
     * Returns an empty string when the host or its options are missing; the options are expected
     * to be a ParamStore.
     */
    public static String getPageName(PluginHost nodeWidget) {
        String pagename = "";
        if (nodeWidget != null) {
            WidgetOptions options = nodeWidget.getOptions();
            if (options != null) {
                pagename = ((ParamStore)options).getString("pagename", pagename);
            }
        }
        return pagename;
    }

    /**
     * The SDK info is chosen by the debug flag and set only once, when the helper is first
     * created.
     */
    public static PhoneNumberAuthHelper getAuthHelper(Context context) {
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(context);
            boolean isDebug = DebugConfig.isDebug();
            authHelper.setAuthSDKInfo(YkKeyCenterConstant.getAuthSdkInfo(isDebug));
        }
        return authHelper;
    }

    /**
     * Returns an empty map for a null host. liveid and roomid always hold the same value: the
     * host's dagoLiveIdProp data when it is a String, otherwise the options' liveid, otherwise an
     * empty string.
     */
    public static Map<String, String> buildTrackingParams(PluginHost nodeWidget) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (nodeWidget != null) {
            String liveId = "";
            Object liveIdProp = nodeWidget.getData("dagoLiveIdProp");
            if (liveIdProp instanceof String) {
                liveId = (String)liveIdProp;
            } else if (nodeWidget.getOptions() != null) {
                liveId = ((ParamStore)nodeWidget.getOptions()).getString("liveid", liveId);
            }
            params.put("liveid", liveId);
            params.put("roomid", liveId);
            if (nodeWidget.getOptions() != null) {
                // The tracking methods above use ab, which holds spm-cnt, as their spm prefix.
                params.put("ab", ((ParamStore)nodeWidget.getOptions()).getString("spm-cnt", ""));
                params.put("spm-url", ((ParamStore)nodeWidget.getOptions()).getString("spm-url", ""));
            }
            // Live full info, when present, adds the anchor, screen and business ids, and a type
            // label only for liveStatus 1, 2 or 5; other statuses leave type out.
            Object liveFullInfo = nodeWidget.getData("mtop.youku.live.com.livefullinfo");
            if (liveFullInfo instanceof LiveFullInfoData) {
                LiveFullInfoData data = (LiveFullInfoData) liveFullInfo;
                params.put("anchor-id", "" + data.anchorYtid);
                params.put("screenid", "" + data.screenId);
                params.put("bizType", "" + data.bizType);
                // liveStatus is unboxed here, so a null status throws.
                if (1 == data.liveStatus.intValue()) {
                    params.put("type", "直播");
                } else if (2 == data.liveStatus.intValue()) {
                    params.put("type", "回放");
                } else if (5 == data.liveStatus.intValue()) {
                    params.put("type", "预告");
                }
                boolean isLandscape = data.template.landScape;
                // A landscape screen orientation wins; otherwise the template's landScape flag
                // chooses between the other two direction values.
                if (ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE) {
                    params.put("direction", "fplayer");
                } else if (isLandscape) {
                    params.put("direction", "vhplayer");
                } else {
                    params.put("direction", "vplayer");
                }
            }
        }
        return params;
    }

    /**
     * Returns a host only when the module's instance is a WebNodeWidget, and null otherwise.
     */
    public static PluginHost getInstanceFromModule(WXModule module) {
        if (module == null) {
            return null;
        }

        WeexInstance weexInstance = module.mWXSDKInstance;
        return weexInstance instanceof WebNodeWidget ? ((WebNodeWidget)weexInstance).nodeWidget : null;
    }

    /**
     * Same rule as getInstanceFromModule, but reads the instance from a component.
     */
    public static PluginHost getInstanceFromComponent(WXComponent component) {
        if (component == null) {
            return null;
        }
        WeexInstance weexInstance = component.getInstance();
        return weexInstance instanceof WebNodeWidget ? ((WebNodeWidget) weexInstance).nodeWidget : null;
    }

    /**
     * Acts only on API 28 and later while the activity is in multi-window mode. It pads 30 dp on
     * the left for a landscape primary pane, 30 dp on top for a portrait primary pane, and
     * otherwise clears the padding. Each call replaces all four padding values.
     */
    public static void applyMultiWindowPadding(Activity activity, View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity == null || view == null) {
            return;
        }
        if (activity.isInMultiWindowMode()) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            boolean padLeft = LoginHelper.isLandscape(activity) && !LoginHelper.isPortrait(activity) && LoginHelper.isPrimaryPane(activity);
            if (padLeft) {
                // Padding along left
                ExitHelper.Companion exitHelper0 = ExitHelper.Companion;
                int paddingPx = UrlEncoder.dpToPx(30.0f);
                view.setPadding(paddingPx, 0, 0, 0);
            } else if (LoginHelper.isPortrait(activity) && LoginHelper.isPrimaryPane(activity)) {
                // Padding along top
                ExitHelper.Companion exitHelper1 = ExitHelper.Companion;
                int paddingPx1 = UrlEncoder.dpToPx(30.0f);
                view.setPadding(0, paddingPx1, 0, 0);
            } else {
                // No padding
                view.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * URL-decodes the text as UTF-8, parses it as JSON and checks for a non-empty playInfo.url.
     * Empty input, bad encoding, invalid JSON or a missing playInfo object all give false.
     */
    public static boolean hasPlayUrl(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            return !TextUtils.isEmpty(JSON.parseObject(URLDecoder.decode(str, "utf-8")).getJSONObject("playInfo").getString("url"));
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Defaults to true both when the config service is missing and when the key is not set.
     */
    public static boolean isLiveScreenLockEnabled() {
        IConfigBase service = ((IRemoteConfig) Dsl.getService(IRemoteConfig.class));
        if (service != null) {
            return service.getBoolean("live_platform_issues", "is_open_live_screen_lock_window", true);
        }
        return true;
    }

    /**
     * Asks the player for its video info through an event-bus request, and returns true only when
     * the reply body is an OPVideoInfo in STATE_PLAYING.
     */
    public static boolean isPlayingState(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }
        Object data = MiscUtils.requestEvent("kubus://player/request/get_op_video_info", playerContext.getEventBus()).body;
        OPVideoInfo opVideoInfo = null;
        if (data instanceof OPVideoInfo) {
            opVideoInfo = (OPVideoInfo) data;
        }
        return opVideoInfo != null && opVideoInfo.playState == OPVideoInfo.PlayState.STATE_PLAYING;
    }

    /**
     * The live widget host the Weex module's page runs in: the page's context when it is one;
     * null when the module has no page or its page is not shown in a widget host.
     */
    public static app.media.live.widget.plugin.PluginHost getPluginHost(com.taobao.weex.common.WXModule module) {
        if (module == null || module.mWXSDKInstance == null) {
            return null;
        }
        android.content.Context context = module.mWXSDKInstance.context;
        return context instanceof app.media.live.widget.plugin.PluginHost
                ? (app.media.live.widget.plugin.PluginHost) context : null;
    }
}

/*
 * Static helpers for the live player room. They read the current play control from a PlayerContext
 * and decide between the live id and the scene id, check multi-view and member-quality flags, and
 * map qualities to codes. They also check network state and read remote config flags, build
 * tracking maps for the stats and user-track services, show dialogs and top tips, rebuild the
 * shared gift prop list, and create drawables, colors and parsed numbers. The play control from
 * getLivePlayControl passes through hasLiveStreams, which selects the live-side or scene-side
 * fields in getLiveOrSceneId, isMultiViewEnabled and getMixType. buildTrackParams supplies the
 * base map for reportPageEvent and trackExposure. The only shared state is the static fields:
 * prefs is filled lazily and then reused, and vibrator is replaced on every vibrate call.
 */
package app.main.live.room.player.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;

import app.media.live.widget.ScreenState;
import app.media.live.widget.plugin.PluginHost;
import app.main.live.room.widget.adapter.analytics.AilpAnalyticsInterface;
import app.main.live.room.widget.adapter.log.ChannelLog;
import app.main.live.room.widget.gift.prop.DialogConfirmListener;
import app.main.live.room.widget.gift.prop.DialogLeftListener;
import app.main.live.room.widget.gift.prop.DialogRightListener;
import app.main.live.room.widget.gift.prop.GiftDialogCallback;
import app.main.live.room.widget.gift.prop.GiftPropConstants;
import core.helper.text.builder.StringHelper;
import app.stats.StatsReporter;
import app.config.ConfigCenter;
import app.common.helpers.MiscUtils;
import app.vip.center.TimeFormatter;
import app.cyvirix.view.MultiViewManager;
import app.player.core.plugin.overlay.AdHost;
import app.core.device.api.util.DeviceUtils;
import app.player.helpers.AnimationEndCallback;
import app.main.live.room.player.anim.FadeInListener;
import app.main.live.room.player.anim.FadeOutListener;
import app.main.live.room.player.anim.SlideOutListener;
import player.live.control.LivePlayerUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.Quality;
import com.youku.android.liveservice.bean.Stream;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.live.dago.widgetlib.ailpbaselib.framework.AILPAdapterFactory;
import com.youku.live.dago.widgetlib.giftboard.api.packageget.GetPackageResponseData;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean;
import com.youku.live.dago.widgetlib.interactive.gift.manager.GiftDataManager;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.SimpleWidgetDTO;
import com.youku.live.widgets.arch.Logger;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.resource.widget.YKCommonDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LiveUtils {

    /**
     * Filled by getDagoPrefs on its first call from the application context, then returned as is.
     * Later calls ignore which PlayerContext they are given.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    //震动器
    public static Vibrator vibrator;

    /**
     * Uses the live id when the play control has a non-empty liveStreams list, otherwise the scene
     * id. Returns "" only when there is no play control at all, so a null sceneId can still come
     * back in the scene case.
     */
    public static String getLiveOrSceneId(PlayerContext context) {
        LivePlayControl livePlayControl = getLivePlayControl(context);
        if (null == livePlayControl) {
            return "";
        }
        return hasLiveStreams(livePlayControl) ? livePlayControl.liveId : livePlayControl.sceneId;
    }

    public interface LiveStateListener {

    }

    /**
     * An empty or null id always gives "". An empty prefix falls back to "fullplayer", so prefix
     * null with id "42" gives "fullplayer42". Appending "" leaves the text unchanged.
     */
    public static String buildPrefixedId(String prefix, String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        if (TextUtils.isEmpty(prefix)) {
            prefix = "fullplayer";
        }
        return new StringBuffer(prefix).append("").append(id).toString();
    }

    public interface LiveEventListener {

    }

    /**
     * Gives the same result as buildPrefixedId for the same input. The only difference is that it
     * picks the prefix into a local instead of reassigning the parameter.
     */
    public static String buildPrefixedIdAlt(final String prefix, final String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        String actualPrefix;
        if (TextUtils.isEmpty(prefix)) {
            actualPrefix = "fullplayer";
        } else {
            actualPrefix = prefix;
        }
        return new StringBuffer(actualPrefix).append("").append(id).toString();
    }

    /**
     * Compares by identity in a fixed order and returns the first match. HD4K, the HDR and HFR
     * variants, any unlisted quality and a null argument all map to "".
     */
    public static String qualityToCode(final OPQuality opQuality) {
        if (opQuality == OPQuality.HD4K) {
            return "";
        }
        if (opQuality == OPQuality.HD3) {
            return "1080";
        }
        if (opQuality == OPQuality.HD2) {
            return "chaoqing";
        }
        if (opQuality == OPQuality.HD) {
            return "gaoqing";
        }
        if (opQuality == OPQuality.SD) {
            return "biaoqing";
        }
        if (opQuality == OPQuality.HD3GP) {
            return "shengliu";
        }
        if (opQuality == OPQuality.AUTO) {
            return "zidong";
        }
        if (opQuality == OPQuality.DOLBY) {
            return "dobly";
        }
        if (opQuality == OPQuality.HD2_HDR) {
            return "";
        }if (opQuality == OPQuality.HD3_HDR) {
            return "";
        }if (opQuality == OPQuality.HD4K_HDR) {
            return "";
        }if (opQuality == OPQuality.HD2_HDR_HFR) {
            return "";
        }if (opQuality == OPQuality.HD3_HDR_HFR) {
            return "";
        }if (opQuality == OPQuality.HD4K_HDR_HFR) {
            return "";
        }
        if (opQuality == OPQuality.HD3_HBR) {
            return "zhenxiang";
        }
        return "";
    }

    /**
     * setCornerRadii takes eight values, an x and y radius per corner in the order top-left,
     * top-right, bottom-right, bottom-left. Each radius is repeated so that every corner is
     * circular. The stroke width is in pixels.
     */
    public static GradientDrawable createCornerDrawable(final int color, final int strokeColor, final int strokeWidth, final float topLeftRadius, final float topRightRadius, final float bottomRightRadius, final float bottomLeftRadius) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadii(new float[] { topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius });
        return gradientDrawable;
    }

    /**
     * Asks the WindowManager for the default display's metrics, so the width follows the current
     * orientation. For example, a 1080x1920 phone held in landscape reports 1920.
     */
    public static final int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Any PlayerContext works for the first call, because the preferences file is opened through
     * the application context, never an Activity.
     */
    public static SharedPreferences getDagoPrefs(PlayerContext playerContext) {
        if (prefs == null) {
            prefs = playerContext.getContext().getApplicationContext()
                    .getSharedPreferences("dago_sp", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Null or "" gives "". Any other text is copied into a new String with the same characters.
     */
    public static String nullToEmpty(final String text) {
        String result;
        if (TextUtils.isEmpty(text)) {
            result = "";
        }
        else {
            result = new StringBuffer("").append(text).toString();
        }
        return result;
    }

    /**
     * Returns "" both when the remote config service is unavailable and when the key has no value,
     * so callers cannot tell the two apart.
     */
    public static String getSrTitleContext() {
        IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
        String s;
        if (remoteConfig != null) {
            s = remoteConfig.getString("live_quality_config", "live_vod_Sr_title_context", "");
        }
        else {
            s = "";
        }
        return s;
    }

    /**
     * Linear scan that returns the first entry whose getCode equals code. It returns null for a
     * null list or when nothing matches.
     */
    public static OPQuality findQualityByCode(final List<OPQuality> list, final int code) {
        OPQuality opQuality;
        if (list == null) {
            opQuality = null;
        }
        else {
            for (final OPQuality quality : list) {
                if (quality.getCode() == code) {
                    return quality;
                }
            }
            opQuality = null;
        }
        return opQuality;
    }

    /**
     * Assumes a 16:9 player. Portrait fills the screen width: 1080 wide gives a height of
     * 1080*9/16 = 607 with integer division. Landscape fills the height: 1080 tall gives a width
     * of 1920. The math is done in int before storing into the double array.
     */
    public static double[] getPlayerSize(Context context) {
        double [] def = new double[]{0.0d,0.0d};
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int heigh = dm.heightPixels;
        Configuration cfg = context.getResources().getConfiguration();
        if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
            def[0] = width;
            def[1] = width * 9 / 16;
        } else {
            def[0] = heigh * 16 / 9;
            def[1] = heigh;
        }
        return def;
    }

    /**
     * True only for the exact strings "2200", "2201" and "2203". A null argument or any other text
     * gives false.
     */
    public static boolean isSpecialCode(final String s) {
        boolean b = false;
        if ("2200".equals(s) || "2201".equals(s) || "2203".equals(s)) {
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }

    /**
     * A null context gives false without a lookup. Any throwable from the service lookup is
     * printed and also gives false, as does having no active network.
     */
    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        if (context == null) {
            result = false;
        } else {
            try {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (info != null) {
                    result = info.getType() == ConnectivityManager.TYPE_WIFI;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return result;
    }

    /**
     * There is no explicit null check: a null context throws inside the try, and the catch turns
     * that into false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null ? info.isConnected() : false;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /** True when the active network is a mobile (cellular) one. */
    public static boolean isMobileNetwork(Context context) {
        // As in isNetworkConnected, any failure, including a null context, is printed and reported
        // as false.
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * True only when the control is non-null and liveStreams is non-null and non-empty. This
     * choice drives getLiveOrSceneId, isMultiViewEnabled and getMixType.
     */
    public static boolean hasLiveStreams(final LivePlayControl livePlayControl) {
        boolean b = false;
        if (livePlayControl == null) {
            b = false;
        }
        else if (livePlayControl.liveStreams != null && !livePlayControl.liveStreams.isEmpty()) {
            b = true;
        }
        return b;
    }

    /**
     * Scans only the stream list that matches hasLiveStreams. With live streams it matches
     * stream.liveId against the control's liveId; otherwise it matches stream.sceneId in streams
     * against the control's sceneId. A matching stream counts only if its edgeParam JSON has
     * "multi_view" under the "" key and fansMode is 1. The first stream that passes returns true.
     */
    public static boolean isMultiViewEnabled(PlayerContext mPlayerContext) {
        LivePlayControl livePlayControl = getLivePlayControl(mPlayerContext);
        if (!hasLiveStreams(livePlayControl)) {
            if (livePlayControl != null) {
                List<Stream> livestreams = livePlayControl.streams;
                if (null != livestreams && livestreams.size() > 0) {
                    List<Stream> streams = livePlayControl.streams;
                    Iterator<Stream> iterator = streams.iterator();
                    while (iterator.hasNext()) {
                        Stream stream = iterator.next();
                        String sceneId = livePlayControl.sceneId;
                        if (null != sceneId && sceneId.equals(stream.sceneId) && !TextUtils
                                .isEmpty(stream.edgeParam)) {
                            // Fastjson's parseObject throws on malformed text, and nothing here
                            // catches it, so a bad edgeParam on a matching stream reaches the
                            // caller.
                            JSONObject edgeParams =
                                    JSON.parseObject(stream.edgeParam);
                            if ("multi_view".equals(edgeParams
                                    .getString(""))
                                    && 1 == livePlayControl.fansMode) {
                                return true;
                            }
                        }
                    }
                }
            }
        } else {
            if (livePlayControl != null) {
                List<Stream> livestreams2 = livePlayControl.liveStreams;
                if (null != livestreams2 && livestreams2.size() > 0) {
                    List<Stream> liveStreams = livePlayControl.liveStreams;
                    Iterator<Stream> iterator2 = liveStreams.iterator();
                    while (iterator2.hasNext()) {
                        Stream stream = iterator2.next();
                        String liveId = livePlayControl.liveId;
                        if (null != liveId && liveId.equals(stream.liveId) && !TextUtils
                                .isEmpty(stream.edgeParam)) {
                            JSONObject edgeParams =
                                    JSON.parseObject(stream.edgeParam);
                            if ("multi_view"
                                    .equals(edgeParams.getString(""))
                                    && 1 == livePlayControl.fansMode) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The config value is a comma-separated list, so "401,402" with code 402 gives true. An empty
     * value gives false.
     */
    public static boolean isPayErrorCode(int code) {
        final String p = ConfigCenter.getInstance().getString("live_channel_player",
                "live_vod_pay_error_code", "");
        if (TextUtils.isEmpty(p)) {
            return false;
        }

        // An entry that does not parse, such as "x" or " 402" with a space, throws out of the
        // loop, and the catch returns false. That stops the scan, so "x,402" with 402 also gives
        // false.
        try {
            String[] split;
            for (int length = (split = p.split(",")).length, i = 0; i < length; ++i) {
                if (code == Integer.parseInt(split[i])) {
                    return true;
                }
            }
        } catch (Exception ex) {}

            return false;
    }


    /**
     * Null, empty, non-numeric and out-of-range text all give 0. "12" gives 12, but " 12" gives 0
     * because Integer.valueOf does not trim.
     */
    public static int parseIntOrZero(final String s) {
        boolean b;
        if (s == null || s.length() == 0) {
            b = true;
        }
        else {
            b = false;
        }
        int intValue;
        if (b) {
            intValue = 0;
        }
        else {
            try {
                intValue = Integer.valueOf(s);
            }
            catch (NumberFormatException ex) {
                intValue = 0;
            }
        }
        return intValue;
    }

    /**
     * Same rules as parseIntOrZero for long: null, empty or unparsable text gives 0, and
     * surrounding spaces count as unparsable.
     */
    public static long parseLongSafe(final String s) {
        long longValue = 0;
        boolean b;
        if (s == null || s.length() == 0) {
            b = true;
        }
        else {
            b = false;
        }
        if (b) {
            return longValue;
        }
        try {
            longValue = Long.valueOf(s);
            return longValue;
        }
        catch (NumberFormatException ex) {
            return longValue;
        }
    }

    /**
     * "#" text goes straight to Color.parseColor, whose IllegalArgumentException on a bad value is
     * not caught here. Text starting with "rgb", which includes "rgba", must hold exactly four
     * comma parts with alpha as a 0..1 fraction last: "rgba(255,0,0,0.5)" gives alpha
     * (int)(0.5*255) = 127 with red 255. Three parts, or any other text, returns n.
     */
    public static int parseColor(String s, final int n) {
        if (s != null) {
            if (s.startsWith("#")) {
                return Color.parseColor(s);
            }
        }
        if (s != null) {
            if (s.startsWith("rgb")) {
                // If the closing parenthesis comes before the opening one, or either is missing,
                // substring throws. Parts are not trimmed, so a space after a comma makes
                // Integer.parseInt throw.
                String rgbArgs = s.substring(s.indexOf("(") + 1, s.indexOf(")"));
                if (!TextUtils.isEmpty(rgbArgs)) {
                    String[] parts = rgbArgs.split(",");
                    if (parts != null && parts.length == 4) {
                        return Color.argb((int)(Float.parseFloat(parts[3]) * 255.0f), Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                    }
                }
            }
        }
        return n;
    }

    /**
     * Does nothing when the view is detached, because the end value is the parent's height. The
     * 300 ms animation reports its end through SlideOutListener with the given callback.
     */
    public static void slideViewOut(final View view, final AnimationEndCallback animationEndCallback) {
        if (view.getParent() != null) {
            final ObjectAnimator setDuration = ObjectAnimator.ofFloat(view, "", new float[] { ((ViewGroup)view.getParent()).getHeight() }).setDuration(300L);
            setDuration.addListener(new SlideOutListener(animationEndCallback));
            setDuration.start();
        }
    }

    /**
     * Animates through whatever values are passed, over 300 ms. FadeInListener is attached only
     * when a callback is given.
     */
    public static void animateView(final View view, final AnimationEndCallback animationEndCallback, final float... array) {
        final ObjectAnimator setDuration = ObjectAnimator.ofFloat(view, "", array).setDuration(300L);
        if (animationEndCallback != null) {
            setDuration.addListener(new FadeInListener(animationEndCallback));
        }
        setDuration.start();
    }

    /**
     * The end value is the view's own negative height, read when the call is made. For example, a
     * height of 200 animates to -200.
     */
    public static void slideViewUp(final View view, final AnimationEndCallback animationEndCallback) {
        ObjectAnimator.ofFloat(view, "", new float[] { -view.getHeight() }).setDuration(300L).start();
    }

    /**
     * Returns the animated property to 0 over 300 ms. FadeOutListener is attached only for a
     * non-null callback.
     */
    public static void resetViewPosition(final View view, final AnimationEndCallback animationEndCallback) {
        final ObjectAnimator setDuration = ObjectAnimator.ofFloat(view, "", new float[] { 0.0f }).setDuration(300L);
        if (animationEndCallback != null) {
            setDuration.addListener(new FadeOutListener(animationEndCallback));
        }
        setDuration.start();
    }

    public static boolean appendParams(String s, String query, Map<String,String> map) {
        Iterator<Map.Entry<String,String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String,String> entry = iterator.next();
            query = entry.getKey();
            String smap = entry.getValue();
            if (query != null) {
                String pair = query + "=" + smap;
            }
        }
        return true;

    }

    /**
     * Sends a request on the event bus and reads the Response it returns. The result is true only
     * when the code is 200 and the body is Boolean true. A null response, a null body or a
     * non-Boolean body throws, is printed and gives false. The finally block releases the event on
     * every path, including after an exception.
     */
    public static boolean requestBoolean(PlayerContext playerContext, String eventType) {
        boolean result = false;
        Event event = new Event(eventType);
        try {
            Response request = playerContext.getEventBus().request(event, null);
            result = 200 == request.code && ((Boolean) request.body).booleanValue();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            playerContext.getEventBus().release(event);
        }
    }

    /**
     * Defaults to false both when the config service is missing and when the key is unset.
     */
    public static boolean isDlnaAutoShow() {
        boolean autoShow = false;
        IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
        if (remoteConfig != null) {
            autoShow = remoteConfig.getBoolean("live_platform_issues", "auto_show_dlna", false);
        }
        return autoShow;
    }

    /**
     * Reports only when both ids are non-empty. sceneId goes in as the channelId argument of
     * buildTrackParams, so it is stored under the "" key, and liveId becomes "arg1" as well as the
     * reported argument.
     */
    public static void reportPageEvent(OPVideoInfo info, String sceneId, String liveId) {
        HashMap<String, String> trackParams;
        String safeSceneId = nullToEmpty(sceneId);
        if (!TextUtils.isEmpty(safeSceneId) && !TextUtils.isEmpty(liveId)) {
            trackParams = buildTrackParams(info, safeSceneId, liveId);
            StatsReporter.report("page_youkulive", 2201, liveId, "", "", trackParams);
        }
    }

    /** Reports the exposure of a full-player element: spm "a2h08.8176999." + spmCD, with the room's track params. */
    public static void trackExposure(OPVideoInfo info, String spmCD, String arg1) {
        // "" is passed as the channelId, and spm is added afterwards because buildTrackParams
        // never sets it.
        HashMap<String, String> params = buildTrackParams(info, "", arg1);
        params.put("spm", "a2h08.8176999." + spmCD);
        Dsl.getService(IUserTracker.class).track4Show("page_youkulive", arg1, params);
    }

    /**
     * A null view is skipped, so callers may pass a view that has not been inflated yet.
     */
    public static void bindTracker(View view, Map params, String type) {
        if (view != null) {
            Dsl.getService(IUserTracker.class).bindAutoTracker(view, params, type);
        }
    }

    /**
     * lastUrl and isResumed are read from the MultiViewManager singleton at the moment of the
     * call, not captured earlier. location and status are sent as decimal strings.
     */
    public static void reportPlayModel(String event, String liveId, String screenId, int location, int status, String multiType) {
        Map<String,String> trackParams = MiscUtils.hashMapOf("", "a2h08.8176999.fan.playmodel", "direction", "fplayer");
        ((HashMap<String, String>) trackParams).put("type", "live");
        trackParams.put("liveid", liveId);
        trackParams.put("screenid", screenId);
        trackParams.put("videolocation", String.valueOf(location));
        trackParams.put("pay", String.valueOf(status));
        trackParams.put("multiType", multiType);
        trackParams.put("grtnPlayModel", MultiViewManager.instance.lastUrl);
        trackParams.put("", String.valueOf(MultiViewManager.instance.isResumed));
        StatsReporter.report(event, 2201, "fan_playmodel", "", "", trackParams);
    }

    /**
     * 返回的map中所有值都不为null
     */
    public static HashMap buildTrackParams(OPVideoInfo info, String channelId, String pageType) {
        // direction comes from the static ScreenState.orientation. channelId is stored under the
        // "" key and pageType under "arg1". With a null info only these three entries exist. With
        // a play control, the live id is written under four key spellings and the screen id under
        // three, and every null field becomes "". For example, liveId "9" with a null screenId
        // gives screen_id "" and roomid "9". Without a play control, the live id comes from
        // info.liveId and type is "".
        HashMap<String, String> props = new HashMap(7);
        final boolean isLandscape = ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE;
        props.put("direction", isLandscape ? "fplayer" : "vplayer");
        props.put("", channelId == null ? "" : channelId);
        props.put("arg1", pageType == null ? "" : pageType);
        String liveId = "";
        if (info != null) {
            String screenId;
            LivePlayControl control = info.playControl;
            if (control != null) {
                props.put("type", "live");
                liveId = control.liveId == null ? "" : control.liveId;
                screenId = control.screenId == null ? "" : control.screenId;
                String sceneId = control.sceneId == null ? "" : control.sceneId;
                props.put("screen_id", screenId);
                props.put("screenid", screenId);
                props.put("screenId", screenId);
                props.put("sceneId", sceneId);
                props.put("extraData", control.extraData == null ? "" : control.extraData);
                props.put("userPaid", String.valueOf(control.userPaid));
                props.put("paid", String.valueOf(control.paid));
                props.put("anchor-id", control.userId == null ? "" : control.userId);
            } else {
                if (info.liveId != null) {
                    liveId = info.liveId;
                }
                props.put("type", "");
            }
            props.put("liveid", liveId);
            props.put("live_id", liveId);
            props.put("liveId", liveId);
            props.put("roomid", liveId);
        }
        return props;
    }

    public static YKCommonDialog showCommonDialog(Context ctx, String title, String tips, String cancel, String sure, GiftDialogCallback listener) {
        YKCommonDialog commonDialog;
        // Landscape chooses the "_pad" styles. An empty cancel label chooses the single-button a2
        // style, otherwise a1 with two buttons, so four styles are possible.
        final boolean isLandscape = ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            if (TextUtils.isEmpty(cancel)) {
                commonDialog = new YKCommonDialog(ctx, "dialog_a2_pad");
            } else {
                commonDialog = new YKCommonDialog(ctx, "dialog_a1_pad");
            }
        } else if (TextUtils.isEmpty(cancel)) {
            commonDialog = new YKCommonDialog(ctx, "dialog_a2");
        } else {
            commonDialog = new YKCommonDialog(ctx, "dialog_a1");
        }
        commonDialog.setCancelable(true);
        commonDialog.titleView.setText(title);
        commonDialog.messageView.setText(tips);
        // The wiring has to follow the style chosen above. The single-button style uses
        // confirmButton. The two-button style puts sure on yesButton with DialogLeftListener and
        // cancel on noButton with DialogRightListener.
        if (TextUtils.isEmpty(cancel)) {
            commonDialog.confirmButton.setText(sure);
            commonDialog.confirmButton.setOnClickListener(new DialogConfirmListener(listener, commonDialog));
        } else {
            commonDialog.yesButton.setText(sure);
            commonDialog.noButton.setText(cancel);
            commonDialog.yesButton.setOnClickListener(new DialogLeftListener(listener, commonDialog));
            commonDialog.noButton.setOnClickListener(new DialogRightListener(listener, commonDialog));
        }
        commonDialog.show();
        return commonDialog;
    }

    /**
     * flag is always "0". roomId under the "" key and errorCode under error_failure_reason are
     * added only when non-empty. The event goes to the analytics adapter only when one exists and
     * roomId is non-empty; otherwise only a log line is written.
     */
    public static void reportAilpError(String roomId, String errorCode) {
        HashMap<String, String> props = MiscUtils.singletonHashMap("flag", "0");
        if (!TextUtils.isEmpty(roomId)) {
            props.put("", roomId);
        }
        if (!TextUtils.isEmpty(errorCode)) {
            props.put("error_failure_reason", errorCode);
        }
        if (getAilpAnalytics() == null || TextUtils.isEmpty(roomId)) {
            ChannelLog.log("AnalyticsUtils", "");
        } else {
            getAilpAnalytics().trackEvent("ailp_room", 19999, null, null, null, props);
        }
    }

    /**
     * Fills an AdHost with type 5 and posts it on the event bus. The arguments land in fields
     * whose names differ: bottom becomes duration, duration becomes priority, layoutRes becomes
     * gravity and autoHide becomes closable. type becomes tipId and top becomes the text.
     */
    public static void showTopTip(PlayerContext playerContext, String type, CharSequence top, int layoutRes, int bottom, int duration, boolean autoHide, View.OnClickListener listener, AdHost.DismissListener dismissListener) {
        AdHost host = new AdHost();
        host.tipId = type;
        host.type = 5;
        host.duration = bottom;
        host.priority = duration;
        host.text = top;
        host.gravity = layoutRes;
        host.closable = autoHide;
        host.clickListener = null;
        host.dismissListener = dismissListener;
        Event eventPostion = new Event("kubus://player/request/request_toptip_show");
        eventPostion.data = MiscUtils.wrapObject("object", host);
        playerContext.getEventBus().post(eventPostion);
    }


    /**
     * Null at any level of the widget chain gives false. The first non-null entry with the
     * matching name whose trustData is a JSONObject decides the result; same-named entries without
     * an object trustData are skipped. The result is true only when openState reads as 1.
     */
    public static boolean isYoukuLivePackageOpen(LiveFullInfoData liveFullInfoData) {
        List<SimpleWidgetDTO> list;
        String widgetName = "youkuLivePackage";
        String logTag = "PropUtil";
        boolean isOpen = false;
        if (liveFullInfoData == null || liveFullInfoData.widgets == null || liveFullInfoData.widgets.widgetList == null) {
            list = null;
        } else {
            list = liveFullInfoData.widgets.widgetList;
        }
        if (list != null) {
            int i = 0;
            while (true) {
                if (i < list.size()) {
                    SimpleWidgetDTO simpleWidgetDTO = list.get(i);
                    if (simpleWidgetDTO != null && widgetName.equals(simpleWidgetDTO.name)) {
                        JSON trustData = simpleWidgetDTO.trustData;
                        if (trustData instanceof JSONObject) {
                            try {
                                if (((JSONObject) trustData).getIntValue("openState") == 1) {
                                    isOpen = true;
                                }
                            } catch (Throwable th) {
                                String tag = logTag;
                                if (!TextUtils.isEmpty("youkuLivePackage.trustData.customInfo.openState exception")) {
                                    if (Logger.isDebugEnabled()) {
                                        Logger.log(3, tag, "youkuLivePackage.trustData.customInfo.openState exception", th);
                                    } else {
                                        Logger.log(2, tag, "youkuLivePackage.trustData.customInfo.openState exception", th);
                                    }
                                }
                            }
                            return isOpen;
                        }
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
        return false;
    }

    public static void showWithAnimation(View view) {
        // Type 1 is Animation.RELATIVE_TO_SELF. X stays at 0 while Y moves from one full view
        // height below to 0, over 250 ms. Visibility is set after the start, so the view appears
        // as it slides up.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setDuration(250);
        view.startAnimation(translateAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Compares by integer value, not as text: "10" against "9" gives 1. Null orders before any
     * text, and two nulls are equal. A parse failure is printed and also returns 1, the same
     * result as a greater than b.
     */
    public static int compareIntStrings(String a, String b) {
        if (a == null && b == null) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        try {
            if (Integer.parseInt(a) == Integer.parseInt(b)) {
                return 0;
            }
            if (Integer.parseInt(a) < Integer.parseInt(b)) {
                return -1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 1;
    }

    public static boolean isAsyncInflaterEnabled() {
        int enabled = 0;
        try {
            // Only text that parses to exactly 1 enables the inflater. Missing or non-numeric text
            // throws, the catch keeps 0, and the result is false.
            enabled = Integer.parseInt(OrangeConfigImpl.a.a("android_laifeng_async_inflater_config", "support_async_inflater", ""));
        } catch (Exception e) {
        }
        if (enabled == 1) {
            return true;
        }
        return false;
    }

    /**
     * Null or "0" gives an empty list. Otherwise each comma-separated id adds the first bean with
     * an equal id from the GiftDataManager target list, in the order of the input string. Unknown
     * ids add nothing, and a repeated id adds the same bean twice; for example, "a,x,a" gives [a,
     * a].
     */
    public static List<GiftTargetInfoBean> getGiftTargets(String target) {
        List<GiftTargetInfoBean> targetInfoBeans = new ArrayList<>();
        if (target != null && !"0".equals(target)) {
            List<GiftTargetInfoBean> giftTargetList = GiftDataManager.getInstance().getGiftTargetList();
            String[] targetIds = StringHelper.split(target, ",");
            if (targetIds != null) {
                for (String targetId : targetIds) {
                    Iterator targetInfo = giftTargetList.iterator();
                    while (true) {
                        if (!targetInfo.hasNext()) {
                            break;
                        }
                        GiftTargetInfoBean bean = (GiftTargetInfoBean) targetInfo.next();
                        if (targetId.equals(bean.id)) {
                            targetInfoBeans.add(bean);
                            break;
                        }
                    }
                }
            }
        }
        return targetInfoBeans;
    }

    /**
     * A null context gives false. The config default is true, but a missing config service gives
     * false. Fold screens and large screens are always excluded, whatever the flag says.
     */
    public static boolean isInsideScreenSupported(Context context) {
        if (context == null) {
            return false;
        }
        boolean b = false;
        IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
        if (remoteConfig != null) {
            b = remoteConfig.getBoolean("live_platform_widget", "supportInsideScreen", true);
        }
        return b && !DeviceUtils.isFoldScreen(context) && !DeviceUtils.isLargeScreen(context);
    }

    /**
     * Parses only into classes that implement Serializable or Parcelable. For any other class it
     * logs, builds and prints an exception, and returns null without parsing. Parse errors are
     * caught and also give null.
     */
    public static <T> T parseJsonObject(String s, Class<T> clazz) {
        T value = null;
        try {
            if (Serializable.class.isAssignableFrom(clazz) || Parcelable.class.isAssignableFrom(clazz)) {
                value = JSON.parseObject(s, clazz);
            } else {
                Log.e("FastJsonTools", clazz.getName() + " haven't implement Serializable or Parcelable.");
                try {
                    throw new IllegalArgumentException(clazz.getName() + " must be implement Serializable or Parcelable.");
                } catch (Exception e) {
                    e.printStackTrace();
                    return value;
                }
            }
        } catch (Exception e2) {
            value = null;
            e2.printStackTrace();
            return value;
        }
        return value;
    }

    /**
     * A null response leaves the list untouched, but any other response clears the shared list
     * first, so an empty or null props list leaves it empty. Each prop with remainderCount above 0
     * appends one element. When its show or view info is missing, null is appended in its place.
     */
    public static void updatePropList(GetPackageResponseData responseData) {
        if (responseData == null) {
            return;
        }
        GiftDataManager.getInstance().getGiftPropList().clear();
        if (responseData.props != null) {
            for (int i = 0; i < responseData.props.size(); i++) {
                GetPackageResponseData.Prop prop = responseData.props.get(i);
                GiftPropBean bean = null;
                if (prop != null) {
                    if (prop.remainderCount > 0) {
                        Map<String, String> map = GiftPropConstants.propNames;
                        if (prop.propShowInfo != null) {
                            if (prop.propShowInfo.propViewInfo != null) {
                                GiftPropBean giftPropBean = new GiftPropBean();
                                giftPropBean.id = MiscUtils.appendAndBuild(new StringBuilder(), prop.gid, "");
                                giftPropBean.name = prop.propShowInfo.propName;
                                giftPropBean.desc = prop.propShowInfo.price;
                                giftPropBean.icon = prop.propShowInfo.propViewInfo.middleIcon;
                                giftPropBean.btn = "";
                                giftPropBean.typeId = "gift";
                                giftPropBean.num = prop.remainderCount;
                                String[] strArr = GiftPropConstants.rgbColors;
                                // The color slot cycles over five entries by position in props,
                                // counting skipped props. For example, index 7 takes slot 2 from
                                // both rgbColors and alphaValues.
                                int colorIndex = i % 5;
                                giftPropBean.rgb = strArr[colorIndex];
                                giftPropBean.alpha = GiftPropConstants.alphaValues[colorIndex];
                                giftPropBean.expire = "";
                                giftPropBean.propId = "" + prop.propId;
                                giftPropBean.propSequence = "" + prop.sequence;
                                if (prop.validEndTime != null) {
                                    String a = TimeFormatter.format(prop.validEndTime,  "");
                                    if (!TextUtils.isEmpty(a)) {
                                        giftPropBean.propValidEnd = MiscUtils.concat(a,  "");
                                    } else {
                                        giftPropBean.propValidEnd = "";
                                    }
                                } else {
                                    giftPropBean.propValidEnd = "";
                                }
                                if (prop.validStartTime != null) {
                                    String validStart = TimeFormatter.format(prop.validStartTime, "");
                                    if (!TextUtils.isEmpty(validStart)) {
                                        giftPropBean.propValidBegin = MiscUtils.concat(validStart,  "");
                                    } else {
                                        giftPropBean.propValidBegin = "";
                                    }
                                } else {
                                    giftPropBean.propValidBegin = "";
                                }
                                giftPropBean.useProp = true;
                                giftPropBean.propValid = prop.propEffect;
                                // taskMarkBg is derived from the alpha and rgb chosen above, so
                                // those two fields have to be set before this call.
                                giftPropBean.taskMarkBg = giftPropBean.getColor(giftPropBean.alpha, giftPropBean.rgb, -1);
                                giftPropBean.propType = -1;
                                bean = giftPropBean;
                            }
                        }
                        GiftDataManager.getInstance().getGiftPropList().add(bean);
                    }
                }
            }
        }
    }

    /**
     * Returns null for null text and for text not starting with "[", which includes text with
     * leading whitespace. It applies the same Serializable or Parcelable check as parseJsonObject.
     * Unlike that method, parse exceptions are not caught here.
     */
    public static <T> List<T> parseJsonArray(String s, Class<T> clazz) {
        if (s == null || !s.startsWith("[")) {
            return null;
        }
        if (Serializable.class.isAssignableFrom(clazz) || Parcelable.class.isAssignableFrom(clazz)) {
            return JSON.parseArray(s, clazz);
        }
        Log.e("FastJsonTools", clazz.getName() + " haven't implement Serializable or Parcelable.");
        try {
            throw new IllegalArgumentException(clazz.getName() + " must be implement Serializable or Parcelable.");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void vibrate(Context context, int duration) {
        vibrate2(context, duration);
    }

    /**
     * Looks up the vibrator service on every call and stores it in the static field. The int
     * duration in milliseconds widens to the long that Vibrator.vibrate takes.
     */
    public static void vibrate2(Context context, int duration) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(duration);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28. Negative values truncate toward zero, so they do not round the same way.
     */
    public static int dpToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * density + 0.5f);
    }
    /**
     * Same rounding as dpToPx, for an int dp value.
     */
    public static int dpToPxInt(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * density + 0.5f);
    }

    /**
     *判断是否需要使用异步PlayView
     */
    public static boolean isAsyncPlayerEnabled() {
        // The default is "1", so the feature is on when the key is absent. Any value other than
        // exactly "1" turns it off.
        return "1".equals(ConfigCenter.getInstance().getConfig("laifeng_config", "enable_async_player", "1"));
    }

    /**
     * The config default is true. It is false only when the config service is missing or the flag
     * is set to false.
     */
    public static boolean isVrbWeexRefreshEnabled() {
        boolean isEnabled = false;
        IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
        if (remoteConfig != null) {
            isEnabled = remoteConfig.getBoolean("live_quality_config",
                                    "enable_refresh_vrb_weex_widget_in_player", true);
        }
        return isEnabled;
    }

    /**
     * At 100,000,000 and above the count is divided by 1e8. From 100,000 upward it is divided by
     * 10,000, so 123456 gives 12.3456, formatted as "12.35". Below 100,000 the raw number is
     * printed, so 50000 stays "50000". The "#.00" pattern always keeps two decimals and drops a
     * leading zero.
     */
    public static String formatCount(long count) {
        String pattern = "#.00";
        if (count >= 100000000) {
            return MiscUtils.concat(new DecimalFormat(pattern).format((((double) count) * 1.0d) / 1.0E8d),  "");
        }
        if (count >= 100000) {
            return MiscUtils.concat(new DecimalFormat(pattern).format((((double) count) * 1.0d) / 10000.0d), "");
        }
        return String.valueOf(count);
    }

    /**
     * Creates the interface through the adapter factory on each call. reportAilpError treats a
     * null result as having no analytics.
     */
    public static AilpAnalyticsInterface getAilpAnalytics() {
        return (AilpAnalyticsInterface) AILPAdapterFactory.getInstance().createInterface(AilpAnalyticsInterface.class);
    }

    /**
     * Returns false for a missing key, a null value and any non-Boolean value, such as the string
     * "true".
     */
    public static boolean getBooleanFlag(String key, Map<String, Object> map) {
        if (!map.containsKey(key)) {
            return false;
        }
        Object flag = map.get(key);
        if (flag != null && flag instanceof Boolean) {
            return ((Boolean) flag).booleanValue();
        }
        return false;
    }

    public static int withAlpha(float alpha, int color) {
        // Scales the alpha fraction to 0..255, clamps it and places it in the top byte, keeping
        // the low 24 color bits. For example, 0.5 with 0xFFFF0000 gives 127, so the result is
        // 0x7FFF0000. Adding works like OR because the low bits never overlap the shifted byte.
        return (Math.min(255, Math.max(0, (int) (alpha * 255.0f))) << 24) + (color & 16777215);
    }

    /**
     * Unlike createCornerDrawable, this uses one radius for all four corners.
     */
    public static GradientDrawable createRectDrawable(int color, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** The package answer the room keeps under "mtop.youku.live.package.get", or null. */
    public static GetPackageResponseData extractPackageData(app.media.live.widget.plugin.ChannelMessenger messenger) {
        // A null messenger, a missing entry and an entry of any other type all give null.
        Object data = messenger == null ? null : messenger.getData("mtop.youku.live.package.get");
        return data instanceof GetPackageResponseData ? (GetPackageResponseData) data : null;
    }

    /**
     * Same lookup and type check as the ChannelMessenger overload, for a PluginHost.
     */
    public static GetPackageResponseData extractPackageData(PluginHost mPluginHost) {
        Object data = null;
        if (mPluginHost != null) {
            data = mPluginHost.getData("mtop.youku.live.package.get");
        }
        if (data instanceof GetPackageResponseData) {
            return (GetPackageResponseData) data;
        }
        return null;
    }

    public static GradientDrawable createGradientDrawable(int startColor, int endColor, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(new int[]{startColor, endColor});
        drawable.setOrientation(orientation);
        // Gradient type 0 is GradientDrawable.LINEAR_GRADIENT, running from startColor to endColor
        // along the given orientation.
        drawable.setGradientType(0);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static String colorToHex(int color) {
        // The masks cover the low byte, green, red and every bit above 24, so all 32 bits pass
        // through unchanged. There is no zero padding: 0xFF00FF00 gives "#ff00ff00", and
        // 0x000000FF gives "#ff".
        return "#" + Integer.toHexString(color & 0xff | (~0xffffff & color | 0xff0000 & color | 0xff00 & color));
    }

    /**
     * Returns null when LivePlayerUtils has no video info for the context. Most helpers here
     * handle that null case.
     */
    public static LivePlayControl getLivePlayControl(PlayerContext context) {
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(context);
        return videoInfo != null ? videoInfo.playControl : null;
    }

    public static long parseLong(String data) {
        return parseLongOrDefault(data, 0L);
    }

    /**
     * Empty or null text returns def. A parse failure is printed, and def is returned unchanged
     * because it is reassigned only when parsing succeeds.
     */
    public static long parseLongOrDefault(String data, long def) {
        if (TextUtils.isEmpty(data)) {
            return def ;
        }
        try {
            def = Long.parseLong(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * A null control has no live streams, so it gives "mixView".
     */
    public static String getMixType(LivePlayControl control) {
        if (hasLiveStreams(control)) {
            return "mixRoom";
        }
        return "mixView";
    }

    /**
     * Gives 3 only when qualityType is 71001, the control is non-null and some quality has
     * memberQuality 1, a quality value equal to control.dq and code 1001. Otherwise it gives 0.
     * Every quality is checked, and more matches still give 3.
     */
    public static int getMemberQualityFlag(int qualityType, LivePlayControl control) {
        int flag = 0;
        if (qualityType == 71001 && control != null) {
            int dqVaule = control.dq;
            for (Quality quality : control.qualities) {
                if (quality.bizSwitch.memberQuality == 1
                        && dqVaule == quality.quality
                        && quality.code == 1001) {
                    flag = 3;
                }
            }
        }
        return flag;
    }

}

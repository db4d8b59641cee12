/*
 * Gathers static helpers used by the multi-screen and cellular playback code. They cover lookups
 * on a player context (video info, screen and screenshot mode), free-flow and cellular-tip
 * decisions built from the onDemand free-flow result, tracking reports, traffic-size formatting
 * and multi-screen event posts. Most lookups answer false or an empty string rather than throw
 * when the context, video info or free-flow result is missing. The event helpers share the static
 * eventBus, which must be set before they post anything.
 */
package app.multiscreen.hotvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.core.analytics.UtReporter;
import app.core.debug.api.config.DebugConfig;
import app.context.AppContext;
import app.core.net.util.NetworkUtils;
import app.player2.Player;
import lib.player.sdk.stream.StreamInfo;
import app.core.player.data.VideoUrlInfo;
import app.screenshot.upload.ButtonAccessibilityDelegate;
import app.screenshot.upload.SelectedAccessibilityDelegate;
import app.core.player.plugin.cellular.interrupt.CellularConfig;
import app.core.player.plugin.cellular.data.CellularInterruptHelper;
import app.player.freeflow3.Cellular3gTipPlugin;
import app.core.player.plugin.freeflow.FreeFlowSwitches;
import app.freeflow.chinaunicom.ChinaUnicomTipPlugin;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.util3.PlayerUtils;
import app.player.helpers.QualityUtils;
import app.evnelor.util2.ServerTime;
import app.tools.log.DebugLog;
import app.common.log.LogConfig;
import app.player.helpers.PlayerUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.phone.freeflow.YKFreeFlowResult;
import com.youku.phone.freeflow.YoukuFreeFlowApi;
import com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class MultiScreenUtils {

    public static String lastShowId;
    public static String lastSpm;
    /**
     * Shared bus for exitMultiScreen, postShowEntrance, notifyTabSwitch and NewbieGuideHideTask;
     * each of them skips posting while it is null.
     */
    public static EventBus eventBus;
    public static String playerTag;

    public MultiScreenUtils() {
    }

    /**
     * Reads one key from the offline_ai_config namespace of the remote config, falling back to
     * defaultValue.
     */
    public static String getOfflineAiConfig(String param, String defaultValue) {
        return OrangeConfigImpl.a.a("offline_ai_config", param, defaultValue);
    }

    /**
     * Asks the player through a request on its event bus; a result of any other type, or none,
     * gives null.
     */
    public static VideoUrlInfo getVideoUrlInfo(PlayerContext playerContext) {
        Object result = PlayerUtils2.request(playerContext, "kubus://player/request/getyouku_video_info");
        if (result instanceof VideoUrlInfo) {
            return (VideoUrlInfo) result;
        }

        return null;
    }

    /**
     * True when the duration is positive and the start position is within 1000 of it; e.g.
     * duration 60000 with start 59500 gives true, while start 58000 gives false.
     */
    public static boolean isNearEnd(VideoUrlInfo videoUrlInfo) {
        return videoUrlInfo.getDuration() > 0 && videoUrlInfo.videoInfo.startPosition >= videoUrlInfo.getDuration() - 1000;
    }

    /**
     * True only when the active network's extra info equals 3gwap exactly; no active network or no
     * extra info gives false.
     */
    public static boolean isWap3g(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isWap = false;
        if (activeNetworkInfo != null && activeNetworkInfo.getExtraInfo() != null) {
            isWap = activeNetworkInfo.getExtraInfo().equals("3gwap");
        }

        return isWap;
    }

    /**
     * Only the exact lowercase string true passes; TRUE, empty or null give false.
     */
    public static boolean isTrueString(String value) {
        return !TextUtils.isEmpty(value) ? "true".equals(value) : false;
    }

    /**
     * Installs a delegate that reports the given selected state to accessibility services; null
     * views are skipped.
     */
    public static void setAccessibilityEnabled(View view, boolean selected) {
        if (view != null) {
            view.setAccessibilityDelegate(new SelectedAccessibilityDelegate(selected));
        }

    }

    /**
     * An empty label keeps the view's existing description, but the button delegate is installed
     * either way.
     */
    public static void setAccessibilityLabel(View view, String label) {
        if (view != null) {
            if (!TextUtils.isEmpty(label)) {
                view.setContentDescription(label);
            }

            view.setAccessibilityDelegate(new ButtonAccessibilityDelegate());
        }

    }

    /**
     * Opens the system details page for this app's package; if launching fails, the exception is
     * printed and the call returns normally.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), (String) null));

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the first == anywhere in the string, not only at the end; e.g. ab==cd== becomes
     * abcd==. Empty or null input is returned as is.
     */
    public static String stripPadding(String value) {
        return !TextUtils.isEmpty(value) ? value.replaceFirst("==", "") : value;
    }

    /**
     * Each missing piece (context, video info or free-flow result), or an inactive free flow,
     * gives false before the network is looked at.
     */
    public static boolean shouldUseFreeFlow(PlayerContext playerContext) {
        boolean result = false;
        if (playerContext == null) {
            return false;
        }

        VideoUrlInfo videoUrlInfo = getVideoUrlInfo(playerContext);
        if (videoUrlInfo == null) {
            return false;
        }

        SdkVideoInfo videoInfo = videoUrlInfo.videoInfo;
        if (videoInfo == null) {
            return false;
        }

        YKFreeFlowResult freeFlowResult = getFreeFlowResult();
        if (freeFlowResult == null) {
            return false;
        }

        if (!freeFlowResult.isFreeFlow()) {
            return false;
        }

        // When the free flow works by proxy URL replacement, a preview-only video, a 3gwap network
        // or a cleared sFreeFlowAllowed flag each rules it out.
        if (freeFlowResult.isProxyReplaceUrl() && (videoInfo.isPreviewOnly || isWap3g(playerContext.getContext()) || !ChinaUnicomTipPlugin.sFreeFlowAllowed)) {
            return false;
        }

        String tag = "MultiScreenUtils";
        boolean useFreeFlow;
        // Free flow applies only off Wi-Fi, and there only when isUsingLocalUps is false or
        // isNearEnd holds.
        if (!NetworkUtils.isWifi() && (!videoInfo.isUsingLocalUps() || isNearEnd(videoUrlInfo))) {
            useFreeFlow = true;
        } else {
            useFreeFlow = false;
        }

        result = useFreeFlow;

        return result;
    }

    /**
     * True in picture-in-picture or tiny-window mode.
     */
    public static boolean isSpecialScreen(PlayerContext playerContext) {
        return ModeManager.isPictureInPicture(playerContext) || ModeManager.isTinyWindowMode(playerContext);
    }

    /**
     * Checks run in order and the first failing one gives false: timer tryout on the free-flow
     * result, first try today, video info present, preview-only playback, 3gwap network, audio
     * lock play and audio mode.
     */
    public static boolean canShowMultiScreen(Cellular3gTipPlugin cellular3gTipPlugin) {
        PlayerContext playerContext = cellular3gTipPlugin.getPlayerContext();
        Player player = playerContext.getPlayer();
        Context context = playerContext.getContext();

        // A missing free-flow result gives false.
        YKFreeFlowResult freeFlowResult = getFreeFlowResult();
        if (freeFlowResult == null || !freeFlowResult.isTimerTryout()) {
            return false;
        }

        if (!isFirstTryToday()) {
            return false;
        }

        VideoUrlInfo videoUrlInfo = getVideoUrlInfo(playerContext);
        if (videoUrlInfo == null) {
            return false;
        }

        // A preview-only video is rejected when isUsingLocalUps is false or it starts near the
        // end.
        if (player.getVideoInfo().isPreviewOnly && (!player.getVideoInfo().isUsingLocalUps() || isNearEnd(videoUrlInfo))) {
            if (LogConfig.enabled) {

            }
            return false;
        }
        if (isWap3g(context)) {
            if (LogConfig.enabled) {

            }
            return false;
        }

        if (PlayerHelper.isAudioLockPlay(playerContext)) {
            return false;
        }
        if (PlayerHelper.isAudioMode(playerContext)) {
            return false;
        }

        return true;
    }

    // 上次试用日期不是今天时返回 true
    public static boolean isFirstTryToday() {
        try {
            // If the read gives null, it never equals today's date and the method returns true; a
            // non-String value fails the cast and lands in the outer catch, giving false.
            Object localTimeObj = app.player.util.PlayerUtils.readObjectPref("lastTry4G", "lastTry4G");
            String localTime = (String) localTimeObj;
            // Today comes from server time formatted as yyyy-MM-dd, so the comparison is by
            // calendar day in the device's default time zone.
            String todayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(ServerTime.currentTimeMillis()));
            String log = "todayTime:" + todayTime;
            // Logging errors are swallowed so they cannot change the result.
            try {
                TLog.logi("YoukuFreeFlow", "NewPlayer3GUtil", log);
            } catch (Throwable e) {
            }

            return !todayTime.equals(localTime);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Every free-flow query in this class reads the onDemand result, and each caller here checks
     * it for null.
     */
    public static YKFreeFlowResult getFreeFlowResult() {
        return YoukuFreeFlowApi.getFreeFlowResult("onDemand");
    }

    /** Whether the user's on-demand traffic is currently free (a free-flow package is active). */
    public static boolean isFreeFlowEnabled() {
        YKFreeFlowResult result = getFreeFlowResult();
        return result != null && result.isFreeFlow();
    }

    /**
     * Toast mode: the last fetched cellular copy turned the interrupt (breaking) page off, so a
     * cellular start shows a toast and plays on. Before any copy is fetched the page is used.
     */
    public static boolean isToastMode() {
        CellularInterruptInfo info = CellularInterruptHelper.info;
        return info != null && !info.isMonetBreakingPageEnable();
    }

    /**
     * False when there is no free-flow result.
     */
    public static boolean isNeedTransformUrl() {
        YKFreeFlowResult result = getFreeFlowResult();
        return result != null && result.isNeedTransformUrl();
    }

    /**
     * Reads the last sticky screenshot-mode event; without one the answer is false.
     */
    public static boolean isScreenshotMode(PlayerContext playerContext) {
        Event stickyEvent = playerContext.getEventBus().getStickyEvent("kubus://player/notification/on_screenshot_mode_change");
        return stickyEvent != null ? (Boolean) stickyEvent.data : false;
    }

    /**
     * Collects the tags string from each product's attributes under data.result[i].productMap in
     * the intent's orderDetail JSON, then reports whether any of them contains tag as a substring;
     * e.g. tag vip matches tags vip_month. An empty tag, a null intent or an absent orderDetail
     * gives false.
     */
    public static boolean containsOrderTag(Intent intent, String tag) {
        if (TextUtils.isEmpty(tag)) {
            if (DebugLog.enabled) {

            }
            return false;
        }
        ArrayList<String> tags = new ArrayList<>();
        if (intent != null) {
            String orderDetail = intent.getStringExtra("orderDetail");
            if (TextUtils.isEmpty(orderDetail)) {
                if (DebugLog.enabled) {
                    DebugLog.log("H5PayUtils", "getTagsByIntent: orderDetail is null");
                }
            } else {
                try {
                    if (DebugLog.enabled) {

                    }
                    // A parse error ends the walk but keeps the tags gathered so far, so a later
                    // bad entry does not hide an earlier match.
                    JSONArray results = JSON.parseObject(orderDetail).getJSONObject("data").getJSONArray("result");
                    for (int i = 0; i < results.size(); i++) {
                        JSONObject productMap = results.getJSONObject(i).getJSONObject("productMap");
                        if (productMap != null) {
                            for (String key : productMap.keySet()) {
                                Object product = productMap.get(key);
                                if (product instanceof JSONObject) {
                                    Object attributes = ((JSONObject) product).get("attributes");
                                    if (attributes instanceof JSONObject) {
                                        tags.add(((JSONObject) attributes).getString("tags"));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        if (tags.size() <= 0) {
            if (DebugLog.enabled) {

            }
            return false;
        }
        if (DebugLog.enabled) {
            Arrays.toString(tags.toArray());
        }
        for (String value : tags) {
            if (value != null && value.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives true for a muted player or one whose play params have orientation 1. It gives false
     * otherwise, including for a null player or when either query throws.
     */
    public static boolean isFullScreenMode(Player player) {
        boolean result = true;
        if (player != null) {
            try {
                if (player.isMuted()) {
                    return result;
                }
                if (player.getPlayParams().orientation == 1) {
                    return result;
                }
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    /**
     * A throw from the mode check counts as small screen, giving false.
     */
    public static boolean isNotSmallScreen(AbsPlugin plugin) {
        boolean smallScreen;
        try {
            smallScreen = ModeManager.isSmallScreen(plugin.getPlayerContext());
        } catch (Throwable e) {
            return false;
        }
        return !smallScreen;
    }

    /**
     * Same answer as isFullScreenMode for the plugin's player; a throw while reaching the player
     * gives false.
     */
    public static boolean isPlayingVertical(AbsPlugin plugin) {
        try {
            return isFullScreenMode(plugin.getPlayerContext().getPlayer());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Sends click event 2101 only when the player has video info; type is 2 when isPlayingVertical
     * holds and 1 otherwise.
     */
    public static void reportSpmClick(AbsPlugin plugin, String spm, String eventName) {
        PlayerContext playerContext = plugin.getPlayerContext();
        Player player = playerContext.getPlayer();
        Context context = playerContext.getContext();

        if (playerContext.getPlayer().getVideoInfo() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", isPlayingVertical(plugin) ? "2" : "1");
            params.put("spm", spm);
            params.put("vid", player.getVideoInfo() != null ? player.getVideoInfo().getVid() : "");
            params.put("showid", player.getVideoInfo() != null ? player.getVideoInfo().showId : "");
            params.put("clarity", QualityUtils.getQualityName(3));
            params.put("totaltest", "1");
            // scm and track_info are added only after cellular interrupt copy has been fetched
            // into CellularInterruptHelper.info.
            CellularInterruptInfo interruptInfo = CellularInterruptHelper.info;
            if (interruptInfo != null) {
                params.put("scm", interruptInfo.getScm());
                params.put("track_info", interruptInfo.getTrackInfo());
            }
            PlayerUtHelper.trackEvent(2101, "page_playpage", eventName, "", params);
        }

    }

    /**
     * Sends the ShowContent exposure event only when video info exists; unlike reportSpmClick, it
     * sends no clarity and takes totaltest from remote config.
     */
    public static void reportShowContent(AbsPlugin plugin, String spm) {
        PlayerContext playerContext = plugin.getPlayerContext();

        if (playerContext.getPlayer().getVideoInfo() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", isPlayingVertical(plugin) ? "2" : "1");
            params.put("spm", spm);
            params.put("vid", playerContext.getPlayer().getVideoInfo().getVid());
            params.put("showid", playerContext.getPlayer().getVideoInfo().showId);
            // totaltest is 1 when the wwan_ui_switch value is 2 or 3 and 0 otherwise, so the
            // default 1 yields 0.
            params.put("totaltest", !"2".equals(OrangeConfigImpl.a.a("youku_player_wwan", "wwan_ui_switch", "1")) && !"3".equals(OrangeConfigImpl.a.a("youku_player_wwan", "wwan_ui_switch", "1")) ? "0" : "1");
            CellularInterruptInfo interruptInfo = CellularInterruptHelper.info;
            if (interruptInfo != null) {
                params.put("scm", interruptInfo.getScm());
                params.put("track_info", interruptInfo.getTrackInfo());
            }
            UtReporter.send("page_playpage", 2201, "ShowContent", "", "", params);
        }

    }

    /**
     * Values of 1 or more are truncated to an integer (2.7 gives 2); smaller values keep one
     * decimal, rounded half up (0.25 gives 0.3, 0.04 gives 0.0).
     */
    public static String formatOneDecimal(float f) {
        if (f >= 1.0F) {
            int result = (int) f;
            return "" + result;
        }
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(f);
    }

    /**
     * The estimate takes the larger of two bit rates: the current stream's, and, for stream type
     * 3, that of quality 0 in the current language. It multiplies that rate by durationInMs and
     * divides by fps; e.g. 2000 × 10000 / 25 = 800000. The result is 0 when fps is not positive or
     * the outer lookups throw.
     */
    public static float estimateFileSize(Player player, long durationInMs) {
        float size = 0;
        try {
            long maxBitRate = 0;
            int fps = player.getVideoInfo().getFpsValue();
            long bitRateMp4 = 0;
            long bitRateFlv = 0;
            // A throw here keeps the bit rates read so far, so the current stream's rate still
            // counts when the second lookup fails.
            try {
                StreamInfo currentStream = player.getVideoInfo().currentStream;
                bitRateMp4 = currentStream.bitRate;
                if (3 == currentStream.streamType) {
                    SdkVideoInfo videoInfo = player.getVideoInfo();
                    AppContext.checkContext();
                    StreamInfo bitStreamFLv = videoInfo.getBitStreamByQuality(AppContext.context, 0, player.getVideoInfo().getCurrentLang());
                    bitRateFlv = bitStreamFLv.bitRate;
                }
            } catch (Throwable e) {
            }
            maxBitRate = Math.max(bitRateFlv, bitRateMp4);
            if (fps > 0) {
                size = maxBitRate * 1f * durationInMs / fps;
            }
        } catch (Throwable e) {
        }
        return size;
    }

    /**
     * flow is turned into M by dividing by 1024 twice and is rounded up. Under 1M shows as 1M,
     * under 1024M as whole M (3.4M gives 4M), and anything larger as whole G (1536M gives 2G).
     * Every $ in the template is replaced; zero, negative or NaN flow replaces it with an empty
     * string, and an empty template gives an empty string.
     */
    public static String formatFlowTemplate(float flow, String template) {
        if (TextUtils.isEmpty(template)) {
            return "";
        }

        String value = "";
        if (!Double.isNaN(flow)) {
            float flowM = flow / 1024F / 1024F;
            if (flowM <= 0) {

            } else if (flowM < 1.0f) {
                flowM = 1;
                value = String.format("%.0fM", Math.ceil(flowM));
            } else if (flowM < 1024F) {
                value = String.format("%.0fM", Math.ceil(flowM));
            } else {
                float flowG = flowM / 1024F;
                value = String.format("%.0fG", Math.ceil(flowG));
            }
        }
        return template.replace("$", value);
    }

    /**
     * Posts a non-sticky exit event, so only subscribers registered at that moment see it.
     */
    public static void exitMultiScreen() {
        if (eventBus == null) {
            return;
        }

        Event event = new Event("kubus://multiscreen/hotvideo/exit_multi_screen");
        eventBus.post(event);
    }

    /**
     * Posted sticky, so subscribers that register later still read the latest show flag; hiding
     * the entrance also posts the exit event.
     */
    public static void postShowEntrance(boolean show) {
        if (eventBus == null) {
            return;
        }
        Event event = new Event("kubus://multiscreen/data/get_show_entrance");
        event.data = show;
        eventBus.postSticky(event);
        if (!show) {
            exitMultiScreen();
        }
    }

    /**
     * Carries the tab index as the event data.
     */
    public static void notifyTabSwitch(int index) {
        if (eventBus == null) {
            return;
        }
        Event event = new Event("kubus://multiscreen/hotvideo/notify_tab_switch");
        event.data = index;
        eventBus.post(event);
    }

    /**
     * URL-encodes, as UTF-8, the JSON of the video detail's report info; any missing link in that
     * chain, or an encoding failure, gives an empty string.
     */
    public static Object encodeVideoDetail(Player player) {
        if (player != null && player.getVideoInfo() != null && player.getVideoInfo().getVideoDetail() != null && player.getVideoInfo().getVideoDetail().getReportInfo() != null) {
            try {
                return URLEncoder.encode(JSON.toJSONString(player.getVideoInfo().getVideoDetail().getReportInfo()), "utf-8");
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Outside compact mode the tip switch must also be on; in compact mode tryout or cellular
     * config alone enables it.
     */
    public static boolean isCellularTipEnabled() {
        if (DebugConfig.isCompactMode()) {
            return FreeFlowSwitches.tryoutEnabled || CellularConfig.enabled;
        }
        return FreeFlowSwitches.tipSwitchOn && (FreeFlowSwitches.tryoutEnabled || CellularConfig.enabled);
    }

    /** Gives the view its spoken text (content description); a null view is left alone. */
    public static void setAccessibilityText(View view, String text) {
        if (view != null) {
            view.setContentDescription(text);
        }
    }

    /** The video info the context's own player holds (the same as PlayerUtils2.getYoukuVideoInfo). */
    public static VideoUrlInfo getYoukuVideoInfo(PlayerContext playerContext) {
        return app.player.helpers.PlayerUtils2.getYoukuVideoInfo(playerContext);
    }
}

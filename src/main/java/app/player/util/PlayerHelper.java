package app.player.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Player-side helpers: trace lines for the multi-screen, plugin and image-search flows, screen and
 * display sizes, and loading a bitmap straight from a url.
 */
public final class PlayerHelper {
    private static final String TAG_PLAYER = "YKPlayer";
    private static final String TAG_MULTI_SCREEN = "YKPlayer-MultiScreen";
    private static final String TAG_MULTI_SCREEN_CONSUME = "YKPlayer-MultiScreen-Consume";
    private static final String TAG_PLUGIN_MULTI_SCREEN = "YKPlayer-MultiScreen-Plugin";
    private static final String TAG_IMAGE_SEARCH = "YKPlayer-SameScreenImageSearch";
    private static final int TIMEOUT_MS = 10000;

    private PlayerHelper() {
    }

    public static void reportPlayerTLog(String msg) {
        Log.i(TAG_PLAYER, String.valueOf(msg));
    }

    /** The broadcast of a playback notification action, with the video's title and sequence number. */
    public static android.content.Intent createBroadcastIntent(String action, String title, int sequence) {
        android.content.Intent intent = new android.content.Intent(action);
        intent.putExtra("title", title);
        intent.putExtra("sequence", sequence);
        return intent;
    }

    /**
     * The intent a playback notification (or the lock screen) sends for the action: a broadcast to
     * this app only, one per action so the actions do not overwrite each other.
     */
    public static android.app.PendingIntent createLockScreenPendingIntent(Context context, String action, String title, int sequence) {
        android.content.Intent intent = createBroadcastIntent(action, title, sequence);
        intent.setPackage(context.getPackageName());
        return android.app.PendingIntent.getBroadcast(context, action.hashCode(), intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
    }

    /** As createLockScreenPendingIntent, for a video played from local storage (marked "localVideo"). */
    public static android.app.PendingIntent createLocalPlayerPendingIntent(Context context, String action, String title, int sequence) {
        android.content.Intent intent = createBroadcastIntent(action, title, sequence);
        intent.setPackage(context.getPackageName());
        intent.putExtra("localVideo", true);
        return android.app.PendingIntent.getBroadcast(context, ("local:" + action).hashCode(), intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
    }

    public static void logMultiScreenTag(String msg) {
        Log.d(TAG_MULTI_SCREEN, String.valueOf(msg));
    }

    public static void reportMultiScreenConsume(String msg) {
        Log.i(TAG_MULTI_SCREEN_CONSUME, String.valueOf(msg));
    }

    public static void logMultiScreenConsume(String msg) {
        Log.d(TAG_MULTI_SCREEN_CONSUME, String.valueOf(msg));
    }

    public static void reportPluginMultiScreen(String msg) {
        Log.i(TAG_PLUGIN_MULTI_SCREEN, String.valueOf(msg));
    }

    public static void reportSameScreenImageSearch(String msg) {
        Log.i(TAG_IMAGE_SEARCH, String.valueOf(msg));
    }

    /** The goods dialog's cancel button: its exposure (false) when the dialog shows, its click (true). */
    public static void reportSearchGoodsCancel(com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel tabModel, boolean click) {
        reportSearchGoods(tabModel, "tongping_search_goods_cancel", click);
    }

    /** The goods dialog's open button: its exposure (false) when the dialog shows, its click (true). */
    public static void reportSearchGoodsOpen(com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel tabModel, boolean click) {
        reportSearchGoods(tabModel, "tongping_search_goods_open", click);
    }

    /** Sends the same-screen search's goods event (2101 a click, 2201 an exposure) with the tab's session, scene and show. */
    private static void reportSearchGoods(com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel tabModel, String arg1, boolean click) {
        com.ut.mini.UTHitBuilders.UTCustomHitBuilder builder = new com.ut.mini.UTHitBuilders.UTCustomHitBuilder(arg1);
        builder.setEventPage("page_playpage");
        builder.setProperty(com.ut.mini.UTHitBuilders.UTHitBuilder.FIELD_EVENT_ID, click ? "2101" : "2201");
        if (tabModel != null) {
            builder.setProperty("session", String.valueOf(tabModel.getSession()));
            builder.setProperty("scene", String.valueOf(tabModel.getScene()));
            builder.setProperty("showid", String.valueOf(tabModel.getShowId()));
        }
        com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Sends the exposure (event 2201) of an item's action: its page, arg1, spm and scm, with no
     * extra arguments. An action without a report sends nothing.
     */
    public static void reportActionWithoutExtras(com.youku.onepage.service.detail.action.bean.ActionBean action) {
        if (action == null || action.getReport() == null) {
            return;
        }
        com.youku.onepage.service.detail.action.bean.ReportBean report = action.getReport();
        String spm = report.getSPMABCD() != null ? report.getSPMABCD()
                : report.getSpmAB() + "." + report.getSpmC() + "." + report.getSpmD();
        String scm = report.getSCMABCD() != null ? report.getSCMABCD()
                : report.getScmAB() + "." + report.getScmC() + "." + report.getScmD();
        String page = report.getSpmAB() != null ? report.getSpmAB().replace('.', '_') : "";
        com.ut.mini.UTHitBuilders.UTCustomHitBuilder builder = new com.ut.mini.UTHitBuilders.UTCustomHitBuilder(
                report.getArg1() != null ? report.getArg1() : spm);
        builder.setEventPage(page);
        builder.setProperty(com.ut.mini.UTHitBuilders.UTHitBuilder.FIELD_EVENT_ID, "2201");
        builder.setProperty("spm", spm);
        builder.setProperty("scm", scm);
        if (report.getUtParam() != null) {
            builder.setProperty("utparam", report.getUtParam());
        }
        com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /** Sends the click (event 2101) of an item's action; see reportActionWithParams. */
    public static void reportAction(com.youku.onepage.service.detail.action.bean.ActionBean action) {
        reportActionWithParams(action, null);
    }

    /**
     * Sends the click (event 2101) of an item's action: its page, arg1, spm and scm, and the
     * params (may be null). An action without a report sends nothing.
     */
    public static void reportActionWithParams(com.youku.onepage.service.detail.action.bean.ActionBean action,
                                              java.util.Map<String, String> params) {
        if (action == null || action.getReport() == null) {
            return;
        }
        com.youku.onepage.service.detail.action.bean.ReportBean report = action.getReport();
        String spm = report.getSPMABCD() != null ? report.getSPMABCD()
                : report.getSpmAB() + "." + report.getSpmC() + "." + report.getSpmD();
        String scm = report.getSCMABCD() != null ? report.getSCMABCD()
                : report.getScmAB() + "." + report.getScmC() + "." + report.getScmD();
        String page = report.getSpmAB() != null ? report.getSpmAB().replace('.', '_') : "";
        com.ut.mini.UTHitBuilders.UTCustomHitBuilder builder = new com.ut.mini.UTHitBuilders.UTCustomHitBuilder(
                report.getArg1() != null ? report.getArg1() : spm);
        builder.setEventPage(page);
        builder.setProperty(com.ut.mini.UTHitBuilders.UTHitBuilder.FIELD_EVENT_ID, "2101");
        builder.setProperty("spm", spm);
        builder.setProperty("scm", scm);
        if (report.getUtParam() != null) {
            builder.setProperty("utparam", report.getUtParam());
        }
        if (params != null) {
            for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
                builder.setProperty(entry.getKey(), entry.getValue());
            }
        }
        com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Opens url (an app scheme or a web link); when nothing on the device can handle it, opens
     * fallbackUrl instead (e.g. the download page of the app the scheme belongs to).
     */
    public static void openSchemeOrFallback(Context context, String url, String fallbackUrl) {
        if (context == null) {
            return;
        }
        String[] urls = {url, fallbackUrl};
        for (String target : urls) {
            if (target == null || target.isEmpty()) {
                continue;
            }
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(target));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return;
            } catch (android.content.ActivityNotFoundException e) {
                Log.w(TAG_MULTI_SCREEN, "no handler for " + target);
            }
        }
    }

    /**
     * On a fold screen held half open (hovering), a player panel keeps to the upper half: its
     * bottom padding takes the lower half of the screen.
     */
    public static void applyFoldScreenPadding(android.view.View view) {
        if (view == null) {
            return;
        }
        int half = getScreenHeight(view.getContext()) / 2;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), half);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // Full size of the default display, system bars included.
    public static int getDisplayWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    // Downloads and decodes the image; null when the url fails or is not an image.
    public static Bitmap loadBitmapFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG_PLAYER, "loadBitmapFromUrl failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    /** The player's answer to a seek preview request: the body of a 200 reply, else null. */
    private static Object requestSeekPreview(com.youku.kubus.EventBus eventBus, String type, Object data) {
        if (eventBus == null) {
            return null;
        }
        com.youku.kubus.Event event = new com.youku.kubus.Event(type);
        event.data = data;
        com.youku.kubus.Response response = eventBus.request(event);
        return response != null && response.code == 200 ? response.body : null;
    }

    /** Tells the player core whom the picture follows: "ai" for automatic, else a person's id. */
    public static void postPickSelect(com.youku.kubus.EventBus eventBus, String pickId) {
        com.youku.kubus.Event event = new com.youku.kubus.Event("kubus://player/interaction/pick_select");
        event.data = pickId;
        eventBus.post(event);
    }

    /** Whether the player holds a preview frame for the position (ms); false when it does not answer. */
    public static boolean hasPreviewFrame(com.youku.kubus.EventBus eventBus, int position) {
        Object body = requestSeekPreview(eventBus, "kubus://player/request/has_seek_preview_frame", position);
        return body instanceof Boolean && (Boolean) body;
    }

    /**
     * The position (ms) of the preview frame shown for the position; the position itself without
     * a frame or an answer.
     */
    public static int getPreviewPosition(com.youku.kubus.EventBus eventBus, int position, boolean hasPreviewFrame) {
        if (!hasPreviewFrame) {
            return position;
        }
        Object body = requestSeekPreview(eventBus, "kubus://player/request/get_seek_preview_position", position);
        return body instanceof Integer ? (Integer) body : position;
    }

    /** How the player previews a seek (0: thumbnails of the video); 0 when it does not answer. */
    public static int getSeekMode(com.youku.kubus.EventBus eventBus) {
        Object body = requestSeekPreview(eventBus, "kubus://player/request/get_seek_mode", null);
        return body instanceof Integer ? (Integer) body : 0;
    }

    /** A player switch from the "youku_player_config" remote config: "1"/"true" is on; absent gives def. */
    public static boolean getOrangeSwitch(String key, boolean def) {
        String value = com.taobao.orange.OrangeConfigImpl.a.a("youku_player_config", key, null);
        if (value == null || value.length() == 0) {
            return def;
        }
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * The video info to keep after new url info arrived: the url info's own video info when it
     * carries one, else the current one.
     */
    public static com.youku.playerservice.data.SdkVideoInfo merge(app.core.player.data.VideoUrlInfo urlInfo,
            com.youku.playerservice.data.SdkVideoInfo current) {
        if (urlInfo != null && urlInfo.sdkVideoInfo != null) {
            return urlInfo.sdkVideoInfo;
        }
        return current;
    }
}

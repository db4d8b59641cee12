package cdn.segment.download;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.main.service.push.notify.PushUtils;
import core.base.push.impl.utils.PreferenceUtil;
import push.trumpet.MaterialResult;

/**
 * The push module's device-state helpers: reporting state events over the push channel, the
 * overlay (floating window) permission, the screen width, and telling the app's own links from
 * other apps' links.
 */
public class OverlayPermissionUtil {
    private static final String TAG = "OverlayPermissionUtil";
    /** The push channel client and the service that takes the device's state events. */
    public static final String ACCS_TAG = "youku";
    public static final String STATE_SERVICE_ID = "youku-push-state";
    /** Push preference keys. */
    public static final String KEY_OVERLAY_PERMISSION = "overlay_permission";
    public static final String KEY_NOTIFICATION_STATUS = "notification_status";

    /** Sends the event with its JSON data to the push server over the push channel. */
    public static void postEvent(String event, String data) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("event", event);
            payload.put("data", data);
            ACCSManager.AccsRequest request = new ACCSManager.AccsRequest(null, STATE_SERVICE_ID,
                    payload.toString().getBytes("UTF-8"), null);
            ACCSClient.getAccsClient(ACCS_TAG).sendData(request);
        } catch (Throwable e) {
            Log.w(TAG, "postEvent " + event, e);
        }
    }

    /**
     * The notification permission changed to status ("ENABLED" / "DISABLED"): it is kept in the
     * push preferences and reported to the push server.
     */
    public static void updateStatus(Context context, String status) {
        PreferenceUtil.putString(context, KEY_NOTIFICATION_STATUS, status);
        try {
            JSONObject data = new JSONObject();
            data.put("status", status);
            postEvent("NOTIFICATION_STATUS_UPDATE", data.toString());
        } catch (JSONException e) {
            Log.w(TAG, "updateStatus", e);
        }
    }

    /** Reads whether the app may draw over other apps and keeps the answer in the push preferences. */
    public static boolean checkOverlayPermission(Context context) {
        if (context == null) {
            return false;
        }
        boolean granted = PushUtils.canShowFloating(context);
        PreferenceUtil.putBoolean(context, KEY_OVERLAY_PERMISSION, granted);
        return granted;
    }

    /** The width of the screen in pixels; 0 without a context. */
    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A link that another app opens: any url with a scheme other than http(s) and the app's own
     * ("youku").
     */
    public static boolean isExternalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)
                && !"youku".equalsIgnoreCase(scheme);
    }

    /** A link of the app's own scheme ("youku"), opened inside the app. */
    public static boolean isAppScheme(String url) {
        return !TextUtils.isEmpty(url) && "youku".equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    /**
     * Shows the trumpet of json (a kept in-app push) after delaySeconds; title and desc are only
     * logged.
     */
    public static void show(Context context, String json, String title, String desc, int delaySeconds) {
        if (context == null || TextUtils.isEmpty(json)) {
            return;
        }
        Log.d(TAG, "show trumpet " + title + " / " + desc + " in " + delaySeconds + " s");
        PushUtils.showInnerPush(context, json, null, null, delaySeconds);
    }

    /** Whether the trumpet may show on activity: a live page named in its activityNames. */
    public static boolean canShowOn(MaterialResult bean, Activity activity) {
        return bean != null && activity != null && !activity.isFinishing() && bean.activityNames != null
                && bean.activityNames.contains(activity.getClass().getName());
    }

    /** How long the trumpet stays before it is cleaned up (ms): its duration, 8 s without one. */
    public static long getTimeout(MaterialResult bean) {
        return bean != null && bean.durationMillis > 0 ? bean.durationMillis : 8000L;
    }

    /**
     * Keeps the mid and day (UTC+8) of the trumpet just shown ("key_last_trumpet_mid",
     * "key_last_trumpet_timestamp"), so the same mid shows once a day.
     */
    public static void recordShow(MaterialResult bean) {
        Context context = app.core.context.holder.AppContextHolder.context;
        if (bean == null || context == null) {
            return;
        }
        PreferenceUtil.putString(context, "key_last_trumpet_mid", bean.mid);
        PreferenceUtil.putLong(context, "key_last_trumpet_timestamp", (System.currentTimeMillis() + 28800000L) / 86400000L);
    }

    /** The width of the activity's window in pixels (the screen width before it is laid out). */
    public static int getActivityWidth(Activity activity) {
        int width = activity.getWindow().getDecorView().getWidth();
        return width > 0 ? width : getScreenWidth(activity);
    }

    public static float getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    /** The live trumpet in the themed layout (its colors from the message). */
    public static boolean isMaowan(MaterialResult bean) {
        return bean != null && bean.maowan;
    }

    /** The image trumpet of style "3" (plain) and "4" (member). */
    public static boolean isSpecialNormal(MaterialResult bean) {
        return bean != null && "3".equals(bean.style);
    }

    public static boolean isSpecialVip(MaterialResult bean) {
        return bean != null && "4".equals(bean.style);
    }

    /** Adds the push guide's common tracking params (the wanxiang rule ids of the hint config) to args. */
    public static void putCommonParams(java.util.HashMap<String, String> args) {
        com.youku.service.push.bean.PushHintConfig config = com.youku.service.push.utils.PushManager.hintConfig;
        if (config != null && !TextUtils.isEmpty(config.wanxiangid)) {
            args.put("wx_rule_ids", "push_" + config.wanxiangid);
        }
    }

    /**
     * Tracks the user's answer to the floating-window guide: 1 for the button (open), 0 for closing.
     */
    public static void recordAction(int action) {
        String name = action == 1 ? "open" : "close";
        java.util.HashMap<String, String> args = new java.util.HashMap<>();
        args.put("spm", "a2h0f.11531951.float." + name);
        putCommonParams(args);
        app.core.stats.StatsReporter.reportEvent("page_youkupush", "page_youku_float_" + name, args);
    }

    // ---- offline download files ----

    /**
     * Whether the storage card of the task is there: the card root (the part of its save path
     * before "/youku/offlinedata/") exists and can be written. A task without a save path has none.
     */
    public static boolean isSdCardAvailable(com.youku.service.download.DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.savePath)) {
            return false;
        }
        String path = info.savePath;
        int end = path.indexOf("/youku/offlinedata");
        java.io.File root = new java.io.File(end > 0 ? path.substring(0, end) : path);
        return root.exists() && root.canWrite();
    }

    /** The file's text (UTF-8). */
    public static String readText(java.io.File file) throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** Writes text to the file (UTF-8), after what it holds with append. */
    public static void writeText(java.io.File file, String text, boolean append) throws java.io.IOException {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file, append)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** Writes the task's record to its info file (the info.dat backup is copied separately). */
    public static void saveInfo(com.youku.service.download.DownloadInfo info) throws java.io.IOException {
        if (!info.writeInfoFile(false)) {
            throw new java.io.IOException("cannot write info of " + info.videoid + " to " + info.savePath);
        }
    }

    /** Finished downloads are notified on their own channel (switch use_finish_channel, default off). */
    public static boolean useFinishChannel() {
        return ConfigReader.parseBoolean(ConfigReader.getConfig("use_finish_channel"), false);
    }
}

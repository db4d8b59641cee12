package core.base.push.impl.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.context.AppContext;
import app.stats.StatsReporter;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.service.push.service.DeletePushService;

import com.youku.service.push.PushMsg;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * State of the push message on screen: the smart-push message and its notification, handed over
 * by the main-process receiver; removing a message cancels its notification (id mid.hashCode()).
 */
public class ToastHelper {

    public static volatile PushMsg pushMsg;
    public static volatile Notification notification;

    /** A notification built while the app could not post it, shown when an activity comes up. */
    public static volatile PushMsg pendingMsg;
    public static volatile Notification pendingNotification;

    /** Records the arrival of message mid (state "pushShown"). */
    public static void markShown(String channel, String mid, boolean alert, int msgStyle) {
        record("pushShown", channel, mid, alert, msgStyle);
    }

    /** Records the arrival of message mid whose notification is being built (state "pending"). */
    public static void markPending(String channel, String mid, boolean alert, int msgStyle) {
        record("pushPending", channel, mid, alert, msgStyle);
    }

    /** Reports the arrival of message mid: channel, mid, alert ("1": not shown before), style. */
    private static void record(String state, String channel, String mid, boolean alert, int msgStyle) {
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("channel", channel);
        args.put("mid", mid);
        args.put("alert", alert ? "1" : "0");
        args.put("msgStyle", String.valueOf(msgStyle));
        StatsReporter.report("PUSH_RECEIVER", 19999, state, mid, channel, args);
    }

    /**
     * Adds the held smart-push message to a page request's extra params, as "pushParams" (a JSON
     * string of its "mid" and "pushid", the keys of the push-open report); nothing without one.
     */
    public static void addPushParams(com.alibaba.fastjson.JSONObject params) {
        PushMsg msg = pushMsg;
        if (params == null || msg == null || TextUtils.isEmpty(msg.mid)) {
            return;
        }
        com.alibaba.fastjson.JSONObject push = new com.alibaba.fastjson.JSONObject();
        push.put("mid", msg.mid);
        push.put("pushid", msg.pushId);
        params.put("pushParams", push.toJSONString());
    }

    /** Drops the pending notification when it is the one of message mid. */
    public static void clearPending(String mid) {
        PushMsg msg = pendingMsg;
        if (msg != null && mid != null && mid.equals(msg.mid)) {
            pendingMsg = null;
            pendingNotification = null;
        }
    }

    private static final java.util.concurrent.ExecutorService TASKS = java.util.concurrent.Executors.newSingleThreadExecutor();

    /** Runs task on the push helpers' background thread (one task at a time). */
    public static void postTask(Runnable task) {
        TASKS.execute(task);
    }

    /** Cancels the notification posted for push pushId (id pushId.hashCode()). */
    public static void clearNotification(String pushId) {
        Context context = AppContext.getAppContext();
        if (context == null || TextUtils.isEmpty(pushId)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(pushId.hashCode());
        }
    }

    /** A number switch of the push remote config ("youku_push_config"), 0 when unset or not a number. */
    public static int getSwitchValue(String key) {
        try {
            return Integer.parseInt(OrangeConfigImpl.a.getConfig("youku_push_config", key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Downloads the image at url; null when it fails. Call it off the main thread. */
    public static Bitmap loadBitmap(String url) {
        return decodeBitmap(url, null);
    }

    /** Downloads the image at url and decodes it with options; null when it fails. */
    public static Bitmap decodeBitmap(String url, BitmapFactory.Options options) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Opens the message's url (a link into the other app) when its notification is clicked. */
    public static PendingIntent buildContentIntent(Context context, PushMsg msg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url == null ? "" : msg.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, (msg.mid + "_force").hashCode(), intent, pendingFlags());
    }

    /** Tells the delete-feedback service (mid, agoo id) when the notification is swiped away. */
    public static PendingIntent buildDeleteIntent(Context context, PushMsg msg) {
        Intent intent = new Intent(context, DeletePushService.class);
        intent.putExtra("mid", msg.mid);
        intent.putExtra("agoo_id", msg.agooID);
        return PendingIntent.getService(context, (msg.mid + "_force_del").hashCode(), intent, pendingFlags());
    }

    private static int pendingFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /** Forgets the pending smart push, keeping msg (may be null) as the current message. */
    public static void resetState(PushMsg msg) {
        pushMsg = msg;
        notification = null;
    }

    /**
     * True when the delete feedback must not be sent: the channel switched it off
     * ("key_remove_push_http_feedback") or no feedback address is configured.
     */
    public static boolean feedbackSkipped() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return true;
        }
        return PreferenceUtil.getPreferences(context).getBoolean("key_remove_push_http_feedback", false)
                || TextUtils.isEmpty(HomePageContentDelegate.getFeedbackBaseUrl());
    }

    /** Cancels the notification of message mid and drops it when it is the held message. */
    public static void removeMessage(String mid) {
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        Context context = AppContext.getAppContext();
        if (context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(mid.hashCode());
            }
        }
        PushMsg current = pushMsg;
        if (current != null && mid.equals(current.mid)) {
            resetState(null);
        }
    }
}

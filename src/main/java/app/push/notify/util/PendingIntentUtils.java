package app.push.notify.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.context.AppContext;

import com.youku.service.push.PushMsg;

/**
 * The intents a push notification opens pages with, and the notification channels pushes are
 * shown in.
 */
public class PendingIntentUtils {
    /** The channel used when a message names none. */
    public static final String DEFAULT_CHANNEL_ID = "push";
    public static final String DEFAULT_CHANNEL_NAME = "推送消息";

    /** "true" / "false": whether the app was cold-launched by the last push tap; sent with the push's page. */
    public static volatile String coldLaunch;

    /** Puts the message on the intent of the page it opens, so the page knows it came from this push. */
    public static void attachMsg(Intent intent, PushMsg msg) {
        if (intent == null || msg == null) {
            return;
        }
        intent.putExtra("PushMsg", msg);
        intent.putExtra("from", "push");
        if (coldLaunch != null) {
            intent.putExtra("coldLaunch", coldLaunch);
        }
    }

    public static PendingIntent getActivityPendingIntent(Context context, Intent intent, int requestCode) {
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getServicePendingIntent(Context context, Intent intent, int requestCode) {
        return PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Makes sure the channel exists (Android 8+) and returns its id; empty values give the default channel. */
    public static String createChannel(String channelId, String channelName) {
        String id = TextUtils.isEmpty(channelId) ? DEFAULT_CHANNEL_ID : channelId;
        String name = TextUtils.isEmpty(channelName) ? DEFAULT_CHANNEL_NAME : channelName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = manager();
            if (manager != null && manager.getNotificationChannel(id) == null) {
                manager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH));
            }
        }
        return id;
    }

    /** As createChannel, for a channel that plays the sound (a channel's sound cannot change once made). */
    public static String createSoundChannel(String channelId, String channelName, Uri sound) {
        String id = TextUtils.isEmpty(channelId) ? DEFAULT_CHANNEL_ID : channelId;
        String name = TextUtils.isEmpty(channelName) ? DEFAULT_CHANNEL_NAME : channelName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = manager();
            if (manager != null && manager.getNotificationChannel(id) == null) {
                NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                if (sound != null) {
                    channel.setSound(sound, new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                }
                manager.createNotificationChannel(channel);
            }
        }
        return id;
    }

    private static NotificationManager manager() {
        Context context = AppContext.getAppContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

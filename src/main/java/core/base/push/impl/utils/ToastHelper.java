package core.base.push.impl.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import app.context.AppContext;

import com.youku.service.push.PushMsg;

/**
 * State of the push message on screen: the smart-push message and its notification, handed over
 * by the main-process receiver; removing a message cancels its notification (id mid.hashCode()).
 */
public class ToastHelper {

    public static volatile PushMsg pushMsg;
    public static volatile Notification notification;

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

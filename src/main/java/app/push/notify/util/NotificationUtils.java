package app.push.notify.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import app.core.push.notify.util.LogUtil2;
import app.context.AppContext;
import app.core.context.holder.AppContextHolder;
import core.base.push.impl.utils.ToastHelper;

import com.youku.service.push.PushMsg;

/**
 * Posting push notifications: counting the ones on screen, grouping under a summary, and holding
 * back a notification while the screen is off (it is shown when a page of the app resumes).
 * AppContextHolder.lastShowTime keeps when one was last posted, PushMsgStore the messages posted.
 */
public class NotificationUtils {
    public static final String TAG = "NotificationUtils";

    /** The sound of the "lucky" notifications: the system's notification sound. */
    public static final Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    /** How many notifications of this app are on screen (0 before Android 6, which cannot tell). */
    public static int getActiveCount(NotificationManager manager) {
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        try {
            StatusBarNotification[] active = manager.getActiveNotifications();
            return active == null ? 0 : active.length;
        } catch (Exception e) {
            LogUtil2.logError(TAG, e);
            return 0;
        }
    }

    /** Whether the message is grouped under a summary notification. */
    public static boolean hasAlertSummary(PushMsg msg) {
        return msg != null && !TextUtils.isEmpty(msg.alertSummaryDesc);
    }

    /**
     * Whether notification may be posted now. While the screen is off it is kept as the pending
     * notification (ToastHelper.pendingMsg / pendingNotification) and false is returned.
     */
    public static boolean shouldNotify(PushMsg msg, Notification notification) {
        Context context = AppContext.getAppContext();
        PowerManager power = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power != null && !power.isInteractive()) {
            ToastHelper.pendingMsg = msg;
            ToastHelper.pendingNotification = notification;
            return false;
        }
        AppContextHolder.lastShowTime = System.currentTimeMillis();
        if (context != null && msg != null) {
            PushMsgStore.getInstance(context).add(msg.mid);
        }
        return true;
    }

    /** Notifications that are not ongoing go away when clicked; the lock-screen ones show there in full. */
    public static void decorate(PushMsg msg, Notification notification) {
        if ((notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        if ("1".equals(msg.lockScreenDisplay)) {
            notification.visibility = Notification.VISIBILITY_PUBLIC;
        }
    }

    /** Posts the notification of msg (id mid.hashCode()). */
    public static void show(PushMsg msg, Notification notification) {
        Context context = AppContext.getAppContext();
        if (context == null || msg == null || msg.mid == null || notification == null) {
            return;
        }
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(msg.mid.hashCode(), notification);
            AppContextHolder.lastShowTime = System.currentTimeMillis();
            PushMsgStore.getInstance(context).add(msg.mid);
        } catch (Exception e) {
            LogUtil2.logError(TAG, e);
        }
    }
}

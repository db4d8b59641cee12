package app.core.phone.task.notice.builder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.youku.phone.task.notify.vo.NotificationVO;

/** Shows a notice as a system notification; tapping it opens the notice's action uri. */
public class NotificationBuilder extends NoticeBuilder {

    private static final String CHANNEL_ID = "task_notice";

    private final NotificationVO notification;

    public NotificationBuilder(Context context, NotificationVO notification) {
        super(context, notification);
        this.notification = notification;
    }

    @Override
    public void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Tasks", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(notification.title)
                .setContentText(notification.text)
                .setAutoCancel(true);
        if (notification.action != null && !TextUtils.isEmpty(notification.action.openUri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.action.openUri));
            intent.setPackage(context.getPackageName());
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        String id = notification.noticeId == null ? "" : notification.noticeId;
        manager.notify(CHANNEL_ID, id.hashCode(), builder.build());
        notifyShown();
    }
}

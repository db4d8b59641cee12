package cdn.segment.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.context.AppContext;

/**
 * The offline downloader's link to the app: its context (for broadcasts) and its notifications
 * (the "videoDownload" channels, the app icon as large icon).
 */
public class DlnaUtils {
    private static volatile DlnaUtils instance;
    public final Context context;

    public DlnaUtils(Context context) {
        this.context = context;
    }

    public static DlnaUtils getInstance() {
        if (instance == null) {
            synchronized (DlnaUtils.class) {
                if (instance == null) {
                    instance = new DlnaUtils(AppContext.getAppContext());
                }
            }
        }
        return instance;
    }

    /** The notification manager, with the download channels made on first use; null when none. */
    public NotificationManager getNotificationManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel("videoDownload") == null) {
                manager.createNotificationChannel(new NotificationChannel("videoDownload", "下载", NotificationManager.IMPORTANCE_LOW));
            }
            if (manager.getNotificationChannel("videoDownloadFinish") == null) {
                manager.createNotificationChannel(new NotificationChannel("videoDownloadFinish", "下载完成",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return manager;
    }

    /** The app's icon, shown large in the download notifications; null when it cannot be read. */
    public Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
    }

    /** Posts a finished-download notification on the channel, opening intent when tapped. */
    public void showNotification(NotificationManager manager, String channelId, PendingIntent intent, String ticker,
                                 String title, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentIntent(intent);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setLargeIcon(getLargeIcon());
        builder.setTicker(ticker);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        manager.notify(channelId.hashCode(), builder.build());
    }
}

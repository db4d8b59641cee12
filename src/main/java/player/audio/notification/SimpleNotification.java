/*
 * Builds a minimal ongoing notification with NotificationCompat, without action buttons or media
 * style. Tapping it sends the default action through the local-player or lock-screen pending
 * intent, chosen by isLocalVideo. The text names the title when one is present, and the title slot
 * holds only the sequence number. No state is kept, so destroy has nothing to release.
 */
package player.audio.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import app.player.util.PlayerHelper;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.lockplay.notification.NotificationData;

import androidx.core.app.NotificationCompat;

public class SimpleNotification implements NotificationProvider {
    @Override
    public Notification build(Context context, NotificationData data) {
        final String title = data.title;
        final int sequence = data.sequence;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "mediaPlayback");
        builder.setSmallIcon(R.drawable.ic_stat);
        builder.setStyle(null);
        builder.setShowWhen(false);
        // ongoing notification
        builder.setOngoing(true);
        // 1 is NotificationCompat.PRIORITY_HIGH.
        builder.setPriority(1);

        PendingIntent clickIntent;
        if (data.isLocalVideo) {
            clickIntent = PlayerHelper.createLocalPlayerPendingIntent(context, "com.youku.player.lock.LockSetting.click.default", title, sequence);
        } else {
            clickIntent = PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.default", title, sequence);
        }
        builder.setContentIntent(clickIntent);

        // A null or empty title falls back to the generic playing text.
        if (!TextUtils.isEmpty(title)) {
            builder.setContentText("正在播放：" + title);
        } else {
            builder.setContentText("正在播放...");
        }
        // String.valueOf is never empty, so sequence 5 sets the title to "5" while sequence 0
        // leaves no title at all.
        String sequenceStr = String.valueOf(sequence);
        if (!(sequence == 0 || TextUtils.isEmpty(sequenceStr))) {
            builder.setContentTitle(sequenceStr);
        }
        return builder.build();
    }

    @Override
    public void destroy() {

    }
}

/*
 * Builds an ongoing media notification through NotificationCompat with Play/Pause, Next and Close
 * buttons. Each button is a pending intent carrying one of the action strings that ActionReceiver
 * handles, and tapping the body sends the default action. The content title is the title with the
 * sequence appended when it is nonzero. No state is kept, so destroy has nothing to release.
 */
package player.audio.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.player.util.PlayerHelper;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.lockplay.notification.NotificationData;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

public class CompatNotification implements NotificationProvider {
    @Override
    public Notification build(Context context, NotificationData data) {
        String title = data.title;
        int sequence = data.sequence;
        PendingIntent clickIntent = PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.default", title, sequence);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "mediaPlayback");
        builder.setStyle(null);
        builder.setShowWhen(false);
        // ongoing notification
        builder.setOngoing(true);
        // 1 is NotificationCompat.PRIORITY_HIGH.
        builder.setPriority(1);
        builder.setSmallIcon(R.drawable.ic_stat);
        builder.setContentIntent(clickIntent);
        if (data.cover != null) {
            builder.setLargeIcon(data.cover);
        }

        // Both branches send the same pause action; only the icon, label and status text differ,
        // because ActionReceiver toggles by the player's real state.
        if (data.isPlaying) {
            builder.setContentText("正在播放");
            builder.addAction(R.drawable.ic_notify_audio_pause,
                    "Pause", PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.pause", title, sequence));
        } else {
            builder.setContentText("播放暂停");
            builder.addAction(R.drawable.ic_notify_audio_play,
                    "Play", PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.pause", title, sequence));
        }

        builder.addAction(R.drawable.ic_notify_audio_next,
                "Next", PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.next", title, sequence));
        builder.addAction(R.drawable.ic_notify_audio_close,
                "Close", PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.close", title, sequence));

        MediaStyle style = new MediaStyle();
        // With exactly three actions added, indices 0, 1 and 2 put Play/Pause, Next and Close all
        // in the compact view.
        style.setShowActionsInCompactView(0, 1, 2);
        builder.setStyle(style);

        String contentText = "";
        if (!TextUtils.isEmpty(title)) {
            contentText = title;
        }

        // String.valueOf never yields an empty string, so only sequence 0 skips appending the
        // sequence.
        String sequenceStr = String.valueOf(sequence);
        if (!(sequence == 0 || TextUtils.isEmpty(sequenceStr))) {
            contentText = MiscUtils.joinWithSeparator(contentText, " ", sequence);
        }
        builder.setContentTitle(contentText);
        return builder.build();

    }

    @Override
    public void destroy() {

    }
}

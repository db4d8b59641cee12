/*
 * Builds a platform MediaStyle notification bound to a MediaSession, with Previous, Play/Pause,
 * Next and Close buttons that fire the action strings ActionReceiver handles. Each build also
 * pushes title, duration, art and playback state into the session. It then installs a session
 * callback that routes system and headset media controls into the same broadcasts through
 * sendSeekBroadcast. The session and the last cover persist across builds. Under the headset flag
 * the session comes from MediaSessionHolder; otherwise one is created lazily here. destroy
 * releases whichever of the two the flag selects.
 */
package player.audio.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerFeatureFlags;
import app.player.util.PlayerHelper;
import app.backplay.MediaSessionHolder;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.lockplay.notification.NotificationData;

public class MediaSessionNotification implements NotificationProvider {
    /**
     * Kept across builds so that each rebuild updates the same session rather than a new one.
     */
    public MediaSession mediaSession;
    /**
     * Holds the last non-null cover and is kept when later data has no cover, so the art does not
     * vanish on updates.
     */
    public Bitmap largeIcon;

    @Override
    public Notification build(final Context context, NotificationData data) {
        final String title = data.title;
        final int sequence = data.sequence;
        PendingIntent clickIntent;
        // Local videos open through the local-player intent and others through the lock-screen
        // intent; both carry the default action.
        if (data.isLocalVideo) {
            clickIntent = PlayerHelper.createLocalPlayerPendingIntent(context, "com.youku.player.lock.LockSetting.click.default", title, sequence);
        } else {
            clickIntent = PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.default", title, sequence);
        }
        // This constructor taking a channel id requires API 26.
        Notification.Builder builder = new Notification.Builder(context, "mediaPlayback");
        builder.setOngoing(true).setSmallIcon(R.drawable.ic_stat).setContentIntent(clickIntent);
        if (data.cover != null) {
            largeIcon = data.cover;
        }
        builder.setLargeIcon(largeIcon);

        // isLastVideo only picks the enabled or disabled icon. The fav intent is attached either
        // way, and ActionReceiver posts play_last for it.
        builder.addAction(data.isLastVideo ? R.drawable.ic_notify_audio_pre : R.drawable.ic_notify_audio_pre_disable,
                "Previous", PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.fav", title, sequence));


        // Used as the content text whenever data.content is empty.
        String actionTitle = "";
        if (data.isPlaying) {
            builder.addAction(R.drawable.ic_notify_audio_pause,
                    "Pause", PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.pause", title, sequence));
            actionTitle = "正在播放";
        } else {
            builder.addAction(R.drawable.ic_notify_audio_play,
                    "Play", PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.pause", title, sequence));
            actionTitle = "播放暂停";
        }
        builder.addAction(data.isNextVideo ? R.drawable.ic_notify_audio_next : R.drawable.ic_notify_audio_next_disable,
                "Next", PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.next", title, sequence));
        builder.addAction(R.drawable.ic_notify_audio_close,
                "Close", PlayerHelper.createLockScreenPendingIntent(context, "com.youku.player.lock.LockSetting.click.close", title, sequence));

        String titleTxt = title;

        // String.valueOf is never empty, so only sequence 0 leaves the title without the appended
        // sequence.
        String sequenceString = String.valueOf(sequence);
        if (!(sequence == 0 || TextUtils.isEmpty(sequenceString))) {
            titleTxt = MiscUtils.joinWithSeparator(titleTxt, " ", sequence);
        }
        builder.setContentTitle(titleTxt);
        builder.setContentText(TextUtils.isEmpty(data.content) ? actionTitle : data.content);
        // Under the headset flag the holder's session is fetched on every build. Otherwise one
        // session is created on first build and reused until destroy.
        if (PlayerFeatureFlags.isHeadsetControlPlay()) {
            mediaSession = MediaSessionHolder.getMediaSession();
        } else {
            if (mediaSession == null) {
                mediaSession = new MediaSession(context, "PlayAudioMediaSession");
            }
        }

        // progressMax gives the system controls their duration. The art can be null if no cover
        // has ever arrived.
        MediaMetadata mMetadata = new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, titleTxt)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, data.progressMax)
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, largeIcon)
                .build();

        mediaSession.setMetadata(mMetadata);
        int state = PlaybackState.STATE_PLAYING;
        if (!data.isPlaying) {
            state = PlaybackState.STATE_PAUSED;
        }
        // Position currentProgress at speed 1.0 lets the system advance the shown position by
        // itself, and ACTION_SEEK_TO in the mask enables seeking from system controls.
        final PlaybackState playbackState = new PlaybackState.Builder().setState(state, data.currentProgress, 1.0f)
                .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE |  // play | pause
                        PlaybackState.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SEEK_TO)
                .build();

        mediaSession.setPlaybackState(playbackState);

        mediaSession.setActive(true);

        // Replaced on every build, so the callback always captures the latest title, sequence and
        // data.
        mediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onPause() {
                // Pause and play both send the toggling pause action, told apart only by the send
                // code 3002 or 3001. Under the headset flag the session state is also set at once,
                // using the position from the last build's data.
                sendAction(MediaSessionNotification.this, context, "com.youku.player.lock.LockSetting.click.pause", title, sequence, 3002);
                if (PlayerFeatureFlags.isHeadsetControlPlay()) {
                    PlaybackState pausedState = new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, data.currentProgress, 1.0f)
                            .setActions(playbackState.getActions())
                            .build();
                    mediaSession.setPlaybackState(pausedState);
                }
            }

            @Override
            public void onPlay() {
                sendAction(MediaSessionNotification.this, context, "com.youku.player.lock.LockSetting.click.pause", title, sequence, 3001);
                if (PlayerFeatureFlags.isHeadsetControlPlay()) {
                    PlaybackState playingState = new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, data.currentProgress, 1.0f)
                            .setActions(playbackState.getActions())
                            .build();
                    mediaSession.setPlaybackState(playingState);
                }
            }

            @Override
            public void onSkipToNext() {
                sendAction(MediaSessionNotification.this, context, "com.youku.player.lock.LockSetting.click.next", title, sequence, 3003);
            }

            @Override
            public void onSkipToPrevious() {
                // Previous maps to the fav action, which ActionReceiver turns into play_last.
                sendAction(MediaSessionNotification.this, context, "com.youku.player.lock.LockSetting.click.fav", title, sequence, 3004);
            }

            @Override
            public void onSeekTo(long pos) {
                Log.e("PlayAudio-Notification", MiscUtils.newStringBuilder("mediaSession max：").append(data.progressMax).append(" seekTo：").append(pos).toString());
                // The system position pos travels as the seekTo extra, and ActionReceiver casts it
                // to int before seeking.
                sendSeekBroadcast(context, "com.youku.player.lock.LockSetting.seekTo", title, sequence, 3005, pos);
            }
        });

        Notification.MediaStyle style = new Notification.MediaStyle()
                .setMediaSession(mediaSession.getSessionToken())
                .setShowActionsInCompactView(0, 1, 2);
        builder.setStyle(style);
        return builder.build();
    }

    /**
     * Non-seek actions reuse the seek path with seekTo -1. ActionReceiver passes that value to the
     * listener but never applies it to the player.
     */
    public static void sendAction(MediaSessionNotification mediaSessionNotification, Context context, String action, String title, int sequence, int requestCode) {
        mediaSessionNotification.sendSeekBroadcast(context, action, title, sequence, requestCode, -1);
    }

    public final void sendSeekBroadcast(Context context, String action, String title, int sequence, int requestCode, long seekTo) {
        try {
            Intent intent = PlayerHelper.createBroadcastIntent(action, title, sequence);
            intent.putExtra("seekTo", seekTo);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the matching pending intent and
            // refreshes its extras; FLAG_MUTABLE lets the fill-in intent given to send take
            // effect.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // requestCode is passed to send as the result code, not as the pending intent's
            // request code. Only CanceledException is caught.
            pendingIntent.send(context.getApplicationContext(), requestCode, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // The same flag as in build picks which session to release, and clearing the reference
        // drops it afterwards.
        if (PlayerFeatureFlags.isHeadsetControlPlay()) {
            if (MediaSessionHolder.mediaSession != null) {
                MediaSessionHolder.mediaSession.setCallback(null);
                MediaSessionHolder.mediaSession.release();
                MediaSessionHolder.mediaSession = null;
            }
        } else {
            // Here build must have run first, since mediaSession is dereferenced without a null
            // check. Clearing it makes the next build create a new session.
            mediaSession.setCallback(null);
            mediaSession.release();
            mediaSession = null;
        }

    }
}

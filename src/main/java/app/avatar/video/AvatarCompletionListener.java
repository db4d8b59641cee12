/*
 * Restarts the media player from its completion callback, so a finished avatar clip plays again;
 * the avatar view passed in is not kept.
 */
package app.avatar.video;

import android.media.MediaPlayer;

import com.youku.resource.widget.user.YKNFTAvatarView;

public class AvatarCompletionListener implements MediaPlayer.OnCompletionListener {
    public AvatarCompletionListener(YKNFTAvatarView avatarView) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // loop playback
        mediaPlayer.start();
    }
};

/*
 * Starts playback as soon as the media player reports it is prepared; the avatar view passed in is
 * not kept.
 */
package app.avatar.video;

import android.media.MediaPlayer;

import com.youku.resource.widget.user.YKNFTAvatarView;

public class AvatarPreparedListener implements MediaPlayer.OnPreparedListener {
    public AvatarPreparedListener(YKNFTAvatarView avatarView) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
};

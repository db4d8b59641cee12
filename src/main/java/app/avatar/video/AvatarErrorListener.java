/*
 * Reports a media player error as not handled by returning false, so the player goes on to call
 * its completion listener.
 */
package app.avatar.video;

import android.media.MediaPlayer;

import com.youku.resource.widget.user.YKNFTAvatarView;

public class AvatarErrorListener implements MediaPlayer.OnErrorListener {
    public AvatarErrorListener(YKNFTAvatarView avatarView) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
};

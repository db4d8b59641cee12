/*
 * Listens for video size changes from the avatar's media player and passes each reported width and
 * height on to the avatar view's texture view.
 */
package app.avatar.video;

import android.media.MediaPlayer;

import com.youku.resource.widget.user.YKNFTAvatarView;

public class AvatarVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final YKNFTAvatarView avatarView;

    public AvatarVideoSizeListener(YKNFTAvatarView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Passes the new video width and height.
        this.avatarView.textureView.setVideoSize(width, height);
    }
};

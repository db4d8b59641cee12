/*
 * Reacts to the outcome of the avatar video download. On completion it gives the view a new media
 * player with listeners for preparing, errors, completion and size changes. It then installs a
 * surface listener, which starts loading the video once the texture surface exists. On a download
 * error it removes the texture view and shows the fallback for the remote URL.
 */
package app.avatar.video;

import android.media.MediaPlayer;

import com.youku.resource.widget.user.YKNFTAvatarView;

import app.downloader.core.network.DownloadListener2;

public class AvatarVideoCallback extends DownloadListener2 {
    public final YKNFTAvatarView avatarView;
    public final String videoUrl;

    public AvatarVideoCallback(YKNFTAvatarView avatarView, String videoUrl) {
        this.avatarView = avatarView;
        this.videoUrl = videoUrl;
    }
    @Override
    public void onCompleted(boolean success, long costMs, String path) {
        super.onCompleted(success, costMs, path);

        YKNFTAvatarView avatarView = this.avatarView;
        // The player must exist before the surface listener is installed, because that listener
        // calls methods on avatarView.mediaPlayer.
        avatarView.mediaPlayer = new MediaPlayer();
        avatarView.mediaPlayer.setOnPreparedListener(new AvatarPreparedListener(avatarView));
        avatarView.mediaPlayer.setOnErrorListener(new AvatarErrorListener(avatarView));
        avatarView.mediaPlayer.setOnCompletionListener(new AvatarCompletionListener(avatarView));
        avatarView.mediaPlayer.setOnVideoSizeChangedListener(new AvatarVideoSizeListener(avatarView));
        // The surface listener gets the downloaded local path, not the remote videoUrl, as its
        // data source.
        avatarView.textureView.setSurfaceTextureListener(new AvatarSurfaceListener(avatarView, path));
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);

        // download failed: drop the video view and fall back
        this.avatarView.removeView(this.avatarView.textureView);
        // The fallback is given the remote URL, because no local file is available.
        this.avatarView.showFallback(this.videoUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}

/*
 * Drives the avatar view's existing media player from its texture view's surface events. When the
 * surface appears, it wraps it in a Surface stored on the view, then resets the player, binds it
 * to that surface, sets the source and prepares. When the surface is destroyed, it releases that
 * stored Surface. The view's mediaPlayer must exist before this listener receives events.
 */
package app.avatar.video;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.youku.resource.widget.user.YKNFTAvatarView;

import java.io.IOException;

public class AvatarSurfaceListener implements TextureView.SurfaceTextureListener {
    public final String videoUrl;
    public final YKNFTAvatarView avatarView;

    public AvatarSurfaceListener(YKNFTAvatarView avatarView, String videoUrl) {
        this.avatarView = avatarView;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            // The Surface is kept on the view so the destroyed callback can release it.
            this.avatarView.surface = new Surface(surfaceTexture);
            // 1、重置
            this.avatarView.mediaPlayer.reset();
            // 2、告诉 mediaPlayer 渲染到哪个surface上
            this.avatarView.mediaPlayer.setSurface(this.avatarView.surface);
            // 3、设置播放源
            this.avatarView.mediaPlayer.setDataSource(this.videoUrl);
            // 4、准备（同步）
            this.avatarView.mediaPlayer.prepare();
        } catch(IOException e) {
            // Failures from setDataSource or prepare are only logged, so the player stays
            // unprepared and nothing plays.
            Log.e(YKNFTAvatarView.TAG, "onPrepared() - exception:" + e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.avatarView.surface.release();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
};

/*
 * Bridges TextureView events to the player. Availability is posted to the player's message queue
 * as a SurfaceAvailableTask carrying the stored path. Destruction releases the player's Surface.
 */
package com.youku.uikit.widget;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class SurfaceListener implements TextureView.SurfaceTextureListener {
    public final TransparentVideoPlayer player;
    public final String path;

    public SurfaceListener(TransparentVideoPlayer player, String path) {
        this.player = player;
        this.path = path;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        player.post(new SurfaceAvailableTask(this, surface, width, height));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (player.surface != null) {
            player.surface.release();
        }
        // Returning true lets the framework release the SurfaceTexture itself; returning false
        // would leave that to this code.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

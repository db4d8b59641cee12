/*
 * Connects the floating window's TextureView to playback. When the texture becomes available and a
 * service callback is registered, it wraps the texture in a Surface and gives it to the reused
 * player as its display. It then calls onSurfaceAvailable on the controller callback. When the
 * texture is destroyed, it releases that Surface.
 */
package app.tinywindow.gesture;

import static app.tinywindow.gesture.TinyWindowManager.serviceCallback;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import app.player.dispatch.PlayerService;
import player.core2.PlayInfoTarget;
import app.tinywindow.AppConfigManager;

import com.youku.tinywindow.floatwindow.GestureWindowService;

public final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
    /**
     * Surface made for the current texture, kept so onSurfaceTextureDestroyed can release it.
     */
    private Surface displaySurface;
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // When no service callback is registered, for example after removeFloatView cleared it, no
        // Surface is created and nothing is notified.
        if (serviceCallback != null) {
            Surface surface1 = new Surface(surface);
            displaySurface = surface1;
            GestureWindowService service = ((GestureWindowService) serviceCallback);
            PlayInfoTarget target = service.config.playerService;
            if (service.config.reusePlayer && target != null) {
                ((PlayerService) target).player.setDisplay(surface1);
            }
            if (service.controller != null && service.controller.callback != null) {
                ((AppConfigManager) service.controller.callback).onSurfaceAvailable();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Only the Surface wrapper is released here.
        if (displaySurface != null) {
            displaySurface.release();
            displaySurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}

/*
 * Posted by SurfaceListener once a texture is available. It wraps the texture in a Surface kept on
 * the player and attaches that Surface to the player's MediaPlayer. It then resets the player,
 * sets the listener's path as the data source and prepares synchronously.
 */
package com.youku.uikit.widget;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

public class SurfaceAvailableTask implements Runnable {

    public final SurfaceListener listener;
    public final SurfaceTexture texture;
    public final int width;
    public final int height;

    public SurfaceAvailableTask(SurfaceListener listener, SurfaceTexture texture, int width, int height) {
        this.listener = listener;
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        try {
            // The task does nothing if the player was released, no texture was passed, or the path
            // is empty.
            if (listener.player.mediaPlayer == null || texture == null || TextUtils.isEmpty(listener.path)) {
                return;
            }

            listener.player.surface = new Surface(texture);

            listener.player.mediaPlayer.setSurface(listener.player.surface);

            // reset puts a StatefulMediaPlayer back in state 1001, which its setDataSource
            // requires; otherwise a reused player would refuse the path.
            listener.player.mediaPlayer.reset();

            listener.player.mediaPlayer.setDataSource(listener.path);
            listener.player.mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e(TransparentVideoPlayer.logTag, "onPrepared() - exception:" + e);
            e.printStackTrace();
        }
    }
}

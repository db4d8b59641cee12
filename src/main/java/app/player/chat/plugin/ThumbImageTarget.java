/*
 * When the image load delivers a bitmap drawable, the parent's handling runs first through super,
 * then the bitmap is set as the thumb of the panel's seek bar.
 */
package app.player.chat.plugin;

import android.graphics.drawable.BitmapDrawable;

import app.log3.ExposureCallback;

public class ThumbImageTarget extends ExposureCallback {

    public final LookFullScreenPlayControlView panel;

    public ThumbImageTarget(LookFullScreenPlayControlView panel) {
        this.panel = panel;
    }

    @Override
    public void onResourceReady(BitmapDrawable resource) {
        super.onResourceReady(resource);
        panel.seekBar.setThumbImage(resource.getBitmap());
    }
}

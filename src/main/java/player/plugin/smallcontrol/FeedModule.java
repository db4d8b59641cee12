package player.plugin.smallcontrol;

import android.graphics.drawable.BitmapDrawable;

import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

/**
 * Puts the skin's loaded thumb image on the small controls' seek bar once the final image
 * arrives.
 */
public class FeedModule implements EventHandler {
    public final SmallScreenControlsPlugin controls;

    public FeedModule(SmallScreenControlsPlugin controls) {
        this.controls = controls;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        if (!(event instanceof ImageSuccessEvent) || controls.seekBar == null) {
            return false;
        }
        ImageSuccessEvent success = (ImageSuccessEvent) event;
        BitmapDrawable drawable = success.drawable;
        if (drawable != null && !success.intermediate) {
            controls.seekBar.setThumbImage(drawable.getBitmap());
        }
        return true;
    }
}

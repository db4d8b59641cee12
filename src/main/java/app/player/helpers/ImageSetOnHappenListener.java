package app.player.helpers;

import android.widget.ImageView;

import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/**
 * Success listener of an image load: puts the loaded image into its view, then runs its task (none
 * when null).
 */
public class ImageSetOnHappenListener implements EventHandler<ImageSuccessEvent> {
    public final ImageView imageView;
    public final Runnable task;

    public ImageSetOnHappenListener(ImageView imageView, Runnable task) {
        this.imageView = imageView;
        this.task = task;
    }

    @Override
    public boolean onHappen(ImageSuccessEvent event) {
        if (imageView != null && event != null && event.drawable != null) {
            imageView.setImageDrawable(event.drawable);
        }
        if (task != null) {
            task.run();
        }
        return true;
    }
}

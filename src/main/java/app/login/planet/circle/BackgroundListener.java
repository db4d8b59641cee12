package app.login.planet.circle;

import android.view.View;

import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/**
 * Puts a loaded image as the background of a view (the same drawable is not set twice).
 */
public class BackgroundListener implements EventHandler<ImageSuccessEvent> {
    public final View view;

    public BackgroundListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onHappen(ImageSuccessEvent event) {
        if (view == null || event == null || event.drawable == null) {
            return false;
        }
        if (view.getBackground() != event.drawable) {
            view.setBackground(event.drawable);
        }
        return true;
    }
}

/*
 * Handles a failed load of the intro's function-button image: it logs in debug builds and keeps
 * the button hidden, matching the state the plugin set before starting the load, so a failed image
 * never leaves an empty button on screen.
 */
package player.fullintro;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import app.core.debug.api.config.DebugConfig;

public class ImageLoadFailListener implements EventHandler {
    public final ImageView imageView;

    public ImageLoadFailListener(FullIntroPlugin plugin, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override // EventHandler
    public boolean onHappen(Event2 event) {
        ImageFailEvent failEvent = (ImageFailEvent) event;
        if (DebugConfig.isDebug()) {
            Log.e("cfip", "onHappen: mark fail");
        }
        this.imageView.setVisibility(View.GONE);
        return false;
    }
}

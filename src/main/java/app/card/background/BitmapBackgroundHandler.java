/*
 * Reacts to an image-load success event by passing the loaded bitmap to
 * EvneLorUtils.generatePalette, with a GradientBackgroundSetter for the stored view as the
 * callback. A null event or a null drawable skips the work. Any exception thrown during generation
 * is printed and swallowed.
 */
package app.card.background;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.evnelor.util.EvneLorUtils;

public final class BitmapBackgroundHandler<T extends Event2> implements EventHandler {
    public final View view;

    @Override
    public boolean onHappen(Event2 anEvent) {
        BitmapDrawable bitmapDrawable;
        // The cast requires a success event, so any other event type throws ClassCastException
        // here.
        ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) anEvent;
        if (!(imageSuccessEvent == null || (bitmapDrawable = imageSuccessEvent.drawable) == null)) {
            final View view = this.view;
            try {
                EvneLorUtils.generatePalette(bitmapDrawable.getBitmap(), new GradientBackgroundSetter(view), false);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return false;
    }

    public BitmapBackgroundHandler(View view) {
        this.view = view;
    }
}

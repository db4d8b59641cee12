/*
 * Puts a loaded icon on the left of the banner text view once the image request succeeds. onHappen
 * casts the event to ImageSuccessEvent; if the weakly held text view is still alive and a drawable
 * arrived, it bounds the drawable to an iconSize square and sets it with the given padding,
 * replacing renderBanner's placeholder.
 */
package app.commercial.banner.view;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;

import java.lang.ref.WeakReference;

public final class BannerImageLoadListener implements EventHandler {

    public final WeakReference textViewRef;
    public final int iconSize;
    public final int iconPadding;

    public BannerImageLoadListener(WeakReference textViewRef, int iconSize, int iconPadding) {
        this.textViewRef = textViewRef;
        this.iconSize = iconSize;
        this.iconPadding = iconPadding;
    }

    @Override
    public boolean onHappen(ImageEvent ev) {
        ImageSuccessEvent event = (ImageSuccessEvent) ev;
        TextView textView = (TextView) textViewRef.get();

        if (textView != null && event != null) {
            Drawable drawable = event.drawable;
            if (drawable != null) {
                drawable.setBounds(0, 0, iconSize, iconSize);
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setCompoundDrawablePadding(iconPadding);
            }
        }

        // Returns false in every case, whether or not the icon was applied.
        return false;
    }
}

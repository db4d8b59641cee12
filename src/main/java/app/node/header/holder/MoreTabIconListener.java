/*
 * Success handler for the remote more-tab icon: once the final bitmap arrives, it is scaled to a
 * square of iconSize pixels and set as the left compound drawable of the owner's more text view.
 */
package app.node.header.holder;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.evnelor.util.EvneLorUtils;

public class MoreTabIconListener implements EventHandler {

    public final TabHolderBase owner;
    public final int iconSize;

    public MoreTabIconListener(TabHolderBase owner, int iconSize) {
        this.owner = owner;
        this.iconSize = iconSize;
    }

    @Override
    public boolean onHappen(Event2 event) {
        // It is only registered as an ImageRequest success handler, so the event is cast without a
        // check.
        ImageSuccessEvent ise = (ImageSuccessEvent) event;
        BitmapDrawable drawable = ise.drawable;
        // Intermediate results and null drawables are skipped, but the handler still returns true.
        if (drawable != null && !ise.isIntermediate) {
            Drawable scaled = EvneLorUtils.scaleDrawable(drawable,
                    owner.context.getResources(), iconSize, iconSize);
            owner.moreTextView.setCompoundDrawablesWithIntrinsicBounds(scaled, null, null, null);
        }
        return true;
    }
}

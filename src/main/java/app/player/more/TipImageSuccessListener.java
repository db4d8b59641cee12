package app.player.more;

import android.widget.ImageView;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/** Shows the loaded tip image of the more panel's function tip; an empty or unsized image changes nothing. */
public class TipImageSuccessListener implements EventHandler {
    public final MoreView moreView;

    public TipImageSuccessListener(MoreView moreView) {
        this.moreView = moreView;
    }

    /** The view that shows the loaded image. */
    public ImageView target() {
        return moreView.commonFunctionTipImg;
    }

    @Override
    public boolean onHappen(Event2 event) {
        ImageSuccessEvent success = event instanceof ImageSuccessEvent ? (ImageSuccessEvent) event : null;
        ImageView target = target();
        if (success != null && success.drawable != null && !success.isIntermediate
                && success.drawable.getIntrinsicWidth() > 0 && success.drawable.getIntrinsicHeight() > 0
                && target != null) {
            target.setImageDrawable(success.drawable);
            target.setVisibility(android.view.View.VISIBLE);
        }
        return true;
    }
}

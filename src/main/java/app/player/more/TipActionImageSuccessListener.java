package app.player.more;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/** Shows the loaded tip action icon of the more panel's function tip; an empty or unsized image changes nothing. */
public class TipActionImageSuccessListener implements EventHandler {
    public final MoreView moreView;

    public TipActionImageSuccessListener(MoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public boolean onHappen(Event2 event) {
        ImageSuccessEvent success = event instanceof ImageSuccessEvent ? (ImageSuccessEvent) event : null;
        if (success != null && success.drawable != null && !success.isIntermediate
                && success.drawable.getIntrinsicWidth() > 0 && success.drawable.getIntrinsicHeight() > 0
                && moreView.commonFunctionTipActionImg != null) {
            moreView.commonFunctionTipActionImg.setImageDrawable(success.drawable);
            moreView.commonFunctionTipActionImg.setVisibility(android.view.View.VISIBLE);
        }
        return true;
    }
}

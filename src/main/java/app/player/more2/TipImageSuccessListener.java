/*
 * Shows the more panel's tip image once the image loader delivers a usable drawable, and leaves
 * the view unchanged otherwise.
 */
package app.player.more2;

import android.util.Log;
import android.view.View;

import app.core.debug.api.config.DebugConfig;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

public class TipImageSuccessListener implements EventHandler {
    public final MoreView moreView;

    public TipImageSuccessListener(MoreView view) {
        this.moreView = view;
    }

    @Override
    public boolean onHappen(Event2 event) {
        ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
        if (DebugConfig.isDebug()) {
            Log.e("YkPlugin2-MoreView", "onHappen: mark success");
        }
        if (imageSuccessEvent != null) {
            // Intermediate results and drawables without a positive intrinsic size are skipped, so
            // a 0x40 drawable leaves the view as it was; only a final image with both sides above
            // zero is set and made visible.
            if (!(imageSuccessEvent.drawable == null || imageSuccessEvent.isIntermediate || imageSuccessEvent.drawable.getIntrinsicWidth() <= 0 || imageSuccessEvent.drawable.getIntrinsicHeight() <= 0)) {
                if (DebugConfig.isDebug()) {
                    Log.e("YkPlugin2-MoreView", "mCommonFunctionTipImg onHappen: mark w = " + imageSuccessEvent.drawable.getIntrinsicWidth() + ",h = " + imageSuccessEvent.drawable.getIntrinsicHeight());
                }
                this.moreView.tipImage.setImageDrawable(imageSuccessEvent.drawable);
                this.moreView.tipImage.setVisibility(View.VISIBLE);
            }
        }
        // Returns true whether or not the image was applied.
        return true;
    }
}

/*
 * Hides the more panel's tip image when the image loader reports a failed load, logging only in
 * debug builds.
 */
package app.player.more2;

import android.util.Log;
import android.view.View;

import app.core.debug.api.config.DebugConfig;

import image.loader.event.Event2;
import image.loader.event.EventHandler;

public class TipImageFailListener implements EventHandler {
    public final MoreView moreView;

    public TipImageFailListener(MoreView view) {
        this.moreView = view;
    }

    @Override
    public boolean onHappen(Event2 event) {
        if (DebugConfig.isDebug()) {
            Log.e("YkPlugin2-MoreView", "mCommonFunctionTipImg onHappen: mark fail");
        }
        this.moreView.tipImage.setVisibility(View.GONE);
        // Returns false here, while the success handler returns true.
        return false;
    }
}

package app.player.more;

import android.view.View;

import image.loader.event.Event2;
import image.loader.event.EventHandler;

/** The more panel's tip image did not load: it is taken out of the layout. */
public class TipImageFailListener implements EventHandler {
    public final MoreView moreView;

    public TipImageFailListener(MoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public boolean onHappen(Event2 event) {
        if (moreView.commonFunctionTipImg != null) {
            moreView.commonFunctionTipImg.setVisibility(View.GONE);
        }
        return false;
    }
}

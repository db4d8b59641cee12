package app.player.more;

import image.loader.event.Event2;
import image.loader.event.EventHandler;

/** The remote icon of the tip's switch did not load: the local action icon set before stays. */
public class TipActionImageFailListener implements EventHandler {
    public final MoreView moreView;

    public TipActionImageFailListener(MoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public boolean onHappen(Event2 event) {
        if (moreView.commonFunctionTipActionImg != null) {
            moreView.commonFunctionTipActionImg.setImageResource(com.hihonor.youku.video.R.drawable.common_function_tip_action_icon);
        }
        return false;
    }
}

package app.smallvideo.seriescard;

import com.youku.gaiax.GaiaX;

import app.core.template.event.gesture.GaiaXEvent;
import smallvideo.feed.card.callback.ItemActionListener;

/**
 * Event handler of the small ad template; a tap is handled as a click on that action.
 * The action id of the template node is passed on as the tag.
 */
public class SmallAdRenderListener implements GaiaX.d_2 {
    public final AdCardViewImpl cardView;

    public SmallAdRenderListener(AdCardViewImpl cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onEvent(GaiaXEvent event) {
        if (event == null || cardView == null) {
            return;
        }
        Object presenter = cardView.presenter;
        if (presenter instanceof ItemActionListener) {
            ((ItemActionListener) presenter).onSubtitleClick(event.action);
        }
    }
}

package app.smallvideo.seriescard;

import com.youku.gaiax.GaiaX;

import app.core.template.event.gesture.GaiaXEvent;
import smallvideo.feed.card.callback.ItemActionListener;

/**
 * Event handler of the full-screen ad template shown after the small one; a tap is handled by the
 * long-click path, which reports the "after_" parts.
 * The action id of the template node is passed on as the tag.
 */
public class FullAdRenderListener implements GaiaX.d_2 {
    public final AdCardViewImpl cardView;

    public FullAdRenderListener(AdCardViewImpl cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onEvent(GaiaXEvent event) {
        if (event == null || cardView == null) {
            return;
        }
        Object presenter = cardView.presenter;
        if (presenter instanceof ItemActionListener) {
            ((ItemActionListener) presenter).onSubtitleLongClick(event.action);
        }
    }
}

package app.core.video.smallvideo.card;

import android.view.View;

import app.smallvideo.seriescard.BaseCardView;

/**
 * Card of the container at the top of a small video (svf_item_top_container). It is created for its component id by PayUtils.createComponent on the small-video
 * page's root view; its view (BaseCardView) is built from the view stub with the id it is given.
 */
public class TopContainerHolder extends BaseCardHolder<BaseCardView> {

    public TopContainerHolder(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
    }
}

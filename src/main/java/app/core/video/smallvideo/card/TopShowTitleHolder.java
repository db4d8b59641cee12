package app.core.video.smallvideo.card;

import android.view.View;

import app.smallvideo.seriescard.BaseCardView;

/**
 * Card of the show title container at the top of a small video (svf_top_show_title_container). It is created for its component id by PayUtils.createComponent on the small-video
 * page's root view; its view (BaseCardView) is built from the view stub with the id it is given.
 */
public class TopShowTitleHolder extends BaseCardHolder<BaseCardView> {

    public TopShowTitleHolder(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
    }
}

package app.core.video.smallvideo.card;

import android.view.View;

import app.smallvideo.seriescard.RankingHolder;

/**
 * Card of the ranking (bangdan) entry at the top of the page (svf_top_show_bangdan_container). It is created for its component id by PayUtils.createComponent on the small-video
 * page's root view; its view (RankingHolder) is built from the view stub with the id it is given.
 */
public class TopBangdanHolder extends BaseCardHolder<RankingHolder> {

    public TopBangdanHolder(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
    }
}

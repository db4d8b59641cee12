package app.core.video.smallvideo.card;

import android.view.View;

import app.smallvideo.seriescard.RefreshTipsHolder;

/**
 * Card of the refresh tips at the top of the page (svf_top_refresh_tips_component). It is created for its component id by PayUtils.createComponent on the small-video
 * page's root view; its view (RefreshTipsHolder) is built from the view stub with the id it is given.
 */
public class TopRefreshTipsHolder extends BaseCardHolder<RefreshTipsHolder> {

    public TopRefreshTipsHolder(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
    }
}

package app.core.video.smallvideo.card;

import android.view.View;

import app.smallvideo.seriescard.SearchEntryHolder;

/**
 * Card of the search entry guide at the top of the page (svf_top_search_guide). It is created for its component id by PayUtils.createComponent on the small-video
 * page's root view; its view (SearchEntryHolder) is built from the view stub with the id it is given.
 */
public class TopSearchGuideHolder extends BaseCardHolder<SearchEntryHolder> {

    public TopSearchGuideHolder(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
    }
}

package app.search.sdk.chat.page;

import app.core.arch.item.ComponentItem;

/**
 * A module of the search page that shows content related to a chosen result: cards tell it when
 * the user picks another program.
 */
public interface HomePageContentDelegate {
    void onRecommendNodeChanged(ComponentItem sourceNode);
}

package app.feed.card.view.base.more.contract;

/**
 * A card view with a "more" entry and a have-seen marker.
 */
public interface MoreViewHost {

    /** The more entry: an Android View or a pre-rendered block; null when the card has none. */
    Object getMoreView();

    /** Shows or hides the marker that the user has seen this item. */
    void setHaveSeen(boolean haveSeen);

    /** Shows or drops the page theme's look on the card; cards without a themed look ignore it. */
    default void updateTheme(boolean showTheme) {
    }
}

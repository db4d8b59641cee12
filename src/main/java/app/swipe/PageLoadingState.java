package app.swipe;

/** A half-screen page drawer while its page loads: which way it can be swiped, from which edge, and its loading indicator. */
public interface PageLoadingState {
    /** The swipe directions allowed (SwipeDrawer.EDGE_* bits). */
    void setDirections(int directions);

    /** The edge the drawer comes from (one SwipeDrawer.EDGE_* value). */
    void setEdge(int edge);

    /** The page is in: the loading indicator goes away. */
    void hideLoading();
}

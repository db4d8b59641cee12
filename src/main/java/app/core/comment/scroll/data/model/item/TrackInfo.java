package app.core.comment.scroll.data.model.item;

/** The tracking state of a scroll-comment row: whether its "track show" mark was reported. */
public class TrackInfo {
    public boolean trackShow;
}

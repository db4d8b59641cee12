package app.core.comment.scroll.data.model.item;

/**
 * The first row of a card's scroll-comment list: the title shown in it and its tracking state
 * (SvVideoView.showTitle updates both).
 */
public class ScrollCommentItem {
    public String title;
    public TrackInfo trackInfo;
}

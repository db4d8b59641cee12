package app.video.comment.player.data.bean.scroll;

/**
 * One row of the scroll-comment list: its card type and the data that card binds.
 */
public class CommentItem {
    /** The video's uploader and text (a ScrollVideoTextData), shown by ScrollVideoTextCardView. */
    public static final int TYPE_UPLOADER = 0;

    public final int type;
    public Object data;

    public CommentItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}

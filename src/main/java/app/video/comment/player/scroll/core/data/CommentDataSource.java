package app.video.comment.player.scroll.core.data;

import java.util.List;

/**
 * Where the rows of a scroll-comment list come from.
 */
public interface CommentDataSource {
    /** The comment rows loaded so far (rows added by the list itself not included). */
    List<Object> getItems();
}

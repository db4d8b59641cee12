package app.common.comment.expand.callback;

/**
 * The expand row of a comment's replies, as its load state sees it: redrawn once replies were
 * loaded or dropped.
 */
public interface ReplyExpandCallback {
    void updateExpandView();
}

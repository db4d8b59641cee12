package app.core.comment.biz.publish.post.view;

/**
 * What the comment-publishing presenter does: checks the real name, then publishes.
 */
public interface CommentCreateContract {
    void createTopic();

    void createPost();
}

package app.middleware.comment;

/**
 * Holds the comment service once loaded by class name, and makes the parts of a mixed comment.
 */
public class CommentServices {

    /** The loaded comment service, null until first use. */
    public static CommentService service;

    /** A builder for one part of a mixed comment. */
    public static CommentService.MixedContentBuilder newMixedContentBuilder() {
        return new CommentService.MixedContentBuilder();
    }
}

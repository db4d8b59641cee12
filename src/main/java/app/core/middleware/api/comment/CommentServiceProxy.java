package app.core.middleware.api.comment;

/** Keeps the comment module's provider once it has been made by class name. */
public class CommentServiceProxy {
    /** Null until first use. */
    public static CommentServiceProvider provider;
    /** The comment module's service (CommentServiceProviderImpl), made by class name; null until first use. */
    public static app.middleware.comment.CommentService instance;
}

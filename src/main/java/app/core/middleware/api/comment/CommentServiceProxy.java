package app.core.middleware.api.comment;

/** Keeps the comment module's provider once it has been made by class name. */
public class CommentServiceProxy {
    /** Null until first use. */
    public static CommentServiceProvider provider;
    /** The comment module's service (CommentServiceProviderImpl), made by class name; null until first use. */
    public static app.middleware.comment.CommentService instance;

    /** Makes the comment module's service ahead of its first use; a failure leaves it to that use. */
    public static void preload(android.content.Context context) {
        if (instance == null) {
            try {
                instance = (app.middleware.comment.CommentService) util.reflect.ServiceLoader2
                        .forClassName("com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl")
                        .newInstance().target;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}

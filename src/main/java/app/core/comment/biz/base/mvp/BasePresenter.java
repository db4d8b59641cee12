package app.core.comment.biz.base.mvp;

/**
 * A presenter of the comment pages, bound to its view for its whole life.
 */
public class BasePresenter<V> {
    public final V view;

    public BasePresenter(V view) {
        this.view = view;
    }
}

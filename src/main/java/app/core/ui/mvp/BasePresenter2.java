package app.core.ui.mvp;

/**
 * Row presenter of the common recycler adapter: holds the row's view and shows a model on it each
 * time the adapter binds the row (the adapter calls bind). A presenter overrides either the typed
 * bind or the untyped bindData, which bind hands the model to.
 */
public abstract class BasePresenter2<V extends ItemView2, M> {

    public V view;

    public BasePresenter2(V view) {
        this.view = view;
    }

    public void bind(M model) {
        bindData(model);
    }

    /**
     * Hook for presenters that take the row model untyped; a presenter that overrides bind
     * instead never gets here, so by default there is nothing to show.
     */
    public void bindData(Object model) {
    }
}

package app.base.mvp;

/**
 * The presenter side of an MVP pair, driving a view of type V.
 */
public interface BasePresenter<V extends BaseView> {

    /** The page is gone: the presenter stops its work and lets go of the view. */
    void onDestroy();
}

package app.plugin.inflate;

/**
 * An inflate listener whose view's show and hide reach it as onShow/onHide: the lazily inflated
 * view calls onPresenterShow/onPresenterHide, which pass on to them.
 */
public interface InflateListener extends app.pluginframework.view.InflateListener {

    void onShow();

    void onHide();

    @Override
    default void onPresenterShow() {
        onShow();
    }

    @Override
    default void onPresenterHide() {
        onHide();
    }
}

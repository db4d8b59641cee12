/*
 * Presenter contract that adds panel show, hide and release to view initialization.
 */
package app.live.player.presenter;

public interface PlayerPresenter<V> extends PresenterBase<V> {
    void showPanel();
    void hidePanel();

    void release();
}

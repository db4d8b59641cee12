/*
 * The layer view calls these to report events, change player controls, ask whether the layer is
 * shown, and bind items.
 */
package app.fullscreen.presenter;

import com.youku.oneplayer.view.BasePresenter;

public interface RecLayerPresenter<T> extends BasePresenter, DataBinder<T> {
    void notifyFullScreenLayerState(boolean visible);
    void onBackClick();
    void hidePlayerControl();
    void hideControlAndShowMore();

    void reportClickEvent(String spm, String page);
    void reportShowEvent(String spm, String page);
    void onLayerDismissed();
    void showPlayerControl();

    boolean isLayerShown();
}

package app.main.player.plugin.quality;

import app.player.helpers.ActionCallback;

import com.youku.player2.plugin.changequality.ChangeQualityFullView;

/** Accessibility action of the quality panel: closes the panel through its presenter (none bound: nothing). */
public class HalfScreenCallback implements ActionCallback {
    public final ChangeQualityFullView view;

    public HalfScreenCallback(ChangeQualityFullView view) {
        this.view = view;
    }

    @Override
    public void onAction() {
        if (view.playerPresenter != null) {
            view.playerPresenter.hidePanel();
            view.playerPresenter.onHide();
        }
    }
}

/*
 * Click listener for the top view that asks the view's presenter to hide the controls; the
 * presenter is read at click time, so a null presenter makes the click do nothing.
 */
package app.player.overlay2;

import android.view.View;

public class ControlClickListener implements View.OnClickListener {
    public final FullScreenPlayerTopView controller;

    public ControlClickListener(FullScreenPlayerTopView viewController) {
        this.controller = viewController;
    }

    @Override
    public void onClick(View view) {
        FullScreenTopPresenter fullScreenTopPresenter = this.controller.presenter;
        if (fullScreenTopPresenter != null) {
            fullScreenTopPresenter.hideControl();
        }
    }
}

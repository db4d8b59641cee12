/*
 * Routes the close result of the full-screen fragment. A true flag goes through the presenter's
 * back logic, which can also restart playback; false only removes the fragment and leaves the
 * player alone.
 */
package app.player.fullscreen;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import c.q0.j4.language.OnResultListener;

/**
 * 全屏Fragment关闭监听器
 */
public class FullScreenCloseListener implements OnResultListener {

    public final FullScreenPresenter presenter;

    public FullScreenCloseListener(FullScreenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean bResumePlay) {
        if (Logger2.DEBUG) {
            Logger2.logVerbose("FullScreenPresenter", MiscUtils.formatBoolean("doCloseHalfScreen bResumePlay = ", bResumePlay));
        }
        if (bResumePlay) {
            this.presenter.goBack();
        } else {
            FullScreenController controller = presenter.controller;
            // With no controller or no fragment shown, a close does nothing.
            if (controller != null && controller.fragment != null) {
                controller.removeFragment();
            }
        }
    }
}

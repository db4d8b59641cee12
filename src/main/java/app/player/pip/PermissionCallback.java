/*
 * Forwards permission-dialog outcomes to TinyWindowController.reportPermissionStat. Agree and
 * refuse are logged as clicks, and the PictureInPicture callback is logged as a show event.
 * Dismissal is not reported, and canShowDialog answers false to PipUtils.
 */
package app.player.pip;

import app.core.tinywindow.gesture.permission.PipUtils;

public class PermissionCallback implements PipUtils.Callback {
    public final TinyWindowController controller;

    public PermissionCallback(TinyWindowController controller) {
        this.controller = controller;
    }

    @Override
    public boolean canShowDialog() {
        return false;
    }

    @Override
    public void onAgree() {
        TinyWindowController.reportPermissionStat(controller, "agree", true);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onPictureInPicture() {
        TinyWindowController.reportPermissionStat(controller, "PictureInPicture", false);
    }

    @Override
    public void onRefuse() {
        TinyWindowController.reportPermissionStat(controller, "refuse", true);
    }
}

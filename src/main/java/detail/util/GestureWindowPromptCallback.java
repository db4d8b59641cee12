/*
 * Callback for the PipUtils permission prompt that turns refuse, picture-in-picture and agree into
 * notifyGestureAction calls on the controller; dismiss does nothing.
 */
package detail.util;

import app.core.tinywindow.gesture.permission.PipUtils;

public class GestureWindowPromptCallback implements PipUtils.Callback {
    public final GestureWindowController owner;

    public GestureWindowPromptCallback(GestureWindowController controller) {
        this.owner = controller;
    }

    @Override
    public void onDismiss() { }

    @Override
    public void onRefuse() {
        GestureWindowController.notifyGestureAction(this.owner, "refuse", true);
    }

    @Override
    public void onPictureInPicture() {
        // Only the picture-in-picture choice passes false as the flag; refuse and agree pass true.
        GestureWindowController.notifyGestureAction(this.owner, "PictureInPicture", false);
    }

    @Override
    public void onAgree() {
        GestureWindowController.notifyGestureAction(this.owner, "agree", true);
    }

    @Override
    public boolean canShowDialog() {
        // Always false, whatever the controller's state.
        return false;
    }
}

/*
 * Handles a denied permission request: it logs the denial, sends a denied analytics event, then
 * posts the permission dialog to the activity's UI thread. The callback must actually be a
 * YkLocalVideoOpenActivity, or the cast throws ClassCastException.
 */
package app.localplayer;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.localplayer.ui.PermissionDialogTask;
import app.localplayer.util.PlayerHelper;

import com.youku.localplayer.mvp.view.YkLocalVideoOpenActivity;

public final class PermissionDeniedTask implements Runnable {
    public final PlayPermissions.PermissionCallback callback;

    public PermissionDeniedTask(PlayPermissions.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PlayerHelper.logLocalPlayerError("--[permission]--", "----[onDenied]----");
        YkLocalVideoOpenActivity activity = (YkLocalVideoOpenActivity) this.callback;
        ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalVideoOpen", "denied", "", null);
        activity.runOnUiThread(new PermissionDialogTask(activity));
    }
}

/*
 * Handles a granted permission request: it logs the grant, sends a grant analytics event and opens
 * the player on whatever thread runs the task. The callback must be a YkLocalVideoOpenActivity, or
 * the cast throws.
 */
package app.localplayer;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.localplayer.util.PlayerHelper;

import com.youku.localplayer.mvp.view.YkLocalVideoOpenActivity;

public final class PermissionGrantedTask implements Runnable {
    public final PlayPermissions.PermissionCallback callback;

    public PermissionGrantedTask(PlayPermissions.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PlayerHelper.logLocalPlayerError("--[permission]--", "----[onGranted]----");
        YkLocalVideoOpenActivity activity = (YkLocalVideoOpenActivity) this.callback;
        ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalVideoOpen", "grant", "", null);
        activity.jumpToPlayer();
    }
}

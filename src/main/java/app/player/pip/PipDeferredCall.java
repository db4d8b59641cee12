/*
 * Deferred call that, when run, passes the activity and enable flag captured at construction to
 * controller.switchPipMode with false and true as its last two arguments.
 */
package app.player.pip;

import android.app.Activity;

public class PipDeferredCall implements Runnable {

    public final PlayerManager controller;
    public final Activity activity;
    public final boolean enable;

    public PipDeferredCall(PlayerManager controller, Activity activity, boolean enable) {
        this.controller = controller;
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public void run() {
        controller.switchPipMode(activity, enable,false,true);
        boolean enter = PlayerManager.pipEnabled;
    }
}

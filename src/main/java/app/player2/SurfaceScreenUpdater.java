/*
 * A Runnable that logs the player's screenOnWhilePlaying and stayAwake flags, then sets the view's
 * keep-screen-on state from them as they are when it runs.
 */
package app.player2;

import android.view.View;

import com.taobao.tlog.adapter.AdapterForTLog;

public class SurfaceScreenUpdater implements Runnable {
    public final PlayerFlow player;

    public final View view;

    public SurfaceScreenUpdater(PlayerFlow player, View view) {
        this.player = player;
        this.view = view;
    }

    @Override
    public void run() {
        // Keep SRUFACE screen always on while playing.
        AdapterForTLog.loge("YKPlayer-MelroVik", view + " updateSurfaceScreenOn mScreenOnWhilePlaying=" + player.screenOnWhilePlaying + " mStayAwake=" + player.stayAwake);
        // Both flags must be true; if either is false, the screen is allowed to turn off.
        view.setKeepScreenOn(player.screenOnWhilePlaying && player.stayAwake);
    }
}

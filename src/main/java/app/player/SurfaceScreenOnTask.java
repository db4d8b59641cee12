/*
 * Logs the view and both wake flags, then keeps the screen on only while the player has both
 * screenOnWhilePlaying and keepAwake set; if either is false, the screen may turn off.
 */
package app.player;

import android.view.View;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.player2.PlayerImpl;

public class SurfaceScreenOnTask implements Runnable {


    public final PlayerImpl playerImpl;
    public final View view;

    public SurfaceScreenOnTask(PlayerImpl playerImpl, View view) {
        this.playerImpl = playerImpl;
        this.view = view;
    }

    @Override
    public void run() {
        AdapterForTLog.loge("YKPlayer-MelroVik", view + " updateSurfaceScreenOn mScreenOnWhilePlaying=" + playerImpl.screenOnWhilePlaying + " mStayAwake=" + playerImpl.keepAwake);
        view.setKeepScreenOn(playerImpl.screenOnWhilePlaying && playerImpl.keepAwake);
    }
}

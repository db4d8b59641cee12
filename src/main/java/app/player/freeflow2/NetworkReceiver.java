package app.player.freeflow2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;

import java.lang.ref.WeakReference;

import app.base.config.runtime.FeatureSwitch;
import app.player.cellular.flow.FlowStateManager;
import app.player.freeflow3.BaseFreeFlowController;
import app.player2.Player;
import app.receiver.registry.ReceiverRegistry;
import app.task.util.AppUtils2;

/**
 * Watches connectivity changes for a free-flow controller. Once the real video started, a switch
 * to a cellular network asks for the cellular tip, once per switch, unless the user is on a free
 * flow or accepted the cost. The controller unregisters it on player destroy.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public final String tag = "FreeFlowNetworkReceiver";
    public final BaseFreeFlowController controller;
    public final Player player;
    public final Context context;
    public final FlowStateManager flowState;

    /**
     * Set by the controller on real video start, cleared on release.
     */
    public boolean realVideoStarted;

    /**
     * True while a cellular tip asked for by this receiver is pending.
     */
    public boolean cellularTipPending;

    /**
     * The url being played, set by the controller before start.
     */
    public String videoUrl;

    public NetworkReceiver(BaseFreeFlowController controller, Player player, Context context,
                           FlowStateManager flowState) {
        this.controller = controller;
        this.player = player;
        this.context = context;
        this.flowState = flowState;
    }

    public void start() {
        try {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            if (FeatureSwitch.useReceiverRegistry()) {
                ReceiverRegistry.getInstance().receivers.add(new WeakReference<BroadcastReceiver>(this));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppUtils2.isNetworkAvailable()) {
            return;
        }
        onNetworkChanged(AppUtils2.isMobileNetwork());
    }

    public void onNetworkChanged(boolean mobileNetwork) {
        flowState.update(mobileNetwork, player);
        if (!mobileNetwork) {
            cellularTipPending = false;
            return;
        }
        if (!realVideoStarted || cellularTipPending || controller.shouldSkipTip()) {
            return;
        }
        try { TLog.logd("YoukuFreeFlow", tag, "switched to cellular, url=" + videoUrl); } catch (Throwable ignore) {}
        cellularTipPending = true;
        controller.postEvent(new Event("kubus://flow/request/play_3g_tip_pengding_start"));
    }
}

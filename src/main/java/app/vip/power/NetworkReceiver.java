/*
 * Reacts to system broadcasts for a VipUserService. A connectivity change that leaves an active,
 * available and connected network triggers the service's innerUpdate, throttled through the
 * service's shared lastSyncTime field. Any of four payment or exchange actions makes the service
 * dispatch and then notify a power change. Null intents and intents with other actions are
 * ignored.
 */
package app.vip.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.youku.vip.info.VipUserService;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Every branch of onReceive that does work reads this service, so it must be set for the
     * receiver to act.
     */
    public final VipUserService service;// 强依赖，无它无法工作

    public NetworkReceiver(VipUserService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (DebugLogFlag.isDebugEnabled()) {
                Log.e("[VIP][MAIN]", "onReceive() called with: "
                        + "context = [" + context + "], action = [" + intent.getAction() + "]");
            }

            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {// 网络连接状态变化
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = null;

                if(connectivityManager != null) {
                    activeNetwork = connectivityManager.getActiveNetworkInfo();
                }
                // The network counts as connected only when all three checks hold. A missing
                // ConnectivityManager or no active network leaves connected false, so nothing is
                // refreshed.
                boolean connected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();

                if(connected) {// 网络已连接
                    VipUserService owner = NetworkReceiver.this.service;
                    long curTimeMillis = System.currentTimeMillis();
                    final long TIME_LIMIT_MILLS = 1000L;// 单位:毫秒
                    // Throttle: with lastSyncTime 10,000, a broadcast at 10,600 is skipped because
                    // 600 < 1000, while one at 11,000 runs. The timestamp is stored only after
                    // innerUpdate returns, so if innerUpdate throws, the next broadcast tries
                    // again.
                    if ((curTimeMillis - owner.lastSyncTime) >= TIME_LIMIT_MILLS) {
                        if (DebugLogFlag.isDebugEnabled()) {
                            Log.e("[VIP][MAIN]", "_notifyNetworkChanged() called");
                        }
                        owner.innerUpdate("9997");
                        owner.lastSyncTime = curTimeMillis;
                    }
                }
            }else if("com.youku.action.H5_PAY".equals(action)
                    || "com.yunos.update.buystats".equals(action)
                    || "com.youku.action.TICKET_EXCHANGE_SUCCESS".equals(action)
                    || "com.youku.action.VOD_PAY_SUCCESS".equals(action)) {
                VipUserService owner = NetworkReceiver.this.service;
                // The change is dispatched first and notified second; both are static calls given
                // the same service.
                VipUserService.dispatchUserPowerChanged2(owner);
                VipUserService.notifyPowerChanged(owner);
            }

        }
    }
}

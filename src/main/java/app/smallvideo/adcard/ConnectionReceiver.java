/*
 * Listens for broadcasts and, on each one received, stores the current network type from PayUtils
 * into the networkType field of the AdCardHolder it was built with.
 */
package app.smallvideo.adcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pay.util.PayUtils;

public class ConnectionReceiver extends BroadcastReceiver {

    public final AdCardHolder host;

    public ConnectionReceiver(final AdCardHolder host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        host.networkType = PayUtils.getNetworkType(context);
    }

}

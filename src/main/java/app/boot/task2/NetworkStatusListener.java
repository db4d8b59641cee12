/*
 * Chooses the AMDC fixed IP list each time c receives a network status other than NO. An IP stack
 * value of 2 selects MTopAmdcInitTask.ipv6FixIps, and any other value selects ipv4FixIps. A NO
 * status leaves the current list as it was.
 */
package app.boot.task2;

import android.util.Log;

import anet.channel.status.NetworkStatusHelper;
import lib.net.amdc.config.AmdcConfig;
import lib.net.stack.IpStackHelper;

public class NetworkStatusListener implements NetworkStatusHelper.a_2 {

    public NetworkStatusListener(MTopAmdcInitTask task) {
    }

    @Override
    public void c(NetworkStatusHelper.NetworkStatus networkStatus) {
        if (networkStatus == NetworkStatusHelper.NetworkStatus.NO) {
            return;
        }

        if (IpStackHelper.getIpStack() == 2) {
            Log.e("MTopTask", "AMDC_SERVER_IPV6_FIX_IP");
            AmdcConfig.setFixIps(MTopAmdcInitTask.ipv6FixIps);
        } else {
            Log.e("MTopTask", "AMDC_SERVER_IPV4_FIX_IP");
            AmdcConfig.setFixIps(MTopAmdcInitTask.ipv4FixIps);
        }
    }
}

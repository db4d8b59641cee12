// Stand-in for the OPPO synergy SDK's service client (its AIDL proxy): connects to the device's
// synergy service and tells its listeners once connected. This device has no synergy service, so
// the client never connects: listeners are kept and not called.
package app.synergy.client.proxy;

import android.content.Context;

import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;

import java.util.ArrayList;
import java.util.List;

public class CommonSynergyAidlProxy {

    private static CommonSynergyAidlProxy client;

    public final List<OnConnectionSucceedListener> connectionListeners = new ArrayList<>();

    public static synchronized CommonSynergyAidlProxy getClient(Context context) {
        if (client == null) {
            client = new CommonSynergyAidlProxy();
        }
        return client;
    }

    public synchronized CommonSynergyAidlProxy addOnConnectionSucceedListener(OnConnectionSucceedListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
        return this;
    }
}

// Stand-in for the OPPO device-services SDK's relay kit (com.oplus.ocs.relaykit): prepared once
// before its client is made; relays app data to nearby OPPO devices. This device has no relay
// service: the relay service (d) stays null, starting the client reports failure to its listener
// and sending reports failure to its listener, so nothing leaves the device.
package com.oplus.ocs.relaykit;

import android.content.Context;

import app.relay.kit.client.callback.api.RelayInitFailedListener;
import app.relay.kit.client.callback.api.RelayPayloadListener;
import app.relay.kit.client.callback.api.RelaySendListener;
import com.oplus.synergy.engine.IRelayService;

public class RelayProxy {
    public static boolean prepared;

    /** The relay kit's error code when the device has no relay service. */
    public static final int ERROR_NO_SERVICE = -1;

    private static RelayProxy instance;

    /** The device's relay service; null while none is bound. */
    public IRelayService d;

    public RelayPayloadListener payloadListener;

    /** The relay client (made once). */
    public static synchronized RelayProxy c() {
        prepared = true;
        if (instance == null) {
            instance = new RelayProxy();
        }
        return instance;
    }

    /** Starts the relay client: binds the relay service and keeps the payload listener. */
    public void e(Context context, RelayInitFailedListener failedListener, RelayPayloadListener payloadListener) {
        this.payloadListener = payloadListener;
        if (d == null && failedListener != null) {
            failedListener.onInitFailed(ERROR_NO_SERVICE, null);
        }
    }

    /** Relays the data (a JSON list of key/value extras) of the payload type to nearby devices. */
    public void f(int payloadType, String extras, RelaySendListener listener) {
        if (listener != null) {
            listener.onSendRelayDataFailed(ERROR_NO_SERVICE);
        }
    }

    /** Stops the relay client. */
    public void b() {
        payloadListener = null;
    }
}

/*
 * Does the work for one connectivity broadcast. It reads the current network type from the
 * context, stores it on the receiver and logs it. It then walks the receiver's weak listener set
 * and calls each live listener. NETWORK_NO leads to onDisconnected, and any other type leads to
 * onNetworkChanged with that type.
 */
package app.capture;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.device.network.status.util.ContextHolder;
import app.h5.container.internal.H5Logger;

import com.hihonor.hm.h5.container.utils.NetworkUtils$NetworkType;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class NetworkChangeTask implements Runnable {

    public final NetworkChangeReceiver receiver;
    public final Context ctx;

    public NetworkChangeTask(NetworkChangeReceiver receiver, Context ctx) {
        this.receiver = receiver;
        this.ctx = ctx;
    }

    @Override
    public final void run() {
        NetworkChangeReceiver receiver = this.receiver;
        Context ctx = this.ctx;
        Objects.requireNonNull(receiver);
        // The type is read again when the task runs, one second after the broadcast, so it
        // reflects the state at that moment and not at broadcast time.
        NetworkUtils$NetworkType currentNetwork = ContextHolder.getNetworkType(ctx);

        if (receiver.networkType != currentNetwork) {
            receiver.networkType = currentNetwork;
        }
        H5Logger.logDebug("NetworkChangedReceiver",
                MiscUtils.newBuilder("----------->Current network type is ").append(receiver.networkType).toString());

        // Listeners are called even when the type has not changed, so they may get repeated
        // notifications for the same state.
        if (currentNetwork == NetworkUtils$NetworkType.NETWORK_NO) {
            for (WeakReference<NetworkListener> weakReference : receiver.listeners) {
                // Null entries and references whose listener has been collected are skipped but
                // stay in the set.
                if (weakReference != null) {
                    NetworkListener listener = weakReference.get();
                    if (listener != null) {
                        listener.onDisconnected();
                    }
                }
            }
        } else {
            for (WeakReference<NetworkListener> weakReference : receiver.listeners) {
                if (weakReference != null) {
                    NetworkListener listener = weakReference.get();
                    if (listener != null) {
                        listener.onNetworkChanged(currentNetwork);
                    }
                }
            }
        }
    }
}

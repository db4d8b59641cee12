/*
 * Handler callback that reacts to a BinderConnection's bind-expiry message. It releases the
 * connection through ConnectionCleaner, then reports disconnect code 6 to the client and, when the
 * client's connection callbacks are a ReleaseHelper.RequestHandler, also reports the connection as
 * suspended with cause 1.
 */
package app.binder;

import android.os.Handler;
import android.os.Message;

import lib.mobile.services.api.ReleaseHelper;
import lib.mobile.services.api.client.ConnectCallbackImpl;
import lib.mobile.services.api.client.ServiceClient;
import app.base.util.Logger;
import lib.mobile.services.utils.ConnectionCleaner;

// Timeout handling: unbinds the service connection once the bind has expired.
public class BindExpiryHandler implements Handler.Callback {

    public final BinderConnection binderAdapter;

    public BindExpiryHandler(BinderConnection binderAdapter) {
        this.binderAdapter = binderAdapter;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message == null) {
            return false;
        }
        // Only the message whose what equals the connection's expiry code is consumed; any other
        // returns false, so the Handler's own handleMessage gets to process it.
        if (message.what == binderAdapter.getBindExpiryWhat()) {
            Logger.debug(
                    "BinderAdapter",
                    "The serviceConnection has been bind for 1800s, need to unbind.");
            // The release comes before any notification, so the client and its listeners hear
            // about the disconnect only after the service is already unbound.
            ConnectionCleaner.release(binderAdapter.context, binderAdapter);
            BinderConnection.ConnectCallback callback = binderAdapter.connectCallback;
            if (callback != null) {
                // The cast requires the stored callback to be a ConnectCallbackImpl; any other
                // implementation would throw ClassCastException here.
                ConnectCallbackImpl connectCallback = (ConnectCallbackImpl) callback;
                connectCallback.client.onDisconnected(6);
                ServiceClient.ConnectionCallbacks connectionCallbacks = connectCallback.client.connectionCallbacks;
                if (connectionCallbacks instanceof ReleaseHelper.RequestHandler) {
                    ((ReleaseHelper.RequestHandler) connectionCallbacks).onConnectionSuspended(1);
                }
            }
            return true;
        }
        return false;
    }
}

// Stand-in for the mobile-services SDK's binding callback (lib.mobile.services.api.client): passes
// the binding's outcome to its client.
package lib.mobile.services.api.client;

import android.os.IBinder;

import app.binder.BinderConnection;

public class ConnectCallbackImpl implements BinderConnection.ConnectCallback {
    public final ServiceClient client;
    public volatile int lastFailureCode;

    public ConnectCallbackImpl(ServiceClient client) {
        this.client = client;
    }

    @Override
    public void onConnected(IBinder binder) {
        client.onConnected();
    }

    @Override
    public void onFailure(int code, Object extra) {
        lastFailureCode = code;
        client.onDisconnected(code);
    }
}

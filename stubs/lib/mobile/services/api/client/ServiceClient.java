// Stand-in for the mobile-services SDK's API client (lib.mobile.services.api.client): its connection
// state and the app's connection callbacks.
package lib.mobile.services.api.client;

public class ServiceClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public ConnectionCallbacks connectionCallbacks;
    public volatile boolean connected;
    public volatile int lastDisconnectCode;

    public void onConnected() {
        connected = true;
        if (connectionCallbacks != null) {
            connectionCallbacks.onConnected();
        }
    }

    public void onDisconnected(int code) {
        connected = false;
        lastDisconnectCode = code;
    }
}

// Stand-in for the mobile-services SDK's release helper (lib.mobile.services.api): the request
// handler that is told when its connection is suspended.
package lib.mobile.services.api;

import lib.mobile.services.api.client.ServiceClient;

public class ReleaseHelper {
    public static class RequestHandler implements ServiceClient.ConnectionCallbacks {
        public volatile boolean suspended;
        public volatile int suspendCause;

        @Override
        public void onConnected() {
            suspended = false;
        }

        @Override
        public void onConnectionSuspended(int cause) {
            suspended = true;
            suspendCause = cause;
        }
    }
}

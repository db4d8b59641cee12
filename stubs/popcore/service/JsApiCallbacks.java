// Stand-in for the pop-up layer SDK's bridge call callbacks (popcore.service): told whether a
// bridge call made for a pop-up reached its plugin, and passing that on to an optional listener.
package popcore.service;

import android.util.Log;

public class JsApiCallbacks {

    /** Hears the outcome of a call; the data is the plugin's answer or the reason it failed. */
    public interface Listener {
        void onResult(boolean succeeded, String data);
    }

    /** Told when the call could not be made (no such plugin or action). */
    public static class FailedCallback {
        private final Listener listener;

        public FailedCallback(Listener listener) {
            this.listener = listener;
        }

        public void fail(String reason) {
            Log.w("JsApiCallbacks", "bridge call failed: " + reason);
            if (listener != null) {
                listener.onResult(false, reason);
            }
        }
    }

    /** Told when the plugin took the call. */
    public static class SucceedCallback {
        private final Listener listener;

        public SucceedCallback(Listener listener) {
            this.listener = listener;
        }

        public void succeed(String data) {
            if (listener != null) {
                listener.onResult(true, data);
            }
        }
    }
}

// Stand-in for the OPPO device-services relay kit (its client callbacks): told when the relay
// client could not start (an error code and its details).
package app.relay.kit.client.callback.api;

import android.os.Bundle;

public interface RelayInitFailedListener {
    void onInitFailed(int errorCode, Bundle bundle);
}

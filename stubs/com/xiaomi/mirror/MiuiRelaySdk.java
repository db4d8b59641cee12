// Stand-in for the Xiaomi relay SDK (com.xiaomi.mirror): relays app data to the user's other
// Xiaomi devices. This device has no relay service, so initialisation reports no support, relay is
// never enabled and data is not relayed (result -1).
package com.xiaomi.mirror;

import android.content.Context;
import android.os.Bundle;

public class MiuiRelaySdk {
    /** The result of a relay call that did not happen. */
    public static final int RESULT_UNSUPPORTED = -1;
    private static final MiuiRelaySdk INSTANCE = new MiuiRelaySdk();

    public static MiuiRelaySdk getInstance() {
        return INSTANCE;
    }

    /** Returns false: there is no relay service here. */
    public boolean initialize(Context context) {
        return false;
    }

    /** Tells the callback at once that relay is off; it never turns on here. */
    public void registerAppCallback(AppCallback callback) {
        if (callback != null) {
            callback.onRelayDisable();
        }
    }

    public boolean isRelayEnable() {
        return false;
    }

    public int showRelayData(MiuiRelayType.DataType type, Bundle data) {
        return RESULT_UNSUPPORTED;
    }

    public int syncRelayData(MiuiRelayType.DataType type, Bundle data) {
        return RESULT_UNSUPPORTED;
    }
}

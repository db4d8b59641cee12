// Stand-in for the Xiaomi relay SDK (com.xiaomi.mirror): hears whether relay to other devices is
// on and the data another device relays here.
package com.xiaomi.mirror;

import android.os.Bundle;

public interface AppCallback {
    void onRelayEnable();

    void onRelayDisable();

    void onRelayDataUpdate(Bundle data);
}

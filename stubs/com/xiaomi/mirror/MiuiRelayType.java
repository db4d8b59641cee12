// Stand-in for the Xiaomi relay SDK (com.xiaomi.mirror): kinds of relayed data.
package com.xiaomi.mirror;

public final class MiuiRelayType {
    private MiuiRelayType() {
    }

    public enum DataType {
        APP_INTENT
    }
}

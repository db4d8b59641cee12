// Stand-in for the Honor HTTP DNS SDK's log switch (com.hihonor.hm.httpdns.utils).
package com.hihonor.hm.httpdns.utils;

public final class DnsLog {
    private static volatile boolean enabled;

    private DnsLog() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}

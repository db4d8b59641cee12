// Stand-in for the Honor system framework's build info (com.hihonor.android.os, on Honor devices
// only): the device's UDID is given to system apps alone, so an app asking is refused.
package com.hihonor.android.os;

public final class Build {
    private Build() {
    }

    public static String getUDID() {
        throw new SecurityException("reading the UDID needs a system permission");
    }
}

package foundation.app.network;

import passport.core.env.EnvInfo;

/**
 * The network module's view of this device: its client IP, which requests signed with a ckey
 * carry.
 */
public class HomeModule extends PowerManager2 {
    /** The device's first non-loopback IPv4 address, "" without one. */
    public String getClientIp() {
        return EnvInfo.getClientIp();
    }
}

package app.net.ip;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Whether the device reaches the network over IPv6: true when an active interface has a global
 * IPv6 address (not loopback, link-local or site-local). Read once per process.
 */
public class IpVersionConfig {

    public static boolean ipv6Enabled = detect();

    private static boolean detect() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLoopbackAddress()
                            && !address.isLinkLocalAddress() && !address.isSiteLocalAddress()) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
            // no interface list: IPv4
        }
        return false;
    }
}

package lib.net.stack;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * The IP stack of the device's active networks: 1 IPv4 only, 2 IPv6 only, 3 both, 0 when no
 * usable address is up.
 */
public final class IpStackHelper {

    public static final int IP_STACK_UNKNOWN = 0;
    public static final int IP_STACK_IPV4 = 1;
    public static final int IP_STACK_IPV6 = 2;
    public static final int IP_STACK_DUAL = 3;

    private IpStackHelper() {
    }

    public static int getIpStack() {
        boolean v4 = false;
        boolean v6 = false;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    if (address instanceof Inet4Address) {
                        v4 = true;
                    } else if (address instanceof Inet6Address) {
                        v6 = true;
                    }
                }
            }
        } catch (Exception e) {
            return IP_STACK_UNKNOWN;
        }
        if (v4 && v6) {
            return IP_STACK_DUAL;
        }
        return v6 ? IP_STACK_IPV6 : v4 ? IP_STACK_IPV4 : IP_STACK_UNKNOWN;
    }
}

package core.ads.sdk.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Finds the device's own IPv4 address (the first non-loopback one of an interface that is up) for
 * the ad SDK, which sends it with its requests. Run off the main thread.
 */
public class Ipv4Task implements Runnable {

    /** The address found by the last run, or null when none was found yet. */
    public static volatile String ipv4;

    @Override
    public void run() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        ipv4 = address.getHostAddress();
                        return;
                    }
                }
            }
        } catch (Exception ignored) {
            // no interface list: the address stays unknown
        }
    }
}

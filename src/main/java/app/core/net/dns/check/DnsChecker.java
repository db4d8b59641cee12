package app.core.net.dns.check;

import android.text.TextUtils;

import java.net.InetAddress;

/**
 * Tells whether the system (local) DNS resolves a host to a given address, i.e. whether a CDN
 * address came from the local resolver rather than from an HTTP DNS answer.
 */
public class DnsChecker {

    public static class Holder {
        public static final DnsChecker instance = new DnsChecker();
    }

    /** True when one of the local resolver's addresses for host is ip; false when none is or the lookup fails. */
    public boolean check(String host, String ip) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(ip)) {
            return false;
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (ip.equals(address.getHostAddress())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}

// Stand-in for the Honor HTTP DNS SDK (com.hihonor.hm.httpdns): a DNS-over-HTTP service asked
// for host addresses.
package com.hihonor.hm.httpdns;

public interface RemoteDns {
    /** The address of the host, or null. */
    String lookupIp(String hostname);
}

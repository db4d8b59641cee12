// Stand-in for the Alibaba network SDK's HTTP-DNS strategy lookup: resolves the host with the
// system resolver and offers each address as a plain HTTP (port 80, no SPDY) record.
package net.strategy.lookup;

import java.net.InetAddress;
import java.util.ArrayList;

import conn.channel.strategy.DnsRecord;

public class DnsLookup {

    /** The host's addresses, or an empty list when it does not resolve. */
    public static ArrayList<DnsRecord> getHostRecords(String host) {
        ArrayList<DnsRecord> records = new ArrayList<>();
        if (host == null || host.length() == 0) {
            return records;
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                records.add(new DnsRecord(address.getHostAddress(), 80, false));
            }
        } catch (Exception e) {
            // Unresolvable: no records.
        }
        return records;
    }
}

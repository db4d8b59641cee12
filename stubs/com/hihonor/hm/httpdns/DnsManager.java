// Stand-in for the Honor HTTP DNS SDK (com.hihonor.hm.httpdns): resolves host names through the
// configured remote DNS.
package com.hihonor.hm.httpdns;

public class DnsManager {
    private volatile HttpDns.Config config;

    public void setConfig(HttpDns.Config config) {
        this.config = config;
    }

    /** The host's address from the remote DNS; null without one or when it has none. */
    public String lookupIp(String hostname) {
        HttpDns.Config current = config;
        RemoteDns remote = current == null ? null : current.remoteDns;
        String ip = remote == null ? null : remote.lookupIp(hostname);
        DataReporter reporter = current == null ? null : current.dataReporter;
        if (reporter != null) {
            java.util.Map<String, String> data = new java.util.HashMap<>();
            data.put("host", hostname);
            data.put("success", String.valueOf(ip != null));
            reporter.report("lookup", data);
        }
        return ip;
    }
}

// Stand-in for the Honor HTTP DNS SDK's Tencent DNS-over-HTTP client (com.hihonor.hm.httpdns.tencent):
// the service is not reachable here, so it knows no address.
package com.hihonor.hm.httpdns.tencent;

import com.hihonor.hm.httpdns.RemoteDns;

public final class TencentDns implements RemoteDns {
    private final String id;

    private TencentDns(String id) {
        this.id = id;
    }

    public static TencentDns createByHttp(String id, String aesKey, String desKey) {
        return new TencentDns(id);
    }

    public String getId() {
        return id;
    }

    @Override
    public String lookupIp(String hostname) {
        return null;
    }
}

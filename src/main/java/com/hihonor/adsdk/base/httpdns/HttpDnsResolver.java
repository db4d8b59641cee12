package com.hihonor.adsdk.base.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import w.s_2;

public final class HttpDnsResolver implements s_2 {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // All resolver instances share the single holder, so one DnsManager serves every lookup.
        return HttpDnsHolder.getInstance().lookup2(hostname);
    }
}

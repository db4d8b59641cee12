/*
 * Adapts OkHttp's Dns interface to the shared HttpDnsHolder, so each lookup follows its switch,
 * fallback and event reporting.
 */
package com.hihonor.adsdk.base.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public final class HttpDnsResolver implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return HttpDnsHolder.getInstance().lookup2(hostname);
    }
}

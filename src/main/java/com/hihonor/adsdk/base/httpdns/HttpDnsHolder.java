/*
 * Resolves hostnames for OkHttp. It uses an HttpDns manager when that is switched on and
 * available, and falls back to the system resolver otherwise. A single lazily built instance
 * creates the manager in its constructor, with a data reporter and, when the class and string
 * resources load, a TencentDns remote resolver. Each lookup through the manager reports one
 * success or failure event before it returns or throws.
 */
package com.hihonor.adsdk.base.httpdns;

import android.content.Context;
import android.content.res.Resources;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.report.event.tracker.DlnaUtils;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.report.params.ReportRequestFactory;
import com.hihonor.hm.httpdns.DnsManager;
import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.tencent.TencentDns;
import com.hihonor.hm.httpdns.utils.DnsLog;
import com.hihonor.youku.video.R;

import app.common.helpers.MiscUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.Dns;

public final class HttpDnsHolder {
    private static final String TAG = "HttpDnsHolder";

    /**
     * Global switch read on every lookup2 call; it starts true, so HttpDns is tried unless it is
     * turned off.
     */
    private static boolean enableHttpDns = true;

    /**
     * Stays null when HttpDns.newManager throws, which sends every lookup to Dns.SYSTEM.
     */
    private DnsManager dnsManager;

    private HttpDnsHolder() {
        initDnsManager();
    }

    public static HttpDnsHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isEnableHttpDns() {
        return enableHttpDns;
    }

    public static void setEnableHttpDns(boolean enable) {
        enableHttpDns = enable;
        HiAdsLog.info(TAG, MiscUtils.concatBoolean("enableHttpDns enable=", enable));
    }

    /**
     * Returns a new resolver on each call; all of them delegate to this single instance.
     */
    public Dns getResolver() {
        return new HttpDnsResolver();
    }

    /**
     * The manager is used only when the switch is on and the manager exists. A null IP reports
     * code 30112 with the hostname and then throws; otherwise code 30111 is reported with the IP,
     * and the IP string is expanded by InetAddress.getAllByName.
     */
    public List<InetAddress> lookup2(String hostname) throws UnknownHostException {
        HiAdsLog.debug(TAG, "lookup hostname:%s,enableHttpDns:%s,dnsManager:%s", hostname,
                enableHttpDns, Objects.nonNull(dnsManager));
        if (!enableHttpDns || null == dnsManager) {
            // Fall back to the system resolver.
            return Dns.SYSTEM.lookup(hostname);
        }
        HiAdsLog.info(TAG, "lookup enableHttpDns && dnsManager not null");
        String ip = dnsManager.lookupIp(hostname);
        AdEventParams reportParams = ReportRequestFactory.create();
        if (Objects.isNull(ip)) {
            HiAdsLog.info(TAG, "lookup failure.");
            new DlnaUtils("", reportParams,
                    30112, hostname).report();
            throw new UnknownHostException(MiscUtils.concatString("Lookup IP address is null.", hostname));
        } else {
            HiAdsLog.info(TAG, "lookup succeed.");
            new DlnaUtils("", reportParams,
                    30111, ip).report();
            return Arrays.asList(InetAddress.getAllByName(ip));
        }
    }

    /**
     * Runs once, from the constructor, and takes its context from HnAds.get(). Catching Throwable
     * also covers linkage errors when the library classes are absent at runtime.
     */
    private void initDnsManager() {
        Context applicationContext = HnAds.get().getContext();
        try {
            DnsLog.setEnabled(false);
            dnsManager = HttpDns.newManager(applicationContext, null);
        } catch (Throwable e) {
            HiAdsLog.warn(TAG, "initDnsManager: No dependency on HttpDns");
            return;
        }
        // The config is still built and applied when the remote resolver fails, so the manager
        // keeps the data reporter.
        HttpDns.Config.Builder builder = new HttpDns.Config.Builder();
        builder.setDataReporter(new HttpDnsDataReporter());
        try {
            Resources resources = HnAds.get().getContext().getResources();
            TencentDns tencentDns = TencentDns.createByHttp(
                    resources.getString(R.string.honor_ads_tencent_dns_id),
                    resources.getString(R.string.honor_ads_tencent_dns_aes),
                    resources.getString(R.string.honor_ads_tencent_dns_des)
            );
            builder.setRemoteDns(tencentDns);
        } catch (Throwable e) {
            AdEventParams reportParams = ReportRequestFactory.create();
            new DlnaUtils("", reportParams, 30096, "No dependency on TencentDns.").report();
            HiAdsLog.warn(TAG, "initDnsManager: No dependency on TencentDns.");
        }
        dnsManager.setConfig(builder.build());
        HiAdsLog.info(TAG, "initDnsManager HttpDns End.");
    }

    /**
     * INSTANCE is created when getInstance first touches this class, and class initialization runs
     * that creation only once.
     */
    public static final class InstanceHolder {
        public static final HttpDnsHolder INSTANCE = new HttpDnsHolder();

        private InstanceHolder() {}
    }
}

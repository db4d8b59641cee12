/*
 * Sends ad HTTP requests. The Builder fills a RequestConfig with timeouts, method and headers, and
 * build hands that same object to the new executor, so later Builder calls still change it.
 * execute copies that config into a network RequestBuilder and picks the network stack from the
 * request's upgrade flag. It may swap the URL's host for a domain configured per ad type, then
 * enqueues the request with a NetworkResponseHandler that holds the callback, the final URL and
 * the params.
 */
package app.ad.request;

import android.net.Uri;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import ad.config.network.NetworkResponseHandler;
import ad.config.network.NetworkUpgradeConfig;
import ad.config.network.OneAdConfig;
import ad.config.network.OneAdPrefs;
import app.media.network.NetworkRequestConfig;
import app.media.network.NetworkRequest.RequestBuilder;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;

import com.youku.network.config.YKNetworkConfig;

import java.util.HashMap;
import java.util.Map;

public class AdRequestExecutor {

    public RequestConfig config;

    public static class Builder {

        public RequestConfig config;

        public Builder() {
            config = new RequestConfig();
        }

        public AdRequestExecutor build() {
            AdRequestExecutor adRequestExecutor = new AdRequestExecutor();
            adRequestExecutor.config = config;
            return adRequestExecutor;
        }

        /**
         * 设置连接超时（毫秒），不设置默认为 5000
         * 如果设置 <= 0，则忽略
         */
        public Builder setConnectTimeout(int millis) {
            if (millis > 0) {
                config.connectTimeout = millis;
            }
            return this;
        }

        public Builder addHeader(String key, String value) {
            if (config.headers == null) {
                // The header map is created on first use; adding an existing key replaces its
                // value.
                config.headers = new HashMap<String, String>(16);
            }
            config.headers.put(key, value);
            return this;
        }

        /**
         * 设置请求方式: GET or POST，默认是 GET
         */
        public Builder setMethod(String method) {
            // Only the exact upper-case strings are accepted; "get", null or anything else keeps
            // the current method, GET by default.
            if (TextUtils.equals("GET", method) || TextUtils.equals("POST", method)) {
                config.method = method;
            }
            return this;
        }

        /**
         * 设置读取超时（毫秒），不设置默认为 5000
         * 如果设置 <= 0，则忽略
         */
        public Builder setReadTimeout(int millis) {
            if (millis > 0) {
                config.readTimeout = millis;
            }
            return this;
        }

    }

    public void execute(AdRequest adRequest, ResponseCallback responseCallback) {
        // Without a config or a request it returns without calling the callback.
        if (config == null || adRequest == null) {
            return;
        }
        // The request must also be a NetworkUpgradeConfig; any other AdRequest makes this cast
        // throw ClassCastException.
        NetworkUpgradeConfig networkUpgradeConfig = (NetworkUpgradeConfig) adRequest;

        RequestBuilder builder = new RequestBuilder();
        // The upgrade flag picks the network SDK call type, otherwise OkHttp.
        if (networkUpgradeConfig.networkUpgrade) {
            builder.callType = YKNetworkConfig.CallType.NETWORKSDK;
        } else {
            builder.callType = YKNetworkConfig.CallType.OKHTTP;
        }
        NetworkRequestConfig requestConfig = builder.config;
        requestConfig.cacheEnabled = false;
        requestConfig.method = config.method;
        requestConfig.followRedirects = config.followRedirects;
        requestConfig.readTimeout = config.readTimeout;
        requestConfig.connectTimeout = config.connectTimeout;
        requestConfig.retryTimes = config.retryCount;
        String url = config.url;
        // URL, headers and params are set only when present, so absent values leave the builder's
        // own defaults.
        if (!TextUtils.isEmpty(url)) {
            builder.config.url = url;
        }
        Map<String, String> headers = config.headers;
        if (headers != null) {
            builder.config.headers = headers;
        }
        Map<String, String> params = config.params;
        if (params != null) {
            builder.config.params = params;
        }
        String content = null;
        if (!TextUtils.isEmpty(content)) {
            builder.config.body = content;
        }
        String charset = config.charset;
        if (!TextUtils.isEmpty(charset)) {
            builder.config.charset = charset;
        }
        String seqid = null;
        if (!TextUtils.isEmpty(seqid)) {
            builder.config.seqId = seqid;
        }

        // The request is logged with its original URL before any host replacement.
        OneAdPrefs.logMockRequest("originRequest", url, params);

        boolean replaceSuccess = false;
        // 替换域名
        if (params != null && !params.isEmpty()) {
            OneAdConfig oneAdConfig = OneAdConfig.Holder.instance;
            // Replacement needs non-empty params and the remote switch, read with default "1", to
            // equal "1"; the ad type comes from the "p" param.
            if ("1".equals(oneAdConfig.getConfig("enable_youku_ssp", "1", true))) {
                String adType = params.get("p");
                if (!TextUtils.isEmpty(adType)) {
                    // 广告类型有配置项且原请求域名在以下列表中时，替换为配置的域名
                    if (oneAdConfig.hasKey(adType)) {
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            String host = uri.getHost();
                            if (!TextUtils.isEmpty(host)) {
                                // Hosts must match exactly, so a host such as cdn.ads.example is
                                // not replaced.
                                if (host.equals("ads.example")
                                        || host.equals("media.ads.example")
                                        || host.equals("staging.ads.example")
                                        || host.equals("staging.media.ads.example")) {
                                    replaceSuccess = true;
                                }
                            }
                        }
                    }

                    DebugConfig.isDebug();
                    if (replaceSuccess) {
                        String domain = oneAdConfig.getAdDomain(adType);
                        // The local url is updated too, so the handler below receives the
                        // rewritten address.
                        url = OneAdPrefs.replaceHost(domain, url);
                        builder.config.url = url;
                        OneAdPrefs.logMockRequest("replaceResult", url, params);
                    }

                    // Sent for every request with a non-empty "p" while the switch is on: p=7 on
                    // ads.example with a config entry for 7 gives host_source "yk", the same on
                    // another host gives "mm".
                    Map<String, String> props = MiscUtils.newMap(16, "ad_type", adType);
                    props.put("host_source", replaceSuccess ? "yk" : "mm");
                    ServiceFacade.utCustomEvent("page_noveladsdk", 19999, "xad_replace_domain", adType, "", props);
                }
            }
        }
        // 替换域名 end

        NetworkResponseHandler handler = new NetworkResponseHandler(networkUpgradeConfig, responseCallback, url, params);
        // The handler gets the final URL and the params along with the callback before the request
        // is queued on the network layer.
        builder.build().enqueue(handler);
    }

}

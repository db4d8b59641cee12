/*
 * Turns a RequestConfig into a network request and runs it asynchronously. send copies method,
 * timeouts, retry settings, URL, headers, params and ext onto a NetworkRequest builder, then
 * executes it with an AdRequestResult that carries the adapter and ResponseListener. In debug
 * builds it also logs the full URL and may redirect the request to a mock endpoint chosen by a
 * system property or remote config. AdRequestBuilder offers a fluent way to fill a RequestConfig.
 */
package ad.request;

import android.text.TextUtils;

import ad.hub.AdSdkHub;
import app.ad.request.RequestConfig;
import app.ad.util3.OneAdLog;
import app.ad.log.AdTrackParams;
import app.core.platform.api.config.RemoteConfig;
import app.core.context.holder.AppContextHolder;
import app.core.web.util.WebUtils;
import app.media.core.net.adapter.AdRequestResult;
import app.media.core.net.adapter.NetAdapters;
import app.media.network.NetworkRequest;
import app.media.network.NetworkRequestConfig;

import com.youku.network.config.YKNetworkConfig;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an ad request described by a {@link RequestConfig} through the network layer.
 */
public class AdRequest {
    public RequestConfig config;

    public void send(RequestTag tag, ResponseListener listener) {
        // A missing config or tag ends the call with no callback to the listener.
        if (null == config || null == tag) {
            return;
        }

        // prepare
        NetAdapters.AdNetAdapter netAdapter = (NetAdapters.AdNetAdapter) tag;
        NetworkRequest.RequestBuilder builder = new NetworkRequest.RequestBuilder();
        builder.callType = YKNetworkConfig.CallType.OKHTTP;//默认使用okhttp
        NetworkRequestConfig builderConfig = builder.config;
        builderConfig.realTime = false;
        builderConfig.method = config.method;//请求方式 POST/GET
        builderConfig.readTimeout = config.readTimeout;//读取超时
        builderConfig.connectTimeout = config.connectTimeout;//连接超时
        builderConfig.checkPartRequestTimes = config.checkPartRequestTimes;//分端最大重试次数
        builderConfig.needPartRetry = config.needPartRetry;//严格分端

        // prepare : apiUrl
        String url = config.url;
        // An empty URL leaves the builder's own URL untouched.
        if (!TextUtils.isEmpty(url)) {
            builderConfig.url = url;
        }

        // prepare : headers
        Map<String, String> headerMap = config.headers;
        if (null != headerMap) {
            builderConfig.headers = headerMap;
        }

        // prepare : params
        Map<String, String> paramMap = config.params;
        if (null != paramMap) {
            builderConfig.params = paramMap;
        }

        // prepare : Content type
        String contentType = null;
        if (!TextUtils.isEmpty(contentType)) {
            builderConfig.contentType = contentType;
        }

        // prepare : charset
        String charset = "UTF-8";
        if (!TextUtils.isEmpty(charset)) {
            builderConfig.charset = charset;
        }

        // prepare : baseUri
        String baseUri = null;
        if (!TextUtils.isEmpty(baseUri)) {
            builderConfig.baseUri = baseUri;
        }

        // prepare : ext
        Map<String, String> ext = config.ext;
        if (null != ext) {
            builderConfig.ext = ext;
        }

        // debug : log the full url and optionally redirect the request to a mock server
        if (OneAdLog.debugEnabled) {
            String query;
            String fullUrl;
            if (!TextUtils.isEmpty(url) && paramMap != null && !paramMap.isEmpty()
                    && !TextUtils.isEmpty(query = WebUtils.encodeParams(paramMap))) {
                StringBuilder urlBuilder = new StringBuilder(url);
                if (urlBuilder.indexOf("?") == -1) {
                    urlBuilder.append('?');
                } else if (url.charAt(url.length() - 1) != '&') {
                    urlBuilder.append('&');
                }
                fullUrl = urlBuilder.append(query).toString();
            } else {
                fullUrl = url;
            }
            OneAdLog.d("NetAdapterFactory", "VelroRa url = " + fullUrl);
            if (OneAdLog.debugEnabled) {
                HashMap<String, String> mockParams = new HashMap<>();
                // The mock tag is "dot" for that URL; otherwise it is the value of param p or
                // p_list, whichever the map yields last.
                if (!TextUtils.isEmpty(url) && url.contains("ssp.ad.example/dot/video")) {
                    mockParams.put("_tag", "dot");
                } else if (paramMap != null) {
                    for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                        String value = entry.getValue();
                        if ("p".equals(entry.getKey())) {
                            mockParams.put("_tag", value);
                            continue;
                        }
                        if ("p_list".equals(entry.getKey())) {
                            mockParams.put("_tag", value);
                        }
                    }
                }
                String mockQuery = "";
                String mockType = AdTrackParams.getSystemProperty("debug.youkuad.mock", "");
                String remoteMockType = RemoteConfig.getConfig("noveladsdk", "debug.youkuad.mock", "0");
                // Mocking needs a tag plus either a system property that is set and not "0" or a
                // remote value that is not "0"; the remote value wins when both are set.
                if (mockParams.size() != 0
                        && (!TextUtils.isEmpty(mockType) && !TextUtils.equals(mockType, "0")
                        || !TextUtils.equals(remoteMockType, "0"))) {
                    if (!TextUtils.equals(remoteMockType, "0")) {
                        mockType = remoteMockType;
                    }
                    String mockUrl;
                    // utdid, avs and utdid_avs add those ids to the mock URL; any other type uses
                    // the plain mock URL.
                    if (TextUtils.equals(mockType, "utdid")) {
                        mockUrl = "https://mock.example/mock/MOCK_PROJECT_ID/ssp.ad.example/ui.json&utdid="
                                + AdSdkHub.getInstance().getUtdid();
                    } else if (TextUtils.equals(mockType, "avs")) {
                        mockUrl = "https://mock.example/mock/MOCK_PROJECT_ID/ssp.ad.example/ui.json&avs="
                                + AdSdkHub.getInstance().getAvs();
                    } else if (TextUtils.equals(mockType, "utdid_avs")) {
                        mockUrl = "https://mock.example/mock/MOCK_PROJECT_ID/ssp.ad.example/ui.json&utdid="
                                + AdSdkHub.getInstance().getUtdid() + "&avs=" + AdSdkHub.getInstance().getAvs();
                    } else {
                        mockUrl = "https://mock.example/mock/MOCK_PROJECT_ID/ssp.ad.example/ui.json";
                    }
                    if (!TextUtils.isEmpty(mockType) && mockParams.size() > 0) {
                        // Both URL and params are replaced by the mock ones; mockQuery only feeds
                        // the log line.
                        builderConfig.url = mockUrl;
                        builderConfig.params = mockParams;
                        for (Map.Entry<String, String> entry : mockParams.entrySet()) {
                            String value = entry.getValue();
                            mockQuery = mockQuery + entry.getKey() + "=" + value + "&";
                        }
                        OneAdLog.d("NetAdapterFactory", "VelroRa mockUrl = " + mockUrl + "?" + mockQuery);
                        ToastUtil.showToast(AppContextHolder.getContext(),
                                "Mock " + mockParams.toString() + " \u6210\u529f");
                    }
                }
            }
        }

        // sending request
        builder.build().asyncExecute(new AdRequestResult(netAdapter, listener, url, paramMap));
    }

    /** Builder */
    public static class AdRequestBuilder {
        /**
         * Both fields point to the same RequestConfig, so changes through either one are seen by
         * the other.
         */
        public RequestConfig config;
        /** The request being built (the same object as config). */
        public RequestConfig request;

        public AdRequestBuilder() {
            this.config = new RequestConfig();
            this.request = this.config;
        }

        public AdRequestBuilder addHeader(String header, String value) {
            RequestConfig config = this.config;
            // The header map is created on first use with capacity 16; a repeated header name
            // overwrites the earlier value.
            if (null == config.headers) {
                config.headers = new HashMap<>(16);
            }
            config.headers.put(header, value);
            return this;
        }

        public AdRequestBuilder method(String method) {
            // Only exact upper-case GET or POST are accepted; other values leave the method
            // unchanged.
            if (TextUtils.equals("GET", method) || TextUtils.equals("POST", method)) {
                this.config.method = method;
            }
            return this;
        }

    }

}

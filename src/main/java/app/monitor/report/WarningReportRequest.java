/*
 * Builds the warning report request. fillRequest puts every extra parameter into the URL query
 * string and leaves both the form map and the body map empty. addParams adds nothing, so the extra
 * parameters are the only data sent. addHeaders keeps the base headers and adds a JSON content
 * type.
 */
package app.monitor.report;

import ad.request.AdRequest;
import app.ad.request.RequestConfig;
import app.ad.request2.AbstractDotRequest;

import com.youku.oneadsdk.request.builder.RequestInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 告警上报请求打点参数封装类。
 */
public class WarningReportRequest extends AbstractDotRequest {

    @Override
    public String buildUrl(int env) {
        return getProtocol() + (env == 1 ? "pre-data.ads.example" : "data.ads.example")
                + "/monitor/warning/report";
    }

    @Override
    public void addHeaders(AdRequest.AdRequestBuilder builder, RequestInfo requestInfo) {
        super.addHeaders(builder, requestInfo);
        // The header is added after the base class headers.
        builder.addHeader("Content-Type", "application/json");
    }

    @Override
    public void fillRequest(AdRequest.AdRequestBuilder builder, RequestInfo requestInfo, int env) {
        String url = buildUrl(env);
        StringBuilder params = new StringBuilder();
        if (requestInfo.getExtraParams() != null) {
            for (Map.Entry<String, String> entry : requestInfo.getExtraParams().entrySet()) {
                String value = entry.getValue();
                // Only the "ua" value is URL-encoded as UTF-8; every other key and value is
                // appended as given.
                if ("ua".equals(entry.getKey())) {
                    try {
                        value = URLEncoder.encode(entry.getValue(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        // If encoding fails, the raw value is sent instead.
                        value = entry.getValue();
                        e.printStackTrace();
                    }
                }
                // Each pair ends with "&", so {a=1} gives "...report?a=1&".
                params.append(entry.getKey()).append("=").append(value).append("&");
            }
        }
        // With null extra parameters, the URL still ends in a bare "?".
        url += "?" + params;
        builder.request.url = url;
        // The form params and the body params are assigned the same empty map instance.
        HashMap<String, String> emptyParams = new HashMap<>();
        RequestConfig request = builder.request;
        request.params = emptyParams;
        request.bodyParams = emptyParams;
    }

    @Override
    public void addParams(RequestInfo requestInfo, Map<String, String> params) {
    }
}

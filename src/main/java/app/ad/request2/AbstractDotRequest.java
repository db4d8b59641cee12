package app.ad.request2;

import android.text.TextUtils;

import java.util.Map;

import ad.hub.AdSdkHub;
import ad.request.AdRequest;

import com.youku.oneadsdk.request.builder.RequestInfo;

/**
 * Base of the ad dot (tracking point) requests: a subclass names its host per environment
 * (buildUrl, env 1 = pre-release), fills the builder's request with its url and params
 * (fillRequest, addParams) and may add headers on top of the base ones (addHeaders).
 */
public abstract class AbstractDotRequest {

    /** The scheme every dot host is reached with. */
    public String getProtocol() {
        return "https://";
    }

    public abstract String buildUrl(int env);

    /** The base headers: the ad SDK's User-Agent, when it has one. */
    public void addHeaders(AdRequest.AdRequestBuilder builder, RequestInfo requestInfo) {
        String userAgent = AdSdkHub.getInstance().getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            builder.addHeader("User-Agent", userAgent);
        }
    }

    public abstract void fillRequest(AdRequest.AdRequestBuilder builder, RequestInfo requestInfo, int env);

    public abstract void addParams(RequestInfo requestInfo, Map<String, String> params);
}

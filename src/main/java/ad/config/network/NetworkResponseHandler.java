/*
 * Turns a finished network call into a NetworkResponse2 and hands it to a ResponseCallback. In
 * debug builds, or when the version name does not have three dot-separated parts, a request whose
 * headers carry a non-empty "p" tag can have its response replaced by a mocked one stored in the
 * dev preferences and looked up through OneAdPrefs. Set-Cookie values are then copied onto the
 * response, and the context's success flag decides between onSuccess and onFailed.
 */
package ad.config.network;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.platform.arch.api.env.DebugConfig;
import app.platform.net.ApiChainContext;
import app.platform.net.ResponseInterceptor;
import app.ad.request.NetworkResponse2;
import app.ad.request.ResponseCallback;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkResponseHandler implements ResponseInterceptor {

    public final ResponseCallback listener;

    public final String baseUrl;
    public final Map headers;

    public NetworkResponseHandler(NetworkUpgradeConfig config, ResponseCallback listener, String baseUrl, Map headers) {
        this.listener = listener;
        this.baseUrl = baseUrl;
        this.headers = headers;
    }

    @Override
    public void onResponse(ApiChainContext context) {
        // Without a listener there is nobody to notify, so nothing is built.
        if (listener == null) {
            return;
        }
        // A null context is reported as a failure with code -1.
        if(context == null) {
            listener.onFailed(-1, "No Data");
            return;
        }
        NetworkResponse2 response = new NetworkResponse2(
                context.getCode(),
                context.getMessage(),
                context.length,
                context.body
        );
        // Non-release builds may answer with mocked responses stored in the dev preferences
        if (DebugConfig.isDebug() || DebugConfig.getVersionName().split("\\.").length != 3) {
            String url = baseUrl;
            Map headers = this.headers;
            String[] scheme = OneAdPrefs.schemes;
            boolean isRelease;
            // Debug builds never count as release. Otherwise the cached OneAdPrefs.versionMatched
            // is used, and the regex result is computed only when that cache is null; a null
            // version name counts as release.
            if (DebugConfig.isDebug()) {
                isRelease = false;
            } else {
                Boolean matched = OneAdPrefs.versionMatched;
                if (matched != null) {
                    isRelease = matched;
                } else {
                    String version = DebugConfig.getVersionName();

                    if (version == null) {
                        OneAdPrefs.versionMatched = true;
                        isRelease = true;
                    } else {
                        boolean result = version.matches("[0-9]+\\.[0-9]+\\.[0-9]+");
                        OneAdPrefs.versionMatched = result;
                        isRelease = result;
                    }
                }
            }
            // Mocking applies only outside release and only when headers holds a non-empty "p"
            // tag.
            if (!isRelease && headers != null && headers.containsKey("p") && !TextUtils.isEmpty((CharSequence) headers.get("p"))) {
                String tag = (String) headers.get("p");
                String taggedUrl;
                if (!TextUtils.isEmpty(tag)) {
                    taggedUrl = MiscUtils.concat(url, "?_tag=", tag);
                } else {
                    taggedUrl = "";
                }
                Matcher matcher = Pattern.compile("^(http://|https://)?(pre.|pre-)?(.*)").matcher(taggedUrl);
                String mockUrl;
                boolean hasScheme = true;
                if (matcher.find()) {
                    mockUrl = matcher.group(3);
                    hasScheme = !TextUtils.isEmpty(matcher.group(1));
                } else {
                    mockUrl = null;
                }
                // The dev preference holds the mock-enabled urls as one string checked by
                // substring, so group 3 only has to appear somewhere in it.
                String mockList = OneAdPrefs.getPref("mock_mtop_url_list", "");
                if (mockList.contains(mockUrl)) {
                    NetworkResponse2 mockResponse = hasScheme ? null : OneAdPrefs.getMockResult(taggedUrl);
                    if (mockResponse == null) {
                        for (int i = 0; i < scheme.length; i++) {
                            mockResponse = OneAdPrefs.getMockResult("http" + scheme[i] + mockUrl);
                            if (mockResponse != null) {
                                response = mockResponse;
                                break;
                            }
                        }
                    } else {
                        response = mockResponse;
                    }
                }
            }
        }
        // cached mirrors the context's success flag and is set on mocked responses too.
        response.cached = context.isSuccess();
        if (context.headers != null) {
            // Only the Set-Cookie values are carried over, replacing the response's headers list;
            // no other header is copied.
            List<String> cookies = context.headers.get("Set-Cookie");
            if (cookies != null) {
                response.headers = cookies;
            }
        }

        // The outcome follows the real context even when a mock body was substituted, so a failed
        // call still goes to onFailed.
        if (context.isSuccess()) {
            listener.onSuccess(response);
        } else {
            listener.onFailed(context.getCode(), context.getMessage());
        }
    }
}

/*
 * Fires one ad exposure (monitor) URL as an HTTP GET and turns the network outcome into an
 * ExposeListener callback. expose builds a RequestConfig with 10 s connect and read timeouts and
 * an optional User-Agent header, then hands it to AdRequest.send together with the RequestTag
 * given at construction. The anonymous ResponseListener maps success to onSucceed(200) and failure
 * to onFail with the network code and message.
 */
package ad.expose;

import android.text.TextUtils;

import ad.hub.AdSdkHub;
import ad.request.AdRequest;
import ad.request.NetResponse;
import app.ad.request.RequestConfig;
import ad.request.RequestTag;
import ad.request.ResponseListener;
import app.ad.util3.OneAdLog;

import java.util.HashMap;

public class DefaultExposer implements Exposer {
    /**
     * Tag passed to every AdRequest.send call; if it is null, send returns at once and the
     * ExposeListener is never called.
     */
    public RequestTag target;

    public DefaultExposer(RequestTag target) {
        this.target = target;
    }

    @Override
    public void expose(final String type, String url, ExposeListener exposeListener) {
        // A fresh config is built per call, so concurrent exposures share no request state.
        RequestConfig config = new RequestConfig();
        // 请求地址
        config.url = url;
        // 请求方式
        String method = "GET";
        if (TextUtils.equals("GET", method) || TextUtils.equals("POST", method)) {
            config.method = method;
        }
        // 连接超时
        config.connectTimeout = 10 * 1000;
        // 读取超时
        config.readTimeout = 10 * 1000;
        //重试策略
        config.checkPartRequestTimes = 0;
        // Together with checkPartRequestTimes = 0 these are copied into the network builder's
        // part-retry settings by AdRequest.send.
        config.needPartRetry = true;

        // User-Agent
        String userAgent = AdSdkHub.getInstance().getUserAgent();
        // The header map is created only when a non-empty agent exists, so without one
        // config.headers stays null and AdRequest leaves the builder's headers alone.
        if (!TextUtils.isEmpty(userAgent)) {
            if (config.headers == null) {
                config.headers = new HashMap<>(16);
            }
            config.headers.put("User-Agent", userAgent);
        }

        AdRequest request = new AdRequest();
        request.config = config;
        request.send(target, new ResponseListener() {
            @Override
            public void onSuccess(NetResponse response) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.d("DefaultExposer", "onExpose: onSucceed() type = " + type);
                }
                if (exposeListener != null) {
                    // Success is reported as 200 whatever the actual response status was; the
                    // NetResponse is not inspected.
                    exposeListener.onSucceed(200);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.d("DefaultExposer", "onExpose: onFailed() errorCode = " + code);
                }
                if (exposeListener != null) {
                    exposeListener.onFail(code, msg);
                }
            }
        });
    }
}

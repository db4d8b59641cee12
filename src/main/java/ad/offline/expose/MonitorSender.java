/*
 * Sends one monitor URL as a GET with 10-second timeouts, no retries and redirects followed,
 * adding the device user agent and a keep-alive header. The request goes through AdRequestExecutor
 * on the configured client. Success is reported as code 200, and failures pass their code and
 * description through.
 */
package ad.offline.expose;

import android.text.TextUtils;

import app.ad.request.AdRequest;
import app.ad.request.AdRequestExecutor;
import app.ad.request.NetworkResponse2;
import app.ad.request.RequestConfig;
import app.ad.request.ResponseCallback;
import device.info.DeviceInfo2;

import java.util.HashMap;

public class MonitorSender implements ExposeReporter {
    public AdRequest client;

    public MonitorSender(AdRequest client) {
        this.client = client;
    }

    @Override
    public void send(final String type, final String url, final MonitorCallback callback) {
        RequestConfig builder = new RequestConfig();
        builder.url = url;
        // The method is always set to GET.
        if (TextUtils.equals("GET", "GET") || TextUtils.equals("POST", "GET")) {
            builder.method = "GET";
        }
        builder.connectTimeout = 10000;
        builder.readTimeout = 10000;
        // No request-level retry: a failure reaches the callback at once.
        builder.retryCount = 0;
        builder.followRedirects = true;
        String ua = DeviceInfo2.InstanceHolder.instance.getUserAgent();
        if (!TextUtils.isEmpty(ua)) {
            if (builder.headers == null) {
                builder.headers = new HashMap<>(16);
            }
            builder.headers.put("User-Agent", ua);
        }
        // Covers an empty user agent, so the keep-alive header always has a map to go in.
        if (builder.headers == null) {
            builder.headers = new HashMap<>(16);
        }
        builder.headers.put("Connection", "Keep-Alive");

        AdRequestExecutor requestExecutor = new AdRequestExecutor();
        requestExecutor.config = builder;
        requestExecutor.execute(client, new ResponseCallback() {
            @Override
            public void onSuccess(NetworkResponse2 response) {
                if (callback != null) {
                    // The actual response status is not passed on; any success counts as 200.
                    callback.onSuccess(200);
                }
            }

            @Override
            public void onFailed(int code, String desc) {
                if (callback != null) {
                    callback.onFail(code, desc);
                }
            }
        });
    }
}

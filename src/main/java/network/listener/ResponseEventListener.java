/*
 * Reports each OkHttp call outcome as an analytics event. When response headers arrive, it adds
 * timing, protocol, URL and status to the device info map. When a call fails, it adds the URL and
 * an error message instead. Both handlers catch and log any Exception, so errors from reporting do
 * not reach the HTTP call.
 */
package network.listener;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import analytics.AnalyticsAgent;
import analytics.AnalyticsEvent;

import device.info2.DeviceInfo2;

import grs.log.GrsLogger;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

public class ResponseEventListener extends EventListener {

    public Context context;

    public ResponseEventListener(Context context) {
        this.context = context;
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        try {
            // collectInfo returns a fresh map, so adding the request entries here does not affect
            // other calls.
            Map<String, Object> networkMap = DeviceInfo2.getInstance().collectInfo(context);

            long startRequestTime = response.sentRequestAtMillis();
            long endRequestTime = response.receivedResponseAtMillis();
            networkMap.put("start_req_time", startRequestTime);// 请求开始时间的时间戳
            networkMap.put("end_req_time", endRequestTime); // 请求响应收到时间
            // Round-trip time in milliseconds: a request sent at 1000 and answered at 1250 gives
            // 250.
            networkMap.put("rtt", (endRequestTime - startRequestTime));
            networkMap.put("protocol", response.protocol().toString());// 协议

            // Stored as the HttpUrl object, while callFailed stores the URL as a string.
            networkMap.put("server_url", response.request().url());
            networkMap.put("status_code", response.code());

            AnalyticsEvent networkEvent = new AnalyticsEvent("885601010009", "", networkMap);
            AnalyticsAgent.getInstance(context).onEvent(networkEvent);

        } catch (Exception e) {
            GrsLogger.error("ResponseEvenListener", e.toString());
        }

    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        try {
            Map<String, Object> networkMap = DeviceInfo2.getInstance().collectInfo(context);
            networkMap.put("server_url", call.request().url().toString());
            // An empty message falls back to the cause's toString, or to null when there is no
            // cause; otherwise ioe.toString adds the exception class to the message.
            String msg = null;
            if (TextUtils.isEmpty(ioe.getMessage())) {
                if (ioe.getCause() != null) {
                    msg = ioe.getCause().toString();
                }
            } else {
                msg = ioe.toString();
            }
            networkMap.put("exception_msg", msg);
            AnalyticsEvent networkEvent = new AnalyticsEvent("885601010010", "885601010010", networkMap);
            AnalyticsAgent.getInstance(context).onEvent(networkEvent);

        } catch (Exception e) {
            GrsLogger.error("ResponseEvenListener", e.toString());
        }
    }
}

package app.chat.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;

import java.util.Map;

/**
 * Sends an mtop request of the live chat through the live network service and answers on the main
 * thread with the response's "data" object, or with the failure's code and message.
 */
public class MtopRequester {

    public static class Request {
        public String apiName;
        public String version;
        public Map<String, String> params;
        /** Sent as a POST that needs the user's session. */
        public boolean loginRequired;
        /** Sent with the request signature (ecode). */
        public boolean signed;
    }

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(String code, String message);
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public void request(Request request, final Callback callback) {
        IRequestFactory factory = Dsl.getService(IRequestFactory.class);
        IRequest mtop = factory == null ? null
                : factory.createRequestWithMtop(request.apiName, request.version, request.params, request.loginRequired, request.signed);
        if (mtop == null) {
            deliverFailure(callback, "NO_NETWORK_SERVICE", "no live network service");
            return;
        }
        mtop.async(new IRequestCallback() {
            @Override
            public void onCallback(IResponse response) {
                if (response == null || !response.isResponseSuccess()) {
                    deliverFailure(callback, response == null ? null : response.getRetCode(),
                            response == null ? null : response.getRetMessage());
                    return;
                }
                JSONObject data = null;
                try {
                    JSONObject body = JSON.parseObject(response.getSource());
                    data = body == null ? null : body.getJSONObject("data");
                } catch (Exception e) {
                    // a body that is not JSON counts as no data
                }
                final JSONObject result = data;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        }, new IRequestCallback() {
            @Override
            public void onCallback(IResponse response) {
                deliverFailure(callback, response == null ? null : response.getRetCode(),
                        response == null ? null : response.getRetMessage());
            }
        });
    }

    private static void deliverFailure(final Callback callback, final String code, final String message) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, message);
            }
        });
    }
}

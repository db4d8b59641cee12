package common.app.user.base;

import android.content.Context;

import com.youku.usercenter.common.request.UserInfoRequestNew;

import java.util.HashMap;
import java.util.Map;

import app.base.device.info.SystemInfo2;
import app.modules.usercenter.data.DataCallback;
import app.network.mtop.call.MtopCallback;
import app.task.util.AppUtils2;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends the user-center's gateway requests. addParams puts the common parameters (the client's
 * system info) into a request's inner message before it is encoded and signed; sendRequest posts
 * the request's data and hands the reply's data JSON (as text) or the failure message to the
 * callback.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void addParams(Map<String, Object> params) {
        if (params != null && !params.containsKey("system_info")) {
            params.put("system_info", new SystemInfo2().toString());
        }
    }

    public void sendRequest(Context context, UserInfoRequestNew request, Map<String, String> data, final DataCallback callback) {
        Map<String, Object> params = new HashMap<>();
        if (data != null) {
            params.putAll(data);
        }
        AppUtils2.callMtop(request.apiName, request.apiVersion, params, context, new MtopCallback() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context) {
                if (callback == null) {
                    return;
                }
                if (response != null && response.getDataJsonObject() != null) {
                    callback.onSuccess(response.getDataJsonObject().toString());
                } else {
                    callback.onFailed(response == null ? null : response.getRetMsg());
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                if (callback != null) {
                    callback.onFailed(response == null ? null : response.getRetMsg());
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                if (callback != null) {
                    callback.onFailed(response == null ? null : response.getRetMsg());
                }
            }
        });
    }
}

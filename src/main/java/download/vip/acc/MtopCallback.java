/*
 * Adapts a network response into a LegalCallback: a successful response with data is parsed into
 * the configured type and delivered with its raw JSON text, and a failed response is reported with
 * its return message. Both fields are fixed at construction, and when callback is null results are
 * dropped.
 */
package download.vip.acc;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopResult;

import org.json.JSONObject;

/**
 * Implements the interface of the same simple name, so that interface is written fully qualified.
 */
public final class MtopCallback implements net.mtop.callback.MtopCallback {

    public final Class dataType;
    public final LegalCallback callback;

    public MtopCallback(Class dataType, LegalCallback callback) {
        this.dataType = dataType;
        this.callback = callback;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object tag) {
        MtopResponse response = mtopResult.response;
        response.getApi();
        response.getResponseCode();
        response.getRetCode();

        boolean debug = DebugConfig.debug;
        if (response.isApiSuccess()) {
            JSONObject responseJson = response.getDataJsonObject();
            if (responseJson != null) {
                responseJson.length();
            }
            boolean debugData = DebugConfig.debug;
            // A successful response with no data or an empty object returns here, so neither
            // onSuccess nor onFail is called.
            if (responseJson == null || responseJson.length() == 0) {
                return;
            }
            String rawString = responseJson.toString();
            Object result = JSON.parseObject(rawString, dataType);
            responseJson.toString();
            boolean debugResult = DebugConfig.debug;
            if (callback != null) {
                callback.onSuccess(result, rawString);
            }
            return;
        } else {
            if (response.isSessionInvalid()) {
                boolean debugFail = DebugConfig.debug;
            } else if (response.isSystemError() || response.isNetworkError() || response.isExpiredRequest() || response.is41XResult()
                    || response.isApiLockedResult() || response.isMtopSdkError()) {
                boolean debugFail = DebugConfig.debug;
            } else {
                boolean debugFail = DebugConfig.debug;
            }
        }
        boolean debugCallback = DebugConfig.debug;
        if (callback != null) {
            // Session, system, network and other failures all reach this same call with the
            // server's message.
            callback.onFail(response.getRetMsg());
        }
    }
}

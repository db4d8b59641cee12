/*
 * Turns an Mtop result into a BooleanCallback call. A missing result or response, an API failure
 * or missing data JSON each end in onFail. Otherwise it reads the data and ret strings; only a
 * data value equal to "true", ignoring case, calls onSuccess with both strings, so "TRUE" succeeds
 * while "false", "1" or a missing key fail.
 */
package app.message.callback;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

import org.json.JSONObject;

/**
 * 执行请求返回bool True/False 的处理器
 */
public final class BooleanResultHandler implements MtopCallback {
    public final BooleanCallback callback;

    public BooleanResultHandler(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object o) {
        if (null == mtopResult || null == mtopResult.response) {
            this.callback.onFail();
            return;
        }
        MtopResponse mtopResponse = mtopResult.response;
        if (!mtopResponse.isApiSuccess()) {
            this.callback.onFail();
            return;
        }
        JSONObject jsonObject = mtopResponse.getDataJsonObject();
        if (null == jsonObject) {
            this.callback.onFail();
            return;
        }
        String data = jsonObject.optString("data");
        String ret = jsonObject.optString("ret");
        if ("true".equalsIgnoreCase(data)) {
            this.callback.onSuccess(data, ret);
        } else {
            this.callback.onFail();
        }
    }
}

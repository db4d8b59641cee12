package app.media.smallvideo.task.sdk.core.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.shortvideo.activity.sdk.task.FinishTaskResult;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Gateway listener of a finishTask call: a successful answer reaches the listener as a
 * FinishTaskResult, anything else as onFailure with the gateway's code and message.
 */
public class FinishTaskCallback implements e_2 {
    public final TaskCallback listener;

    public FinishTaskCallback(TaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        if (listener == null) {
            return;
        }
        MtopResponse response = event == null ? null : event.a;
        if (response == null) {
            listener.onFailure("NO_RESPONSE", "no response");
        } else if (response.isApiSuccess()) {
            org.json.JSONObject data = response.getDataJsonObject();
            JSONObject result = data == null ? new JSONObject() : JSON.parseObject(data.toString());
            listener.onFinishSuccess(new FinishTaskResult(result));
        } else {
            listener.onFailure(response.getRetCode(), response.getRetMsg());
        }
    }
}

package app.media.smallvideo.task.sdk.core.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.shortvideo.activity.sdk.watchvideo.GenericTaskModel;

import app.watch.task.sdk.callback.WatchTaskCallback;
import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Gateway listener of a getTaskInfo call: each task of the answer ("tasks" array, or the data
 * object itself when it carries a taskId) reaches the listener as a GenericTaskModel. Failed
 * answers are dropped.
 */
public class MtopResponseAdapter implements e_2 {
    public final WatchTaskCallback listener;

    public MtopResponseAdapter(WatchTaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event == null ? null : event.a;
        if (listener == null || response == null || !response.isApiSuccess() || response.getDataJsonObject() == null) {
            return;
        }
        JSONObject data = JSON.parseObject(response.getDataJsonObject().toString());
        JSONArray tasks = data.getJSONArray("tasks");
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                JSONObject task = tasks.getJSONObject(i);
                if (task != null) {
                    listener.onWatchTaskUpdated(task.toJavaObject(GenericTaskModel.class));
                }
            }
        } else if (data.containsKey("taskId")) {
            listener.onWatchTaskUpdated(data.toJavaObject(GenericTaskModel.class));
        }
    }
}

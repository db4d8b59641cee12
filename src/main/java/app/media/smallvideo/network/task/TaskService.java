package app.media.smallvideo.network.task;

import com.alibaba.fastjson.JSONObject;

import app.media.smallvideo.task.sdk.core.callback.FinishTaskCallback;
import app.media.smallvideo.task.sdk.core.callback.TaskCallback;
import app.media.smallvideo.task.sdk.core.mtop.MtopClient;
import app.media.smallvideo.task.sdk.core.mtop.MtopRequest;

/**
 * Calls of the task service.
 */
public class TaskService {

    public static final String API_FINISH_TASK = "mtop.youku.ykinfinite.taskservice.finishTask";

    /**
     * Commits one round of a task (data: actId, taskId, asac, ...); the callback hears the answer.
     */
    public static void finishTask(JSONObject data, TaskCallback callback) {
        MtopRequest.MtopRequestBuilder builder = new MtopRequest.MtopRequestBuilder(API_FINISH_TASK);
        builder.version = "1.0";
        builder.needEcode = true;
        builder.needLogin = true;
        builder.data = data.toString();
        builder.adapter = new FinishTaskCallback(callback);
        MtopClient.instance.send(builder);
    }
}

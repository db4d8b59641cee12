package app.follow.guide.task;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the task-service requests of the follow guide: querying a follow task's state and
 * finishing it. The task parameters (activity and task ids) go as the request data.
 */
public class TaskRequester {

    /** Told whether the task request succeeded. */
    public interface TaskRequestCallback {
        void onResult(boolean isSuccess);
    }

    /** The parameters of the next request. */
    public HashMap<String, String> params;

    /** A request to the API named by apiParams' "pre_params_api_name", carrying params. */
    public IRequest build(Map<String, Object> apiParams) {
        Request.Builder builder = new Request.Builder();
        builder.requestId = System.currentTimeMillis();
        builder.apiName = (String) apiParams.get("pre_params_api_name");
        builder.version = "1.0";
        builder.needSession = true;
        builder.data = JSON.toJSONString(params == null ? new HashMap<String, String>() : params);
        return new Request(builder);
    }
}

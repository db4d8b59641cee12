package app.core.phone.task.error;

import com.taobao.tao.log.TLog;

import java.util.HashMap;

import app.core.stats.StatsReporter;
import c.q0.j4.y0.taskdata.TaskPayload;

/** Reports a failure of the task SDK (a task notice that could not be handled) to the log and analytics. */
public class TaskErrorReporter {

    public static void reportError(String taskId, TaskPayload payload, String message) {
        HashMap<String, String> args = new HashMap<>();
        args.put("taskId", taskId == null ? "" : taskId);
        args.put("payloadKey", payload == null || payload.key == null ? "" : payload.key);
        args.put("message", message == null ? "" : message);
        TLog.loge("TASK_SDK", "task error: " + args);
        StatsReporter.sendCustomEvent("TASK_SDK", 19999, "task_error", null, null, args);
    }
}

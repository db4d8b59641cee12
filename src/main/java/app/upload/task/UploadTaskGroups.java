/*
 * Provides two fixed TaskScheduler groups, each allowed 20 threads, and posts Runnables to them
 * under the task name "default" with NORMAL type and priority. Both groups are registered in the
 * static initializer, which runs once when the class is first initialized. Any call to postDefault
 * or postUpload therefore finds its group already registered.
 */
package app.upload.task;

import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

/**
 * 上传线程组管理器
 */
public class UploadTaskGroups {

    private static final String threadGroupDefault = "DefaultTaskGroupForYKUpload";
    private static final String threadGroupUpload = "UploadTaskGroupInYKUploadSDK";

    private static final String threadName = "default";

    private static final int maxThreadDefault = 20;
    private static final int maxThreadUpload = 20;

    static {
        // Runs once per class initialization, before either post method can execute.
        TaskScheduler.registerGroup(threadGroupDefault, maxThreadDefault);
        TaskScheduler.registerGroup(threadGroupUpload, maxThreadUpload);
    }

    public static void postDefault(final Runnable task) {
        TaskScheduler.execute(threadGroupDefault, threadName, TaskType.NORMAL, Priority.NORMAL, task);
    }

    public static void postUpload(final Runnable task) {
        TaskScheduler.execute(threadGroupUpload, threadName, TaskType.NORMAL, Priority.NORMAL, task);
    }
}

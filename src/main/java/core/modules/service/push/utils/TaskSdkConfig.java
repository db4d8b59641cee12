package core.modules.service.push.utils;

/** The push config's "open_task_sdk": 1 starts the task SDK when push starts. */
public class TaskSdkConfig {
    public static volatile int openTaskSdk;
}

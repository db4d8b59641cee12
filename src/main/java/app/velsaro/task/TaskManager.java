package app.velsaro.task;

import android.util.Log;

import app.velsaro.job.BaseJob;
import app.velsaro.job.TaskExecutor;

import velsaro.compute.VelsaRoBaseTask;

/** Runs behaviour tasks one after another on the behaviour executor's thread. */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /** Queues the task; a null task (an unknown task name) is ignored. */
    public void addTask(final VelsaRoBaseTask task) {
        if (task == null) {
            return;
        }
        TaskExecutor.getInstance().submit(new BaseJob("task_" + task.taskType) {
            @Override
            public void run() {
                boolean success = true;
                try {
                    task.execute();
                } catch (Throwable e) {
                    success = false;
                    Log.e("TaskManager", "task " + task.taskType + " failed", e);
                }
                if (task.callback != null) {
                    task.callback.onFinished(task, success);
                }
            }
        });
    }
}

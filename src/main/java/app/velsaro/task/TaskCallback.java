package app.velsaro.task;

import velsaro.compute.VelsaRoBaseTask;

/** Told by the task manager when a task it ran has finished, or failed with an exception. */
public interface TaskCallback {
    void onFinished(VelsaRoBaseTask task, boolean success);
}

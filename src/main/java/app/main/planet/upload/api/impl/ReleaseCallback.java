package app.main.planet.upload.api.impl;

import app.main.media.upload.task.presenter.AvatarPresenter;
import app.main.planet.upload.api.NativeBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * The upload task manager: holds the running uploads by their local file path, starts a task when
 * it is added and stops it when it is cancelled (status 3) or deleted (status 4).
 */
public class ReleaseCallback implements NativeBridge {
    public static final int STATUS_CANCELLED = 3;
    public static final int STATUS_DELETED = 4;

    private static final ReleaseCallback INSTANCE = new ReleaseCallback();

    private final Map<String, AvatarPresenter> tasks = new HashMap<>();

    public static NativeBridge getInstance() {
        return INSTANCE;
    }

    /** Registers the task under localId (replacing and stopping an earlier one) and starts it. */
    public void addTask(String localId, AvatarPresenter task) {
        AvatarPresenter old;
        synchronized (tasks) {
            old = tasks.put(localId, task);
        }
        if (old != null && old != task) {
            old.cancel();
        }
        task.start();
    }

    /** Sets the status of the task under localId; a cancelled or deleted task is stopped and dropped. */
    public void updateTaskStatus(String localId, int status) {
        AvatarPresenter task;
        synchronized (tasks) {
            task = tasks.get(localId);
            if (task != null && (status == STATUS_CANCELLED || status == STATUS_DELETED)) {
                tasks.remove(localId);
            }
        }
        if (task == null) {
            return;
        }
        task.setStatus(status);
        if (status == STATUS_CANCELLED || status == STATUS_DELETED) {
            task.cancel();
        }
    }

    public void removeTask(String localId) {
        synchronized (tasks) {
            tasks.remove(localId);
        }
    }
}

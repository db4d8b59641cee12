package app.backplay;

import player.audio.notification.PermissionCallback;

/**
 * Runnable that only calls the permission callback's onFailure, so the call can be queued as a
 * task.
 */
public final class NotifyFailureTask implements Runnable {

    public final PermissionCallback callback;

    public NotifyFailureTask(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailure();
    }

}

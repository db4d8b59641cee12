package app.backplay;

import player.audio.notification.PermissionCallback;

/**
 * Runnable that only calls the permission callback's onSuccess, so the call can be queued as a
 * task.
 */
public final class NotifySuccessTask implements Runnable {

    public final PermissionCallback callback;

    public NotifySuccessTask(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onSuccess();
    }

}

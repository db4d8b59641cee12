package app.main.feature.tasksdk.callback;

/**
 * Told how the task SDK's init request ended: success, or failure with its reason.
 */
public interface InitResultCallback {
    void onInitResult(boolean success, String reason);
}

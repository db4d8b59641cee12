/*
 * Declares a callback with argument-free success and failure notifications.
 */
package app.download.task2;

public interface DownloadCallback {
    void onSuccess();
    void onFailure();
}

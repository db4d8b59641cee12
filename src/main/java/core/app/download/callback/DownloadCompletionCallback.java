package core.app.download.callback;

/** Told once a download request was handled: whether its downloads were created. */
public interface DownloadCompletionCallback {

    void onCompleted(boolean success);
}

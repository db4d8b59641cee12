package app.service.download;

/**
 * Told whether a download the user asked for may go on (see SpHelper.runWithCheck).
 */
public interface DownloadStartCallback {
    void onContinue();

    /** The download does not start. */
    void onCancel();
}

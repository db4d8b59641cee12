package upload.core.task;

/**
 * Receives what an upload run reports: the progress in percent, the state after each reached stage
 * or timed progress, the measured speed, and its end or failure.
 */
public interface UploadListener {

    /** Progress of the whole upload, 0 to 100. */
    void setProgress(float percent);

    /** The run reached a new stage or added upload time; the context holds the current state. */
    void onUpdate(UploadContext context);

    /** Bytes sent per second over the last measuring interval. */
    void onSpeed(long bytesPerSecond);

    /** The server confirmed the completed upload. */
    void onComplete();

    /** The task had already finished; nothing more is done. */
    void onFinish();

    /** The run stopped on this failure (an UploadException carries the stage, step and code). */
    void onError(Exception error);
}

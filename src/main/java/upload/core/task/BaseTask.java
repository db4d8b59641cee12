package upload.core.task;

/**
 * What every upload task carries: its id and the file to send, as a uri and, when known, as a local
 * path.
 */
public class BaseTask {

    public String taskId;

    /** The file to upload as given by the caller (a file path or a content/file uri). */
    public String fileUri;

    /** The file's local path when the caller already knows it; else it is resolved from fileUri. */
    public String localPath;

    /** 1 until the first timed upload progress has been recorded. */
    public int progressPending = 1;
}

package upload.core.task;

/**
 * The state of one upload run that its steps share: the task, the stage reached (-1 none, 0
 * validated, 1 created, 2 credentials, 3 thumbnail, 4 video, 5 saved, 6 completed), the file's
 * facts and the time each step took.
 */
public class UploadContext<T> {

    public T task;
    public UploadListener listener;
    public OssClientFactory ossClient = new OssClientFactory();

    public int stage = -1;
    public volatile boolean cancelled;

    public String fileName;
    public String extension;
    public String fileHash;
    public long fileSize;
    public long currentSize;
    public long durationMs;

    public long validateTime;
    public long createTime;
    public long stsTime;
    public long uploadTime;
    public long saveTime;
    public long completeTime;
    public long totalTime;
    public long firstProgressTime;

    public UploadContext(T task, UploadListener listener) {
        this.task = task;
        this.listener = listener;
    }

    /** Tells the listener the current state (after a new stage or more upload time). */
    public void notifyProgress() {
        if (listener != null) {
            listener.onUpdate(this);
        }
    }

    /** Stage and step names that OSS failures are reported under at the current stage. */
    public String[] errorKeys() {
        if (stage < 2) {
            return new String[]{"STS", "STS"};
        }
        return new String[]{"UPLOAD", "UPLOAD_VIDEO"};
    }

    /** Clears what one pass measures; what was learned about the file and the total time stay. */
    public void reset() {
        currentSize = 0;
        validateTime = 0;
        createTime = 0;
        stsTime = 0;
        saveTime = 0;
        completeTime = 0;
    }
}

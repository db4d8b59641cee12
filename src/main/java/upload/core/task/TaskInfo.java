package upload.core.task;

/**
 * What a caller hands the upload SDK for one upload: the task and who hears about its progress.
 */
public class TaskInfo {
    public NormalUploadTask task;
    public UploadListener listener;

    public TaskInfo(NormalUploadTask task, UploadListener listener) {
        this.task = task;
        this.listener = listener;
    }
}

/*
 * Runnable that repeats VideoUploadTask.requestUploadInfo for a task with the stored value. That
 * call does nothing once the task is cancelled.
 */
package app.screenshot.upload;

// 重新请求上传信息
public class UploadInfoRetryTask implements Runnable {
    public final long startTime;
    public final VideoUploadTask uploadTask;

    public UploadInfoRetryTask(VideoUploadTask task, long startTime) {
        this.uploadTask = task;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        VideoUploadTask.requestUploadInfo(uploadTask, startTime);
    }
}

/*
 * Runnable for one poll of the upload-info endpoint. It stamps the task's first poll time once and
 * passes 1000 as the value the callback receives.
 */
package app.screenshot.upload;

// 接口轮询取上传状态
public class UploadPollTask implements Runnable {
    public final VideoUploadTask uploadTask;

    public UploadPollTask(VideoUploadTask task) {
        uploadTask = task;
    }

    @Override
    public void run() {
        // lastPollTime starts at -1 in the task's constructor, so only the first run records a
        // time.
        if (uploadTask.lastPollTime < 0) {
            uploadTask.lastPollTime = System.currentTimeMillis();
        }
        VideoUploadTask.requestUploadInfo(uploadTask, 1000);
    }
}

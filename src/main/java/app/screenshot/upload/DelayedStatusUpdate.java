/*
 * Stores the given text as the upload task's videoId and sets its uploadMode to 2. Unless the task
 * is cancelled, it then schedules an UploadPollTask on the task's handler one second later.
 */
package app.screenshot.upload;

public class DelayedStatusUpdate implements Runnable {
    public final VideoUploadTask target;
    public final String text;

    public DelayedStatusUpdate(VideoUploadTask task, String value) {
        target = task;
        text = value;
    }

    @Override
    public void run() {
        target.videoId = text;
        target.uploadMode = 2;
        if (!target.cancelled) {
            target.handler.postDelayed(new UploadPollTask(target), 1000L);
        }
    }
}

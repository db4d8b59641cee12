package upload.core.config;

import upload.core.task.UploadListener;

/**
 * Measures the speed of one OSS transfer: while running, it reports the bytes sent per second to
 * the listener once a second.
 */
public class ProgressInfo implements Runnable {

    public UploadListener listener;
    public volatile boolean running = true;
    public volatile long uploadedBytes;

    @Override
    public void run() {
        long last = uploadedBytes;
        while (running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            long now = uploadedBytes;
            if (listener != null && running) {
                listener.onSpeed(Math.max(0, now - last));
            }
            last = now;
        }
    }
}

package app.live.sdk.room.plugin.tools.screenshot.task;

import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;

/**
 * Waits (up to WAIT_MS) for the player to write the screenshot file, checks that it decodes as a
 * picture, and reports the result to the task's handler (message 0, Boolean).
 */
public class ScreenshotRunnable implements Runnable {
    public static final long WAIT_MS = 3000L;

    public final ScreenshotTask task;

    public ScreenshotRunnable(ScreenshotTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        boolean success = false;
        if (task.path != null) {
            File file = new File(task.path);
            long end = System.currentTimeMillis() + WAIT_MS;
            while (!(file.exists() && file.length() > 0) && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    break;
                }
            }
            if (file.exists() && file.length() > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(task.path, options);
                success = options.outWidth > 0 && options.outHeight > 0;
            }
        }
        Message message = task.handler.obtainMessage(0);
        message.obj = success ? Boolean.TRUE : Boolean.FALSE;
        task.handler.sendMessage(message);
    }
}

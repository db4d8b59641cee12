package core.app.video.efficient.download.queue;

import android.util.Log;

import app.core.feed.play.download.material.MaterialLoader;
import app.core.feed.play.download.task.DownloadTask2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads the video segments of the play-efficiency cache one at a time, on its own thread,
 * into the material folder, and tells each task's listener how it ended.
 */
public class DownloadQueue {
    private static final String TAG = "DownloadQueue";

    /** The tasks not yet started, in order. */
    public final CopyOnWriteArrayList<DownloadTask2> pendingTasks = new CopyOnWriteArrayList<>();
    /** A stopped queue takes no more tasks. */
    public volatile boolean stopped;
    private boolean running;

    /** Starts the worker when there are tasks and it is not running. */
    public synchronized void tryStart() {
        if (running || stopped || pendingTasks.isEmpty()) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                drain();
            }
        }, "efficient-download").start();
    }

    /** Stops the queue: the task running finishes, the pending ones are dropped. */
    public void stop() {
        stopped = true;
        pendingTasks.clear();
    }

    private void drain() {
        while (!stopped) {
            DownloadTask2 task;
            synchronized (this) {
                if (pendingTasks.isEmpty()) {
                    running = false;
                    return;
                }
                task = pendingTasks.remove(0);
            }
            download(task);
        }
        synchronized (this) {
            running = false;
        }
    }

    private static void download(DownloadTask2 task) {
        if (task.savePath == null) {
            task.savePath = new File(MaterialLoader.getCacheDir(),
                    (task.taskId != null ? task.taskId : String.valueOf(System.identityHashCode(task))) + ".ts").getAbsolutePath();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            task.totalSize = conn.getContentLength();
            File tmp = new File(task.savePath + ".tmp");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    task.completed += n;
                }
            }
            File dest = new File(task.savePath);
            if (!tmp.renameTo(dest)) {
                throw new java.io.IOException("cannot move " + tmp + " to " + dest);
            }
            if (task.listener != null) {
                task.listener.onDownloadSuccess(task, dest.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.w(TAG, "download failed: " + task.taskId, e);
            if (task.listener != null) {
                task.listener.onDownloadFailed(task, String.valueOf(e));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

// Stand-in for the Taobao file downloader SDK (com.taobao.downloader): downloads the files of a
// request over HTTP into the request's store folder, one request at a time in priority order, and
// tells the request's listener about each file and the end; a request can be cancelled by its id.
package com.taobao.downloader;

import android.util.Log;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Downloader {
    private static final String TAG = "Downloader";
    private static final int ERROR_NETWORK = -1;
    private static final int ERROR_FILE = -2;
    private static final int ERROR_PARAM = -3;
    private static final Downloader INSTANCE = new Downloader();

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, AtomicBoolean> cancelled = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /** Queues the request and returns its id. */
    public int download(DownloadRequest request, DownloadListener listener) {
        int id = nextId.getAndIncrement();
        AtomicBoolean cancel = new AtomicBoolean();
        cancelled.put(id, cancel);
        executor.execute(new Task(id, request, listener, cancel));
        return id;
    }

    public void cancel(int id) {
        AtomicBoolean cancel = cancelled.get(id);
        if (cancel != null) {
            cancel.set(true);
        }
    }

    private final class Task implements Runnable, Comparable<Task> {
        final int id;
        final DownloadRequest request;
        final DownloadListener listener;
        final AtomicBoolean cancel;

        Task(int id, DownloadRequest request, DownloadListener listener, AtomicBoolean cancel) {
            this.id = id;
            this.request = request;
            this.listener = listener;
            this.cancel = cancel;
        }

        int priority() {
            return request.downloadParam == null ? 0 : request.downloadParam.priority;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = Integer.compare(other.priority(), priority());
            return byPriority != 0 ? byPriority : Integer.compare(id, other.id);
        }

        @Override
        public void run() {
            try {
                listener.onFinish(runAll());
            } finally {
                cancelled.remove(id);
            }
        }

        private boolean runAll() {
            if (request.downloadList == null || request.downloadParam == null
                    || request.downloadParam.fileStorePath == null) {
                listener.onDownloadError(null, ERROR_PARAM, "no files or no store folder");
                return false;
            }
            boolean allSuccess = true;
            int count = request.downloadList.size();
            for (int i = 0; i < count; i++) {
                Item item = request.downloadList.get(i);
                if (cancel.get()) {
                    listener.onDownloadStateChange(item.url, true);
                    return false;
                }
                File target = new File(request.downloadParam.fileStorePath,
                        item.name != null ? item.name : lastSegment(item.url));
                try {
                    if (fetch(item.url, target, i, count)) {
                        listener.onDownloadFinish(item.url, target.getAbsolutePath());
                    } else {
                        listener.onDownloadStateChange(item.url, true);
                        return false;
                    }
                } catch (IOException e) {
                    Log.w(TAG, "download failed: " + item.url, e);
                    listener.onDownloadError(item.url, target.getParentFile() != null
                            && !target.getParentFile().canWrite() ? ERROR_FILE : ERROR_NETWORK, e.toString());
                    allSuccess = false;
                }
            }
            return allSuccess;
        }

        /** Returns false when cancelled on the way. */
        private boolean fetch(String url, File target, int index, int count) throws IOException {
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File temp = new File(target.getPath() + ".download");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                long total = connection.getContentLengthLong();
                long done = 0;
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancel.get()) {
                            return false;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            listener.onDownloadProgress((int) ((index * 100L + done * 100L / total) / count));
                        }
                    }
                }
                if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                return true;
            } finally {
                connection.disconnect();
                if (temp.exists() && !target.equals(temp)) {
                    temp.delete();
                }
            }
        }
    }

    private static String lastSegment(String url) {
        int end = url.indexOf('?') >= 0 ? url.indexOf('?') : url.length();
        return url.substring(url.lastIndexOf('/', end - 1) + 1, end);
    }
}

package app.core.game.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

import game.adapter.GameLog;

/**
 * Downloads files into one directory, named after their url's hash (without suffix). A file that
 * is already there is not fetched again. Before a download the directory is trimmed, oldest files
 * first, to storageLimitInMb. Progress is reported every progressEventInterval percent; all
 * callbacks come on the main thread.
 */
public class FileDownloader {
    private static final String TAG = "GE>>>FileDownloader";

    public interface Callback {
        void onProgress(String url, int percentage);

        void onSuccess(String url, String path);

        void onFailure(String url, String error);
    }

    public final Context context;
    public final String directory;
    /** Percent steps between two progress events. */
    public int progressEventInterval = 1;
    /** The most the directory may hold, in MB; 0 or less means no limit. */
    public int storageLimitInMb;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileDownloader(Context context, String directory) {
        this.context = context;
        this.directory = directory;
    }

    public void download(final String url, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String path = fetch(url, callback);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(url, path);
                        }
                    });
                } catch (final Exception e) {
                    GameLog.error(TAG, "download() - failed:" + url + " error:" + e);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(url, String.valueOf(e));
                        }
                    });
                }
            }
        }, "costar-download").start();
    }

    private String fetch(final String url, final Callback callback) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("empty url");
        }
        File dir = new File(directory);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + directory);
        }
        File target = new File(dir, hash(url));
        if (target.exists() && target.length() > 0) {
            progress(callback, url, 100);
            return target.getAbsolutePath();
        }
        trim(dir);
        File temp = new File(dir, target.getName() + "." + Thread.currentThread().getId() + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("http " + code);
            }
            long total = connection.getContentLength();
            int step = Math.max(1, progressEventInterval);
            int reported = 0;
            long read = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        int percentage = (int) (read * 100 / total);
                        if (percentage - reported >= step && percentage < 100) {
                            reported = percentage;
                            progress(callback, url, percentage);
                        }
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("can't move " + temp);
        }
        progress(callback, url, 100);
        return target.getAbsolutePath();
    }

    /** Deletes the oldest files until the directory is within the storage limit. */
    private void trim(File dir) {
        if (storageLimitInMb <= 0) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long limit = storageLimitInMb * 1024L * 1024L;
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (size <= limit) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                size -= length;
            }
        }
    }

    private void progress(final Callback callback, final String url, final int percentage) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(url, percentage);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static String hash(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}

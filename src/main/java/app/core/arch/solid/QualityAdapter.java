package app.core.arch.solid;

import com.youku.arch.solid.download.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.arch.solid.download.DownloadRequest;
import app.core.arch.solid.log.SolidLog;
import app.core.arch.solid.util.Md5Util;

/**
 * The native library loader: its setup, the library groups it knows, and the downloads it runs.
 */
public class QualityAdapter {

    public static class Holder {
        public static final QualityAdapter INSTANCE = new QualityAdapter();
    }

    public final HomeModule config = new HomeModule();
    public final List<SoGroupTask> groups = new CopyOnWriteArrayList<>();

    /** The library with this file name in any known group, or null. */
    public ReleaseCallback findSo(String soName) {
        for (SoGroupTask group : groups) {
            for (ReleaseCallback item : group.soItems) {
                if (item.soInfo != null && soName.equals(item.soInfo.soName)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Runs the downloads of the task on the configured executor, one after another. */
    public void startDownload(final String scene, boolean background, final DownloadTask task) {
        config.executor.execute(new Runnable() {
            @Override
            public void run() {
                for (DownloadRequest request : task.requests) {
                    boolean ok = download(request);
                    SolidLog.log("download", scene + ": " + request.name + (ok ? " done" : " failed"));
                    if (request.listener != null) {
                        request.listener.onFinished(request, ok);
                    }
                }
            }
        });
    }

    private static boolean download(DownloadRequest request) {
        File dir = new File(request.path);
        dir.mkdirs();
        File target = new File(dir, request.name);
        File part = new File(dir, request.name + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (request.md5 != null && !request.md5.equalsIgnoreCase(Md5Util.fileMd5(part))) {
                part.delete();
                return false;
            }
            return part.renameTo(target);
        } catch (Exception e) {
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

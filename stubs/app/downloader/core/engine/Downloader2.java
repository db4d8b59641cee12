// Stand-in for the file downloader SDK's configurable downloader (app.downloader.core.engine):
// runs queued requests on up to maxTask threads, each over a connection of the configured class,
// saves the file (resuming a partial one when asked), lets the request's checker accept it and
// tells the request's listener (an IEnLoaderListener) how it went.
package app.downloader.core.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.downloader.inner.IEnLoaderListener;
import com.taobao.downloader.inner.INetConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.downloader.core.network.DefaultDownloadConnection;
import c.i0.k.g.f_2;

public class Downloader2 {
    private static final String TAG = "Downloader2";
    /** Guards the set-up of downloaders. */
    public static final Object sLock = new Object();

    private final Context context;
    private final DownloadConfig config;
    private final Map<Request, Boolean> cancelled = new ConcurrentHashMap<>();
    private ThreadPoolExecutor executor;

    public Downloader2(Context context, DownloadConfig config) {
        this.context = context;
        this.config = config;
    }

    public synchronized void start() {
        if (executor == null || executor.isShutdown()) {
            int threads = Math.max(1, config.maxTask);
            executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
    }

    /** Drops queued requests; running ones end at their next read. */
    public synchronized void stop() {
        if (executor != null) {
            for (Request request : cancelled.keySet()) {
                cancelled.put(request, Boolean.TRUE);
            }
            executor.shutdownNow();
            executor = null;
        }
    }

    public void download(Request request) {
        enqueue(request);
    }

    public synchronized void enqueue(final Request request) {
        if (request == null) {
            return;
        }
        start();
        cancelled.put(request, Boolean.FALSE);
        request.status = Request.Status.STARTED;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runRequest(request);
            }
        });
    }

    /** Runs a paused or failed request again; its partial file is resumed when the request asks so. */
    public void resume(Request request) {
        enqueue(request);
    }

    public void cancel(Request request) {
        if (request != null && cancelled.containsKey(request)) {
            cancelled.put(request, Boolean.TRUE);
        }
    }

    private boolean isCancelled(Request request) {
        return Boolean.TRUE.equals(cancelled.get(request));
    }

    private void runRequest(Request request) {
        IEnLoaderListener listener = request.B instanceof IEnLoaderListener ? (IEnLoaderListener) request.B : null;
        long start = System.currentTimeMillis();
        String dir = !TextUtils.isEmpty(request.r) ? request.r : !TextUtils.isEmpty(config.saveDir) ? config.saveDir : config.diskStore;
        String url = request.c_4;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            finish(request, Request.Status.FAILED);
            if (listener != null) {
                listener.onError(-3, "no url or folder");
            }
            return;
        }
        String name = !TextUtils.isEmpty(request.m) ? request.m : Uri2.lastSegment(url);
        File folder = new File(dir);
        folder.mkdirs();
        File target = new File(folder, name);
        if (request.w && target.isFile() && target.length() > 0 && accepted(request, null, target)) {
            finish(request, Request.Status.COMPLETED);
            if (listener != null) {
                listener.onCompleted(true, target.length(), target.getAbsolutePath());
            }
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        f_2 timeouts = config.responseConfig != null ? config.responseConfig : config.networkConfigAdapter;
        int connectTimeout = timeouts != null ? timeouts.getConnectTimeout() : 15000;
        int readTimeout = timeouts != null ? timeouts.getReadTimeout() : 30000;
        int attempts = 1 + Math.max(0, timeouts != null ? timeouts.a() : config.retryTimes);
        String error = null;
        int code = 0;
        for (int attempt = 0; attempt < attempts && !isCancelled(request); attempt++) {
            INetConnection connection = newConnection();
            File temp = new File(folder, name + ".tmp");
            try {
                connection.openConnection(request.y == null ? "GET" : request.y.name(), url, connectTimeout, readTimeout, true);
                long have = request.v && temp.isFile() ? temp.length() : 0;
                if (have > 0) {
                    connection.addRequestProperty("Range", "bytes=" + have + "-");
                }
                if (request.x != null) {
                    for (Map.Entry<String, String> header : request.x.entrySet()) {
                        connection.addRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (config.requestParams != null) {
                    for (Map.Entry<String, String> header : config.requestParams.headers.entrySet()) {
                        connection.addRequestProperty(header.getKey(), header.getValue());
                    }
                }
                connection.connect();
                code = connection.getResponseCode();
                if (code != 200 && code != 206) {
                    error = "http " + code;
                    continue;
                }
                boolean append = code == 206 && have > 0;
                long total = -1;
                String length = connection.getHeaderField("Content-Length");
                if (length != null) {
                    total = Long.parseLong(length.trim()) + (append ? have : 0);
                }
                long done = append ? have : 0;
                FileOutputStream out = new FileOutputStream(temp, append);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = connection.read(buffer)) > 0) {
                        if (isCancelled(request)) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        if (listener != null) {
                            listener.onProgress(done, total);
                        }
                    }
                } finally {
                    out.close();
                }
                if (isCancelled(request)) {
                    break;
                }
                if (target.exists()) {
                    target.delete();
                }
                if (!temp.renameTo(target)) {
                    error = "cannot store " + target;
                    code = -2;
                    continue;
                }
                if (!accepted(request, connection.getHeaderFields(), target)) {
                    target.delete();
                    error = "file check failed";
                    code = -2;
                    continue;
                }
                finish(request, Request.Status.COMPLETED);
                if (listener != null) {
                    listener.onCompleted(false, target.length(), target.getAbsolutePath());
                }
                return;
            } catch (Exception e) {
                Log.w(TAG, "download " + url + " failed", e);
                error = String.valueOf(e.getMessage());
                code = -1;
            } finally {
                connection.disconnect();
            }
        }
        if (isCancelled(request)) {
            finish(request, Request.Status.CANCELED);
            if (listener != null) {
                listener.onCanceled();
            }
            return;
        }
        finish(request, Request.Status.FAILED);
        if (listener != null) {
            listener.onError(code, error);
        }
        Log.d(TAG, "took " + (System.currentTimeMillis() - start) + " ms: " + url);
    }

    private void finish(Request request, Request.Status status) {
        request.status = status;
        cancelled.remove(request);
    }

    private boolean accepted(Request request, Map<String, java.util.List<String>> headers, File file) {
        ICustomFileChecker checker = request.E;
        return checker == null || checker.a(headers, file) == ICustomFileChecker.CheckResult.SUCCESS;
    }

    private INetConnection newConnection() {
        try {
            Class<?> type = config.connectionClass != null ? config.connectionClass : DefaultDownloadConnection.class;
            return (INetConnection) type.newInstance();
        } catch (Exception e) {
            return new DefaultDownloadConnection();
        }
    }

    /** File name from a URL's last path segment, without its query. */
    private static final class Uri2 {
        static String lastSegment(String url) {
            String path = url;
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            int slash = path.lastIndexOf('/');
            String name = slash >= 0 ? path.substring(slash + 1) : path;
            return name.isEmpty() ? String.valueOf(url.hashCode()) : name;
        }
    }
}

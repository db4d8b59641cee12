// Stand-in for the Taobao file downloader SDK's downloader (obfuscated c.i0.k.d): downloads the
// queued requests one at a time over HTTP into their folder (request.r, else the config's folder)
// under their file name (request.m, else the URL's last path segment), checks the md5 when asked,
// reuses a finished file when the request allows the cache, retries as configured, and tells the
// request's listener (request.B, a c.i0.k.g.d_2) how it went.
package c.i0.k.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.inner.INetConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d_2 {
    /** Lock shared by all downloaders. */
    public static final Object a = new Object();

    private static final int ERROR_NETWORK = -1;
    private static final int ERROR_NETWORK_LIMIT = -2;
    private static final int ERROR_FILE = -3;
    private static final int ERROR_MD5 = -4;
    private static final int ERROR_PARAM = -5;

    private final Context context;
    private final b_2 config;
    private volatile ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<Request> cancelled = ConcurrentHashMap.newKeySet();

    public d_2(Context context, b_2 config) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.config = config != null ? config : new b_2(null);
    }

    /** Queues the request. */
    public void b(final Request request) {
        if (request == null) {
            return;
        }
        cancelled.remove(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
    }

    /** Cancels the request: a queued one never starts, a running one stops at the next chunk. */
    public void c(Request request) {
        if (request == null) {
            return;
        }
        cancelled.add(request);
        request.status = Request.Status.CANCELED;
        c.i0.k.g.d_2 listener = listener(request);
        if (listener != null) {
            listener.onCanceled();
        }
    }

    /** Starts the downloader: after h() a new worker takes the requests; a running one goes on. */
    public synchronized void g() {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /** Stops the downloader; queued requests are dropped. */
    public void h() {
        executor.shutdownNow();
    }

    private static c.i0.k.g.d_2 listener(Request request) {
        return request.B instanceof c.i0.k.g.d_2 ? (c.i0.k.g.d_2) request.B : null;
    }

    private void download(Request request) {
        if (cancelled.remove(request)) {
            return;
        }
        c.i0.k.g.d_2 listener = listener(request);
        request.status = Request.Status.STARTED;
        if (listener != null) {
            listener.onStart();
        }
        File file = target(request);
        if (file == null) {
            fail(request, listener, ERROR_PARAM, "no url or folder");
            return;
        }
        if (request.w && file.exists() && md5Matches(request, file)) {
            request.status = Request.Status.COMPLETED;
            if (listener != null) {
                listener.a(true, 0);
            }
            return;
        }
        Request.Network allowed = request.A != null ? request.A : config.d;
        if (allowed == Request.Network.WIFI && !onWifi()) {
            request.status = Request.Status.PAUSED;
            if (listener != null) {
                listener.onPaused(true);
            }
            return;
        }
        long start = SystemClock.elapsedRealtime();
        int tries = 1 + (config.b ? Math.max(0, config.a) : 0);
        String error = null;
        int code = ERROR_NETWORK;
        for (int i = 0; i < tries; i++) {
            if (cancelled.remove(request)) {
                return;
            }
            try {
                fetch(request, file, listener);
                if (!md5Matches(request, file)) {
                    file.delete();
                    code = ERROR_MD5;
                    error = "md5 mismatch";
                    continue;
                }
                request.status = Request.Status.COMPLETED;
                if (listener != null) {
                    listener.a(false, SystemClock.elapsedRealtime() - start);
                }
                return;
            } catch (CancelledException e) {
                return;
            } catch (IOException e) {
                code = e instanceof FileException ? ERROR_FILE : ERROR_NETWORK;
                error = e.getMessage();
            }
        }
        fail(request, listener, code, error);
    }

    private void fail(Request request, c.i0.k.g.d_2 listener, int code, String message) {
        request.status = Request.Status.FAILED;
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    private File target(Request request) {
        if (TextUtils.isEmpty(request.c_4)) {
            return null;
        }
        String folder = !TextUtils.isEmpty(request.r) ? request.r : config.c_4;
        if (TextUtils.isEmpty(folder)) {
            return null;
        }
        String name = request.m;
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(request.c_4).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(request.c_4.hashCode());
        }
        return new File(folder, name);
    }

    private void fetch(Request request, File file, c.i0.k.g.d_2 listener) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new FileException("cannot create " + dir);
        }
        File temp = new File(file.getPath() + ".tmp");
        long done = (request.v || config.e) && temp.exists() ? temp.length() : 0;
        INetConnection connection = connection();
        int connectTimeout = config.g != null ? config.g.getConnectTimeout() : 10000;
        int readTimeout = config.g != null ? config.g.getReadTimeout() : 10000;
        try {
            String method = request.y == Request.Method.POST ? "POST" : "GET";
            connection.openConnection(method, request.c_4, connectTimeout, readTimeout, true);
            if (request.x != null) {
                for (Map.Entry<String, String> header : request.x.entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (done > 0) {
                connection.addRequestProperty("Range", "bytes=" + done + "-");
            }
            connection.connect();
            int status = connection.getResponseCode();
            if (status != 200 && status != 206) {
                throw new IOException("http " + status);
            }
            boolean append = status == 206 && done > 0;
            if (!append) {
                done = 0;
            }
            long total = -1;
            String length = connection.getHeaderField("Content-Length");
            if (!TextUtils.isEmpty(length)) {
                try {
                    total = Long.parseLong(length) + done;
                } catch (NumberFormatException ignored) {
                }
            }
            OutputStream out;
            try {
                out = new FileOutputStream(temp, append);
            } catch (IOException e) {
                throw new FileException(e.getMessage());
            }
            try {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = connection.read(buffer)) != -1) {
                    if (cancelled.remove(request)) {
                        throw new CancelledException();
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
        } finally {
            connection.disconnect();
        }
        if (file.exists()) {
            file.delete();
        }
        if (!temp.renameTo(file)) {
            throw new FileException("cannot rename " + temp);
        }
    }

    private INetConnection connection() throws IOException {
        Class<?> type = config.h != null ? config.h : c.i0.k.f.b_2.class;
        try {
            return (INetConnection) type.newInstance();
        } catch (Exception e) {
            throw new IOException("cannot create connection " + type, e);
        }
    }

    private boolean onWifi() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static boolean md5Matches(Request request, File file) {
        if (!request.t || TextUtils.isEmpty(request.n)) {
            return true;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(request.n);
        } catch (Exception e) {
            return false;
        }
    }

    private static class FileException extends IOException {
        FileException(String message) {
            super(message);
        }
    }

    private static class CancelledException extends IOException {
    }
}

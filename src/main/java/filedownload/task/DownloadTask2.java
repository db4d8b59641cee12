/*
 * Downloads one file over HTTP into a temporary file under saveDir/temp, then renames it to
 * info.filePath plus info.fileName. It resumes from info.downloadSize when the server reports
 * range support and resume is enabled. start checks the running flag, the wifi restriction and
 * whether the file is already complete, then hands the task to the executor, whose thread calls
 * run and then download. download resolves one 302 redirect, appends the query params, reads
 * headers from a probe GET, then streams the body over a second connection. Progress goes out
 * through listener.onComplete, success through onPause, and stops or refusals through onResume;
 * state is saved by saveToDb.
 */
package filedownload.task;

import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import app.core.context.holder.AppContextHolder;
import app.download.DownloadConfig2;
import app.download.callback.DownloadListener2;
import app.download.db.DatabaseManager;
import app.download.model.DownloadInfo2;
import app.download.network.NetworkTypeUtil;

import com.hihonor.hm.filedownload.util.network.NetType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public class DownloadTask2 implements Runnable {
    public static final String TAG = DownloadTask2.class.getSimpleName();
    /**
     * start clears this. download returns at once while it is set, and the read loop stops and
     * saves progress if it becomes set mid-transfer.
     */
    public boolean paused;
    // set when the task is restricted to wifi and the device is not on wifi
    public boolean waitingForWifi;
    /**
     * Holds saveDir/temp/tag_taskID.tmp, built by initTempFilePath.
     */
    public String tempFilePath;
    // a socket interruption is retried once
    public boolean retryOnSocketError = true;
    /**
     * When set, the stop and failure paths in download skip saveToDb.
     */
    public boolean cancelled = false;
    public Executor executor;
    public DownloadInfo2 info;
    public String tag;
    public DownloadListener2 listener;
    /**
     * Kept so download can rebuild the temp path if the temp directory has been removed.
     */
    public String saveDir;

    /**
     * When persist is true, the first save is queued on the single-thread database executor rather than
     * run on the caller's thread.
     */
    public DownloadTask2(Executor executor, DownloadInfo2 downloadInfo2, String tag, boolean persist,
        DownloadListener2 downloadListener2, String saveDir) {
        this.executor = executor;
        this.info = downloadInfo2;
        this.tag = tag;
        this.listener = downloadListener2;
        this.saveDir = saveDir;
        // This must run after tag and info are assigned, because the temp name is built from both.
        initTempFilePath(saveDir);
        if (persist) {
            // The save runs on the TaskExecutor2 singleton's single thread, so it happens after
            // the constructor returns.
            TaskExecutor2.Holder.INSTANCE.executor.submit(this::saveToDb);
        }
    }

    /**
     * Each entry of info.headers is added with addRequestProperty, which appends a value to a key
     * that is already set. The probe and download connections use this; resolveRedirect does not.
     */
    public final void addHeaders(HttpURLConnection httpURLConnection) {
        Map<String, String> headers = this.info.headers;
        for (String key : headers.keySet()) {
            httpURLConnection.addRequestProperty(key, headers.get(key));
        }
    }

    public final String appendParams(String url) {
        Map<String, String> params = this.info.params;
        Iterator<String> it = params.keySet().iterator();
        boolean isFirst = true;
        while (it.hasNext()) {
            String key = it.next();
            String pair = key + "=" + params.get(key);
            if (isFirst) {
                // The first pair needs "?" if the url has none, nothing if it already ends in "?"
                // or "&", and "&" otherwise. A trailing "&" is added only when more pairs follow.
                url = url + (url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&"))
                    + pair + (it.hasNext() ? "&" : "");
                isFirst = false;
            } else if (it.hasNext()) {
                url = url + pair + "&";
            } else {
                url = url + pair;
            }
        }
        return url;
    }

    public final void download() {
        if (this.paused) {
            return;
        }
        String tempPath = this.tempFilePath;
        // If the temp directory no longer exists, recomputing the path recreates it before the
        // file is opened.
        if (!TextUtils.isEmpty(tempPath) && !new File(tempPath.substring(0, tempPath.lastIndexOf(File.separator))).exists()) {
            initTempFilePath(this.saveDir);
        }
        // waitingForWifi is computed in start. The refusal is reported through onResume and
        // returns before running is set.
        if (DownloadConfig2.getInstance().settings.wifiOnlyEnabled && this.waitingForWifi && this.info.useWifiOnly) {
            Log.e(TAG, "this task can only download in wifi !");
            this.listener.onResume(this.info);
            return;
        }
        DownloadInfo2 downloadInfo2 = this.info;
        // The finally block clears this flag on every path that gets past this point.
        downloadInfo2.running = true;
        HttpURLConnection httpURLConnection = null;
        RandomAccessFile randomAccessFile = null;
        InputStream inputStream = null;
        try {
            // The params are appended to the URL after the redirect is resolved, so they reach the
            // final location.
            String url = appendParams(resolveRedirect(this.info.url));
            if (!URLUtil.isNetworkUrl(url)) {
                Log.e(TAG, "url is not correct");
                this.listener.onResume(this.info);
                return;
            }
            // The probe is a full GET used only for its headers. It is disconnected before the
            // real transfer opens its own connection.
            HttpURLConnection probeConnection = (HttpURLConnection) new URL(url).openConnection();
            probeConnection.setRequestMethod("GET");
            addHeaders(probeConnection);
            probeConnection.connect();
            String contentRange = probeConnection.getHeaderField("Content-Range");
            String acceptRanges = probeConnection.getHeaderField("Accept-Ranges");
            // Resume is allowed only if the server reports Content-Range or an Accept-Ranges value
            // other than none.
            boolean supportsRange = !TextUtils.isEmpty(contentRange)
                || (!TextUtils.isEmpty(acceptRanges) && !"none".equalsIgnoreCase(acceptRanges.trim()));
            File file = new File(this.tempFilePath);
            if (supportsRange && DownloadConfig2.getInstance().settings.resumeEnabled) {
                // A saved offset is kept only if the temp file's length matches it exactly. A
                // saved 5000 against a 4096-byte file restarts from 0.
                if (!file.exists() || file.length() != this.info.downloadSize) {
                    this.info.downloadSize = 0L;
                }
            } else {
                this.info.downloadSize = 0L;
                if (DownloadConfig2.getInstance().settings.resumeEnabled) {
                    Log.e(TAG, "file is not support breakpoint download ! url=" + this.info.url);
                }
            }
            // Parsed from the header: getContentLengthLong() needs API 24.
            long contentLength;
            try {
                // A missing Content-Length header throws here and falls back to getContentLength,
                // which gives -1 when the length is unknown.
                contentLength = Long.parseLong(probeConnection.getHeaderField("Content-Length").trim());
            } catch (Exception e) {
                contentLength = probeConnection.getContentLength();
            }
            String contentDisposition = probeConnection.getHeaderField("Content-Disposition");
            String contentType = probeConnection.getContentType();
            String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                contentType == null ? null : contentType.split(";")[0].trim());
            probeConnection.disconnect();
            File targetFile = new File(this.info.filePath + this.info.fileName);
            // A zero or unknown length aborts the download: the temp file is deleted, the offset
            // is reset and saved, and onError receives an IOException.
            if (contentLength <= 0L) {
                if (file.exists()) {
                    file.delete();
                }
                this.info.downloadSize = 0L;
                saveToDb();
                String message = "终止下载过程, 文件大小: = " + contentLength;
                this.listener.onError(this.info, new IOException(message));
                Log.e(TAG, message);
                return;
            }
            // The saved offset already equals the full length and the target exists, so the rename
            // step runs without a transfer.
            if (this.info.downloadSize == contentLength && targetFile.exists()) {
                finishDownload(contentDisposition, extensionFromMimeType);
                Log.e(TAG, "下载完成");
                return;
            }
            this.info.fileSize = contentLength;
            // Mode "rwd" writes file content to storage synchronously and creates the file if it
            // is missing.
            randomAccessFile = new RandomAccessFile(this.tempFilePath, "rwd");
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setReadTimeout(10000);
            addHeaders(httpURLConnection);
            if (new File(this.tempFilePath).exists()) {
                long downloadSize = this.info.downloadSize;
                // The request asks for the bytes from the saved offset onward. With offset 0 this
                // becomes "bytes=0-", the whole file.
                httpURLConnection.setRequestProperty("Range", "bytes=" + downloadSize + "-");
                randomAccessFile.seek(downloadSize);
            } else {
                this.info.downloadSize = 0L;
                saveToDb();
            }
            httpURLConnection.connect();
            // A 200 reply to a resume means the server sent the whole body, so the temp file is
            // truncated and writing restarts at 0.
            if (this.info.downloadSize > 0L && httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                this.info.downloadSize = 0L;
                randomAccessFile.setLength(0L);
                randomAccessFile.seek(0L);
            }
            inputStream = httpURLConnection.getInputStream();
            byte[] bArr = new byte[8192];
            long uptimeMillis = SystemClock.uptimeMillis();
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                // Once paused or waitingForWifi is set, the chunk just read is dropped without
                // being counted, so downloadSize still matches the bytes written.
                if (!this.paused && !this.waitingForWifi) {
                    randomAccessFile.write(bArr, 0, read);
                    DownloadInfo2 current = this.info;
                    long newDownloadSize = current.downloadSize + read;
                    current.downloadSize = newDownloadSize;
                    // fileSize was set from contentLength above and is positive here, so the
                    // division cannot hit zero.
                    int progress = (int) (newDownloadSize / current.fileSize * 100L);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Progress reports are sent through onComplete, limited by the 500 ms gap
                    // check or sent when progress reaches 100.
                    if (currentTimeMillis - uptimeMillis > 500L || progress >= 100) {
                        this.listener.onComplete(this.info);
                        uptimeMillis = currentTimeMillis;
                    }
                    continue;
                }
                // This is a mid-transfer stop: progress is saved unless the task was cancelled,
                // resources are closed and onResume is called.
                if (!this.cancelled) {
                    saveToDb();
                }
                this.listener.onResume(this.info);
                httpURLConnection.disconnect();
                randomAccessFile.close();
                inputStream.close();
                return;
            }
            // The name header is taken from the transfer response, not the probe.
            finishDownload(httpURLConnection.getHeaderField("Content-Disposition"), extensionFromMimeType);
        } catch (Exception e) {
            // Progress is kept unless the task was cancelled. An exception whose class name
            // contains SocketException gets one nested retry; clearing retryOnSocketError sends a
            // second such failure to onError.
            if (!this.cancelled) {
                saveToDb();
            }
            if (!this.cancelled && (this.retryOnSocketError && e.getClass().toString().contains("SocketException"))) {
                Log.e(TAG, "下载过程发生失败: 连接被软件中断,重试");
                this.retryOnSocketError = false;
                download();
            } else {
                Log.e(TAG, "下载过程发生失败: " + e.getLocalizedMessage(), e);
                this.listener.onError(this.info, e);
            }
        } finally {
            // These close whatever was opened. A close that fails is only logged, and running is
            // still cleared afterwards.
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (IOException e) {
                Log.e(TAG, "finally 块  关闭文件过程中 发生异常", e);
            }
            this.info.running = false;
        }
    }

    /**
     * contentDisposition is the Content-Disposition value and extension the extension taken from the MIME type.
     * Without a usable header name, the fallback name is uptime millis plus that extension.
     */
    public final void finishDownload(String contentDisposition, String extension) {
        // For example, `attachment; filename="a%20b.pdf"` is cut after "filename=", URL-decoded
        // and stripped of quotes, giving `a b.pdf`. A decoding error leaves responseName null.
        String responseName = null;
        String name = "";
        if (contentDisposition != null && contentDisposition.length() > 9 && contentDisposition.contains("filename=")) {
            try {
                responseName = URLDecoder.decode(contentDisposition.substring(contentDisposition.indexOf("filename=") + 9), "UTF-8")
                    .replaceAll("\"", "");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Log.e(TAG, "getResponseFileName error", e);
            }
        }
        // This fallback name is used when no usable name comes from the header.
        String fileName = SystemClock.uptimeMillis() + "." + extension;
        if (!TextUtils.isEmpty(responseName)) {
            // Only the text after the last "=" is kept, and File.getName drops any directory part,
            // so "x/../y.pdf" becomes "y.pdf". "." and ".." are rejected.
            String candidate = new File(responseName.substring(responseName.lastIndexOf("=") + 1)).getName();
            if (!TextUtils.isEmpty(candidate) && !".".equals(candidate) && !"..".equals(candidate)) {
                fileName = candidate;
            }
        }
        // The header-derived name applies only when the task has no file name yet.
        if (TextUtils.isEmpty(this.info.fileName)) {
            this.info.fileName = fileName;
        }
        String filePath = this.info.filePath + this.info.fileName;
        String tempPath = this.tempFilePath;
        File file = new File(filePath);
        // An existing target is left alone and the new file gets a timestamp. For example,
        // "/d/a.pdf" becomes "/d/a(stamp).pdf", where stamp is year-month-day hour_minute_second
        // and Time.month is zero-based, hence the +1.
        if (file.exists()) {
            // keep the existing file and add a timestamp to the new one
            Time time = new Time();
            time.setToNow();
            String stamp = time.year + "-" + (time.month + 1) + "-" + time.monthDay + " " +
                time.hour + "_" + time.minute + "_" + time.second;
            // A dot counts as an extension separator only if it comes after the last "/".
            if (filePath.lastIndexOf(".") > filePath.lastIndexOf("/")) {
                filePath = filePath.substring(0, filePath.lastIndexOf(".")) + "(" + stamp + ")" +
                    filePath.substring(filePath.lastIndexOf("."));
            } else {
                filePath = filePath + "(" + stamp + ")";
            }
            file = new File(filePath);
        }
        File tempFile = new File(tempPath);
        String parentPath = filePath.substring(0, filePath.lastIndexOf("/"));
        File parentDir = new File(parentPath);
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        // Success is decided only by the rename. If it fails, name stays empty and the else branch
        // deletes the temp file and reports onError.
        if (tempFile.renameTo(file)) {
            name = file.getName();
        }
        if (!TextUtils.isEmpty(name)) {
            // info.fileName is updated to the timestamped name when one was used.
            if (!name.equals(this.info.fileName)) {
                this.info.fileName = name;
            }
            this.info.completeTime = System.currentTimeMillis();
            saveToDb();
            DownloadInfo2 downloadInfo2 = this.info;
            downloadInfo2.running = false;
            this.listener.onPause(downloadInfo2);
        } else {
            new File(this.tempFilePath).delete();
            this.listener.onError(this.info, new IOException("下载文件重命名失败"));
        }
    }

    /**
     * Only a single 302 hop is followed, using the Location header, and no custom headers are
     * sent. Non-network URLs and any failure return the url as it stood.
     */
    public final String resolveRedirect(String url) {
        try {
            if (!URLUtil.isNetworkUrl(url)) {
                return url;
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == 302) {
                url = httpURLConnection.getHeaderField("Location");
            }
            httpURLConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * For example, saveDir "/data/dl", tag "t" and taskID "42" give "/data/dl/temp/t_42.tmp". The
     * temp directory is created if missing.
     */
    public final void initTempFilePath(String dir) {
        String tempDir = dir + "/temp";
        File file = new File(tempDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.tempFilePath = tempDir + "/" + this.tag + "_" + this.info.taskID + ".tmp";
    }

    public final void saveToDb() {
        long currentTimeMillis = System.currentTimeMillis();
        DownloadInfo2 downloadInfo2 = this.info;
        // createTime is set on the first save only; modifyTime is refreshed on every save.
        if (downloadInfo2.createTime == 0L) {
            downloadInfo2.createTime = currentTimeMillis;
        }
        downloadInfo2.modifyTime = currentTimeMillis;
        DatabaseManager databaseManager = DatabaseManager.InstanceHolder.INSTANCE;
        // This runs on both the download thread and the TaskExecutor2 thread. It shares the
        // DatabaseManager class lock with DbUpdateRunnable.
        synchronized (DatabaseManager.class) {
            databaseManager.getDownloadInfoDao().insert(downloadInfo2);
        }
    }

    public void start() {
        DownloadInfo2 downloadInfo2 = this.info;
        // A task that is already running is ignored, with no listener call.
        if (downloadInfo2.running) {
            String taskID = downloadInfo2.taskID;
            return;
        }
        boolean alreadyDownloaded = false;
        this.paused = false;
        this.cancelled = false;
        // The task waits only when the global wifi-only setting is on, the task asks for wifi
        // only, and the current network type is not wifi.
        this.waitingForWifi = DownloadConfig2.getInstance().settings.wifiOnlyEnabled && this.info.useWifiOnly
            && !NetType.TYPE_WIFI.equals(NetworkTypeUtil.getNetType(AppContextHolder.appContext));
        // onStart fires before the completed-file check, so even a task that ends right away
        // reports a start.
        this.listener.onStart(this.info);
        DownloadInfo2 current = this.info;
        Objects.requireNonNull(current);
        if (new File(current.filePath + current.fileName).exists()) {
            long downloadSize = current.downloadSize;
            long fileSize = current.fileSize;
            // The task counts as complete when the target file exists and a nonzero fileSize
            // equals downloadSize.
            if (downloadSize == fileSize && fileSize != 0L) {
                alreadyDownloaded = true;
            }
        }
        if (alreadyDownloaded) {
            Log.e(TAG, "file is downloaded!");
            // Without redownload enabled, a finished file is reported through onPause and nothing
            // runs. With it enabled, the offset is reset so the file is fetched from 0.
            if (!DownloadConfig2.getInstance().settings.redownloadEnabled) {
                this.listener.onPause(this.info);
                return;
            }
            this.info.downloadSize = 0L;
        }
        // The executor's thread calls run, which calls download.
        this.executor.execute(this);
    }

    @Override
    public void run() {
        download();
    }
}

/*
 * Runs when an offline danmaku download times out. It reports error stage 71 with the video id,
 * byte counts and timeout. Under the downloader's lock it then collects the ".temp" files in the
 * video's cache folder and hands them to TempFileDeleter on the RxJava io scheduler. Finally it
 * cancels and clears the task's request and asks the downloader to retry the task.
 */
package app.danmaku.offline;

import android.text.TextUtils;

import com.taobao.downloader.api.Request;
import com.youku.danmakunew.download.DanmakuDownloadTaskVO;

import app.common.helpers.MiscUtils;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.io.File;
import java.util.ArrayList;

/**
 * Reports the download timeout, deletes the temp files, cancels the download request and retries the task.
 */
public class DownloadCleanupTask implements Runnable {
    public final OfflineDanmakuDownloader downloader;
    public final long finishedBytes;
    public final long totalBytes;
    public final long timeoutMillis;
    public final DanmakuDownloadTaskVO taskVO;

    public DownloadCleanupTask(OfflineDanmakuDownloader downloader, long finishedBytes,
                               long totalBytes, long timeoutMillis, DanmakuDownloadTaskVO taskVO) {
        this.downloader = downloader;
        this.finishedBytes = finishedBytes;
        this.totalBytes = totalBytes;
        this.timeoutMillis = timeoutMillis;
        this.taskVO = taskVO;
    }

    @Override
    public void run() {
        // Builds text such as "video:abc,finished:512,total:1024,timeOut:30000" from the task's
        // video id and the values captured in the constructor.
        String msg = MiscUtils.newStringBuilder("video:").append(taskVO.mVideoId).append(",finished:")
                .append(finishedBytes).append(",total:").append(totalBytes).append(",timeOut:").append(timeoutMillis)
                .toString();
        // Stage 71 with offlineVideo true, distinguishing it from the online cancel path, which
        // reports false.
        OnlineDownloadErrorMonitor.reportOnlineDownloadError(71, msg, true);
        if (taskVO != null) {
            // delete the .temp files in the video's download folder in the background
            String videoId = taskVO.mVideoId;
            // The downloader's monitor is held only while the folder is listed and the job is
            // scheduled. The actual deletion runs later on an io thread, outside this lock.
            synchronized (downloader) {
                // An empty or null video id skips cleanup, so it never lists the cache root
                // itself.
                if (!TextUtils.isEmpty(videoId)) {
                    File videoDir = new File(downloader.cacheDir, videoId);
                    ArrayList<String> tempFiles;
                    File[] files;
                    // listFiles returns null when the path is not a directory or cannot be read;
                    // that case, like a missing folder, leaves tempFiles null.
                    if (videoDir.exists() && (files = videoDir.listFiles()) != null) {
                        tempFiles = new ArrayList<>();
                        for (File file : files) {
                            // Only regular files whose name ends in ".temp" are collected;
                            // subfolders and other files stay.
                            if (file.isFile() && file.getName().endsWith(".temp")) {
                                tempFiles.add(file.getAbsolutePath());
                            }
                        }
                    } else {
                        tempFiles = null;
                    }
                    // When there is nothing to delete, no Observable is created.
                    if (tempFiles != null && !tempFiles.isEmpty()) {
                        TempFileDeleter deleter = new TempFileDeleter(downloader, tempFiles);
                        io.reactivex.Observable<String> observable = new ObservableCreate<>(deleter);
                        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
                        // subscribeOn the io scheduler makes TempFileDeleter.subscribe run off
                        // this thread, so run() continues to the cancel step without waiting for
                        // the deletes.
                        observable.subscribeOn(scheduler).observeOn(scheduler).subscribe(new TempFileCleanObserver(downloader));
                    }
                }
            }
            // cancel the running download request
            Request request = taskVO.mRequest;
            // The request is cancelled only if the downloader's file downloader exists, but the
            // task's URL and request are cleared either way.
            if (request != null) {
                request.j();
                app.downloader.core.engine.Downloader2 fileDownloader = downloader.downloader;
                if (fileDownloader != null) {
                    fileDownloader.cancel(taskVO.mRequest);
                }
                taskVO.mRequestUrl = null;
                taskVO.mRequest = null;
            }
        }
        // The retry is requested on every run, whether or not a request was attached.
        downloader.retryDownload(taskVO, 0);
    }
}

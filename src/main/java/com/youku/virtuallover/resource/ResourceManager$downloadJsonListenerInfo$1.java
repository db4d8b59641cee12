package com.youku.virtuallover.resource;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;

import java.io.File;

import app.virtualspace.path.DownloadListener2;

/**
 * Hears the download of one JSON file (VirtualResourceManager.downloadJson). The file lands in
 * fileStorePath and is then moved into the storePath folder; the caller's listener gets progress
 * and errors as they come, and on success onDownloadFinish and onUnzipFinish with the moved file's
 * path (a JSON file needs no unpacking). extra, progress and version describe the download for the
 * caller and are kept with it. A failed move is reported through onError with code -1.
 */
public final class ResourceManager$downloadJsonListenerInfo$1 implements DownloadListener {
    public final DownloadListener2 listener;
    public final String storePath;
    public final String fileStorePath;
    public final String extra;
    public final String progress;
    public final String version;

    public ResourceManager$downloadJsonListenerInfo$1(DownloadListener2 listener, String storePath, String fileStorePath,
                                                     String extra, String progress, String version) {
        this.listener = listener;
        this.storePath = storePath;
        this.fileStorePath = fileStorePath;
        this.extra = extra;
        this.progress = progress;
        this.version = version;
    }

    @Override
    public void onDownloadFinish(String url, String filePath) {
        if (listener == null) {
            return;
        }
        File source = new File(filePath);
        File dir = new File(storePath);
        if (!dir.exists() && !dir.mkdirs()) {
            listener.onError("cannot create " + storePath, -1);
            return;
        }
        File target = new File(dir, source.getName());
        if (!source.getAbsolutePath().equals(target.getAbsolutePath())) {
            if (target.exists()) {
                target.delete();
            }
            if (!source.renameTo(target)) {
                listener.onError("cannot move " + filePath + " to " + storePath, -1);
                return;
            }
        }
        listener.onDownloadFinish(target.getAbsolutePath());
        listener.onUnzipFinish(target.getAbsolutePath());
    }

    @Override
    public void onDownloadError(String url, int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onError(errorMsg == null ? "" : errorMsg, errorCode);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (listener != null) {
            listener.onDownloadProgress(progress);
        }
    }

    @Override
    public void onDownloadStateChange(String url, boolean canceled) {
    }

    @Override
    public void onFinish(boolean allSuccess) {
    }

    @Override
    public void onNetworkLimit(int limitType, Param param, a_2 callback) {
        // The caller asked for this file, so it goes on over a limited network too.
        if (callback != null) {
            callback.a(true);
        }
    }
}

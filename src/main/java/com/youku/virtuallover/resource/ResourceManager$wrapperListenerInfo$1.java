package com.youku.virtuallover.resource;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;

import java.io.File;

import app.virtualspace.path.DownloadListener2;
import app.virtualspace.path.VirtualResourceManager;
import app.virtualspace.path.ZipUtils;

/**
 * Hears the download of one resource archive (VirtualResourceManager.downloadFile) and passes it on
 * to the caller's listener: progress and errors as they come, the saved archive on finish, then,
 * when unzip is set, the archive unpacked into dirPath (onUnzipFinish with dirPath). A failed unzip
 * is reported through onError with code -1.
 */
public final class ResourceManager$wrapperListenerInfo$1 implements DownloadListener {
    public final DownloadListener2 listener;
    public final String name;
    public final String dirPath;
    public final boolean unzip;

    public ResourceManager$wrapperListenerInfo$1(DownloadListener2 listener, String name, String dirPath, boolean unzip) {
        this.listener = listener;
        this.name = name;
        this.dirPath = dirPath;
        this.unzip = unzip;
    }

    @Override
    public void onDownloadFinish(String url, String filePath) {
        if (listener == null) {
            return;
        }
        listener.onDownloadFinish(filePath);
        if (!unzip) {
            return;
        }
        try {
            ZipUtils zipUtils = VirtualResourceManager.unzipper != null ? VirtualResourceManager.unzipper : new ZipUtils();
            new File(dirPath).mkdirs();
            zipUtils.unzip(filePath, dirPath);
            listener.onUnzipFinish(dirPath);
        } catch (Exception e) {
            listener.onError(String.valueOf(e.getMessage()), -1);
        }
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
        // The user asked for this resource, so it goes on over a limited network too.
        if (callback != null) {
            callback.a(true);
        }
    }
}

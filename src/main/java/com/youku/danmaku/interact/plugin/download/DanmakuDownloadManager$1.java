/*
 * Receives download callbacks but acts only on a finished download, ignoring progress, errors,
 * state changes and network limits. On finish it works out the path to hand on, resolving archives
 * through PresetPathResolver, logs it, and forwards the id and that path to a finish listener held
 * by weak reference.
 */
package com.youku.danmaku.interact.plugin.download;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;

import app.media.danmaku.interact.plugin.download.PresetPathResolver;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;

import java.io.File;
import java.lang.ref.WeakReference;

public class DanmakuDownloadManager$1 implements DownloadListener {
    public final PresetPathResolver val$resolver;
    /**
     * Held weakly so a pending download does not keep the listener alive; once the listener is
     * collected, a finished download is only logged.
     */
    public final WeakReference val$listener;

    public DanmakuDownloadManager$1(PresetPathResolver pRresetPathResolver, WeakReference wRef) {
        val$resolver = pRresetPathResolver;
        val$listener = wRef;
    }

    public void onDownloadFinish(String id, String path) {
        String realPath = path;
        File file = new File(path);
        // A missing file skips resolution, so the raw path is forwarded unchanged.
        if (file.exists()) {
            // zip archives are resolved before the path is handed on
            String extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf('.') + 1);
            if (!TextUtils.isEmpty(extension) && "zip".contains(extension)) {
                realPath = PresetPathResolver.resolvePath(path);
            }
        }
        MiscUtils.logWithTag(id, " : onDownloadFinish : ", realPath, "DanmakuDownloadManager");
        Object finishListener = val$listener != null ? val$listener.get() : null;
        if (finishListener != null) {
            ((PresetPathResolver.DownloadFinishListener) finishListener).onDownloadFinish(id, realPath);
        }
    }

    public void onFinish(boolean success) {
    }

    public void onDownloadStateChange(String id, boolean cancel) {
    }

    public void onDownloadError(String id, int errorCode, String errorMsg) {
    }

    public void onDownloadProgress(int progress) {
    }

    public void onNetworkLimit(int limitType, Param param, DownloadListener.a_2 netWorkCallBack) {
    }
}

package com.youku.service.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.taobao.tao.log.TLog;

import cdn.segment.download.BaseDownloadManager;

/**
 * Keeps the app's process alive while offline downloads run: started on each task change, it
 * stays while the native downloader has a living task and stops itself when none is left.
 */
public class DownloadService extends Service {

    /** Starts (or pokes) the service; finished tells it a task just finished, reason is logged. */
    public static void startDownloadService(Context context, boolean finished, Bundle extras, String reason) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("finished", finished);
        intent.putExtra("reason", reason);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // Not allowed from the background: the downloads go on without it.
            TLog.logw("YKDownload", "DownloadService", "start failed (" + reason + "): " + e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String reason = intent == null ? null : intent.getStringExtra("reason");
        DownloadManager manager = DownloadManager.getInstance();
        boolean living = manager instanceof BaseDownloadManager && ((BaseDownloadManager) manager).hasLivingTask();
        TLog.logi("YKDownload", "DownloadService", "onStartCommand " + reason + ", living=" + living);
        if (!living) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

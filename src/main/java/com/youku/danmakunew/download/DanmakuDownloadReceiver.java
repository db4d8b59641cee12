/*
 * Receives broadcasts from the download service and passes four actions on to the
 * DanmakuDownloader singleton. A finished video download starts a danmaku cache check for that
 * video, unless a task for it already exists. Any exception while handling is logged, so the
 * receiver never throws.
 */
package com.youku.danmakunew.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.danmaku.offline.OfflineDanmakuDownloader;

public class DanmakuDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with no action are ignored.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        try {
            if ("com.youku.service.download.ACTION_DOWNLOAD_FINISH".equals(intent.getAction())) {
                String videoId = intent.getStringExtra("videoid");
                // Finish broadcasts without a video id are skipped.
                if (!TextUtils.isEmpty(videoId)) {
                    OfflineDanmakuDownloader cacheManager = DanmakuDownloader.getInstance().cacheManager;
                    // Only add a task when none exists yet for this video
                    synchronized (cacheManager) {
                        if (cacheManager.getTask(videoId) == null) {
                            cacheManager.checkCache(videoId, 0, true, 0L, true);
                        }
                    }
                }
            } else if ("com.youku.service.download.ACTION_DOWNLOAD_SERVICE_CONNECTED".equals(intent.getAction())) {
                DanmakuDownloader.getInstance().onServiceConnected();
            } else if ("com.youku.service.download.ACTION_TASK_CREATE".equals(intent.getAction())) {
                DanmakuDownloader.getInstance().reportTaskCreate(intent);
            } else if ("com.youku.service.download.ACTION_TASK_DELETE".equals(intent.getAction())) {
                DanmakuDownloader.getInstance().deleteTask(intent);
            }
        } catch (Exception e) {
            Log.e("DanmakuDownloadReceiver", "Failed to handle broadcast " + intent.getAction(), e);
        }
    }
}

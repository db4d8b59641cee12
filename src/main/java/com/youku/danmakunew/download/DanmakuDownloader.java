/*
 * Process-wide singleton that owns the OfflineDanmakuDownloader cacheManager and handles the
 * download broadcasts that DanmakuDownloadReceiver forwards. reportTaskCreate and deleteTask log
 * the event and commit a record to the "cache_download_monitor" point under "danmaku", with stage
 * "2" for creation and "4" for deletion. deleteTask also removes the video's task, and
 * onServiceConnected starts the downloader when it has not started yet.
 */
package com.youku.danmakunew.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.context.holder.AppContextHolder;
import app.common.helpers.MiscUtils;
import app.danmaku.log.DanmakuLog;
import app.danmaku.offline.CacheDownloadMonitor;
import app.danmaku.offline.OfflineDanmakuDownloader;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;

public final class DanmakuDownloader {

    public static DanmakuDownloader instance;
    /**
     * Synchronized, so concurrent first calls create a single instance through this method.
     */
    public synchronized static DanmakuDownloader getInstance() {
        if (null == instance) {
            instance = new DanmakuDownloader();
        }
        return instance;
    }

    /**
     * Double-brace initialisation builds an anonymous HashMap subclass holding a Referer header;
     * the map itself stays mutable.
     */
    public static final Map<String, String> defaultHeaders = new HashMap<String, String>() {{
        put("Referer", "https://danmu.example");
    }};

    /**
     * Created once per singleton, reading AppContextHolder.context at that moment.
     */
    public final OfflineDanmakuDownloader cacheManager = new OfflineDanmakuDownloader(AppContextHolder.context);

    public void reportTaskCreate(Intent intent) {
        OfflineDanmakuDownloader downloader = cacheManager;
        StringBuilder builder = new StringBuilder();
        // These broadcasts carry the id under "vid"; a missing or empty id is reported as "".
        String videoId = intent.getStringExtra("vid");
        if (TextUtils.isEmpty(videoId)) {
            videoId = "";
        }
        builder.append("videoId:");
        builder.append(videoId);
        Bundle extras = intent.getExtras();
        String showId = "unknown";
        String isVip;
        // Without extras, showId and isVip are both "unknown" and neither is added to the log
        // line; for example, extras holding only showId keep that showId and give isVip "unknown".
        if (extras != null) {
            showId = extras.getString("showId", "unknown");
            isVip = extras.getString("isVip", "unknown");
            MiscUtils.appendAll(builder, ",showId:", showId, ",isVip:", isVip);
        } else {
            isVip = "unknown";
        }
        DanmakuLog.info(MiscUtils.newBuilder("broadcast createTask, ").append(builder.toString()).toString());
        String offlineDir = downloader.cacheDir;
        String tempDir = downloader.tempDir;
        int monitorState = CacheDownloadMonitor.state;
        // Report the task creation to the cache download monitor
        DimensionValueSet dimensions = DimensionValueSet.create();
        dimensions.setValue("stage", String.valueOf(2));
        dimensions.setValue("videoId", videoId);
        dimensions.setValue("showId", showId);
        dimensions.setValue("isVip", isVip);
        dimensions.setValue("hasTask", "false");
        dimensions.setValue("taskFrom", "");
        dimensions.setValue("taskStartTime", "0");
        dimensions.setValue("request", "");
        dimensions.setValue("response", "");
        dimensions.setValue("offlineDir", offlineDir);
        dimensions.setValue("tempDir", tempDir);
        dimensions.setValue("isFirst", "false");
        dimensions.setValue("isOfflineFileExist", "false");
        dimensions.setValue("isTempFileExist", "false");
        dimensions.setValue("isFromBroadcast", "false");
        dimensions.setValue("isNewCreateTask", "false");
        MeasureValueSet measures = MeasureValueSet.create();
        // All measures are 0.0 for this event.
        measures.setValue("retryCount", 0.0);
        measures.setValue("elapsedTime", 0.0);
        measures.setValue("cacheTimeout", 0.0);
        // Both events commit to the same point and are told apart by the stage dimension.
        AppMonitor.Stat.commit("danmaku", "cache_download_monitor", dimensions, measures);
    }

    public void deleteTask(Intent intent) {
        OfflineDanmakuDownloader downloader = cacheManager;
        String videoId = intent.getStringExtra("vid");
        if (TextUtils.isEmpty(videoId)) {
            videoId = "";
        }
        DanmakuLog.info("broadcast deleteTask, videoId=" + videoId);
        String offlineDir = downloader.cacheDir;
        String tempDir = downloader.tempDir;
        int monitorState = CacheDownloadMonitor.state;
        // Report the task deletion to the cache download monitor
        DimensionValueSet dimensions = DimensionValueSet.create();
        // Stage "4" marks deletion; showId and isVip are fixed, because this method reads no
        // extras besides "vid".
        dimensions.setValue("stage", String.valueOf(4));
        dimensions.setValue("videoId", videoId);
        dimensions.setValue("showId", "");
        dimensions.setValue("isVip", "unknown");
        dimensions.setValue("hasTask", "false");
        dimensions.setValue("taskFrom", "");
        dimensions.setValue("taskStartTime", "0");
        dimensions.setValue("request", "");
        dimensions.setValue("response", "");
        dimensions.setValue("offlineDir", offlineDir);
        dimensions.setValue("tempDir", tempDir);
        dimensions.setValue("isFirst", "false");
        dimensions.setValue("isOfflineFileExist", "false");
        dimensions.setValue("isTempFileExist", "false");
        dimensions.setValue("isFromBroadcast", "false");
        dimensions.setValue("isNewCreateTask", "false");
        MeasureValueSet measures = MeasureValueSet.create();
        measures.setValue("retryCount", 0.0);
        measures.setValue("elapsedTime", 0.0);
        measures.setValue("cacheTimeout", 0.0);
        AppMonitor.Stat.commit("danmaku", "cache_download_monitor", dimensions, measures);
        // The monitor record is committed even for an empty id, but only a non-empty id removes a
        // task.
        if (!TextUtils.isEmpty(videoId)) {
            downloader.removeTask(videoId);
        }
    }

    /**
     * initInThread picks the start path: scheduleInit when it is set, initDownloader called
     * directly otherwise. A started downloader is left alone on both paths, so repeated connect
     * broadcasts do not start it again; for example, initInThread true with started false calls
     * scheduleInit.
     */
    public void onServiceConnected() {
        OfflineDanmakuDownloader downloader = cacheManager;
        if (downloader.initInThread) {
            if (!downloader.started) {
                downloader.scheduleInit();
            }
        } else if (!downloader.started) {
            downloader.initDownloader();
        }
    }
}

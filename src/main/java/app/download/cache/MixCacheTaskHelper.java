/*
 * Tracks the download tasks for one show's episodes and forwards their progress and completion to
 * the presenter's UI handler. Construction copies the manager's downloading and downloaded maps
 * and registers changeListener. A video counts as part of this show only after markTaskStarted
 * puts it in lastUpdateTimes, and the listener ignores every other id. onChanged throttles state
 * changes and posts them. onFinish moves the task from the downloading map to the downloaded map,
 * drops its timestamp and lowers taskCount.
 */
package app.download.cache;

import android.os.Handler;
import android.os.Message;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.download.panel.DownloadListState;
import app.core.download.service.DownloadListener2;

import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MixCacheTaskHelper {

    public CacheCallback callback;

    /**
     * Maps a video id to the time of its last forwarded progress update. Being in this map is also
     * what marks a task as belonging to this show.
     */
    public Map<String, Long> lastUpdateTimes = new ConcurrentHashMap();

    /**
     * Counts started tasks not yet finished. It rises once per new id in markTaskStarted and is
     * clamped at zero in decreaseTaskCount.
     */
    public int taskCount;

    public HashMap<String, DownloadInfo> downloadedInfos;

    public ConcurrentHashMap<String, DownloadInfo> downloadingInfos;

    public DownloadManager downloadManager = DownloadManager.getInstance();

    public DownloadListener2 changeListener = new DownloadListener2() {

        @Override
        public void onChanged(DownloadInfo obj) {
            if (!lastUpdateTimes.containsKey(obj.videoId)) {
                //不是当前这一集的下载任务，暂不处理
                MiscUtils.appendAndLog(MiscUtils.builder("videoDownload onChanged : not in this show, "), obj.title, "MixCacheTaskHelper");
                return;
            }
            long lastUpdateTime = lastUpdateTimes.get(obj.videoId);
            long now = System.currentTimeMillis();
            double progress = obj.progress;
            long delta = now - lastUpdateTime;
            // Progress is truncated to an int, so any value below 1, such as 0.7, is dropped
            // before the timestamp moves.
            if ((int) progress == 0) {
                //下载进度为0不处理
                return;
            }
            // With lastUpdateTime at 1000 ms, an event at 1400 ms is dropped, while one at 1500 ms
            // passes and becomes the new baseline.
            if (delta < 500) {
                //进度刷新，拦截点：刷新间隔时间<0.5s
                return;
            }
            lastUpdateTimes.put(obj.videoId, now);
            //进度刷新，拦截点：下载状态没变
            if (!downloadingInfos.containsKey(obj.videoId) || downloadingInfos.get(obj.videoId).state != obj.state) {
                if (callback != null) {
                    // The callback must be a CacheTaskCallback, or this cast throws
                    // ClassCastException.
                    MixSeriesCachePresenter.CacheTaskCallback taskCallback = (MixSeriesCachePresenter.CacheTaskCallback) callback;
                    Handler handler = taskCallback.presenter.uiHandler;
                    if (handler == null) {
                        Logger2.warn("MixSeriesCachePresenter", "onChange after fragment destroyed.., return");
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 20032014;
                        message.obj = obj;
                        taskCallback.presenter.uiHandler.sendMessage(message);
                    }
                }
            }
            downloadingInfos.put(obj.videoId, obj);
        }

        @Override
        public void onFinish(DownloadInfo obj) {
            if (!lastUpdateTimes.containsKey(obj.videoId)) {
                //不是当前这一集的下载任务，暂不处理
                MiscUtils.appendAndLog(MiscUtils.builder("videoDownload onFinish : not in this show, "), obj.title, "MixCacheTaskHelper");
                return;
            }
            // Unlike onChanged, a finish event is forwarded with no throttling and no state check.
            if (callback != null) {
                MixSeriesCachePresenter.CacheTaskCallback taskCallback = (MixSeriesCachePresenter.CacheTaskCallback) callback;
                Handler handler = taskCallback.presenter.uiHandler;
                if (handler == null) {
                    Logger2.warn("MixSeriesCachePresenter", "onFinish after fragment destroyed.., return");
                } else {
                    Message message = handler.obtainMessage();
                    message.what = 20032015;
                    message.obj = obj;
                    taskCallback.presenter.uiHandler.sendMessage(message);
                }
            }
            // Once its timestamp is removed, later events for this id are ignored until
            // markTaskStarted is called again.
            lastUpdateTimes.remove(obj.videoId);
            downloadingInfos.remove(obj.videoId);
            downloadedInfos.put(obj.videoId, obj);
            decreaseTaskCount();
        }
    };

    public MixCacheTaskHelper(CacheCallback callback) {
        DownloadListState.getInstance();
        downloadedInfos = new HashMap<>();
        downloadingInfos = new ConcurrentHashMap<>();
        this.callback = callback;
        this.taskCount = 0;

        if (this.downloadManager != null) {
            HashMap<String, DownloadInfo> downloadingMap = this.downloadManager.getDownloadingData();
            HashMap<String, DownloadInfo> downloadedMap = this.downloadManager.getDownloadedData();
            this.downloadingInfos.putAll(downloadingMap);
            this.downloadedInfos = (HashMap<String, DownloadInfo>) downloadedMap.clone();

            this.taskCount = 0;
        }
        this.downloadManager.registerOnChangedListener(changeListener);
    }

    public boolean hasTask(String vid) {
        return this.downloadingInfos.containsKey(vid) || this.downloadedInfos.containsKey(vid) || this.lastUpdateTimes.containsKey(vid);
    }

    public interface CacheCallback {

    }

    public void markTaskStarted(String vid, long startTime) {
        // The count rises only for an id not yet tracked, so restarting a tracked task just
        // refreshes its timestamp.
        if (!lastUpdateTimes.containsKey(vid)) {
            synchronized (this) {
                this.taskCount++;
            }
        }
        lastUpdateTimes.put(vid, startTime);
    }

    public final synchronized void decreaseTaskCount() {
        taskCount--;
        if (taskCount < 0) {
            taskCount = 0;
        }
    }
}

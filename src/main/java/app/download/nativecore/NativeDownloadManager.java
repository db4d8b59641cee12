/*
 * Connects the app's download service to a native cache downloader. Requests are turned into
 * CacheTaskItem batches for FlashDownloaderJni. The native side reports back through a
 * CacheListener, which merges each report into downloadInfoMap, saves info files, posts
 * notifications and passes changes to mCallBack. init must run first: it wires the native tools,
 * installs the listener and registers a PCDN-ready receiver. recoverTasks then rescans the offline
 * directories and restarts tasks, either once PCDN is reported started or available, or when that
 * broadcast arrives. After each m3u8 response, pre-roll ad files for the video are fetched and
 * downloaded through the Xcdn engine or PreAdDownloadTask.
 */
package app.download.nativecore;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import ad.paster.OfflineAdManager;
import ad.paster.fetch.OfflineAdFetcher;
import ad.paster.fetch.OfflineAdResponseCallback;
import app.core.ads.AdConfig;
import app.ad.log.AdLog;
import app.ad.mid.cache.OfflineAdCleanRequest;
import ad.paster.fetch.OfflinePreAdCallback;
import app.ad.model2.AdRequestParams;
import app.ad.util2.AdCachePaths;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import app.logging.core.Logger2;
import app.base.log.UrlEncoder;
import app.common.helpers.MiscUtils;
import app.common.system.NetworkUtils;
import app.core.config.AppConfig;
import app.config.ConfigCenter;
import app.context.AppContext;
import app.download.common.DownloadListener;
import app.download.common.DownloadManagerHolder;
import app.download.common.SpHelper;
import app.download.common.storage.SdCardErrorReporter;
import app.download.common.storage.SdCardStat;
import app.downloader.bridge.DownloaderBridge;
import app.downloader.init.DownloaderInitListener;
import app.lifecycle.ActivityProvider;
import app.core.service.api.config.DebugConfig;
import app.middleware.page.LoginHelper;
import youku.player.util.PlayerUtils;
import app.main.service.api.task.TaskScheduler;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import app.permission.launcher.PermissionLauncher;
import lib.permission.PermissionRequest2;
import app.pip.state.CacheStatsTracker;
import app.media.language.LanguageEntry;
import app.player.proxy.EncryptHeaderLoader;
import app.evnelor.util.GpuSupport;
import app.stats.StatsReporter;
import app.xad.base.network.NetworkStatus;
import app.xad.base.util.AdFileUtils;
import app.xad.base.util.AdLogger;
import app.xad.base.util.AdNumberUtils;
import app.xad.net.AdRequestDispatcher;
import app.xad.request.AdRequestBuilder;
import cdn.segment.download.BaseDownloadManager;
import cdn.segment.download.ChatListPanel;
import cdn.segment.download.ClearP2PStorageTask;
import cdn.segment.download.ConfigReader;
import cdn.segment.download.DlnaUtils;
import cdn.segment.download.DownloadInfoNotifier;
import cdn.segment.download.DownloadSessionState;
import cdn.segment.download.HomePageContentDelegate;
import cdn.segment.download.OverlayPermissionUtil;
import cdn.segment.download.PreAdDownloadTask;
import cdn.segment.download.config.DownloadConfig;
import cdn.segment.download.hooks.PostDownloadHooks;
import download.vip.acc.VipInfoManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.request.builder.PasterAdRequestInfo;
import com.taobao.android.nav.Nav;
import com.taobao.tao.log.TLog;
import com.youku.flash.downloader.jni.CacheListener;
import com.youku.flash.downloader.jni.FlashDownloaderJni;
import com.youku.flash.downloader.jni.model.CacheTaskItem;
import com.youku.flash.downloader.jni.model.DataItem;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.phone.xcdnengine.XcdnEngine;
import com.youku.service.acc.AcceleraterManager;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;
import com.youku.service.download.DownloadService;
import com.youku.service.download.UTracker$1;
import com.youku.service.download.v2.DownloadTask;
import com.youku.service.download.v2.uploader.BaseBizReporter;
import com.youku.service.download.v2.vinative.NativeOnActivityLifecycleCallbacks;
import com.youku.uplayer.EncryptHeaderInfo;
import com.youku.xadsdk.config.model.PreConfigInfo;
import com.youku.xadsdk.playerad.model.AdFileModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * downloadInfoMap, sdCards, sdCardLog and context are inherited from BaseDownloadManager.
 * downloadInfoMap, keyed by video id, is the live table that request submission, the native
 * callbacks and the delete paths all read and rewrite, so an entry's presence decides whether
 * native progress for that video is applied or ignored.
 */
public class NativeDownloadManager extends BaseDownloadManager {
    public static volatile NativeDownloadManager instance;
    /**
     * Static rather than per instance, so CacheStatsTracker.initOnce runs once per process even if
     * more than one manager reaches the end of init.
     */
    public static volatile boolean statsInited;
    /**
     * header_len from this header is added to a segment's expected size during recovery, because
     * segment files on disk carry that header in front of the media bytes.
     */
    public static EncryptHeaderInfo encryptHeaderInfo = EncryptHeaderLoader.headerInfo;
    /**
     * Points to a file in the app's private files directory. updateChanges overwrites it with the
     * video id of the latest finished, non-silent download whenever a callback is registered.
     */
    public File flag;
    public XcdnEngine engine;
    public DownloadListener mCallBack;
    /**
     * Last notification time in wall-clock milliseconds per video id. notifyDownload reads it to
     * throttle progress updates; entries are overwritten, not removed.
     */
    public ConcurrentHashMap<String, Long> notifyTimestamp = new ConcurrentHashMap<>();
    /**
     * Maps Xcdn engine task ids to the ad model being fetched, so mListener can report a failed
     * pre-ad download with its vid and URL. The writer runs on a scheduler thread and the reader
     * on an engine callback, so both lock the map itself.
     */
    public HashMap<Long, AdFileModel> preAdDownloadTasks = new HashMap<>();
    /**
     * Set only as the last step of init. Later init calls return at once, and the constructor can
     * call init directly.
     */
    public volatile boolean mMediaStoreInited = false;
    /**
     * Per instance: startTaskInternal asks for the notification permission at most once while this
     * manager lives, whatever the user answers.
     */
    public boolean sNotificationPermissionRequested = false;
    /**
     * Becomes true after the first full recovery pass. The delayed network registration in
     * recoverTasks happens only on that first pass.
     */
    public boolean mRecovered = false;
    /**
     * Minimum gap in milliseconds between two non-forced notifications for the same video.
     */
    public int mStep = 1000;
    /**
     * Once true, notifyDownload sends no further low-space in-app broadcasts for this manager
     * instance.
     */
    public volatile boolean mNoSpaceNotified = false;
    /**
     * Video ids of finished PCDN-sourced tasks whose repair returned a non-empty result. Cleared
     * at the start of each recovery pass and sent to the native side in one batch at its end.
     */
    public final ArrayList<String> pcdnRepairTasks = new ArrayList<>();
    /**
     * Receives events only for the pre-ad tasks started by downloadPreAds on the Xcdn engine.
     * Regular video downloads report through the CacheListener installed in init instead.
     */
    public XcdnEngine.TaskListener mListener = new XcdnEngine.TaskListener() {
        @Override
        public void onEvent(long taskId, int event, int errCode, String errMsg) {
            // Event 8 with errCode 32 is logged as a completion. It reads cost from errMsg, a list
            // of key:value pairs split on ';'. For example, "size:100;cost:250" gives cost 250,
            // and a message without a cost key leaves it at -1.
            if (event == 8) {
                if (errCode == 32) {
                    long cost = -1L;
                    String[] costFields = errMsg.split(";");
                    for (String costField : costFields) {
                        String[] kv = costField.split(":");
                        if ("cost".equals(kv[0])) {
                            cost = Long.parseLong(kv[1]);
                            break;
                        }
                    }
                    TLog.logd("YKDownload", "NativeDownloadManager",
                            MiscUtils.concatLong("XcdnPreAd onDownloadCompleted task id=", taskId, ",cost=").append(cost).toString());
                    return;
                }
                // Any other errCode on event 8 is treated as a failure. It is reported to the ad
                // log only when pre-ads are enabled, the task id was recorded in
                // preAdDownloadTasks and the model has a non-empty rsVid.
                TLog.loge("YKDownload", "NativeDownloadManager",
                        "XcdnPreAd onDownloadError task id=" + taskId + ", errCode=" + errCode + ", errMsg=" + errMsg);
                AdFileModel model;
                synchronized (NativeDownloadManager.this.preAdDownloadTasks) {
                    model = NativeDownloadManager.this.preAdDownloadTasks.get(taskId);
                }
                boolean enableLog = AdConfig.enabled;
                if (AdOrangeConfigHolder.instance.getConfig().getPreConfig().isPreAdEnabled() && model != null) {
                    if (enableLog) {
                        model.getRsVid();
                    }
                    String errorCode = String.valueOf(errCode);
                    String rsVid = model.getRsVid();
                    String downloadUrl = model.getDownloadUrl();
                    if (!TextUtils.isEmpty(rsVid)) {
                        HashMap errorParams = MiscUtils.sizedMapOf(16, "vid", rsVid, "error_code", errorCode);
                        errorParams.put("rs", downloadUrl);
                        AdLog.getInstance().report("xad_cache", "1000", "", errorParams);
                    }
                }
            } else if (event == 9) {
                TLog.loge("YKDownload", "NativeDownloadManager",
                        "XcdnPreAd onProgresss task id=" + taskId + ", progress=" + errCode);
            }
        }
    };
    /**
     * Shared by init and PcdnReadyReceiver so that recoverTasks is started by at most one of them
     * per manager.
     */
    public boolean pcdnReadyReceived = false;
    /**
     * Read and written while holding this instance's lock (the synchronized block in init and the
     * synchronized unregisterPcdnReceiver), so registering and unregistering the receiver stay
     * paired.
     */
    public boolean isPcdnBroadcastRegistered = false;
    public PcdnReadyReceiver mPcdnReadyReceiver = new PcdnReadyReceiver();

    /**
     * Sets up the manager and, depending on the player's deferred-init mode and whether the native
     * library is ready, either runs init now or waits.
     */
    public NativeDownloadManager(Context context) {
        super(context);
        TLog.logi("YKDownload", "NativeDownloadManager", "construct " + this + ", app:" + AppContext.current());
        this.context = context;
        // Without deferred init, or when the native downloader is already initialized, init runs
        // on the constructing thread. Otherwise an empty DownloaderInitListener is installed on
        // FlashDownloaderJni and init is not called here.
        if (!PlayerUtils.isDeferredInit()) {
            init(context);
        } else if (FlashDownloaderJni.isInited) {
            init(context);
        } else {
            FlashDownloaderJni.mListener = new DownloaderInitListener() {};
        }
        TLog.logi("YKDownload", "NativeDownloadManager", "construct finish " + this);
    }

    /**
     * Updates listeners and the system notification for one task, with throttling. It returns a
     * cost-tracking string for logging, or "" when info is null.
     */
    public static String notifyDownload(NativeDownloadManager manager, DownloadInfo info, boolean force) {
        String result;
        if (info == null) {
            result = "";
        } else {
            StringBuffer buffer = MiscUtils.newStringBuffer("{ notifyDownload ");
            // A video never notified before counts as last notified at 0, so its first call always
            // passes the time check.
            long lastNotify = manager.notifyTimestamp.containsKey(info.videoid)
                    ? manager.notifyTimestamp.get(info.videoid).longValue() : 0L;
            // Passes when forced, when the task is stopped (states 2, 3, 4 or 6), or when more
            // than mStep ms have passed. With mStep 1000 and a last notify at 5,000 ms, a call at
            // 5,600 only appends the closing brace; a call at 6,100 goes through.
            if (force || System.currentTimeMillis() - lastNotify > manager.mStep || isStopped(info)) {
                long start = SystemClock.elapsedRealtime();
                // force doubles as updateChanges' persist flag, so only forced notifications write
                // the info file.
                String changes = manager.updateChanges(info, force);
                long end = SystemClock.elapsedRealtime();
                buffer.append(" updateChange cost ");
                buffer.append(end - start);
                buffer.append(", Inner costTrack:{");
                buffer.append(changes);
                buffer.append("}");
                // The timestamp is refreshed before the notification is posted, so a slow
                // notification still starts the next throttle window.
                manager.notifyTimestamp.put(info.videoid, System.currentTimeMillis());
                int state = info.state;
                // States -1 and 5 skip this block and fall through to the optional waiting
                // notification below.
                if (state != -1 && state != 5) {
                    // A running task gets an ongoing, non-auto-cancel notification whose text
                    // includes the integer progress percentage.
                    if (!isStopped(info)) {
                        buffer.append(manager.notifyDownloadImpl(info,
                                MiscUtils.newStringBuilder("开始下载").append(info.title).toString(),
                                MiscUtils.appendInt(MiscUtils.newStringBuilder("下载中... "), (int) info.getProgress(), "%"),
                                false, true));
                    } else {
                        int exceptionId = info.exceptionId;
                        boolean showWaiting = false;
                        boolean hasFinishedTask = true;
                        String message;
                        switch (exceptionId) {
                            // For 240005 and 240006 the SD-card text and showWaiting are used only
                            // when OverlayPermissionUtil reports the card unavailable. Otherwise
                            // showWaiting stays false and the notification is cancelled further
                            // down.
                            case 240005:
                            case 240006:
                                if (!OverlayPermissionUtil.isSdCardAvailable(info)) {
                                    message = "等待中... - SDCard不可用";
                                    showWaiting = true;
                                    break;
                                }
                                message = "等待中...";
                                break;
                            case 340001: {
                                // Cleaning only helps when a finished task exists beside this one
                                hasFinishedTask = false;
                                // A task's savePath is its own directory inside the offline data
                                // directory, so its parent lists every task. The scan looks for
                                // any sibling whose info file parses with state 1; unreadable info
                                // files are skipped.
                                File[] files = new File(info.savePath).getParentFile().listFiles();
                                if (files != null) {
                                    for (File file : files) {
                                        File infoFile = new File(file, "info");
                                        if (infoFile.exists()) {
                                            try {
                                                DownloadInfo other = DownloadInfo.parse(OverlayPermissionUtil.readText(infoFile));
                                                if (other != null && other.state == 1) {
                                                    hasFinishedTask = true;
                                                    break;
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                }
                                if (hasFinishedTask) {
                                    Context ctx = manager.context;
                                    // The in-app broadcast goes out once per manager instance,
                                    // however many tasks hit low space.
                                    if (!manager.mNoSpaceNotified) {
                                        manager.mNoSpaceNotified = true;
                                        boolean inBackground = false;
                                        try {
                                            // Only the top task is inspected. If another package's
                                            // activity is on top, the app is treated as in the
                                            // background and no broadcast is sent. A failure here
                                            // leaves inBackground false, so the broadcast is still
                                            // sent.
                                            List<ActivityManager.RunningTaskInfo> runningTasks =
                                                    ((ActivityManager) ctx.getSystemService("activity")).getRunningTasks(1);
                                            if (runningTasks != null && runningTasks.size() > 0
                                                    && !runningTasks.get(0).topActivity.getPackageName()
                                                    .equals(ctx.getPackageName())) {
                                                inBackground = true;
                                            }
                                        } catch (Exception ignored) {
                                        }
                                        if (!inBackground) {
                                            // The JSON template is filled in order: the mid suffix
                                            // and show_start_time are the current epoch second,
                                            // then the title and content text, then show_end_time,
                                            // which is that second plus 10.
                                            Intent intent = MiscUtils.newIntent("android.intent.action.PUSH_RECEIVER_INNER_PUSH");
                                            intent.putExtra("data",
                                                    String.format("{\n                \"mid\": \"BT_MBROADCAST_CACHE_%d_4460\",\n                    \"type\": \"23\",\n                    \"title\": \"%s\",\n                    \"content\": \"%s\",\n                    \"url\": \"videoapp://downloadclean.example?source=inner.push\",\n                    \"btn_str\": \"清理\",\n                    \"show_start_time\": %d,\n                    \"show_end_time\": %d,\n                    \"duration\": 10,\n                    \"show_view\": [\n                \"com.youku.HomePageEntry\",\n                        \"com.youku.hotspot.activity.HotSpotActivity\",\n                        \"com.youku.planet.bizs.home.activity.PlanetHomeActivity\",\n                        \"com.youku.usercenter.activity.UserCenterActivity\"\n  ]\n            }",
                                                            Long.valueOf(System.currentTimeMillis() / 1000L),
                                                            "下载失败",
                                                            "亲，空间不足下载已暂停，速速清理",
                                                            Long.valueOf(System.currentTimeMillis() / 1000L),
                                                            Long.valueOf(System.currentTimeMillis() / 1000L + 10L)));
                                            ctx.sendBroadcast(intent);
                                        }
                                    }
                                }
                                message = "亲，空间不足下载已暂停，速速清理";
                                showWaiting = true;
                                break;
                            }
                            case 340002:
                                message = "等待中... - 没有网络连接";
                                showWaiting = true;
                                break;
                            default:
                                message = "等待中...";
                                break;
                        }
                        // The waiting notification needs a state other than 4 and showWaiting. For
                        // 340001 it also needs a finished sibling task. When 340001 has none,
                        // nothing is posted and nothing is cancelled, because showWaiting is true
                        // and the cancel branch below is skipped.
                        if (info.state != 4 && showWaiting) {
                            if (info.exceptionId != 340001 || hasFinishedTask) {
                                buffer.append(manager.notifyDownloadImpl(info,
                                        MiscUtils.newStringBuilder("等待下载 ").append(info.title).toString(), message, true,
                                        false));
                            }
                        } else {
                            // Cancels by videoid.hashCode(), the same id used for the per-video
                            // progress notification, and records how long the cancel took.
                            long cancelStart = SystemClock.elapsedRealtime();
                            ((NotificationManager) manager.context.getSystemService("notification")).cancel(info.videoid.hashCode());
                            buffer.append(" cancel cost ");
                            buffer.append(SystemClock.elapsedRealtime() - cancelStart);
                        }
                    }
                } else if (ConfigReader.isEnabled(manager.context, "enable_waiting_notify", "true", "false")) {
                    buffer.append(manager.notifyDownloadImpl(info, MiscUtils.newStringBuilder("等待下载 ").append(info.title).toString(),
                            "等待中...", true, false));
                }
            }
            result = buffer.append("}").toString();
        }
        return result;
    }

    /**
     * Copies the task's info file to info.dat in the same directory, replacing any earlier copy.
     * Any failure, including a missing info file, is only logged.
     */
    public static void backupInfo(DownloadInfo downloadInfo) {
        try {
            try (FileChannel channel = new FileInputStream(new File(downloadInfo.savePath, "info")).getChannel();
                 FileChannel targetChannel = new FileOutputStream(new File(downloadInfo.savePath, "info.dat")).getChannel()) {
                targetChannel.transferFrom(channel, 0L, channel.size());
            }
        } catch (Exception e) {
            TLog.loge("YKDownload", "NativeDownloadManager",
                    MiscUtils.newStringBuilder("backup for ").append(downloadInfo.taskId).append(" exception:").append(e.toString()).toString());
        }
    }

    /**
     * States 2, 3, 4 and 6 count as stopped. notifyDownload uses this both to bypass the throttle
     * and to choose between the progress and waiting notifications.
     */
    public static boolean isStopped(DownloadInfo downloadInfo) {
        int state = downloadInfo.state;
        return state == 3 || state == 4 || state == 2 || state == 6;
    }

    /**
     * Sums the seconds of the leading run of finished segments and stops at the first unfinished
     * one. For example, segments of 10, 12 and 8 seconds with only the first two finished give 22,
     * even if a later segment is also finished. Null info or null segments leave the value
     * unchanged.
     */
    public static void updateDownloadedSeconds(DownloadInfo downloadInfo) {
        if (downloadInfo != null && downloadInfo.segments != null) {
            int downloadedSeconds = 0;
            for (int segmentIndex = 0; segmentIndex < downloadInfo.segments.size(); segmentIndex++) {
                DownloadInfo.Segment segment = downloadInfo.segments.get(segmentIndex);
                if (!segment.isFinished()) {
                    break;
                }
                downloadedSeconds = (downloadedSeconds + segment.seconds);
            }
            downloadInfo.downloadedSeconds = downloadedSeconds;
        }
    }

    @Override
    public boolean deleteDownloadeds(ArrayList<DownloadInfo> infos) {
        for (DownloadInfo downloadInfo : infos) {
            this.downloadInfoMap.remove(downloadInfo.videoid);
            CacheTaskItem item = NativeBridge.toCacheTaskItem(downloadInfo);
            try {
                FlashDownloaderJni.removeTask(item);
            } catch (Throwable th) {
                if (!DebugConfig.isSafeMode()) {
                    // Native failures are rethrown unless DebugConfig reports safe mode; in safe
                    // mode the failure is dropped and the loop continues. The same rule applies to
                    // every FlashDownloaderJni call in this class.
                    throw th;
                }
            }
            BaseBizReporter.clearBizInfo(downloadInfo.savePath);
            TaskScheduler.submit("VideoDownloadCoreTaskGroup", "deleteOfflineAd", TaskType.IO, Priority.HIGH,
                    new DeleteOfflineAdTask(this, downloadInfo));
            ChatListPanel.logd("NativeDownloadManager", "deleteDownloadeds: " + ChatListPanel.describe(downloadInfo));
        }
        return true;
    }

    @Override
    public boolean deleteDownloadingVideos(Map<String, DownloadInfo> infos) {
        for (Map.Entry<String, DownloadInfo> entry : infos.entrySet()) {
            DownloadInfo downloadInfo = this.downloadInfoMap.remove(entry.getKey());
            ChatListPanel.logd("NativeDownloadManager",
                    MiscUtils.newStringBuilder("deleteDownloadingVideos key=").append(entry.getKey()).append(", info: ")
                            .append(ChatListPanel.describe(downloadInfo)).toString());
            if (downloadInfo != null) {
                CacheTaskItem item = NativeBridge.toCacheTaskItem(downloadInfo);
                try {
                    FlashDownloaderJni.removeTask(item);
                } catch (Throwable th) {
                    if (!DebugConfig.isSafeMode()) {
                        throw th;
                    }
                }
                // State 4 is set before the deletion task is queued, so code that still holds this
                // object sees it as deleted. onTaskStateChange does not re-add entries in state 4.
                downloadInfo.state = 4;
                TaskScheduler.submit("VideoDownloadCoreTaskGroup", "deleteDownloadingVideos", TaskType.NORMAL,
                        Priority.NORMAL, new DeleteDownloadingTask(this, downloadInfo));
                if (!TextUtils.isEmpty(downloadInfo.videoid)) {
                    ((NotificationManager) this.context.getSystemService("notification")).cancel(downloadInfo.videoid.hashCode());
                }
            }
        }
        return true;
    }

    @Override
    public boolean existsDownloadInfo(String vid) {
        // The logged number is the map size, but the answer comes from getDownloadInfo, which goes
        // through readDownloadInfo.
        ChatListPanel.logd("NativeDownloadManager",
                MiscUtils.newStringBuilder("existsDownloadInfo return ").append(this.downloadInfoMap.size()).toString());
        return getDownloadInfo(vid) != null;
    }

    public void addCacheTask(String showId, String vid, String title, boolean autoCache) {
        // Wraps a single video into a one-item request with source "default".
        createCacheRequest("default", showId, new String[]{vid}, new String[]{title}, autoCache);
    }

    @Override
    public DownloadInfo getDownloadInfo(String vid) {
        StringBuffer stringBuffer = new StringBuffer();
        // readDownloadInfo fills stringBuffer with its own trace, which is logged at info level
        // after every lookup.
        DownloadInfo downloadInfo = readDownloadInfo(vid, stringBuffer, true);
        TLog.logi("YKDownload", "NativeDownloadManager", stringBuffer.toString());
        return downloadInfo;
    }

    @Override
    public HashMap<String, DownloadInfo> getDownloadingData() {
        // Works on a copy, so the live map is untouched. Entries in state 1 or 4 are dropped and
        // everything else counts as downloading.
        HashMap<String, DownloadInfo> downloadingData = new HashMap<>(this.downloadInfoMap);
        Iterator<Map.Entry<String, DownloadInfo>> it = downloadingData.entrySet().iterator();
        while (it.hasNext()) {
            int state = it.next().getValue().state;
            if (state != 1 && state != 4) {
                continue;
            }
            it.remove();
        }
        ChatListPanel.logd("NativeDownloadManager",
                MiscUtils.newStringBuilder("getDownloadingData return ").append(downloadingData.size()).toString());
        return downloadingData;
    }

    /**
     * vids and titles are matched by index, so titles must have at least as many entries as vids.
     * Each item is given an empty third argument.
     */
    public void createCacheRequest(String source, String showId, String[] vids, String[] titles, boolean autoCache) {
        DownloadManager.CacheRequest cacheRequest = new DownloadManager.CacheRequest();
        cacheRequest.source = source;
        cacheRequest.showId = showId;
        cacheRequest.autoCache = autoCache;
        for (int itemIndex = 0; itemIndex < vids.length; itemIndex++) {
            cacheRequest.addItem(vids[itemIndex], titles[itemIndex], "");
        }
        for (DownloadManager.CacheRequest.Item item : cacheRequest.items) {
            // Task ids are vid, then the current milliseconds, then "#" and the source. For
            // example, vid "abc" at 12345 ms from source "default" gives "abc12345#default".
            // startDownload relies on the task id starting with the vid.
            item.taskId = item.vid + System.currentTimeMillis() + "#" + cacheRequest.source;
        }
        submitCacheRequest(cacheRequest);
    }

    @Override
    public boolean hasLivingTask() {
        boolean hasLivingTask;
        try {
            hasLivingTask = FlashDownloaderJni.hasLivingTask();
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
            hasLivingTask = false;
        }
        TLog.logi("YKDownload", "NativeDownloadManager", "hasLivingTask:" + hasLivingTask);
        return hasLivingTask;
    }

    /**
     * Turns the request into native cache tasks. Finished videos and items with an empty vid are
     * skipped, and items on an unavailable card are marked with an error instead of being queued.
     * If no SD card is known, the card list is reloaded once, and the whole request is dropped
     * silently if there is still none.
     */
    public final void submitCacheRequest(DownloadManager.CacheRequest cacheRequest) {
        if (this.sdCards.size() == 0) {
            reloadDownloadInfos();
            if (this.sdCards.size() == 0) {
                return;
            }
        }
        // The native download root is set before any task is built, so the tasks and their
        // savePath share the same card.
        String absolutePath = new File(getCurrentDownloadSDCardPath(), "/youku/offlinedata/").getAbsolutePath();
        try {
            FlashDownloaderJni.setDownloadSDCardPath(absolutePath);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
        ArrayList<CacheTaskItem> taskItems = new ArrayList<>();
        for (DownloadManager.CacheRequest.Item item : cacheRequest.items) {
            String showId = cacheRequest.showId;
            boolean autoCache = cacheRequest.autoCache;
            if (TextUtils.isEmpty(item.vid)) {
                continue;
            }
            // paid is always "0" here, and isVip reflects VipInfoManager at submit time. The
            // sessionid is the current milliseconds.
            Bundle bundle = new Bundle();
            bundle.putString("vid", item.vid);
            String isVip = "0";
            bundle.putString("paid", "0");
            if (VipInfoManager.getInstance().isVipMember()) {
                isVip = "1";
            }
            bundle.putString("isVip", isVip);
            bundle.putString("showId", showId);
            bundle.putString("sessionid", "" + System.currentTimeMillis());
            DlnaUtils dlnaUtils = DlnaUtils.getInstance();
            String vid = item.vid;
            Intent intent = new Intent();
            intent.putExtra("vid", vid);
            intent.putExtras(bundle);
            // The task-create broadcast is limited to this app's package and is sent before the
            // duplicate check, so already finished videos still trigger it.
            intent.setAction("com.youku.service.download.ACTION_TASK_CREATE");
            intent.setPackage(dlnaUtils.context.getPackageName());
            dlnaUtils.context.sendBroadcast(intent);
            DownloadInfo downloadInfo = getDownloadInfo(item.vid);
            // A video already in state 1 with an info file on disk is not downloaded again.
            if (downloadInfo != null && downloadInfo.state == 1 && new File(downloadInfo.savePath, "info").exists()) {
                continue;
            }
            // An existing info object is reused and reset, so earlier fields not overwritten
            // below, such as extras or size, carry over.
            if (downloadInfo == null) {
                downloadInfo = new DownloadTask();
            }
            // -1 is the initial state for a new request. notifyDownload maps it to the optional
            // waiting notification.
            downloadInfo.setState(-1);
            downloadInfo.videoid = item.vid;
            downloadInfo.title = item.title;
            Map<String, String> extras = item.extras;
            // Item extras are merged over existing ones. A missing or non-numeric "size" extra
            // leaves the previous size as it was.
            if (extras != null) {
                downloadInfo.extras.putAll(extras);
                downloadInfo.imgUrl = downloadInfo.extras.get("imgUrl");
                try {
                    downloadInfo.size = Long.parseLong(downloadInfo.extras.get("size"));
                } catch (Exception ignored) {
                }
            }
            downloadInfo.cacheSource = item.cacheSource;
            if (!TextUtils.isEmpty(showId)) {
                downloadInfo.showid = showId;
            }
            int quality = item.quality;
            // Quality and language index -1 mean "use the user's saved preference".
            if (quality == -1) {
                quality = SpHelper.getCacheQuality();
            }
            downloadInfo.quality = quality;
            if (ConfigReader.isMultiLanguage(this.context)) {
                downloadInfo.language = item.language;
            } else {
                // Without multi-language support, the language code is taken from
                // LanguageEntry.LANGUAGES by index. An unset preference reads 0, the first entry.
                LanguageEntry[] languages = LanguageEntry.LANGUAGES;
                int languageIndex = item.languageIndex;
                if (languageIndex == -1) {
                    languageIndex = SpHelper.getInt("cachepreferlanguage", 0);
                }
                downloadInfo.language = languages[languageIndex].code;
            }
            StringBuilder sb = new StringBuilder();
            downloadInfo.savePath = MiscUtils.buildPathString(new File(new File(getCurrentDownloadSDCardPath(), "/youku/offlinedata/"),
                    item.vid), sb, "/");
            downloadInfo.nativeTask = true;
            downloadInfo.channel = AppConfig.channel;
            downloadInfo.utdid = AppContext.getUtdid();
            downloadInfo.taskId = item.taskId;
            // createTime 0 lets onTaskStateChange stamp the real time when the native side first
            // reports state 0.
            downloadInfo.createTime = 0L;
            downloadInfo.isAutoCache = autoCache;
            downloadInfo.newTask = true;
            BaseBizReporter.writeBizInfo(downloadInfo.savePath, BaseBizReporter.getCurrentBizInfo());
            // An object already mapped for this vid stays in the map; the prepared object is still
            // the one sent to the native side.
            this.downloadInfoMap.putIfAbsent(downloadInfo.videoid, downloadInfo);
            // If the target card is unavailable the task is not queued. It is marked state 2 with
            // exceptionId 240005, the callback is told, and exceptions from the callback are
            // ignored.
            if (!OverlayPermissionUtil.isSdCardAvailable(downloadInfo)) {
                downloadInfo.setState(2);
                downloadInfo.exceptionId = 240005;
                DownloadListener callBack = this.mCallBack;
                if (callBack != null) {
                    try {
                        ((DownloadManager.DownloadCallback) callBack).onChanged(downloadInfo);
                    } catch (Exception ignored) {
                    }
                }
                continue;
            }
            taskItems.add(NativeBridge.toCacheTaskItem(downloadInfo));
            // The info file is written in the background while the item joins the batch.
            // addCacheTasks below may therefore run before the file exists.
            TaskScheduler.submit("VideoDownloadCoreTaskGroup", "makeDownloadInfoFile", TaskType.IO, Priority.HIGH,
                    new ChatActionListener(this, downloadInfo));
        }
        TLog.logi("YKDownload", "NativeDownloadManager", "addCacheTasks...");
        BaseActivity2.checkNetwork();
        taskItems.size();
        try {
            // All accepted items go to the native downloader in one call, even when the list is
            // empty.
            FlashDownloaderJni.addCacheTasks(taskItems);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
        // The all-ready broadcast is sent for every request that reaches this point, including one
        // where every item was skipped.
        DlnaUtils dlnaUtils = DlnaUtils.getInstance();
        dlnaUtils.context.sendBroadcast(new Intent("com.youku.service.download.ACTION_CREATE_DOWNLOAD_ALL_READY")
                .setPackage(dlnaUtils.context.getPackageName()));
    }

    @Override
    public boolean isDownloadFinished(String vid) {
        DownloadInfo downloadInfo = getDownloadInfo(vid);
        return downloadInfo != null && downloadInfo.state == 1;
    }

    /**
     * Requests pre-roll ads for a cached video, at most once a day per vid. The request goes
     * through OfflineAdFetcher, whose callback passes the returned ad files to downloadPreAds.
     */
    public final void fetchPreAds(DownloadInfo downloadInfo, DownloadConfig downloadConfig) {
        OfflineAdManager adManager = OfflineAdManager.Holder.INSTANCE;
        String[] qualityNames = PreAdDownloadTask.QUALITY_NAMES;
        HashMap adParams = new HashMap<>();
        adParams.put("vid", downloadInfo.videoid);
        adParams.put("paid", "0");
        adParams.put("isVip", VipInfoManager.getInstance().isVipMember() ? "1" : "0");
        try {
            // quality indexes QUALITY_NAMES. An index out of range throws and falls back to "mp4".
            adParams.put("quality", PreAdDownloadTask.QUALITY_NAMES[downloadInfo.quality]);
        } catch (Exception ignored) {
            adParams.put("quality", "mp4");
        }
        // The sessionid string ends with the current milliseconds. params.showId below is read
        // from adParams under "showId".
        adParams.put("sessionid",
                MiscUtils.putAndBeginBuilder(adParams, "showId", downloadInfo.showid).append(System.currentTimeMillis()).append("").toString());
        OfflinePreAdCallback callback = new OfflinePreAdCallback() {
            @Override
            public void onAdsLoaded(File file, List<AdFileModel> adFileList) {
                // An empty ad list is ignored. Otherwise the files are downloaded into the folder
                // the fetcher reported, using this task's config.
                if (!adFileList.isEmpty()) {
                    TLog.logi("YKDownload", "downloadPreAd",
                            MiscUtils.newStringBuilder("downloadcore下载前贴广告 size:").append(adFileList.size())
                                    .append(",save path:").append(file.getAbsolutePath()).toString());
                    NativeDownloadManager.this.downloadPreAds(adFileList, file, downloadConfig);
                }
            }
        };
        String vid = (String) adParams.get("vid");
        boolean enableLog = AdConfig.enabled;
        // Nothing is requested when pre-ads are disabled in the remote config or the vid is empty.
        if (AdOrangeConfigHolder.instance.getConfig().getPreConfig().isPreAdEnabled() && !TextUtils.isEmpty(vid)) {
            AdRequestParams params = new AdRequestParams();
            params.vid = vid;
            params.showId = (String) adParams.get("showId");
            params.sessionId = (String) adParams.get("sessionid");
            params.cached = true;
            params.live = false;
            params.https = TextUtils.equals((CharSequence) adParams.get("ad_https"), "1");
            params.requestType = "auto";
            params.vip = TextUtils.equals((CharSequence) adParams.get("isVip"), "1");
            AdNumberUtils.parseInt((String) adParams.get("paid"), 0);
            // If the preference read fails, the last request time stays 0, so the one-day gate
            // lets the request through.
            long lastRequestTime = 0L;
            try {
                AppContext.ensureInit();
                lastRequestTime = AppContext.application.getSharedPreferences("download_date_recoder", 0).getLong(vid, 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // At most one offline ad request per video a day
            if (System.currentTimeMillis() - lastRequestTime > 86400000L) {
                if (!TextUtils.isEmpty(vid) && !DebugConfig.isAdDisabled()) {
                    // An offline-ad clean request for the vid is issued first, unless ads are
                    // disabled in the debug config.
                    new OfflineAdCleanRequest(vid, "").execute(null);
                }
                try {
                    AppContext.ensureInit();
                    SharedPreferences.Editor editor = AppContext.application.getSharedPreferences("download_date_recoder", 0)
                            .edit();
                    // The timestamp is saved before the ad request is sent, so a failed request
                    // still blocks the next one for 86,400,000 ms. A stamp at 1,000 ms defers the
                    // next request until after 86,401,000 ms.
                    editor.putLong(vid, System.currentTimeMillis());
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The fetcher is created lazily on the shared OfflineAdManager instance. If no
                // Application is available it stays null and is passed to the response callback as
                // null.
                if (adManager.fetcher == null) {
                    AppContext.ensureInit();
                    Application application = AppContext.application;
                    if (application != null) {
                        adManager.fetcher = new OfflineAdFetcher(application);
                    }
                }
                OfflineAdFetcher fetcher = adManager.fetcher;
                try {
                    // The start time and the extra params are handed to OfflineAdResponseCallback
                    // together with the fetcher and the callback.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    String requestVid = params.vid;
                    if (AdConfig.enabled) {
                        String message = "download : " + params;
                    }
                    // The ad info and ad video directories are created before the request, because
                    // the response handling and retryPreAds read and write files there.
                    AdFileUtils.ensureDir(AdCachePaths.getAdInfoDir());
                    AdFileUtils.ensureDir(AdCachePaths.getAdVideoDir());
                    // The same request type 7 is passed to build, appendExtraParams and request,
                    // so these three calls must stay in step.
                    PasterAdRequestInfo requestInfo = AdRequestBuilder.build(7, params);
                    HashMap<String, String> extraParams = new HashMap<>(16);
                    extraParams.put("cache", "1");
                    extraParams.put("is_live", "0");
                    extraParams.put("type", "off");
                    AdRequestBuilder.appendExtraParams(7, params, extraParams);
                    AdRequestDispatcher.INSTANCE.request(7, requestInfo,
                            new OfflineAdResponseCallback(elapsedRealtime, extraParams, fetcher, requestVid, params, callback, 7));
                } catch (Exception e) {
                    // Failures while building or dispatching are only logged, and the once-a-day
                    // stamp already written stays in place.
                    AdLogger.log("CacheAdFetch", e.toString());
                }
            }
        }
    }

    /**
     * Starts a download for each ad file whose rsVid-named file is missing from outPath. A model
     * with a null rsVid ends the loop, skipping the remaining models as well.
     */
    public final void downloadPreAds(List<AdFileModel> list, File outPath, DownloadConfig downloadConfig) {
        for (AdFileModel fileModel : list) {
            String rsVid = fileModel.getRsVid();
            if (rsVid == null) {
                return;
            }
            if (new File(outPath, rsVid).exists()) {
                continue;
            }
            try {
                // With PCDN enabled, each file is fetched on the shared Xcdn engine from a
                // high-priority scheduler task, and outcomes are reported through mListener.
                // Otherwise a low-priority PreAdDownloadTask does the download.
                if (downloadConfig.usePcdn) {
                    TaskScheduler.submit("VideoDownloadCoreTaskGroup", "downloadVideoPcdnPreAdBase", TaskType.NORMAL,
                            Priority.HIGH, new Runnable() {
                                @Override
                                public void run() {
                                    String downloadUrl = fileModel.getDownloadUrl();
                                    String vid = fileModel.getRsVid();
                                    String absolutePath = outPath.getAbsolutePath();
                                    HashMap params = MiscUtils.mapOf("biz_id", "3", "dwn_prio", "1");
                                    // The target file is outPath/rsVid, the same name that the
                                    // existence check above and retryPreAds look for.
                                    long xcdnTaskId = NativeDownloadManager.this.engine.xcdnDownload(downloadUrl,
                                            MiscUtils.concat(absolutePath, "/", vid), params, NativeDownloadManager.this.mListener);
                                    TLog.logd("YKDownload", "NativeDownloadManager",
                                            MiscUtils.appendStrings(
                                                    MiscUtils.concatLongString("XcdnPreAd create pcdn download task id=", xcdnTaskId, ",name=", vid),
                                                    ", path=", absolutePath, ", url=", downloadUrl));
                                    // A positive id is recorded so mListener can match later
                                    // errors to this model. -3 is dropped without a report. Any
                                    // other value is reported as the error code, so -5 becomes
                                    // "-5".
                                    if (xcdnTaskId > 0L) {
                                        synchronized (NativeDownloadManager.this.preAdDownloadTasks) {
                                            NativeDownloadManager.this.preAdDownloadTasks.put(xcdnTaskId, fileModel);
                                        }
                                    } else if (xcdnTaskId != -3L) {
                                        int errCode = (int) xcdnTaskId;
                                        AdFileModel model = fileModel;
                                        boolean enableLog = AdConfig.enabled;
                                        if (AdOrangeConfigHolder.instance.getConfig().getPreConfig().isPreAdEnabled() && model != null) {
                                            if (enableLog) {
                                                model.getRsVid();
                                            }
                                            String errorCode = String.valueOf(errCode);
                                            String modelVid = model.getRsVid();
                                            String modelUrl = model.getDownloadUrl();
                                            if (!TextUtils.isEmpty(modelVid)) {
                                                HashMap errorParams = MiscUtils.sizedMapOf(16, "vid", modelVid, "error_code", errorCode);
                                                errorParams.put("rs", modelUrl);
                                                AdLog.getInstance().report("xad_cache", "1000", "", errorParams);
                                            }
                                        }
                                    }
                                }
                            });
                    continue;
                }
                TaskScheduler.submit("VideoDownloadCoreTaskGroup", "downloadVideoPreAdBase", TaskType.NORMAL, Priority.LOW,
                        new PreAdDownloadTask(fileModel, outPath, downloadConfig));
            } catch (Exception e) {
                MiscUtils.logException(e, MiscUtils.newStringBuilder("downloadcore下载前贴广告IOException: "),
                        "YKDownload", "downloadPreAd");
                boolean enableLog = AdConfig.enabled;
                if (!AdOrangeConfigHolder.instance.getConfig().getPreConfig().isPreAdEnabled()) {
                    continue;
                }
                if (enableLog) {
                    fileModel.getRsVid();
                }
                String errorCode = String.valueOf(1);
                String modelVid = fileModel.getRsVid();
                String downloadUrl = fileModel.getDownloadUrl();
                if (!TextUtils.isEmpty(modelVid)) {
                    HashMap errorParams = MiscUtils.sizedMapOf(16, "vid", modelVid, "error_code", errorCode);
                    errorParams.put("rs", downloadUrl);
                    AdLog.getInstance().report("xad_cache", "1000", "", errorParams);
                }
            }
        }
    }

    /**
     * One-time wiring of the native downloader and app hooks. It sets native paths and modes,
     * installs the CacheListener and registers the PCDN-ready receiver, then runs recovery itself
     * if PCDN is already up. The flag is set only at the end, so a failure that escapes partway
     * leaves init able to run again.
     */
    public final void init(Context context) {
        if (this.mMediaStoreInited) {
            return;
        }
        // The accelerator service is started before the Xcdn engine is created and before PCDN
        // status is queried at the end of init.
        AcceleraterManager.getInstance(AppContext.current()).startService(2);
        this.engine = new XcdnEngine(context.getApplicationContext());
        // The traffic limit is the inverse of the mobile-data setting, the same pairing that
        // setCanUse3GDownload keeps.
        setTrafficLimit(!BaseDownloadManager.canUse3G());
        this.flag = new File(context.getFilesDir(), ".video-download-indicator");
        // Foreground and activity lifecycle listeners are registered on every init that gets past
        // the guard.
        ActivityProvider.addForegroundListener(new AppForegroundListener());
        ActivityProvider.registerLifecycleCallbacks(new NativeOnActivityLifecycleCallbacks(), false);
        NlsEngine nlsEngine = new NlsEngine();
        try {
            FlashDownloaderJni.setLogAndReport(nlsEngine);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
        // The download root is taken from the current card's offline data directory, the same path
        // used by submitCacheRequest and startDownload.
        String absolutePath = new File(getCurrentDownloadSDCardPath(), "/youku/offlinedata/").getAbsolutePath();
        try {
            FlashDownloaderJni.setDownloadSDCardPath(absolutePath);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
        boolean canUse3G = BaseDownloadManager.canUse3G();
        try {
            FlashDownloaderJni.setDataTrafficMode(canUse3G);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
        boolean h265Supported = GpuSupport.isH265Supported();
        try {
            FlashDownloaderJni.setH265Support(h265Supported);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
        QualityAdapter networkTool = new QualityAdapter();
        try {
            FlashDownloaderJni.setNetworkTool(networkTool);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
        HomeModule utilTool = new HomeModule();
        try {
            FlashDownloaderJni.setUtilTool(utilTool);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
        // Native callbacks for regular downloads. Each one looks up the task by vid in
        // downloadInfoMap and merges the CacheTaskItem into it through NativeBridge.mergeTaskItem.
        CacheListener cacheListener = new CacheListener() {
            @Override
            public void onDataItemFinish(CacheTaskItem cacheTaskItem, DataItem dataItem) {
                // When the download_track switch is on, one line per finished data item is
                // appended to a "track" file inside the task directory. A missing directory or an
                // empty path is only logged, and write errors are ignored.
                if (ConfigReader.isEnabled(NativeDownloadManager.this.context, "download_track", "true", "false")) {
                    HashMap trackMap = new HashMap<>();
                    trackMap.put("ts", "" + System.currentTimeMillis());
                    trackMap.put("taskId", cacheTaskItem.taskId);
                    MiscUtils.createTrackField(MiscUtils.putAndBeginBuilder(trackMap, "traceId", cacheTaskItem.traceId),
                            cacheTaskItem.versionCode, "", trackMap, "verCode");
                    trackMap.put("verName", cacheTaskItem.versionName);
                    trackMap.put("verName", cacheTaskItem.versionName);
                    trackMap.put("DataItem", dataItem.toString());
                    String savePath = cacheTaskItem.savePath;
                    String content = trackMap.toString();
                    try {
                        if (TextUtils.isEmpty(savePath)) {
                            ChatListPanel.loge("TaskTrackHelper", "track, empty  path");
                        } else {
                            File dir = new File(savePath);
                            if (dir.exists() && dir.isDirectory()) {
                                File trackFile = new File(savePath, "track");
                                if (!trackFile.exists()) {
                                    trackFile.createNewFile();
                                }
                                OverlayPermissionUtil.writeText(trackFile, content, true);
                            } else {
                                ChatListPanel.loge("TaskTrackHelper", "track, invalid  path:" + savePath);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Reports for videos no longer in the map are dropped here.
                DownloadInfo downloadInfo = NativeDownloadManager.this.downloadInfoMap.get(cacheTaskItem.vid);
                if (downloadInfo == null) {
                    return;
                }
                // A picture item only records whether a thumbnail file path was reported.
                if (dataItem.isPic) {
                    downloadInfo.hasThumbnail = !TextUtils.isEmpty(dataItem.savePath);
                    return;
                }
                // Only TS items update segment progress; other item types stop here.
                if (!dataItem.isTs) {
                    return;
                }
                int tsIndex = dataItem.tsIndex;
                // The merged object's segIndex is set from the item's tsIndex before the segment
                // checks.
                DownloadInfo merged = NativeBridge.mergeTaskItem(downloadInfo, cacheTaskItem);
                merged.segIndex = tsIndex;
                ArrayList<DownloadInfo.Segment> segments = merged.segments;
                if (segments == null) {
                    return;
                }
                // Source type 1 tasks have their segment bookkeeping skipped.
                if (merged.sourceType == 1) {
                    return;
                }
                // tsIndex is treated as 1-based. With 3 segments, tsIndex 3 marks segments[2]
                // complete by copying its size into downloadedSize. Values above 3 skip the
                // marking but still recompute the seconds.
                if (tsIndex < segments.size() + 1) {
                    DownloadInfo.Segment segment = merged.segments.get(tsIndex - 1);
                    segment.downloadedSize = segment.size;
                }
                NativeDownloadManager.updateDownloadedSeconds(merged);
            }

            @Override
            public void onM3u8Response(CacheTaskItem cacheTaskItem, String originM3U8, String absolutePath) {
                TLog.logi("YKDownload", "NativeDownloadManager",
                        MiscUtils.newStringBuilder("onM3u8Response  :").append(cacheTaskItem.toString()).toString());
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // DRM key data is saved before the map lookup, so it is stored even when the task
                // info is missing.
                CacheStatsTracker.saveDrmKey(cacheTaskItem.vid, cacheTaskItem.copyrightKey, cacheTaskItem.encryptRServer, cacheTaskItem.R1);
                MiscUtils.logDebugTimed(new StringBuilder().append("onM3u8Response,保存drmKey:")
                                .append(SystemClock.elapsedRealtime() - elapsedRealtime).append(",vid:"),
                        cacheTaskItem.vid, "YKDownload", "NativeDownloadManager");
                DownloadInfo downloadInfo = NativeDownloadManager.this.downloadInfoMap.get(cacheTaskItem.vid);
                if (downloadInfo == null) {
                    TLog.loge("YKDownload", "NativeDownloadManager",
                            MiscUtils.newStringBuilder("onM3u8Response, ").append(cacheTaskItem.vid).append(",  info null ").toString());
                } else {
                    long mergeStart = SystemClock.elapsedRealtime();
                    DownloadInfo merged = NativeBridge.mergeTaskItem(downloadInfo, cacheTaskItem);
                    TLog.logi("YKDownload", "NativeDownloadManager",
                            MiscUtils.newStringBuilder("onM3u8Response,转换数据:")
                                    .append(SystemClock.elapsedRealtime() - mergeStart).toString());
                    long parseStart = SystemClock.elapsedRealtime();
                    try {
                        // A parse failure is only logged. The merged info is still persisted and
                        // used for pre-ads afterwards.
                        HomePageContentDelegate.processM3u8(merged, 1, originM3U8, absolutePath);
                    } catch (Throwable th) {
                        TLog.loge("YKDownload", "NativeDownloadManager",
                                MiscUtils.newStringBuilder("onM3u8Response,getDownloadData error:").append(th.toString()).toString());
                    }
                    TLog.logi("YKDownload", "NativeDownloadManager",
                            MiscUtils.newStringBuilder("onM3u8Response,重新解析数据:")
                                    .append(SystemClock.elapsedRealtime() - parseStart).toString());
                    long updateStart = SystemClock.elapsedRealtime();
                    // When the enableNativeUpsInfoCover switch is on, native fields are merged
                    // again so they override what the m3u8 parse wrote.
                    if (ConfigReader.parseBoolean(ConfigReader.getConfig("enableNativeUpsInfoCover"), false)) {
                        merged = NativeBridge.mergeTaskItem(merged, cacheTaskItem);
                    }
                    // Forced persist: the info file is saved and listeners are told. A warning is
                    // logged when this takes over 500 ms.
                    String changes = NativeDownloadManager.this.updateChanges(merged, true);
                    long cost = SystemClock.elapsedRealtime() - updateStart;
                    if (cost > 500L) {
                        TLog.logw("YKDownload", "NativeDownloadManager",
                                MiscUtils.concatLong("onM3u8Response,通知更新cost:", cost, ", costTrack:{").append(changes)
                                        .append("}").toString());
                    }
                    NativeDownloadManager nativeDownloadManager = NativeDownloadManager.this;
                    // Errors from the pre-ad fetch, the retry or hook submission are caught here,
                    // so the backup below still runs.
                    DownloadConfig downloadConfig = new DownloadConfig(merged);
                    try {
                        nativeDownloadManager.fetchPreAds(merged, downloadConfig);
                        nativeDownloadManager.retryPreAds(merged, downloadConfig);
                        PostDownloadHooks hooks = PostDownloadHooks.getInstance();
                        if (!hooks.tasks.isEmpty()) {
                            for (Runnable runnable : hooks.tasks) {
                                TaskScheduler.submit("VideoDownloadCoreTaskGroup", "fileDownloadOuter", TaskType.NORMAL,
                                        Priority.NORMAL, runnable);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The backup is made from the info file as it is on disk, so in states other
                    // than 1 it may not yet include the asynchronous save queued above.
                    NativeDownloadManager.backupInfo(merged);
                }
            }

            @Override
            public void onTaskProgress(CacheTaskItem cacheTaskItem) {
                if (cacheTaskItem == null) {
                    return;
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                DownloadInfo downloadInfo = NativeDownloadManager.this.downloadInfoMap.get(cacheTaskItem.vid);
                if (downloadInfo == null) {
                    MiscUtils.logWarnInfo(MiscUtils.newStringBuilder("onTaskProgress: info null: vid:").append(cacheTaskItem.vid)
                            .append(",progress:").append(cacheTaskItem.progress).append(",displayText:").append(cacheTaskItem.displayText)
                            .append(", "), cacheTaskItem.taskId, "YKDownload", "NativeDownloadManager");
                    // An untracked task is paused natively when the pause_null_info switch is on,
                    // and processing stops there.
                    if (ConfigReader.isEnabled(NativeDownloadManager.this.context, "pause_null_info", "true", "false")) {
                        MiscUtils.logWarnInfo(MiscUtils.newStringBuilder("onTaskProgress: info null, pause task: vid:").append(cacheTaskItem.vid)
                                .append(",progress:").append(cacheTaskItem.progress).append(",displayText:")
                                .append(cacheTaskItem.displayText).append(", "), cacheTaskItem.taskId, "YKDownload",
                                "NativeDownloadManager");
                        try {
                            FlashDownloaderJni.pauseTask(cacheTaskItem);
                        } catch (Throwable th) {
                            if (!DebugConfig.isSafeMode()) {
                                throw th;
                            }
                        }
                        return;
                    }
                }
                DownloadInfo merged = NativeBridge.mergeTaskItem(downloadInfo, cacheTaskItem);
                // The merged object replaces the map entry, so later lookups see the updated
                // state.
                NativeDownloadManager.this.downloadInfoMap.put(cacheTaskItem.vid, merged);
                String track = NativeDownloadManager.notifyDownload(NativeDownloadManager.this, merged, false);
                long cost = SystemClock.elapsedRealtime() - elapsedRealtime;
                MiscUtils.logDebugTimed(MiscUtils.concatLong("onTaskProgress:处理任务耗时:", cost, ",vid:")
                                .append(cacheTaskItem.vid).append(",progress:").append(cacheTaskItem.progress).append(",displayText:"),
                        cacheTaskItem.displayText, "YKDownload", "NativeDownloadManager");
                // Slow progress handling, over 500 ms, is logged as a warning together with the
                // notifyDownload cost trace.
                if (cost > 500L) {
                    TLog.logw("YKDownload", "NativeDownloadManager",
                            MiscUtils.appendStrings(MiscUtils.concatLong("onTaskProgress:处理任务耗时:", cost,
                                    ",vid:"), cacheTaskItem.vid, ", costTrack:{", track, "}"));
                }
            }

            @Override
            public void onTaskStateChange(CacheTaskItem cacheTaskItem) {
                if (cacheTaskItem == null) {
                    return;
                }
                TLog.logw("YKDownload", "NativeDownloadManager",
                        MiscUtils.newStringBuilder("onTaskStateChange: ").append(cacheTaskItem.toString()).toString());
                int taskState = cacheTaskItem.state;
                if (taskState == 0 || taskState == 2) {
                    // Clear P2P storage at most once a day when free space is low
                    Context ctx = NativeDownloadManager.this.context;
                    Timer timer = HomePageContentDelegate.clearTimer;
                    if (ConfigReader.isEnabled(ctx, "enable_clear_p2p_storage", "true", "false")) {
                        TLog.logi("YKDownload", "VDC_DownloadUtils", "clearP2PStorage aps enabled...");
                        // The clean runs at most once per day. The last-run date from preferences
                        // is compared with HomePageContentDelegate.today, and a timer that already
                        // exists blocks a second one.
                        int lastDate = SpHelper.getInt("key_clear_p2p_storage_date", 0);
                        int today = HomePageContentDelegate.today;
                        if (lastDate != today) {
                            if (HomePageContentDelegate.clearTimer != null) {
                                TLog.logi("YKDownload", "VDC_DownloadUtils",
                                        "clearP2PStorage timer already scheduled, return");
                            } else {
                                long thresholdMb;
                                try {
                                    // The threshold is read in megabytes from config and defaults
                                    // to 500 when it is missing or not numeric.
                                    String value = ConfigReader.getString(ctx, "clear_p2p_storage_threshold");
                                    if (!TextUtils.isEmpty(value)) {
                                        thresholdMb = Long.parseLong(value);
                                    } else {
                                        thresholdMb = 500L;
                                    }
                                } catch (Exception ignored) {
                                    thresholdMb = 500L;
                                }
                                // Converted to bytes, the default 500 MB becomes 524,288,000.
                                long threshold = thresholdMb * 1048576L;
                                long freeSpace;
                                try {
                                    String currentDownloadSDCardPath = DownloadManagerHolder.manager.getCurrentDownloadSDCardPath();
                                    // If free space cannot be read, it is set to -1 and the error
                                    // is reported. -1 is below any non-negative threshold, so the
                                    // clean is scheduled.
                                    freeSpace = new SdCardStat(currentDownloadSDCardPath).freeSpace;
                                } catch (Throwable th) {
                                    SdCardErrorReporter.report(th);
                                    freeSpace = -1L;
                                }
                                if (freeSpace > threshold) {
                                    TLog.logi("YKDownload", "VDC_DownloadUtils",
                                            MiscUtils.concatLong("clearP2PStorage  enough free space, return. threshold:", threshold,
                                                    ", freeSpace: ").append(freeSpace).toString());
                                } else {
                                    // The timer is kept in a static field to mark that a clean is
                                    // running. The task starts after 10 ms and repeats every 1000
                                    // ms until something outside this class stops it.
                                    HomePageContentDelegate.clearTimer = new Timer("CLEAR_P2P_TIMER");
                                    ClearP2PStorageTask clearTask = new ClearP2PStorageTask(ctx);
                                    HomePageContentDelegate.clearTimer.schedule(clearTask, 10L, 1000L);
                                    TLog.logi("YKDownload", "VDC_DownloadUtils", "clearP2PStorage time start...");
                                }
                            }
                        } else {
                            TLog.logi("YKDownload", "VDC_DownloadUtils",
                                    MiscUtils.concatInts("clearP2PStorage exit due to same date, today:", today, ", last: ", lastDate));
                        }
                    } else {
                        TLog.logi("YKDownload", "VDC_DownloadUtils", "clearP2PStorage  aps not enabled...");
                    }
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                DownloadInfo downloadInfo = NativeDownloadManager.this.downloadInfoMap.get(cacheTaskItem.vid);
                // An untracked task is ignored unless the native side reports state 4. A deletion
                // report for an entry already removed therefore goes on to the merge.
                if (downloadInfo == null && cacheTaskItem.state != 4) {
                    MiscUtils.logWarnInfo(MiscUtils.newStringBuilder("onTaskStateChange: info null, task: vid:").append(cacheTaskItem.vid)
                            .append(",progress:").append(cacheTaskItem.progress).append(",displayText:").append(cacheTaskItem.displayText)
                            .append(", "), cacheTaskItem.taskId, "YKDownload", "NativeDownloadManager");
                    return;
                }
                DownloadInfo merged = NativeBridge.mergeTaskItem(downloadInfo, cacheTaskItem);
                // Deleted tasks, in state 4, are not written back into the map.
                if (merged.state != 4) {
                    NativeDownloadManager.this.downloadInfoMap.put(cacheTaskItem.vid, merged);
                }
                // The creation time is stamped only on the first state 0 report, because
                // submitCacheRequest sets it to 0.
                if (merged.state == 0 && merged.createTime <= 0L) {
                    merged.createTime = System.currentTimeMillis();
                }
                int state = merged.state;
                // Every non-zero state starts the download service. State 5 does so only when the
                // enable_waiting_notify switch is on.
                if (state != 0) {
                    if (state == 5) {
                        if (ConfigReader.isEnabled(NativeDownloadManager.this.context, "enable_waiting_notify", "true", "false")) {
                            DownloadService.startDownloadService(NativeDownloadManager.this.context, false, null,
                                    MiscUtils.newStringBuilder("NDM-onTaskState=").append(merged.state).append(" ").append(merged.title)
                                            .toString());
                        }
                    } else {
                        DownloadService.startDownloadService(NativeDownloadManager.this.context, false, null,
                                MiscUtils.newStringBuilder("NDM-onTaskState=").append(merged.state).append(" ").append(merged.title)
                                        .toString());
                    }
                }
                String track;
                // Finish path: the completion notification is posted unless silent, the finish
                // time is stamped, the info is saved and backed up, the finish broadcast is sent,
                // statistics are logged, and the entry is removed from the map.
                if (merged.state == 1) {
                    StringBuilder builder = MiscUtils.newStringBuilder(!merged.silent
                            ? NativeDownloadManager.this.notifyDownloadImpl(merged,
                            MiscUtils.appendString(new StringBuilder(), merged.title, "下载完成"),
                            "下载完成", true, false) : "");
                    NativeDownloadManager nativeDownloadManager = NativeDownloadManager.this;
                    StringBuffer buffer = new StringBuffer().append("{ taskFinish2 ");
                    merged.finishTime = System.currentTimeMillis();
                    // justFinished and finishTime are set before updateChanges, so the saved file
                    // and the onFinished callback both carry them.
                    merged.justFinished = true;
                    long updateStart = SystemClock.elapsedRealtime();
                    String changes = nativeDownloadManager.updateChanges(merged, true);
                    long backupStart = SystemClock.elapsedRealtime();
                    StringBuffer updateTrack = buffer.append(" updateChanges cost:")
                            .append(backupStart - updateStart).append(" track {").append(changes).append("}");
                    NativeDownloadManager.backupInfo(merged);
                    long completeStart = SystemClock.elapsedRealtime();
                    StringBuffer backupTrack = updateTrack.append(" backup cost:").append(completeStart - backupStart);
                    DlnaUtils dlnaUtils = DlnaUtils.getInstance();
                    String videoid = merged.videoid;
                    boolean debug = Logger2.debug;
                    // The finish broadcast is limited to this app's package and carries the video
                    // id.
                    dlnaUtils.context.sendBroadcast(new Intent("com.youku.service.download.ACTION_DOWNLOAD_FINISH")
                            .setPackage(dlnaUtils.context.getPackageName()).putExtra("videoid", videoid));
                    if (nativeDownloadManager.context != null) {
                        System.currentTimeMillis();
                        HashMap params = new HashMap<>();
                        params.put("pvv_vid", merged.videoid);
                        params.put("pvv_sid", merged.showid);
                        params.put("isautocache", merged.isAutoCache ? "1" : "0");
                        // Two statistics events are sent, but only while the manager has a
                        // context.
                        StatsReporter.sendEvent("Page_Extend", 19999, "video_cache_success", null, null, new UTracker$1(merged));
                        int level = ChatListPanel.level;
                        StatsReporter.sendEvent("", 19999, "Personalinformation", "", "",
                                MiscUtils.mapOf("person_info_id", "15", "person_info_detail", ""));
                    }
                    long completeEnd = SystemClock.elapsedRealtime();
                    track = builder.append(backupTrack.append(" onComplete cost:").append(completeEnd - completeStart)
                            .append("}").toString()).toString();
                    // A finished task leaves the live map. Later lookups depend on getDownloadInfo
                    // and readDownloadInfo.
                    NativeDownloadManager.this.downloadInfoMap.remove(cacheTaskItem.vid);
                } else {
                    // Other states take the forced notifyDownload path, which persists the task.
                    // Of them, only state 4 also removes the map entry.
                    track = NativeDownloadManager.notifyDownload(NativeDownloadManager.this, merged, true);
                    int newState = merged.state;
                    if (newState != 0 && newState != 2 && newState == 4) {
                        NativeDownloadManager.this.downloadInfoMap.remove(cacheTaskItem.vid);
                    }
                }
                long cost = SystemClock.elapsedRealtime() - elapsedRealtime;
                MiscUtils.logDebugTimed(MiscUtils.concatLong("onTaskStateChange: 处理任务耗时:", cost, ",vid:")
                                .append(cacheTaskItem.vid).append(",state:").append(cacheTaskItem.state).append(",displayText:"),
                        cacheTaskItem.displayText, "YKDownload", "NativeDownloadManager");
                if (cost > 500L) {
                    TLog.logw("YKDownload", "NativeDownloadManager",
                            MiscUtils.appendStrings(MiscUtils.concatLong("onTaskStateChange:处理任务耗时:", cost,
                                    ",vid:"), cacheTaskItem.vid, ", costTrack:{", track, "}"));
                }
            }

            @Override
            public void onTaskError(String str) {
            }
        };
        try {
            FlashDownloaderJni.setCacheListener(cacheListener);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
        // Registration happens under the instance lock, matching the synchronized
        // unregisterPcdnReceiver, so a broadcast that arrives early cannot leave the flag and the
        // real registration out of step.
        synchronized (this) {
            TLog.logi("YKDownload", "NativeDownloadManager",
                    "registerPCDNReadyBroadCast isPcdnBroadcastRegistered=" + this.isPcdnBroadcastRegistered);
            if (!this.isPcdnBroadcastRegistered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.PCDN_READY");
                AppContext.ensureInit();
                AppContext.application.registerReceiver(this.mPcdnReadyReceiver, intentFilter);
                this.isPcdnBroadcastRegistered = true;
            }
        }
        // With delay_net_register off, the network listener is registered now. With it on, the
        // first completed recoverTasks pass registers it.
        if (!ConfigReader.isEnabled(this.context, "delay_net_register", "true", "false")) {
            new BaseActivity2(this).register(this.context);
        }
        if (!statsInited) {
            statsInited = true;
            CacheStatsTracker.initOnce();
        }
        String pcdnProperties = AcceleraterManager.getInstance(context).getPcdnProperties("down", "itf-p2p-status", "");
        int available = AcceleraterManager.getInstance(context).isAvailable(2);
        TLog.logi("YKDownload", "NativeDownloadManager",
                MiscUtils.buildMessage("construct pcdnStarted= ", pcdnProperties, ", pcdnAvailable=", available,
                        ", pcdnReadyReceived=").append(this.pcdnReadyReceived).toString());
        // If PCDN already reports "p2p_started" or availability 1, recovery starts now and the
        // receiver is dropped. Otherwise recovery waits for the PCDN_READY broadcast.
        if (("p2p_started".equals(pcdnProperties) || available == 1) && !this.pcdnReadyReceived) {
            recoverTasks();
            this.pcdnReadyReceived = true;
            unregisterPcdnReceiver();
        }
        this.mMediaStoreInited = true;
    }

    /**
     * Posts the download notification for a task and returns a cost-trace string. Auto-cache tasks
     * get no notification and return "". State 1 takes the completion path; every other state gets
     * a progress notification.
     */
    public final String notifyDownloadImpl(DownloadInfo downloadInfo, String ticker, String content, boolean autoCancel, boolean ongoing) {
        if (!downloadInfo.isAutoCache) {
            StringBuffer buffer = MiscUtils.newStringBuffer("{notifyDownloadImpl:");
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int state = downloadInfo.state;
            // The default target is the usercenter download page. When LoginHelper does not use
            // the native download page, the mydownload URL replaces it.
            String url = "videoapp://usercenter.example/openDownloaded";
            int flags = 0;
            // On completion the per-video progress notification is cancelled first. A completion
            // notification is then posted through DlnaUtils, and the download service is restarted
            // with its first flag set.
            if (state == 1) {
                buffer.append(" notifyFinish ");
                String title;
                // Without a show id the title is the video title. Otherwise the show name is
                // wrapped in 《》 with % doubled so it survives String.format. When cats is not 电影,
                // an episode number is added: show "A", episode 3 and cats 综艺 give 《A》第3期, and
                // other categories use 集.
                if (TextUtils.isEmpty(downloadInfo.showid)) {
                    title = downloadInfo.title;
                } else {
                    title = MiscUtils.appendString(MiscUtils.newStringBuilder("《"), ("" + downloadInfo.showname).replaceAll("%", "%%"), "》");
                    if (!"电影".equals(downloadInfo.cats)) {
                        title = String.format(MiscUtils.appendString(title, "%s")
                                        .append("综艺".equals(downloadInfo.cats) ? "期" : "集").toString(),
                                MiscUtils.newStringBuilder("第").append(downloadInfo.showEpisode).toString());
                    }
                }
                ((NotificationManager) this.context.getSystemService("notification")).cancel(downloadInfo.videoid.hashCode());
                long elapsedRealtime1 = SystemClock.elapsedRealtime();
                buffer.append(",cancel cost ");
                buffer.append(elapsedRealtime1 - elapsedRealtime);
                DlnaUtils dlnaUtils = DlnaUtils.getInstance();
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("go", "downloaded");
                    if (!LoginHelper.useNativeDownloadPage()) {
                        url = "videoapp://flutter.example/mydownload";
                    }
                    // The extra flag is used only when there is no activity stack and the
                    // non-native page is used. On Android S and above another flag bit is ORed in
                    // before the PendingIntent is built.
                    if (!LoginHelper.hasActivityStack() && !LoginHelper.useNativeDownloadPage()) {
                        flags = 268435456;
                    }
                    int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? flags | 0x4000000 : flags;
                    Context ctx = dlnaUtils.context;
                    Nav nav = new Nav(ctx);
                    nav.l(bundle);
                    PendingIntent intent = nav.h(Uri.parse(url), 4, pendingFlags);
                    NotificationManager manager = dlnaUtils.getNotificationManager(dlnaUtils.context);
                    if (manager != null) {
                        // useFinishChannel decides whether the completion notification goes on the
                        // "videoDownloadFinish" or the "videoDownload" channel. Exceptions
                        // anywhere in this block are swallowed.
                        if (OverlayPermissionUtil.useFinishChannel()) {
                            dlnaUtils.showNotification(manager, "videoDownloadFinish", intent, "下载完成",
                                    "下载完成", title);
                        } else {
                            dlnaUtils.showNotification(manager, "videoDownload", intent, "下载完成",
                                    "下载完成", title);
                        }
                    }
                } catch (Exception ignored) {
                }
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                buffer.append(",notifyGroupDone cost ");
                buffer.append(elapsedRealtime2 - elapsedRealtime1);
                DownloadService.startDownloadService(this.context, true, null, "NDM-STATE_FINISH");
                long elapsedRealtime3 = SystemClock.elapsedRealtime();
                buffer.append(",startDownloadService cost ");
                buffer.append(elapsedRealtime3 - elapsedRealtime2);
            } else {
                // Progress path, on the "videoDownload" channel. The percentage is clamped, so a
                // reported 104.7 shows as 100.
                long elapsedRealtime1 = SystemClock.elapsedRealtime();
                DlnaUtils dlnaUtils = DlnaUtils.getInstance();
                try {
                    androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(dlnaUtils.context, "videoDownload");
                    Bundle bundle = new Bundle();
                    if (downloadInfo.state == 1) {
                        builder.setProgress(100, 100, false);
                        bundle.putString("go", "downloaded");
                    } else {
                        int progress = (int) downloadInfo.getProgress();
                        builder.setProgress(100, progress > 100 ? 100 : progress, false);
                        bundle.putString("go", "downloading");
                    }
                    if (!LoginHelper.useNativeDownloadPage()) {
                        url = "videoapp://flutter.example/mydownload";
                    }
                    int pendingFlags;
                    if (!LoginHelper.hasActivityStack() && !LoginHelper.useNativeDownloadPage()) {
                        pendingFlags = 268435456;
                    } else {
                        pendingFlags = 0;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingFlags |= 0x4000000;
                    }
                    Context ctx = dlnaUtils.context;
                    Nav nav = new Nav(ctx);
                    nav.l(bundle);
                    PendingIntent intent = nav.h(Uri.parse(url), 4, pendingFlags);
                    NotificationManager manager = dlnaUtils.getNotificationManager(dlnaUtils.context);
                    if (manager != null) {
                        // For low space (340001) the tap target becomes the download-clean page.
                        // The per-video notification is cancelled, and the notification is posted
                        // under the fixed id 201949, so all low-space tasks share one
                        // notification.
                        if (downloadInfo.exceptionId == 340001) {
                            Context cleanContext = dlnaUtils.context;
                            intent = new Nav(cleanContext).h(Uri.parse("videoapp://downloadclean.example?source=push"), 4, pendingFlags);
                            manager.cancel(downloadInfo.videoid.hashCode());
                        }
                        // The notification is built and posted only when the runtime notification
                        // permission is not required or has been granted. Otherwise nothing is
                        // shown.
                        if (!NetworkUtils.requiresNotificationPermission()
                                || PermissionUtils.hasPermission(dlnaUtils.context, "android.permission.POST_NOTIFICATIONS")) {
                            builder.setContentIntent(intent);
                            // ongoing picks the downloading icon, and non-ongoing calls use the
                            // done icon. setPriority gets 2 for state 2 and 0 otherwise.
                            int icon = ongoing ? android.R.drawable.stat_sys_download
                                    : android.R.drawable.stat_sys_download_done;
                            builder.setSmallIcon(icon);
                            builder.setPriority(downloadInfo.state == 2 ? 2 : 0);
                            builder.setLargeIcon(dlnaUtils.getLargeIcon());
                            builder.setDefaults(0);
                            builder.setTicker(ticker);
                            builder.setAutoCancel(autoCancel);
                            builder.setOngoing(ongoing);
                            builder.setContentText(content);
                            builder.setContentTitle(downloadInfo.title);
                            long createTime = downloadInfo.createTime;
                            // The timestamp shown is createTime, which stays 0 until the first
                            // native state 0 report.
                            builder.setWhen(createTime);
                            Notification notification = builder.build();
                            long elapsedRealtime2 = SystemClock.elapsedRealtime();
                            // The id of the last notified task is saved to preferences before
                            // posting, and the save time is logged.
                            SpHelper.putString("download_last_notify_taskid", downloadInfo.taskId);
                            long elapsedRealtime3 = SystemClock.elapsedRealtime();
                            ChatListPanel.log("notifyProgress ,savePreference cost: " + (elapsedRealtime3 - elapsedRealtime2)
                                    + "｜" + downloadInfo.videoid.hashCode());
                            manager.notify(downloadInfo.exceptionId == 340001 ? 201949 : downloadInfo.videoid.hashCode(), notification);
                            ChatListPanel.log("notifyProgress ,manager.notify cost: "
                                    + (SystemClock.elapsedRealtime() - elapsedRealtime3));
                        }
                    }
                } catch (Exception ignored) {
                }
                buffer.append(",notifyProgress cost ");
                buffer.append(SystemClock.elapsedRealtime() - elapsedRealtime1);
            }
            return buffer.append("}").toString();
        }
        return "";
    }

    /**
     * Pauses all native tasks, rescans SD cards and rebuilds downloadInfoMap from the info files
     * on them, then starts recoverTasks. Tasks in state 4 and unreadable files are left out.
     */
    public void reloadDownloadInfos() {
        DownloaderBridge.pauseAll();
        this.sdCardLog = new StringBuffer();
        this.sdCards = SdCardStat.getSdCards(this.sdCardLog);
        TLog.logi("YKDownload", "NativeDownloadManager",
                MiscUtils.newStringBuilder("refresh sdcard, ").append(this.sdCards.size()).toString());
        // The map is cleared before the rescan, so tasks whose info file is gone or deleted are
        // dropped from the live view.
        this.downloadInfoMap.clear();
        for (SdCardStat.Entry entry : this.sdCards) {
            File dir = new File(entry.path, "/youku/offlinedata/");
            if (dir.exists() && dir.isDirectory()) {
                File[] taskDirs = dir.listFiles();
                if (taskDirs == null) {
                    continue;
                }
                for (File taskDir : taskDirs) {
                    File infoFile = new File(taskDir, "info");
                    if (infoFile.exists()) {
                        try {
                            // Only IOException is caught here. A parse that returns null is
                            // skipped.
                            DownloadInfo downloadInfo = DownloadInfo.parse(UrlEncoder.readString(new FileInputStream(infoFile)));
                            if (downloadInfo != null && downloadInfo.state != 4) {
                                this.downloadInfoMap.put(downloadInfo.videoid, downloadInfo);
                            }
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        // Recovery runs on a scheduler thread, so this method returns before tasks are restarted.
        recoverTasks();
    }

    /**
     * Re-downloads pre-roll ad files that a stored ad info file lists but that are missing from
     * the ad video directory. A missing video directory, an empty vid, pre-ads being off or no ad
     * info file for the vid means nothing is retried.
     */
    public final void retryPreAds(DownloadInfo downloadInfo, DownloadConfig downloadConfig) {
        String adVideoDir = AdCachePaths.getAdVideoDir();
        if (adVideoDir == null) {
            return;
        }
        File outPath = new File(adVideoDir);
        String vid = downloadInfo.videoid;
        boolean enableLog = AdConfig.enabled;
        boolean empty = TextUtils.isEmpty(vid);
        List retryList = null;
        // collect and check are labeled blocks. Leaving collect keeps retryList null, so nothing
        // happens. Leaving check still assigns the empty list, which logs a retry size of 0.
        collect:
        {
            if (!empty && AdOrangeConfigHolder.instance.getConfig().getPreConfig().isPreAdEnabled()) {
                ArrayList missingAds = new ArrayList<>();
                ConfigStore preConfig = AdOrangeConfigHolder.instance.getConfig().getPreConfig();
                preConfig.load(PreConfigInfo.class);
                check:
                {
                    // Retries run when the 4G pre-ad switch is on or the network type is not 0.
                    // Otherwise the list stays empty.
                    if (((PreConfigInfo) preConfig.config).getDownloadPreAdFor4gEnabled() || NetworkStatus.INSTANCE.networkType != 0) {
                        try {
                            String adInfoDir = AdCachePaths.getAdInfoDir();
                            if (TextUtils.isEmpty(adInfoDir)) {
                                break check;
                            }
                            File infoDir = new File(adInfoDir);
                            File videoDir = new File(AdCachePaths.getAdVideoDir());
                            File adInfoFile = new File(infoDir, vid);
                            if (!adInfoFile.exists()) {
                                break collect;
                            }
                            // The ad info file is parsed with Feature.IgnoreNotMatch so that
                            // fields not in AdInfo are skipped.
                            AdInfo adInfo = JSON.parseObject(AdFileUtils.readText(adInfoFile.getAbsolutePath()), AdInfo.class,
                                    new Feature[]{Feature.IgnoreNotMatch});
                            if (adInfo != null) {
                                List<BidInfo> bidInfoList = adInfo.getBidInfoList();
                                if (bidInfoList != null && bidInfoList.size() > 0) {
                                    for (int bidIndex = 0; bidIndex < bidInfoList.size(); bidIndex++) {
                                        BidInfo bidInfo = bidInfoList.get(bidIndex);
                                        // Each bid whose video file is absent is queued with its
                                        // creative URL as the download source.
                                        if (!AdFileUtils.exists(AdFileUtils.joinPath(videoDir.getAbsolutePath(),
                                                bidInfo.getVideoId()))) {
                                            missingAds.add(new AdFileModel(bidInfo.getVideoId(), bidInfo.getCreativeUrl()));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AdLogger.log("CacheVideoAdManager", e.toString());
                        }
                        if (AdConfig.enabled) {
                            missingAds.size();
                        }
                    }
                }
                retryList = missingAds;
            }
        }
        if (retryList != null) {
            TLog.logi("YKDownload", "downloadPreAd",
                    MiscUtils.newStringBuilder("downloadcore下载前贴Retry size: ").append(retryList.size()).toString());
            downloadPreAds(retryList, outPath, downloadConfig);
        }
    }

    @Override
    public void pauseAllTask() {
        TLog.logi("YKDownload", "NativeDownloadManager", "pauseAllTask:");
        DownloaderBridge.pauseAll();
    }

    @Override
    public void pauseDownload(String taskId) {
        for (DownloadInfo downloadInfo : new ArrayList<>(this.downloadInfoMap.values())) {
            if (downloadInfo.taskId.equals(taskId)) {
                CacheTaskItem item = NativeBridge.toCacheTaskItem(downloadInfo);
                try {
                    FlashDownloaderJni.pauseTask(item);
                } catch (Throwable th) {
                    if (!DebugConfig.isSafeMode()) {
                        throw th;
                    }
                }
            }
        }
    }

    /**
     * checkNetwork runs before the native start, as in submitCacheRequest and startTaskInternal.
     * auto is true for the automatic restart after recovery.
     */
    public void startAllTasks(boolean auto) {
        TLog.logi("YKDownload", "NativeDownloadManager", "startAllTask auto:" + auto);
        BaseActivity2.checkNetwork();
        try {
            FlashDownloaderJni.startAllTask(auto);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
    }

    /**
     * Queues recovery on a scheduler thread. It rebuilds native cache paths, reloads tasks from
     * disk, recounts progress from segment files, queues repairs of finished PCDN tasks, refreshes
     * the downloaded list, does the delayed network registration once, and finally restarts all
     * tasks in auto mode.
     */
    public final void recoverTasks() {
        TLog.logi("YKDownload", "NativeDownloadManager", "startAllTaskAndRecover");
        TaskScheduler.submit("VideoDownloadCoreTaskGroup", "startAllTaskAndRecover", TaskType.NORMAL, Priority.NORMAL,
                new Runnable() {
                    @Override
                    public void run() {
                        TLog.logi("YKDownload", "NativeDownloadManager", "startAllTaskAndRecover impl");
                        // PCDN cache paths come from a fresh card list, while the per-task scan
                        // below uses the manager's stored sdCards. The two lists can differ.
                        ArrayList<SdCardStat.Entry> sdCardList = SdCardStat.getSdCardList();
                        ArrayList<String> pcdnCachePathList = new ArrayList<>();
                        for (int cardIndex = 0; cardIndex < sdCardList.size(); cardIndex++) {
                            File file = new File(MiscUtils.appendString(new StringBuilder(), sdCardList.get(cardIndex).path, "/youku/offlinedata/"));
                            if (file.exists()) {
                                String absolutePath = file.getAbsolutePath();
                                TLog.logw("YKDownload", "NativeDownloadManager", "loadPcdnPath getPath= " + absolutePath);
                                pcdnCachePathList.add(absolutePath);
                            }
                        }
                        TLog.logw("YKDownload", "NativeDownloadManager",
                                MiscUtils.newStringBuilder("loadPcdnPath pathList Size = ").append(pcdnCachePathList.size()).toString());
                        try {
                            FlashDownloaderJni.loadPcdnCachePaths(pcdnCachePathList);
                        } catch (Throwable th) {
                            if (!DebugConfig.isSafeMode()) {
                                throw th;
                            }
                        }
                        try {
                            // The native side reloads tasks from disk after getting the PCDN paths
                            // and before the Java-side scan.
                            FlashDownloaderJni.refreshTasksFromDisk();
                        } catch (Throwable th) {
                            if (!DebugConfig.isSafeMode()) {
                                throw th;
                            }
                        }
                        NativeDownloadManager manager = NativeDownloadManager.this;
                        ChatListPanel.logd("NativeDownloadManager", "do recovery  " + manager);
                        if (manager.sdCards != null) {
                            manager.pcdnRepairTasks.clear();
                            for (SdCardStat.Entry entry : manager.sdCards) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                File dir = new File(entry.path, "/youku/offlinedata/");
                                if (dir.exists() && dir.isDirectory()) {
                                    try {
                                        // A .nomedia marker is written in each offline data
                                        // directory, and failures are ignored.
                                        CacheStatsTracker.createFile(new File(dir, ".nomedia"), true);
                                    } catch (Exception ignored) {
                                    }
                                    File[] files = dir.listFiles();
                                    if (files == null) {
                                        continue;
                                    }
                                    // Task directories are visited in the order set by
                                    // DownloadDirComparator.
                                    Arrays.sort(files, new DownloadDirComparator(manager));
                                    for (File taskDir : files) {
                                        String name = taskDir.getName();
                                        // Names starting with "." are skipped, including the
                                        // .nomedia file created above.
                                        if (!name.startsWith(".")) {
                                            StringBuffer buffer = new StringBuffer();
                                            DownloadInfo downloadInfo;
                                            // With the fixOOMCrash config at its default "1",
                                            // readDownloadInfo is called with false instead of
                                            // true.
                                            if ("1".equals(ConfigCenter.getInstance().getConfig("download_text_config", "fixOOMCrash", "1"))) {
                                                downloadInfo = manager.readDownloadInfo(name, buffer, false);
                                                TLog.logi("YKDownload", "NativeDownloadManager", buffer.toString());
                                            } else {
                                                downloadInfo = manager.readDownloadInfo(name, buffer, true);
                                                TLog.logi("YKDownload", "NativeDownloadManager", buffer.toString());
                                            }
                                            if (downloadInfo != null) {
                                                if (downloadInfo.state != 1) {
                                                    ArrayList<DownloadInfo.Segment> segments = downloadInfo.segments;
                                                    if (segments != null && downloadInfo.sourceType != 1) {
                                                        // Recount downloaded bytes from the segment files on disk
                                                        for (DownloadInfo.Segment segment : segments) {
                                                            // A segment is recounted only if it is unfinished
                                                            // and either its check value is 0 or it is an HLS
                                                            // segment with a known size. Its file is named by
                                                            // the segment id inside savePath.
                                                            if (("hls".equals(downloadInfo.streamFormat) && segment.size != 0L || segment.checked == 0) && !segment.isFinished()) {
                                                                File segmentFile = new File(downloadInfo.savePath,
                                                                        MiscUtils.appendInt(new StringBuilder(), segment.id, ""));
                                                                if (segmentFile.exists()) {
                                                                    // For an HLS segment of unknown size, the downloaded
                                                                    // bytes are the file length minus the header. With a
                                                                    // known size, the segment counts as complete only on
                                                                    // an exact match: for a size of 1000 and header h,
                                                                    // only a file of h+1000 bytes sets downloadedSize to
                                                                    // 1000.
                                                                    if (segment.size == 0L && "hls".equals(downloadInfo.streamFormat)) {
                                                                        segment.downloadedSize = segmentFile.length() - NativeDownloadManager.encryptHeaderInfo.header_len;
                                                                    } else {
                                                                        long length = segmentFile.length();
                                                                        long headerLen = NativeDownloadManager.encryptHeaderInfo.header_len;
                                                                        long size = segment.size;
                                                                        if (length == headerLen + size) {
                                                                            segment.downloadedSize = size;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        NativeDownloadManager.updateDownloadedSeconds(downloadInfo);
                                                    }
                                                } else {
                                                    // A finished task with 0 downloaded seconds is shown
                                                    // as fully downloaded by copying its duration.
                                                    if (downloadInfo.downloadedSeconds == 0.0) {
                                                        downloadInfo.downloadedSeconds = downloadInfo.duration;
                                                    }
                                                    // Finished PCDN-sourced tasks (sourceType 1) are
                                                    // checked for repair when enable_pcdn_repair is on.
                                                    // HLS streams always use pcdnType 1, and a non-empty
                                                    // result queues the vid for the batch repair below.
                                                    if (downloadInfo.sourceType == 1 && ConfigReader.isEnabled(manager.context, "enable_pcdn_repair", "true", "false")) {
                                                        String streamFormat = downloadInfo.streamFormat;
                                                        int pcdnType = downloadInfo.pcdnType;
                                                        String videoid = downloadInfo.videoid;
                                                        if ("hls".equals(streamFormat)) {
                                                            pcdnType = 1;
                                                        }
                                                        String repairResult = DownloaderBridge.repairFinishedTask(videoid, pcdnType);
                                                        TLog.logi("YKDownload", "NativeDownloadManager",
                                                                MiscUtils.joinStrings("pcdnRepairFinishTask for ", videoid, " => ", repairResult));
                                                        if (!TextUtils.isEmpty(repairResult)) {
                                                            manager.pcdnRepairTasks.add(videoid);
                                                        }
                                                    }
                                                }
                                                // A finished task with source type 0 sends a
                                                // DownloadInfoNotifier with type "1".
                                                if (downloadInfo.sourceType == 0 && downloadInfo.state == 1) {
                                                    Bundle bundle = MiscUtils.bundleOf("type", "1");
                                                    new DownloadInfoNotifier(downloadInfo, bundle).send();
                                                }
                                            }
                                        }
                                    }
                                }
                                MiscUtils.logDebugTimed(MiscUtils.newStringBuilder("recovery cost ")
                                                .append(SystemClock.elapsedRealtime() - elapsedRealtime).append(" for "), entry.path,
                                        "YKDownload", "NativeDownloadManager");
                            }
                            if (!manager.pcdnRepairTasks.isEmpty()) {
                                TLog.logi("YKDownload", "NativeDownloadManager",
                                        MiscUtils.newStringBuilder("pcdnRepairFinishTasks: ").append(manager.pcdnRepairTasks.toString()).toString());
                                ArrayList<String> repairTasks = manager.pcdnRepairTasks;
                                try {
                                    FlashDownloaderJni.pcdnRepairFinishTasks(repairTasks);
                                } catch (Throwable th) {
                                    if (!DebugConfig.isSafeMode()) {
                                        throw th;
                                    }
                                }
                            }
                        }
                        // The downloaded list is refreshed only when a callback is registered, and
                        // failures are ignored.
                        if (manager.mCallBack != null) {
                            try {
                                DownloadManager.downloadedData = DownloadManager.getNewDownloadedData();
                            } catch (Exception ignored) {
                            }
                        }
                        NativeDownloadManager self = NativeDownloadManager.this;
                        // Only the first recovery pass registers the network listener, and only
                        // when delay_net_register is on, the mirror of the check in init.
                        if (!self.mRecovered) {
                            if (ConfigReader.isEnabled(self.context, "delay_net_register", "true", "false")) {
                                new BaseActivity2(NativeDownloadManager.this).register(NativeDownloadManager.this.context);
                            }
                            NativeDownloadManager.this.mRecovered = true;
                        }
                        NativeDownloadManager.this.startAllTasks(true);
                    }
                });
    }

    @Override
    public void refresh() {
        TLog.logi("YKDownload", "NativeDownloadManager", "refresh");
        reloadDownloadInfos();
    }

    /**
     * Asks once per manager for the notification permission where it is required and missing, then
     * starts the native task. The prompt does not wait for an answer, so the task starts whatever
     * the user decides.
     */
    public final void startTaskInternal(DownloadInfo downloadInfo) {
        if (NetworkUtils.requiresNotificationPermission() && !this.sNotificationPermissionRequested) {
            if (!PermissionUtils.hasPermission(this.context, "android.permission.POST_NOTIFICATIONS")) {
                PermissionRequest2 request = PermissionLauncher.create(this.context, new String[]{"android.permission.POST_NOTIFICATIONS"});
                request.rationale = PermissionMessages.rationaleFor(new String[]{"android.permission.POST_NOTIFICATIONS"},
                        "请求访问通知权限");
                request.showRationale = true;
                request.messageType = "message";
                request.setOnGranted(new FeedModule(this));
                request.onDenied = new ReleaseCallback(this);
                request.start();
            }
            // The request flag is set even when the permission is already granted, so the check is
            // skipped afterwards.
            this.sNotificationPermissionRequested = true;
        }
        TLog.logi("YKDownload", "NativeDownloadManager", MiscUtils.newStringBuilder("startTask ").append(ChatListPanel.describe(downloadInfo)).toString());
        BaseActivity2.checkNetwork();
        CacheTaskItem item = NativeBridge.toCacheTaskItem(downloadInfo);
        try {
            FlashDownloaderJni.startTask(item);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
    }

    @Override
    public void setCanUse3GDownload(boolean canUse) {
        BaseDownloadManager.canUse3G = canUse;
        SpHelper.putBoolean("allowCache3G", canUse);
        setTrafficLimit(!canUse);
        try {
            FlashDownloaderJni.setDataTrafficMode(canUse);
        } catch (Throwable th) {
            if (!DebugConfig.isSafeMode()) {
                throw th;
            }
        }
    }

    @Override
    public void startAllTask() {
        startAllTasks(false);
    }

    @Override
    public void startDownload(String requestedTaskId) {
        Context ctx = this.context;
        int nameIndex = 0;
        DownloadService.startDownloadService(ctx, false, null, "NDM-startDownload");
        for (DownloadInfo downloadInfo : new ArrayList<>(this.downloadInfoMap.values())) {
            if (downloadInfo.taskId.equals(requestedTaskId)) {
                downloadInfo.retryCount = 0;
                // A user-started task resets its retry count and the shared session start time
                // before starting.
                DownloadSessionState sessionState = DownloadSessionState.instance;
                sessionState.startTime = 0L;
                sessionState.userStarted = true;
                startTaskInternal(downloadInfo);
                return;
            }
        }
        File file = new File(getCurrentDownloadSDCardPath(), "/youku/offlinedata/");
        String[] names = file.list();
        if (file.exists() && names != null) {
            int length = names.length;
            for (; nameIndex < length; nameIndex++) {
                String name = names[nameIndex];
                // Because task ids begin with the vid, "abc12345#default" matches directory "abc".
                // A shorter directory such as "ab" also matches the prefix, but is rejected by the
                // exact task id comparison below.
                if (requestedTaskId.startsWith(name)) {
                    DownloadInfo downloadInfo = getDownloadInfo(name);
                    if (downloadInfo != null) {
                        String taskId = downloadInfo.taskId;
                        if (taskId != null && taskId.equals(requestedTaskId)) {
                            startTaskInternal(downloadInfo);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void stopAllTask() {
        TLog.logi("YKDownload", "NativeDownloadManager", "stopAllTask:");
        DownloaderBridge.pauseAll();
    }

    /**
     * Synchronized with the registration block in init. Unregistering a receiver that is not
     * registered throws IllegalArgumentException, which is ignored, and the flag is cleared either
     * way.
     */
    public final synchronized void unregisterPcdnReceiver() {
        TLog.logi("YKDownload", "NativeDownloadManager", "unregisterBroadCast isPcdnBroadcastRegistered=" + this.isPcdnBroadcastRegistered);
        if (this.isPcdnBroadcastRegistered) {
            try {
                AppContext.ensureInit();
                AppContext.application.unregisterReceiver(this.mPcdnReadyReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            this.isPcdnBroadcastRegistered = false;
        }
    }

    /**
     * Saves the task's info file and notifies the callback, under the task's own lock. It returns
     * a cost-trace string. Exceptions are appended to that string, and other throwables are
     * swallowed so callers always get a result.
     */
    public final String updateChanges(DownloadInfo downloadInfo, boolean persist) {
        StringBuffer buffer = new StringBuffer();
        try {
            try {
                buffer.append("{ updateChanges ");
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Locking on the DownloadInfo serializes concurrent updates of the same task. The
                // time spent waiting for the lock is recorded first.
                synchronized (downloadInfo) {
                    long elapsedRealtime1 = SystemClock.elapsedRealtime();
                    buffer.append("wait sync cost:");
                    buffer.append(elapsedRealtime1 - elapsedRealtime);
                    int state = downloadInfo.state;
                    // Deleted tasks (state 4) and non-persist calls are never written. Finished
                    // tasks are saved on this thread, while other states are saved later on the IO
                    // scheduler with a fresh timestamp.
                    if (state != 4 && persist) {
                        if (state == 1) {
                            try {
                                downloadInfo.lastUpdateTime = System.currentTimeMillis();
                                OverlayPermissionUtil.saveInfo(downloadInfo);
                                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                                buffer.append(", save cost:");
                                buffer.append(elapsedRealtime2 - elapsedRealtime1);
                            } catch (Exception e) {
                                buffer.append(", save exception:");
                                buffer.append(e.toString());
                            }
                        } else {
                            TaskScheduler.submit("VideoDownloadCoreTaskGroup", "PersistDownloadInfo", TaskType.IO,
                                    Priority.NORMAL, new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                downloadInfo.lastUpdateTime = System.currentTimeMillis();
                                                OverlayPermissionUtil.saveInfo(downloadInfo);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    });
                        }
                    }
                    DownloadListener callBack = this.mCallBack;
                    long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    // Silent tasks and a missing callback skip notification. A finished task first
                    // overwrites the flag file with its video id, then calls onFinished; other
                    // states call onChanged.
                    if (!downloadInfo.silent && callBack != null) {
                        if (downloadInfo.state == 1) {
                            try {
                                OutputStream stream = new FileOutputStream(this.flag);
                                stream.write(downloadInfo.videoid.getBytes());
                                stream.close();
                            } catch (Exception ignored) {
                            }
                            ((DownloadManager.DownloadCallback) callBack).onFinished(downloadInfo);
                            buffer.append(", callback finish cost:");
                            buffer.append(SystemClock.elapsedRealtime() - elapsedRealtime2);
                        } else {
                            ((DownloadManager.DownloadCallback) callBack).onChanged(downloadInfo);
                            buffer.append(", callback onchange cost:");
                            buffer.append(SystemClock.elapsedRealtime() - elapsedRealtime2);
                        }
                    }
                }
            } catch (Exception e) {
                buffer.append(" exception: " + e.toString());
            }
        } catch (Throwable ignored) {
        }
        return buffer.append("}").toString();
    }

    @Override
    public void startNewTask() {
    }

    /**
     * Listens for the PCDN-ready broadcast registered in init.
     */
    public class PcdnReadyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TLog.logi("YKDownload", "NativeDownloadManager",
                    MiscUtils.newStringBuilder("PCDNBroadcastReceiver onReceive: ").append(intent.getAction())
                            .append(", pcdnReadyReceived=").append(NativeDownloadManager.this.pcdnReadyReceived).toString());
            NativeDownloadManager manager = NativeDownloadManager.this;
            // The first broadcast, if init has not already run recovery, starts recoverTasks. The
            // receiver is unregistered after any broadcast, so later ready events are ignored.
            if (!manager.pcdnReadyReceived) {
                manager.recoverTasks();
                NativeDownloadManager.this.pcdnReadyReceived = true;
            }
            NativeDownloadManager.this.unregisterPcdnReceiver();
        }
    }
}

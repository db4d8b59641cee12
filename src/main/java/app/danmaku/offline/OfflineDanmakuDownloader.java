/*
 * Downloads danmaku files for offline videos, one task per video id kept in a shared map. A task
 * with no URL first asks the disaster auth client for one; a task with a URL gets a Request, with
 * an MD5 checker and a progress watchdog, which goes to Downloader2. Each failure posts a delayed
 * retry on the main looper, up to maxRetry times per task, and the task list is saved as JSON
 * under cacheDir. At startup that list is reloaded, merged with downloaded videos that have no
 * danmaku file, and resumed. initDownloader must set cacheDir, tempDir and downloader before any
 * task starts, and only the threaded start path loads the saved tasks.
 */
package app.danmaku.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.downloader.api.Request;
import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.danmakunew.download.DanmakuDownloadTaskVO;
import com.youku.danmakunew.download.DanmakuDownloader;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import app.common.helpers.MiscUtils;
import app.danmaku.compose.DanmakuUtils;
import app.discover.util.DiscoverUtil;
import app.downloader.core.engine.DownloadConfig;
import app.downloader.core.engine.Downloader2;
import app.downloader.core.network.DefaultDownloadConnection;
import app.downloader.core.network.DownloadListener2;
import app.downloader.core.network.DownloadRequestParams;
import app.downloader.core.util.FileMd5Util;
import app.danmaku.disaster.DisasterAuthClient;
import app.danmaku.disaster.DisasterAuthRequest;
import app.danmaku.disaster.DisasterAuthResponse;
import app.player.thread.ThreadPool;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 *
 * 弹幕文件离线下载器
 * 1.调用checkCache提交检查并下载的任务
 * 2.无下载地址时先请求地址, 再生成Request, 由Downloader下载
 */
public final class OfflineDanmakuDownloader {

    /**
     * Runs initDownloader and then loadLocalTasks on a pool thread, in that order, because loading
     * needs cacheDir and tempDir. The weak reference keeps a queued task from holding the
     * downloader alive; if the downloader was collected before run, nothing happens.
     */
    public static class StartTask implements Runnable {

        public final WeakReference<OfflineDanmakuDownloader> ref;

        public StartTask(OfflineDanmakuDownloader downloader) {
            ref = new WeakReference<>(downloader);
        }

        @Override
        public void run() {
            OfflineDanmakuDownloader downloader = ref.get();
            if (downloader != null) {
                downloader.initDownloader();
                downloader.loadLocalTasks();
            }
        }

    }

    public final Context context;

    /**
     * Delayed retries from retryDownload are posted here, so they run on the main looper.
     */
    public final Handler mainHandler;

    /**
     * Video ids that have already had a 404, used so each id's 404 is reported once for the life
     * of this instance. Access is locked on the set itself.
     */
    public final Set<String> notFoundIds;

    /**
     * Tasks keyed by video id. Writers lock this map as well as the instance, because the load and
     * save work runs on io threads after the synchronized method that started it has returned.
     */
    public final Map<String, DanmakuDownloadTaskVO> tasks;
    /**
     * Set to true once loadLocalTasks has resumed tasks, on both its success and its error path.
     */
    public boolean loaded;

    /**
     * Set only by initDownloader; every path built from it assumes initialization has already run.
     */
    public String cacheDir;
    public String tempDir;

    public Downloader2 downloader;

    /**
     * The flag stays false if the config lookup throws, and the constructor then initializes
     * inline.
     */
    public boolean initInThread = false;

    /**
     * Upper bound for mGetUrlRetryCount. It is compared with >= in loadLocalTasks and onError and
     * with < in retryDownload.
     */
    public int maxRetry;

    /**
     * 4 hours is 14,400,000 ms, which fits in an int. The other defaults are 40,000 ms of progress
     * silence and 10,000 ms each for the per-retry add and delay steps.
     */
    public final int defaultConnectTimeout = (int) TimeUnit.HOURS.toMillis(4);
    public final int defaultReadTimeout = (int) TimeUnit.HOURS.toMillis(4);
    public final int defaultProgressTimeout = (int) TimeUnit.SECONDS.toMillis(40);
    public final int defaultAddInterval = (int) TimeUnit.SECONDS.toMillis(10);
    public final int defaultDelayInterval = (int) TimeUnit.SECONDS.toMillis(10);

    public int connectTimeout;
    public int readTimeout;
    public int progressTimeout;
    public int addInterval;
    public int delayInterval;
    /**
     * Clamped in initDownloader: any value outside 1..10 becomes 3.
     */
    public int threadPoolSize = 5;
    public boolean enableOkhttp;
    /**
     * When false, the MD5 checker always returns SUCCESS.
     */
    public boolean checkMd5;

    /**
     * Stops scheduleInit from queueing StartTask more than once.
     */
    public boolean started = false;
    /**
     * Stops overlapping loadLocalTasks runs. The observer clears it when the load ends.
     */
    public boolean loadingCache;

    /**
     * Reads each tunable from remote config with its default as the fallback string. Each numeric
     * parse has its own try, so a non-numeric value (NumberFormatException) resets only that field
     * to its default.
     */
    public OfflineDanmakuDownloader(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        notFoundIds = new HashSet<>();
        tasks = MiscUtils.createTaskMap();
        loaded = false;
        try {
            // The default "1" means enabled unless config says otherwise.
            initInThread = "1".equals(OrangeConfigImpl.a.a("planet_config", "initInThread", "1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            maxRetry = Integer.valueOf(OrangeConfigImpl.a.a("planet_config", "cache_retry_max", String.valueOf(10)));
        } catch (Exception e) {
            e.printStackTrace();
            maxRetry = 10;
        }
        try {
            connectTimeout = Integer.valueOf(OrangeConfigImpl.a.a("planet_config", "download_connect_timeout", String.valueOf(defaultConnectTimeout)));
        } catch (Exception e) {
            e.printStackTrace();
            connectTimeout = defaultConnectTimeout;
        }
        try {
            readTimeout = Integer.valueOf(OrangeConfigImpl.a.a("planet_config", "download_read_timeout", String.valueOf(defaultReadTimeout)));
        } catch (Exception e) {
            e.printStackTrace();
            readTimeout = defaultReadTimeout;
        }
        try {
            delayInterval = Integer.valueOf(OrangeConfigImpl.a.a("planet_config", "download_delay_interval", String.valueOf(defaultDelayInterval)));
        } catch (Exception e) {
            e.printStackTrace();
            delayInterval = defaultDelayInterval;
        }
        try {
            threadPoolSize = Integer.valueOf(OrangeConfigImpl.a.a("planet_config", "download_thread_pool", String.valueOf(5)));
        } catch (Exception e) {
            e.printStackTrace();
            threadPoolSize = 5;
        }
        try {
            progressTimeout = Integer.valueOf(OrangeConfigImpl.a.a("planet_config", "progress_timeout", String.valueOf(defaultProgressTimeout)));
        } catch (Exception e) {
            e.printStackTrace();
            progressTimeout = defaultProgressTimeout;
        }
        try {
            addInterval = Integer.valueOf(OrangeConfigImpl.a.a("planet_config", "add_interval_time", String.valueOf(defaultAddInterval)));
        } catch (Exception e) {
            e.printStackTrace();
            addInterval = defaultAddInterval;
        }
        try {
            enableOkhttp = "1".equals(OrangeConfigImpl.a.a("planet_config", "enable_okhttp_net", "1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            checkMd5 = "1".equals(OrangeConfigImpl.a.a("planet_config", "check_md5", "1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the threaded path reaches loadLocalTasks, through StartTask. The inline path sets
        // up the downloader but loads no saved tasks.
        if (initInThread) {
            scheduleInit();
        } else {
            initDownloader();
        }
    }

    /**
     * Not synchronized, so the started check does not protect against calls racing from two
     * threads. Repeat calls on one thread are no-ops.
     */
    public final void scheduleInit() {
        if (started) {
            return;
        }
        started = true;

        ThreadPool.getExecutor().execute(new StartTask(this));
    }

    /**
     * Resolves the offline and temp directories, initializes the auth client, then builds the
     * DownloadConfig and starts Downloader2. startDownload calls downloader.download, so it fails
     * if this has not run.
     */
    public final void initDownloader() {
        cacheDir = DanmakuUtils.getOfflineDir(context);
        tempDir = DanmakuUtils.getEmptyDirPath(context);
        DisasterAuthClient.init(context);

        long time = System.currentTimeMillis();
        String timeTag = "initDL time=" + time;
        DiscoverUtil.logOfflineDownloadError(timeTag);
        Object lock = Downloader2.sLock;
        DownloadRequestParams requestParams = new DownloadRequestParams();
        // For example, threadPoolSize 0 or 12 gives 3 concurrent tasks, and 5 stays 5.
        int taskThreadPoolSize = threadPoolSize <= 0 || threadPoolSize > 10 ? 3 : threadPoolSize;
        String workDir = TextUtils.isEmpty(cacheDir) ? "" : cacheDir;
        // The connection class is chosen by the enableOkhttp flag read in the constructor.
        Class connclass = enableOkhttp ? OkHttpDownloader.class : DefaultDownloadConnection.class;
        // The adapter gets this instance so it can read the fields set here.
        NetworkConfigAdapter adapter = new NetworkConfigAdapter(this);
        boolean needWifi = true;
        DownloadConfig config = new DownloadConfig(null);
        config.maxTask = taskThreadPoolSize;
        config.enableLogger = true;
        config.diskStore = workDir;
        config.network = Request.Network.MOBILE;
        config.wifiOptimize = needWifi;
        config.requestParams = requestParams;
        config.networkConfigAdapter = adapter;
        config.connectionClass = connclass;
        downloader = new Downloader2(context, config);
        downloader.start();
    }

    /**
     * Asks the disaster auth endpoint for the file URL of task.mVideoId, with bizType "3". A null
     * response or an empty URL schedules a type-0 retry. A disabled response stops with no retry,
     * leaving the task in the map. A valid URL is stored and the download starts at once. The
     * fetch runs on the caller's thread while the instance lock is held, so other synchronized
     * methods wait for it to return.
     */
    public final synchronized void fetchDownloadUrl(DanmakuDownloadTaskVO task) {
        if (task == null) {
            return;
        }

        OnlineDownloadErrorMonitor.reportOnlineDownloadError(30, "doDisaster:start", true);

        HashMap<String, String> map = new HashMap<>();
        map.put("id", task.mVideoId);
        map.put("bizType", "3");

        DisasterAuthRequest request = new DisasterAuthRequest();
        request.apiName = "mopen.youku.danmu.getDanmuFile";
        request.params = map;

        DisasterAuthResponse po = DisasterAuthClient.fetch(request);

        if (po == null) {
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(31, "doDisaster:po is null", true);
            retryDownload(task, 0);
            return;
        }

        if (!po.enabled) {
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(32, "doDisaster:switch off", true);
            return;
        }

        if (TextUtils.isEmpty(po.url)) {
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(33, "doDisaster:url is null", true);
            retryDownload(task, 0);
            return;
        }

        task.mRequestUrl = po.url;
        // startDownload builds a Request only when mRequest is null, so the cached Request must be
        // cleared or it would keep the old URL.
        task.mRequest = null; // req需要新生成
        startDownload(task);
    }

    /**
     * Builds the Request once per URL, caches it on the task, reports stage 11 and submits it.
     * Later calls with the same cached Request resubmit that same instance. An empty URL schedules
     * a type-0 retry, and after the delay retryDownload routes the task back to fetchDownloadUrl
     * because the URL is still empty.
     */
    public final synchronized void startDownload(DanmakuDownloadTaskVO task) {
        if (task == null) {
            return;
        }

        if (TextUtils.isEmpty(task.mRequestUrl)) {
            retryDownload(task, 0);
            return;
        }

        // Per-video directory under cacheDir, ending in a separator, given to the request as its
        // directory.
        String tempDirRequest = cacheDir + File.separator + task.mVideoId + File.separator;
        if (task.mRequest == null) {
            Request.Method method = Request.Method.GET;
            Request.Priority priority = Request.Priority.NORMAL;
            Request.Network network = Request.Network.MOBILE;

            String okrequrl = task.mRequestUrl;
            okrequrl = TextUtils.isEmpty(okrequrl) ? null : okrequrl;

            Map<String, String> headers = DanmakuDownloader.defaultHeaders;
            Map<String, String> okheaders = headers == null ? null : headers;

            Request.Priority mypriority = Request.Priority.IMMEDIATE != null ? Request.Priority.IMMEDIATE : priority;

            String kkvideoId = task.mVideoId;
            String okvideoId = TextUtils.isEmpty(kkvideoId) ? null : kkvideoId;

            // Compares the downloaded file with the response's content-md5 header. The hex MD5
            // string is turned into its 16 raw bytes and Base64-encoded, and the result is
            // compared with the first header value, ignoring case. It returns SUCCESS whenever the
            // check cannot be made: the flag is off, the header is missing or empty, or the file
            // hash is not 32 characters.
            ICustomFileChecker md5Checker = new ICustomFileChecker() {
                @Override
                public CheckResult a(Map<String, List<String>> headers, File file) {
                    if (checkMd5 && headers != null && headers.containsKey("content-md5")) {
                        List<String> md5hl = headers.get("content-md5");
                        if (md5hl != null && !md5hl.isEmpty()) {
                            String fileMD5String = FileMd5Util.getFileMd5(file);
                            String MD5VALUE = null;
                            //转为base64编码
                            if (!TextUtils.isEmpty(fileMD5String) && fileMD5String.length() == 32) {
                                byte[] realvalue = new byte[16];
                                for (int i = 0; i < 16; i ++) {
                                    // Each pair of hex digits becomes one byte. For example "ff"
                                    // parses to 255, and byteValue wraps it to -1.
                                    realvalue[i] = (Integer.valueOf(fileMD5String.substring(i * 2, i * 2 + 2), 16)).byteValue();
                                }
                                // Base64.DEFAULT ends its output with a newline, which trim
                                // removes before the comparison.
                                MD5VALUE = new String(Base64.encode(realvalue, Base64.DEFAULT)).trim();
                            }
                            //比较
                            if (!TextUtils.isEmpty(MD5VALUE)) {
                                if (MD5VALUE.equalsIgnoreCase(md5hl.get(0))) {
                                    OnlineDownloadErrorMonitor.reportOnlineDownloadError(120, "checkresult=true", true);
                                    return CheckResult.SUCCESS;
                                } else {
                                    OnlineDownloadErrorMonitor.reportOnlineDownloadError(120, "checkresult=false", true);
                                    return CheckResult.FAIL;
                                }
                            }
                        }
                    }
                    return CheckResult.SUCCESS;
                }
            };
            String okrequestDir = TextUtils.isEmpty(tempDirRequest) ? null : tempDirRequest;
            // Every callback locks the downloader instance, because it changes task state that the
            // synchronized methods also read and write.
            DownloadListener2 mycallback = new DownloadListener2() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    // Cancels the watchdog, reports stage 13 and picks a retry by error code. 404
                    // clears the URL and schedules a type-1 retry. -23 does nothing more. 403
                    // clears the URL and schedules a type-2 retry. Any other code keeps the URL
                    // and the cached Request for a type-0 retry. An exception anywhere in the try
                    // skips the remaining steps, including the retry.
                    synchronized (OfflineDanmakuDownloader.this) {
                        try {
                            if (task.mHandler != null) {
                                task.mHandler.removeCallbacksAndMessages(null);
                            }

                            boolean needReport = true;
                            // The first 404 for a video records its id, and later 404s for that id
                            // skip both reports but still retry.
                            if (errorCode == 404) {
                                synchronized (notFoundIds) {
                                    if (notFoundIds.contains(task.mVideoId)) {
                                        needReport = false;
                                    } else {
                                        notFoundIds.add(task.mVideoId);
                                    }
                                }
                            }

                            String request = getRequestDetail(task);
                            String status = getStatusDetail(task);
                            notFoundIds.toString();
                            DownloadMonitorData data = new DownloadMonitorData();
                            data.stage = 13; //打点阶段
                            data.videoId = task.mVideoId; //视频id
                            data.taskFrom = task.mTaskFrom;
                            data.taskStartTime = task.mStartTime; //任务开始的时间
                            data.request = request; //请求信息
                            data.response = status; //响应信息
                            data.offlineVideo = true;
                            data.errorCode = String.valueOf(errorCode); //错误码
                            data.errorMsg = errorInfo; //错误信息
                            data.retryCount = task.mGetUrlRetryCount; //任务重试次数
                            data.elapseTime = 0; //耗时
                            data.downloadTime = 0;
                            data.fileSize = 0;
                            if (needReport) {
                                DiscreteDownloadErrorMonitor.reportDiscreteDownloadError(data);
                            }

                            // 404表示服务器无对应的文件
                            if (errorCode == 404) {
                                if (needReport) {
                                    OnlineDownloadMonitor.reportOnlineDownload(data);
                                }
                                task.mRequestUrl = ""; // 设置空, 会触发重走容灾
                                task.mRequest = null; // req需要新生成
                                // Saves every task except this one, since a non-empty id is
                                // excluded from the written list.
                                saveTaskList(task.mVideoId);
                                retryDownload(task, 1); // 0:非404类错误下载重试, 1:404类错误下载重试, 2:下载时403错误重试
                            } else if (errorCode == -23) {
                                // do nothing
                            } else {
                                // Only the final failure, once retries are used up, goes to the
                                // online report. The discrete report above fires on every error
                                // that needs reporting.
                                if (task.mGetUrlRetryCount >= maxRetry) {
                                    OnlineDownloadMonitor.reportOnlineDownload(data);
                                }
                                if (errorCode == 403) { // 403错误重新容灾然后下载
                                    task.mRequestUrl = ""; // 设置空, 会触发重走容灾
                                    task.mRequest = null; // req需要新生成
                                    retryDownload(task, 2); // 0:非404类错误下载重试, 1:404类错误下载重试, 2:下载时403错误重试
                                } else {
                                    retryDownload(task, 0); // 0:非404类错误下载重试, 1:404类错误下载重试, 2:下载时403错误重试
                                }
                            }

                            DiscoverUtil.logOfflineDownloadError("offline download:onError, info=" + data.describe());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Each progress event cancels the pending watchdog and posts a new
                // DownloadCleanupTask, so the task runs only after a whole window with no
                // progress. The window grows with retries: 40,000 + 2 × 10,000 = 60,000 ms on the
                // second retry with the defaults.
                @Override
                public void onProgress(long current, long total) {
                    super.onProgress(current, total);
                    synchronized (OfflineDanmakuDownloader.this) {
                        long p1 = current * 100 / total;
                        long time = progressTimeout + task.mGetUrlRetryCount * addInterval; // 进度超时时间
                        if (task.mHandler == null) {
                            // The handler is created lazily here and in loadLocalTasks. It is
                            // bound to the main looper, so the cleanup task runs there.
                            task.mHandler = new Handler(Looper.getMainLooper());
                        }
                        task.mHandler.removeCallbacksAndMessages(null);
                        task.mHandler.postDelayed(new DownloadCleanupTask(OfflineDanmakuDownloader.this, current, total, time, task), time);
                    }
                }

                @Override
                public void onCompleted(boolean cache, long size, String fileName) {
                    synchronized (OfflineDanmakuDownloader.this) {
                        String requestHeaders = "none";
                        String statusCode = "none";
                        try {
                            requestHeaders = getRequestDetail(task);
                            statusCode = getStatusDetail(task);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (task.mHandler != null) {
                            task.mHandler.removeCallbacksAndMessages(null);
                        }
                        File file = new File(fileName);
                        long fileNameLength = file.exists() ? file.length() : 0;

                        long end = System.currentTimeMillis();
                        long start = task.mStartTime;
                        DownloadMonitorData data = new DownloadMonitorData();
                        data.stage = 12; //打点阶段
                        data.videoId = task.mVideoId; //视频id
                        data.taskFrom = task.mTaskFrom;
                        data.taskStartTime = start; //任务开始的时间
                        data.request = requestHeaders; //请求信息
                        data.response = statusCode; //响应信息
                        data.offlineVideo = true;
                        data.errorCode = "0"; //错误码
                        data.errorMsg = ""; //错误信息
                        data.retryCount = task.mGetUrlRetryCount; //任务重试次数
                        data.elapseTime = end - start; //耗时
                        data.downloadTime = size;
                        data.fileSize = fileNameLength;
                        OnlineDownloadMonitor.reportOnlineDownload(data);
                        DiscreteDownloadErrorMonitor.reportDiscreteDownloadError(data);

                        removeTask(task.mVideoId);
                        saveTaskList("");
                        deleteTempFile(task.mVideoId);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("vid", task.mVideoId);
                        map.put("spm", "a2h08.8165823.fullplayer.danmudownloadsuccess");
                        DiscoverUtil.reportDanmakuVersion(map);
                    }
                }

                @Override
                public void onCanceled() {
                    synchronized (OfflineDanmakuDownloader.this) {
                        try {
                            if (task.mHandler != null) {
                                task.mHandler.removeCallbacksAndMessages(null);
                            }
                            DownloadMonitorData data = new DownloadMonitorData();
                            data.stage = 14; //打点阶段
                            data.videoId = task.mVideoId; //视频id
                            data.taskFrom = task.mTaskFrom;
                            data.taskStartTime = task.mStartTime; //任务开始的时间
                            data.request = getRequestDetail(task); //请求信息
                            data.response = getStatusDetail(task); //响应信息
                            data.offlineVideo = true;
                            data.errorCode = "0"; //错误码
                            data.errorMsg = ""; //错误信息
                            data.retryCount = task.mGetUrlRetryCount; //任务重试次数
                            data.elapseTime = 0; //耗时
                            data.downloadTime = 0;
                            data.fileSize = 0;

                            OnlineDownloadMonitor.reportOnlineDownload(data);
                            DiscreteDownloadErrorMonitor.reportDiscreteDownloadError(data);
                            DiscoverUtil.logOfflineDownloadError("offline download:onCanceled, info=" + data.describe());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // The Request is built once and stored in task.mRequest. From then on its callback and
            // checker are the ones defined above.
            Request req = new Request();
            req.c_4 = okrequrl;
            req.m = okvideoId;
            req.n = null;
            req.o = 0L;
            req.p = null;
            req.q = null;
            req.r = okrequestDir;
            req.t = true;
            req.u = false;
            req.v = true;
            req.w = true;
            req.x = okheaders;
            req.y = method;
            req.z = mypriority;
            req.A = network;
            req.D = null;
            req.B = mycallback;
            req.E = md5Checker;
            task.mRequest = req;
        }
        // Stage 11 is reported before every submit, including resubmits of a cached Request.
        if (task.mRequest != null) {
            DownloadMonitorData data = new DownloadMonitorData();
            data.stage = 11; //打点阶段
            data.videoId = task.mVideoId; //视频id
            data.taskFrom = task.mTaskFrom;
            data.taskStartTime = task.mStartTime; //任务开始的时间
            data.request = getRequestDetail(task); //请求信息
            data.response = getStatusDetail(task); //响应信息
            data.offlineVideo = true;
            data.errorCode = "0"; //错误码
            data.errorMsg = ""; //错误信息
            data.retryCount = task.mGetUrlRetryCount; //任务重试次数
            data.elapseTime = 0; //耗时
            data.downloadTime = 0;
            data.fileSize = 0;
            DiscreteDownloadErrorMonitor.reportDiscreteDownloadError(data);
            task.mRequest.toString();
            downloader.download(task.mRequest);
        }
    }

    /**
     * Reports whether danmaku data exists for a finished video download. It returns true when
     * cacheDir has a file with the videoId prefix (stage 13), or when only a temp file exists
     * (stage 14), and false with stage 12 when neither exists. retryDownload also creates a file
     * named by getTempFileName in tempDir after a 404.
     */
    public final boolean onDownloadFinish(String videoId) {
        synchronized (OfflineDanmakuDownloader.this) {
            final boolean fileExists = DanmakuUtils.hasFileWithPrefix(cacheDir, videoId);
            final boolean tempFileExists = DanmakuUtils.hasTempFile(tempDir, videoId);
            final DanmakuDownloadTaskVO task = getTask(videoId);
            CacheDownloadMonitor.reportCacheStageCode(11, videoId, task, cacheDir, tempDir);

            String logInfo = "onReceive ACTION_DOWNLOAD_FINISH videoId=" + videoId
                    + ", isFileExist=" + fileExists
                    + ", isTempFileExist=" + tempFileExists
                    + ", hasTask=" + (task != null);
            DiscoverUtil.logOfflineDownloadError(logInfo);

            if (!fileExists) {
                if (tempFileExists) {
                    CacheDownloadMonitor.reportCacheStageCode(14, videoId, task, cacheDir, tempDir);
                    return true;
                }

                CacheDownloadMonitor.reportCacheStageCode(12, videoId, task, cacheDir, tempDir);
                return false;
            }

            CacheDownloadMonitor.reportCacheStageCode(13, videoId, task, cacheDir, tempDir);
            return true;
        }
    }

    /**
     * Removes the task and deletes cacheDir/videoId on an io thread. The lock covers only the
     * subscription setup, so removeTask takes its own locks when it runs. The saved JSON list is
     * not rewritten here, and the SUCCESS or FAIL value is ignored by the observer.
     */
    public final synchronized void deleteVideoCache(final String videoId) {
        ObservableOnSubscribe<String> source = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                String filePath = cacheDir + File.separator + videoId;
                removeTask(videoId);
                boolean isSuccess = DanmakuUtils.deleteFileOrDir(filePath);
                if (isSuccess) {
                    emitter.onNext("SUCCESS");
                } else {
                    emitter.onNext("FAIL");
                }
                emitter.onComplete();
            }
        };

        Observable<String> observable = new ObservableCreate<>(source);
        Scheduler io = Schedulers.io();
        observable.subscribeOn(io)
                .observeOn(io)
                .subscribe(new Observer<String>() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        // Disposes after completion so the observer drops its subscription.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * Deletes the temp file named by getTempFileName in tempDir, if present. It logs the result
     * and reports it as stage 15 with the delete result.
     */
    public final synchronized void deleteTempFile(String videoId) {
        String file = DanmakuUtils.getTempFileName(videoId);
        File oldTempFile = new File(tempDir, file);
        if (oldTempFile.exists()) {
            boolean ret = oldTempFile.delete();
            String filepath = oldTempFile.getAbsolutePath();
            String marked = "video:" + videoId + ",file:" + filepath + ",isDelete:" + ret;
            String logMessage = "deleteTempFile, vid=" + videoId + ", path=" + filepath + ", isDelete=" + ret;
            DiscoverUtil.logOfflineDownloadError(logMessage);
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(15, marked, true);
        }
    }

    /**
     * Takes both the instance and map locks, matching the map writers on io threads. An absent id
     * changes nothing but is still logged.
     */
    public final synchronized void removeTask(String videoId) {
        synchronized (tasks) {
            tasks.remove(videoId);
            String logMessage = "cleanTask, vid=" + videoId;
            DiscoverUtil.logOfflineDownloadError(logMessage);
        }
    }

    /**
     * Entry point for one video. reportState is networkState plus one, so 0 is reported as 1. An
     * existing task whose Request check returns Request.Status.STARTED is reported as stage 21 and
     * left alone, which avoids a second submission. Otherwise stage 22 is reported; a new task is
     * added to the map but not saved to disk here. The task then goes to URL fetch or straight to
     * download.
     */
    public final synchronized void checkCache(String videoId, int networkState, boolean isSDCardAvailable, long fileSize, boolean isOfflineVideo) {
        int reportState = networkState + 1;
        DanmakuDownloadTaskVO task = getTask(videoId);
        boolean newTask;
        if (task == null) {
            newTask = true;
            task = new DanmakuDownloadTaskVO();
            task.mVideoId = videoId;
            task.mStartTime = System.currentTimeMillis();
            task.mTaskFrom = "check_cache";
            synchronized (tasks) {
                tasks.put(videoId, task);
            }
        } else {
            Request request = task.mRequest;
            if (request != null && request.e() == Request.Status.STARTED) {
                CacheDownloadMonitor.reportCacheStage21(videoId, reportState, isSDCardAvailable, fileSize, isOfflineVideo, task, cacheDir, tempDir);
                return;
            }
            newTask = false;
        }

        CacheDownloadMonitor.reportCacheStage22(videoId, reportState, isSDCardAvailable, fileSize, isOfflineVideo, newTask, task, cacheDir, tempDir);

        if (TextUtils.isEmpty(task.mRequestUrl)) {
            fetchDownloadUrl(task);
        } else {
            startDownload(task);
        }
    }

    /**
     * Returns null for an unknown id, or if the lookup throws.
     */
    public final synchronized DanmakuDownloadTaskVO getTask(String videoId) {
        try {
            if (tasks != null) {
                synchronized (tasks) {
                    if (tasks.containsKey(videoId)) {
                        return tasks.get(videoId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "none" when the task or its Request is null, or when toString throws. The result
     * goes into monitor data.
     */
    public final synchronized String getRequestDetail(DanmakuDownloadTaskVO task) {
        String info = "none";
        try {
            if (task != null && task.mRequest != null) {
                info = task.mRequest.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Returns "none" unless the task's Request has a non-null M, in which case it returns M's
     * toString.
     */
    public final synchronized String getStatusDetail(DanmakuDownloadTaskVO task) {
        String status = "none";
        try {
            if (task != null && task.mRequest != null && task.mRequest.M != null) {
                status = task.mRequest.M.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Loads tasks on an io thread in three steps. It collects downloaded videos that have neither
     * a danmaku file nor a temp file, then merges the saved JSON tasks into the map, then adds
     * tasks for the collected videos. The observer then resumes every task, so resumeTasks and its
     * URL fetches also run on an io thread.
     */
    public final synchronized void loadLocalTasks() {
        if (loadingCache) {
            return;
        }
        loadingCache = true;

        ObservableOnSubscribe<Boolean> source = new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                Set<String> localList = new HashSet<>();
                // 已缓存的视频中缺少弹幕文件的, 记录下来
                HashMap<String, DownloadInfo> caches = DownloadManager.getInstance().getDownloadedData();
                if (caches != null) {
                    int cacheSize = caches.size();
                    DiscoverUtil.logOfflineDownloadError("video cache size=" + caches.size());
                    Iterator<String> iterator = caches.keySet().iterator();
                    while (iterator.hasNext()) {
                        String vid = iterator.next();
                        if (!TextUtils.isEmpty(vid)) {
                            boolean fileExists = DanmakuUtils.hasFileWithPrefix(cacheDir, vid);
                            boolean tempFileExists = DanmakuUtils.hasTempFile(tempDir, vid);
                            // Only videos with neither file are queued, and each one is logged and
                            // reported as stage 130 with its download details.
                            if (!fileExists && !tempFileExists) {
                                localList.add(vid);
                                StringBuilder sb = new StringBuilder();
                                sb.append("video:");
                                sb.append(vid);
                                DownloadInfo downloadInfo = caches.get(vid);
                                if (downloadInfo != null) {
                                    sb.append(",showId:");
                                    sb.append(downloadInfo.showId);
                                    sb.append(",title:");
                                    sb.append(downloadInfo.title);
                                    sb.append(",createTime:");
                                    sb.append(downloadInfo.createTime);
                                    sb.append(",finishTime:");
                                    sb.append(downloadInfo.finishTime);
                                    sb.append(",savePath:");
                                    sb.append(downloadInfo.savePath);
                                    sb.append(",playTime:");
                                    sb.append(downloadInfo.playTime);
                                    sb.append(",isPushDownload:");
                                    sb.append(downloadInfo.isPushDownload);
                                }
                                sb.append(",OfflineDir:");
                                sb.append(cacheDir);
                                sb.append(",TempDanmakuFileDir:");
                                sb.append(tempDir);
                                String uploadInfo = sb.toString();
                                DiscoverUtil.logOfflineDownloadError("video success and no zip file! info=" + uploadInfo);
                                OnlineDownloadErrorMonitor.reportOnlineDownloadError(130, uploadInfo, true);
                            }
                        }
                    }
                }

                File file = new File(cacheDir, "download_task_list.json");
                boolean fileExists = file.exists();
                if (!fileExists) {
                    String path = file.getAbsolutePath();
                    DiscoverUtil.logOfflineDownloadError("load json file success, no file!");
                } else {
                    String path = file.getAbsolutePath();
                    String data = DanmakuUtils.readTextFileByPath(path);
                    // Saved tasks come back with the retry count, URL and other fields that
                    // fastjson wrote, and mTaskFrom is overwritten below.
                    List<DanmakuDownloadTaskVO> taskList = JSON.parseArray(data, DanmakuDownloadTaskVO.class);
                    if (taskList != null && taskList.size() > 0) {
                        DiscoverUtil.logOfflineDownloadError("load json file! data=" + data);
                        Map<String, DanmakuDownloadTaskVO> datas = new HashMap<>();
                        for (DanmakuDownloadTaskVO task : taskList) {
                            // With maxRetry 10, a saved count of 10 becomes 0 so the task gets a
                            // fresh round of retries, while a count of 7 is kept.
                            if (task.mGetUrlRetryCount >= maxRetry) {
                                task.mGetUrlRetryCount = 0;
                            }
                            // Handlers do not come from the file, so each restored task gets a
                            // main-looper handler for its watchdog.
                            if (task.mHandler == null) {
                                task.mHandler = new Handler(Looper.getMainLooper());
                            }
                            task.mTaskFrom = "json_file";
                            if (!TextUtils.isEmpty(task.mVideoId)) {
                                datas.put(task.mVideoId, task);
                            }
                        }
                        synchronized (tasks) {
                            // Tasks already in memory, for example from checkCache during the
                            // load, take precedence: saved entries are added only for ids not yet
                            // in the map.
                            if (tasks.isEmpty()) {
                                tasks.putAll(datas);
                            } else {
                                if (datas.size() > 0) {
                                    Iterator<Map.Entry<String, DanmakuDownloadTaskVO>> iterator = datas.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, DanmakuDownloadTaskVO> entry = iterator.next();
                                        if (!tasks.containsKey(entry.getKey())) {
                                            tasks.put(entry.getKey(), entry.getValue());
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        DiscoverUtil.logOfflineDownloadError("load json file success, no data!");
                    }
                }

                // Runs on the io thread after loadLocalTasks has returned, so it takes the
                // instance lock itself. Downloaded videos already tracked keep their existing
                // task.
                synchronized (OfflineDanmakuDownloader.this) {
                    // 为缺少弹幕文件的视频补充下载任务
                    if (localList.size() > 0) {
                        int onlineListSize = localList.size();
                        synchronized (tasks) {
                            Iterator<String> iterator = localList.iterator();
                            while (iterator.hasNext()) {
                                String videoId = iterator.next();
                                if (!TextUtils.isEmpty(videoId) && !tasks.containsKey(videoId)) {
                                    DanmakuDownloadTaskVO task = new DanmakuDownloadTaskVO();
                                    task.mVideoId = videoId;
                                    task.mStartTime = System.currentTimeMillis();
                                    task.mTaskFrom = "downloaded_list";
                                    tasks.put(task.mVideoId, task);
                                }
                            }
                        }
                    }
                }
                emitter.onNext(true);
                emitter.onComplete();
            }
        };

        Observable<Boolean> observable = new ObservableCreate<>(source);
        Scheduler io = Schedulers.io();
        observable.subscribeOn(io)
                .observeOn(io)
                .subscribe(new Observer<Boolean>() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Boolean tag) {
                        int taskSize = tasks.size();
                        DiscoverUtil.logOfflineDownloadError("load json file onNext!");
                        // Resumes on both success and error, so tasks already in memory still
                        // start when the JSON cannot be read or parsed.
                        resumeTasks(OfflineDanmakuDownloader.this);
                        loaded = true;
                        loadingCache = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String messsage = throwable.getMessage();
                        int taskSize = tasks.size();
                        DiscoverUtil.logOfflineDownloadError("load json file fail! error=" + messsage);
                        OnlineDownloadErrorMonitor.reportOnlineDownloadError(140, "error:" + messsage, true);
                        resumeTasks(OfflineDanmakuDownloader.this);
                        loaded = true;
                        loadingCache = false;
                    }

                    @Override
                    public void onComplete() {
                        // Only the flag reset and dispose happen here, because onNext has already
                        // resumed the tasks.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        loadingCache = false;
                    }
                });
    }

    /**
     * Schedules another attempt while mGetUrlRetryCount is below maxRetry. Type 0 waits
     * delayInterval times the new count, so the third retry waits 30,000 ms with the defaults.
     * Type 1 waits a fixed 5 minutes and first makes sure the temp file exists. Type 2 waits a
     * fixed delayInterval. Once retries are used up, a type-1 task is removed, and the list is
     * saved in every case. Types 0 and 2 keep the task for a later load, which resets its count.
     */
    public final void retryDownload(DanmakuDownloadTaskVO task, int type) {
        synchronized (OfflineDanmakuDownloader.this) {
            if (task == null) {
                return;
            }
            if (task.mGetUrlRetryCount < maxRetry) {
                ++task.mGetUrlRetryCount;
                // The count is raised before the multiply, so the first retry already waits one
                // full interval.
                long interval = delayInterval * task.mGetUrlRetryCount;
                if (type == 1) {
                    interval = 5 * 60 * 1000; // 5分钟后重试
                    String videoId = task.mVideoId;
                    synchronized (OfflineDanmakuDownloader.this) {
                        String file = DanmakuUtils.getTempFileName(videoId);
                        File oldTempFile = new File(tempDir, file);
                        try {
                            if (!oldTempFile.exists()) {
                                oldTempFile.createNewFile();
                            }
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        String filepath2 = oldTempFile.getAbsolutePath();
                    }
                } else if (type == 2) {
                    interval = delayInterval;
                }
                // The runnable runs on the main looper. It re-checks the URL when it fires, so a
                // URL cleared by a 403 or 404 in the meantime sends the task back to
                // fetchDownloadUrl.
                mainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(task.mRequestUrl)) {
                            fetchDownloadUrl(task);
                        } else {
                            startDownload(task);
                        }
                    }
                }, interval);
            } else {
                if (type == 1) {
                    removeTask(task.mVideoId);
                }
                saveTaskList("");
            }
        }
    }

    /**
     * Writes tasks to cacheDir/download_task_list.json on an io thread, under the map lock. An
     * empty id writes every task, and any other id writes a copy without that video's task.
     * Transient fields are left out. A serialize or write exception is swallowed and SUCCESS is
     * still emitted, so callers never learn of a failed save.
     */
    public final synchronized void saveTaskList(final String videoId) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    synchronized (tasks) {
                        String data = "";
                        if (TextUtils.isEmpty(videoId)) {
                            Collection<DanmakuDownloadTaskVO> values = tasks.values();
                            data = JSON.toJSONString(values, SerializerFeature.SkipTransientField);
                            values.size();
                        } else {
                            DanmakuDownloadTaskVO currentTask = tasks.get(videoId);
                            // Copies the values so that removing the excluded task leaves the live
                            // map untouched.
                            Collection<DanmakuDownloadTaskVO> values = new ArrayList<>(tasks.values());
                            values.remove(currentTask);
                            data = JSON.toJSONString(values, SerializerFeature.SkipTransientField);
                            values.size();
                        }
                        DanmakuUtils.writeTextFile(cacheDir, "download_task_list.json", data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onNext("SUCCESS");
                emitter.onComplete();
            }
        });
        Scheduler io = Schedulers.io();
        observable.subscribeOn(io)
                .observeOn(io)
                .subscribe(new Observer<String>() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String value) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        try {
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Saves the full list, then restarts every task that has a video id. Each task gets a new
     * start time and always goes through fetchDownloadUrl, so a URL already stored on a task is
     * replaced rather than reused.
     */
    public static void resumeTasks(OfflineDanmakuDownloader downloader) {
        synchronized (downloader) {
            try {
                if (downloader.tasks != null && downloader.tasks.size() > 0) {
                    String files = "";
                    int size = downloader.tasks.size();
                    downloader.saveTaskList(files);
                    for (DanmakuDownloadTaskVO task : downloader.tasks.values()) {
                        if (task != null && !TextUtils.isEmpty(task.mVideoId)) {
                            task.mStartTime = System.currentTimeMillis();
                            downloader.fetchDownloadUrl(task);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        }
    }

}

/*
 * Keeps one video's online danmaku file cached on local storage and downloads a fresh copy when
 * the cache is missing or stale. The constructor reads tuning values from remote configuration,
 * builds the Downloader2 engine, purges other videos' expired cache folders and may begin the
 * first fetch; after that a connectivity receiver, delayed retries on the main handler and callers
 * of startDownload re-enter the same path. That path runs checkOfflineFile, then fetchDownloadUrl
 * to obtain a URL, then doDownload2 to enqueue a request whose DownloadCallback reports results.
 * The status flags and currentTask are shared across these entry points, and resetStatus clears
 * them and cancels queued requests.
 */
package app.danmaku.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.common.helpers.MiscUtils;
import app.danmaku.log.DanmakuLog;
import app.danmaku.service.ApiService2;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.core.service.ServiceLocator;
import app.discover.util.DiscoverUtil;
import app.danmaku.disaster.DisasterAuthClient;
import app.danmaku.disaster.DisasterAuthRequest;
import app.danmaku.disaster.DisasterAuthResponse;
import app.downloader.core.config.DownloadResponseConfig;
import app.downloader.core.engine.DownloadConfig;
import app.downloader.core.engine.Downloader2;
import app.downloader.core.network.DefaultDownloadConnection;
import app.downloader.core.network.DownloadListener2;
import app.downloader.core.network.DownloadRequestParams;
import app.downloader.core.util.FileMd5Util;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.danmakunew.download.DanmakuDownloadTaskVO;
import com.youku.danmakunew.download.DanmakuDownloader;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class OnlineDanmakuDownloader {
    public static final boolean DEBUG_ENABLED = DanmakuLog.DEBUG_ENABLED;
    /**
     * Fallback when the configured retry limit is absent or not a number; caps both retryGetUrl
     * scheduling and the startDownload guard.
     */
    private static final int DEFAULT_MAX_RETRY_COUNT = 10;
    /**
     * Two hours is 7,200,000 ms, which fits in an int, so the cast does not overflow; the read
     * timeout below uses the same value.
     */
    public final int DEFAULT_CONNECT_TIMEOUT = ((int) TimeUnit.HOURS.toMillis(2));
    public final int DEFAULT_READ_TIMEOUT = ((int) TimeUnit.HOURS.toMillis(2));
    /**
     * Base stall window in onProgress: if no further progress arrives within this many
     * milliseconds, a CancelTaskRunnable is run for the task.
     */
    public final int DEFAULT_PROGRESS_TIMEOUT = ((int) TimeUnit.SECONDS.toMillis(30));
    /**
     * Extra stall time granted per URL retry, so later attempts wait longer before their
     * CancelTaskRunnable runs.
     */
    public final int DEFAULT_ADD_INTERVAL_TIME = ((int) TimeUnit.SECONDS.toMillis(5));
    /**
     * Base retry delay; retryGetUrl multiplies it by the retry count in its default mode and uses
     * it unchanged in mode 2.
     */
    public final int DEFAULT_DELAY_INTERVAL = ((int) TimeUnit.SECONDS.toMillis(5));

    /**默认的缓存时间为三天*/
    public final long cacheExpireMillis = TimeUnit.DAYS.toMillis(3L);

    /**在线弹幕的top目录**/
    public final String onlineDir;
    /**当前视频的目录**/
    public String videoDirPath;
    /**在线弹幕的Temp文件目录**/
    public final String tempDir;

    /**
     * Used to register the connectivity receiver and to check the storage permission when the
     * video folder cannot be created.
     */
    public final Context appContext;
    /**
     * Runs the delayed retries posted by retryGetUrl; resetStatus clears all of its pending
     * callbacks, which drops any scheduled retry.
     */
    public final Handler mainHandler;
    /**
     * Supplies the video id through getUploadTitle, which also names the per-video folder, and
     * receives the chosen file path through setRequestId and resultPath.
     */
    public final DanmakuSession videoInfo;

    /**
     * Created by initDownloader; doDownload2 enqueues requests on it and resetStatus cancels them
     * or stops it.
     */
    public Downloader2 fileDownloader;

    /**
     * Newest zip in the video folder, found by checkOfflineFile and handed to videoInfo as the
     * request id.
     */
    public String latestFilePath;
    /**
     * Set only when the folder holds five or more zips; DownloadCallback.checkAndDeleteFile
     * removes this file after a successful download, keeping the folder from growing.
     */
    public String oldestFilePath;

    /**
     * The single task this instance drives; every entry point reads it, and resetStatus resets it
     * in place.
     */
    public DanmakuDownloadTaskVO currentTask;
    /**
     * Registered in the constructor; it holds this object only weakly, so the receiver does not
     * keep it reachable.
     */
    public NetworkChangeReceiver networkReceiver;
    /**
     * Makes onError report only the first 404 after each resetStatus.
     */
    public boolean notFoundReported;
    /**
     * Set on a 404; while true, startDownload returns at once, though a retry already scheduled by
     * onError still runs.
     */
    public boolean urlExpired = false;
    /**
     * Weak keys let tasks that are no longer referenced drop out; access is synchronized on the
     * map because callbacks and resetStatus touch it from different threads.
     */
    public final WeakHashMap<DanmakuDownloadTaskVO, Request> taskRequests = new WeakHashMap<>();

    /**
     * 控制下载开关的的状态值。
     */
    public boolean switchOff = false;

    /**
     * 该状态针对的是本地已经下载视频的情况。
     */
    public boolean offlineFileUpToDate = false;

    /**
     * 当前下载状态的描述信息。
     */
    public String statusMessage = "";

    /** 配置参数:最大重试次数**/
    public int maxRetryCount;
    /** 配置参数:连接超时**/
    public int connectTimeout;
    /** 配置参数:重试延迟间隔**/
    public int delayInterval;
    /** 配置参数:每次重试增加的进度超时**/
    public int addIntervalTime;
    /** 配置参数:下载进度超时**/
    public int progressTimeout;
    /** 配置参数:读取超时**/
    public int readTimeout;
    /** 配置参数:是否用okhttp**/
    public boolean useOkHttp;
    /** 配置参数:是否md5校验**/
    public boolean checkMd5;

    /**
     * The order matters: configuration is read before initDownloader, which picks the connection
     * class from useOkHttp; checkLocalFiles may start a fetch; the receiver is registered last.
     */
    public OnlineDanmakuDownloader(@NonNull Context context, @NonNull DanmakuSession video) {
        appContext = context;
        mainHandler = new Handler(Looper.getMainLooper());
        videoInfo = video;
        // May be null; checkLocalFiles tests for that and reports it instead of looking for a temp
        // file.
        tempDir = DanmakuUtils.getEmptyDirPath(context);

        String dir = null;
        // Any exception leaves dir null, so onlineDir ends up null and checkOfflineFile refuses to
        // download.
        try {
            File appRootDir = new File(DanmakuUtils.getStorageRootPath(context), "danmaku_online");
            if (!appRootDir.exists()) {
                appRootDir.mkdir();
            }
            dir = appRootDir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onlineDir = dir;

        currentTask = new DanmakuDownloadTaskVO();
        currentTask.mVideoId = videoInfo.getUploadTitle();
        currentTask.mStartTime = System.currentTimeMillis();
        // Each setting is fetched with its default passed as a string and parsed with
        // Integer.valueOf; a non-numeric value such as "abc" throws, and the catch sets the
        // default, here 10.
        try {
            String num = OrangeConfigImpl.a.a("planet_config", "online_cache_retry_max", String.valueOf(DEFAULT_MAX_RETRY_COUNT));
            maxRetryCount = Integer.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
            maxRetryCount = DEFAULT_MAX_RETRY_COUNT;
        }

        try {
            String num = OrangeConfigImpl.a.a("planet_config", "online_download_connect_timeout", String.valueOf(DEFAULT_CONNECT_TIMEOUT));
            connectTimeout = Integer.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
            connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        }

        try {
            String num = OrangeConfigImpl.a.a("planet_config", "online_download_read_timeout", String.valueOf(DEFAULT_READ_TIMEOUT));
            readTimeout = Integer.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
            readTimeout = DEFAULT_READ_TIMEOUT;
        }

        try {
            String num = OrangeConfigImpl.a.a("planet_config", "online_progress_timeout", String.valueOf(DEFAULT_PROGRESS_TIMEOUT));
            progressTimeout = Integer.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
            progressTimeout = DEFAULT_PROGRESS_TIMEOUT;
        }

        try {
            String num = OrangeConfigImpl.a.a("planet_config", "online_add_interval_time", String.valueOf(DEFAULT_ADD_INTERVAL_TIME));
            addIntervalTime = Integer.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
            addIntervalTime=DEFAULT_ADD_INTERVAL_TIME;
        }

        try {
            String num = OrangeConfigImpl.a.a("planet_config", "online_download_delay_interval", String.valueOf(DEFAULT_DELAY_INTERVAL));
            delayInterval = Integer.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
            delayInterval = DEFAULT_DELAY_INTERVAL;
        }

        try {
            // The flag is on only for the exact string "1"; any other value, or an exception,
            // leaves OkHttp off.
            String flag = OrangeConfigImpl.a.a("planet_config", "enable_okhttp_net_online", "1");
            useOkHttp = "1".equals(flag);
        } catch (Exception e) {
            e.printStackTrace();
            useOkHttp = false;
        }

        try {
            // Same rule as the OkHttp flag: only "1" turns on the MD5 check that the custom file
            // checker in doDownload2 performs.
            String flag = OrangeConfigImpl.a.a("planet_config", "check_md5_online", "1");
            checkMd5 = "1".equals(flag);
        } catch (Exception e) {
            e.printStackTrace();
            checkMd5 = false;
        }

        // Runs before checkLocalFiles, so videoDirPath is still unset here and the engine's config
        // gets an empty saveDir; each request carries its own folder instead.
        initDownloader();

        // May reach fetchDownloadUrl during construction, before the network receiver exists.
        checkLocalFiles();

        // Registered on appContext for the connectivity action, so each connectivity change can
        // restart the download.
        networkReceiver=new NetworkChangeReceiver(this);
        IntentFilter networkChangeFilter = MiscUtils.createIntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        appContext.registerReceiver(networkReceiver, networkChangeFilter);
    }

    /**
     * Restarts the download whenever a Wi-Fi or mobile network is reported as connected.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        public final WeakReference<OnlineDanmakuDownloader> downloaderRef;

        public NetworkChangeReceiver(@NonNull OnlineDanmakuDownloader downloader) {
            this.downloaderRef = new WeakReference<>(downloader);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Scans every network rather than the broadcast's extras; startDownload is called once
            // per connected Wi-Fi or mobile network, so two such networks give two calls, and the
            // second is ignored when the first request is already STARTED.
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks();
                if (null == networks) {
                    return;
                }
                for (Network network : networks) {
                    NetworkInfo info = connectivityManager.getNetworkInfo(network);
                    if (info != null && info.isConnected()) {
                        int type = info.getType();
                        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE) {
                            // The downloader may have been collected, in which case the event is
                            // ignored.
                            if (downloaderRef.get() != null) {
                                OnlineDanmakuDownloader downloader = downloaderRef.get();
                                downloader.logMessage("on api more 22 network connected,type=" + info.getType() + ", vid=" + downloader.videoInfo.getUploadTitle());
                                downloader.startDownload("task_network");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a null service, is swallowed so the broadcast never throws.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the absolute path of this video's temp file inside tempDir, creating it if needed;
     * returns "" when creation fails or throws. onError uses the path as a request id after a 404.
     */
    public static String createTempFilePath(@NonNull OnlineDanmakuDownloader downloader, @NonNull String videoId) {
        String filePath;
        // Locks on the downloader instance, the same monitor that its synchronized methods use.
        synchronized (downloader) {
            filePath = "";
            File tempFile = new File(downloader.tempDir, DanmakuUtils.getTempFileName(videoId));
            try {
                boolean exists = true;
                if (!tempFile.exists()) {
                    exists = tempFile.createNewFile();
                }
                if (DanmakuLog.DEBUG_ENABLED) {
                    tempFile.getAbsolutePath();
                }
                // An existing file counts as success; a new one counts only when createNewFile
                // returns true.
                if (exists) {
                    filePath = tempFile.getAbsolutePath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * 启动下载，注意线程安全
     */
    public final void startDownload(String taskFrom) {
        // Returns without action when the cache is current, the switch is off, the URL has
        // expired, or the task has used up its retries.
        final DanmakuDownloadTaskVO task = currentTask;
        if (offlineFileUpToDate || switchOff || urlExpired || (task != null && task.mGetUrlRetryCount >= maxRetryCount)) {
            return;
        }
        // With the app setting off, only an error code is reported and nothing is downloaded.
        if (!DanmakuUtils.isAppSettingEnabled()) {
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(70, "error:" + taskFrom, false);
        } else if (task != null && task.mRequest != null && task.mRequest.e() == Request.Status.STARTED) {
            // 下载已在进行中
        } else {
            if (DanmakuLog.DEBUG_ENABLED) {
                statusMessage = "";
            }
            // checkOfflineFile returns true only when a download is needed, and it may also set
            // videoDirPath, which the request uses.
            if (checkOfflineFile()) {
                if (task != null) {
                    task.mTaskFrom = taskFrom;
                }
                fetchDownloadUrl(task);
            }
        }
    }

    /**
     * Synchronized on this instance; errors from the monitor are caught so reporting never breaks
     * a download path.
     */
    public final synchronized void reportStatus(int statusCode, @NonNull String errorMsg) {
        try {
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(statusCode, errorMsg, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every file under dir, descending into subdirectories, and stops at the first failed
     * delete and returns false. It returns true for an empty or unlistable dir, and does not
     * delete dir itself.
     */
    public final boolean deleteRecursively(@NonNull final File dir) {
        boolean success = true;
        File[] childFiles = dir.listFiles();
        if (childFiles != null) {
            for (File item : childFiles) {
                if (item.isFile()) {
                    success = item.delete();
                    if (!success) {
                        break;
                    }
                } else if (item.isDirectory()) {
                    success = deleteRecursively(item);
                    if (!success) {
                        break;
                    }
                }
            }
        }
        return success;
    }

    /**
     * Asks the auth client for a download URL for the task's video, stores it, then either
     * downloads or schedules a retry. An empty-handed response leaves any earlier URL on the task,
     * and that URL is then used.
     */
    public final void fetchDownloadUrl(DanmakuDownloadTaskVO task) {
        if (task == null) {
            return;
        }
        // Avoids starting a second fetch while the task's request is already in the STARTED state.
        if (task.mRequest != null && task.mRequest.e() == Request.Status.STARTED) {
            return;
        }
        String videoid = task.mVideoId;
        OnlineDownloadErrorMonitor.reportOnlineDownloadError(30, "error:start", false);
        // The request parameters are the video id and a fixed bizType.
        HashMap<String, String> apiParams = new HashMap<String, String>();
        apiParams.put("id", videoid);
        apiParams.put("bizType", "3");
        DisasterAuthRequest request = new DisasterAuthRequest();
        request.apiName = "mopen.youku.danmu.getDanmuFile";
        request.params = apiParams;
        // Uses whatever response the client returns; null, disabled and empty-URL results each
        // report their own code and leave task.mRequestUrl unchanged.
        DisasterAuthResponse po = DisasterAuthClient.send(request);
        if (po == null) {
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(31, "error:null", false);
            logMessage("requestDisaster:DisasterAuthPO is null! vid=" + videoid);
            if (DanmakuLog.DEBUG_ENABLED) {
                statusMessage = "DisasterRecoverySDK po is null!";
            }
        } else if (!po.enabled) {
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(32, "error:off", false);
            logMessage("requestDisaster:Switch is off! vid=" + videoid);
            // Disabling is sticky: switchOff stays true until resetStatus, and startDownload
            // refuses to run meanwhile.
            switchOff = true;
            if (DanmakuLog.DEBUG_ENABLED) {
                statusMessage = "DisasterRecoverySDK switch is off!";
            }
        } else if (TextUtils.isEmpty(po.authUrl)) {
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(33, "error:null", false);
            logMessage("requestDisaster:AuthUrl is emtpy! vid=" + videoid);
            statusMessage = "DisasterRecoverySDK url is null!";
        }else {
            // Overwrites any earlier URL, so a retry always uses the newest one.
            task.mRequestUrl = po.authUrl;
        }
        // A disabled switch ends the flow with no retry scheduled.
        if (switchOff) {
            return;
        }
        // No URL yet means a retry in mode 0, which waits delayInterval times the new retry count.
        if (TextUtils.isEmpty(task.mRequestUrl)) {
            retryGetUrl(task, 0);
        } else {
            doDownload2(task);
        }
    }

    /**
     * Enqueues the task's download on fileDownloader, building the Request only the first time;
     * later retries re-enqueue the same Request until onError clears it.
     */
    public final void doDownload2(DanmakuDownloadTaskVO task) {
        if (task == null) {
            return;
        }
        // Without a URL nothing can be built, so control goes back through retryGetUrl, which will
        // call fetchDownloadUrl.
        if (TextUtils.isEmpty(task.mRequestUrl)) {
            retryGetUrl(task, 0);
            return;
        }

        logMessage(MiscUtils.startMessage("doDownload:start! vid=").append(task.mVideoId).append(",url=").append(task.mRequestUrl).toString());
        // onError sets mRequest to null on 404 and 403, so those cases rebuild the request from
        // the new URL.
        if (task.mRequest == null) {
            final String videoid = task.mVideoId;
            // 构造请求参数。
            Request.Method method = Request.Method.GET;
            Request.Priority priority = Request.Priority.NORMAL;
            Request.Network network = Request.Network.MOBILE;
            String urlAddr = task.mRequestUrl;
            String mUrl = null;
            if (!TextUtils.isEmpty(urlAddr)) {
                mUrl = urlAddr;
            }
            // The shared default headers from DanmakuDownloader are passed on as they are.
            Map<String, String> requestHeaders = DanmakuDownloader.defaultHeaders;
            if (requestHeaders == null) {
                requestHeaders = null;
            }
            Request.Priority prioritySet = Request.Priority.IMMEDIATE;
            if (prioritySet != null) {
                priority = prioritySet;
            }

            String mSaveName = null;
            // The save name comes from the video id joined with "_" and then normalized.
            String saveName = MiscUtils.normalizeName(MiscUtils.joinWithSeparator(videoid, "_"));
            if (!TextUtils.isEmpty(saveName)) {
                mSaveName = saveName;
            }

            String mTaskTag = null;
            if (!TextUtils.isEmpty("DanmakuDownloadTask")) {
                mTaskTag= "DanmakuDownloadTask";
            }

            // Checks the finished file: with checkMd5 on and a content-md5 header present, FAIL is
            // returned only when the file's digest differs; every other case returns SUCCESS.
            ICustomFileChecker customFileChecker=new ICustomFileChecker() {

                @Override
                public CheckResult a(Map<String, List<String>> responseHeaders, File file) {

                    // With the check disabled in configuration, every file passes.
                    if(!checkMd5) return CheckResult.SUCCESS;

                    if (responseHeaders != null && responseHeaders.containsKey("content-md5")) {

                        List<String> values = responseHeaders.get("content-md5");
                        // A header with no value cannot be compared, so the file passes.
                        if (values == null || values.isEmpty())
                            return CheckResult.SUCCESS;
                        String expectedValue = null;
                        // A 32-character hex MD5 is turned into 16 bytes, two hex digits per byte,
                        // then Base64 encoded; 16 bytes give 24 Base64 characters, and trim
                        // removes the newline that Base64.DEFAULT appends.
                        String localMd5 = FileMd5Util.computeMd5(file);
                        if (!TextUtils.isEmpty(localMd5) && localMd5.length() == 32) {
                            byte[] byteArray = new byte[16] ;
                            for(int i=0;i<16;i++){
                                byteArray[i] = (byte)(Integer.parseInt(localMd5.substring(i*2,i*2+2), 16) & 0xFF);
                            }
                            expectedValue = new String(Base64.encode(byteArray, Base64.DEFAULT)).trim();
                        } else {
                            // A missing or malformed local digest skips the comparison, so the
                            // method falls through to SUCCESS.
                            expectedValue = null;
                        }
                        if (!TextUtils.isEmpty(expectedValue)) {
                            String realValue = values.get(0);
                            // Case-insensitive match against the first header value; each outcome
                            // is reported with code 120 and checkresult true or false.
                            if (expectedValue.equalsIgnoreCase(realValue)) {
                                OnlineDownloadErrorMonitor.reportOnlineDownloadError(120, "checkresult=true", false);
                                return CheckResult.SUCCESS;
                            } else {
                                OnlineDownloadErrorMonitor.reportOnlineDownloadError(120, "checkresult=false", false);
                                return CheckResult.FAIL;
                            }
                        }
                    }
                    return CheckResult.SUCCESS;

                }

            };

            // Saves into the current video folder, or passes null when checkOfflineFile has not
            // set one.
            String mSaveDir = this.videoDirPath;
            if (TextUtils.isEmpty(mSaveDir)) {
                mSaveDir = null;
            }

            // The callback holds the downloader and the task weakly, so a queued request does not
            // keep either reachable.
            DownloadCallback mCallback=new DownloadCallback(OnlineDanmakuDownloader.this, task);

            final Request request = new Request();
            request.c_4 = mUrl;
            request.m = mSaveName;
            request.n = null;
            request.o = 0;
            request.p = null;
            request.q = mTaskTag;
            request.r = mSaveDir;
            request.t = true;
            request.u = false;
            request.v = true;
            request.w = true;

            request.x = requestHeaders;
            request.y = method;
            request.z = priority;
            request.A = network;
            request.D = null;
            request.B = mCallback;
            request.E = customFileChecker;

            // Stored on the task so retries, status checks and resetStatus cancellation all see
            // the same request.
            task.mRequest=request;


        }
        if (task.mRequest != null) {
            // A monitoring record with the request and response text is sent before each enqueue,
            // including re-enqueues from retries.
            DownloadMonitorData monitorData = new DownloadMonitorData();
            monitorData.stage = 11;
            monitorData.videoId = task.mVideoId;
            monitorData.taskFrom = task.mTaskFrom;
            monitorData.taskStartTime = task.mStartTime;
            monitorData.request = getRequestInfo(task);
            monitorData.response = getResponseInfo(task);
            monitorData.offlineVideo = false;
            monitorData.errorCode = "0";
            monitorData.errorMsg = "";
            monitorData.retryCount = task.mGetUrlRetryCount;
            monitorData.elapseTime = 0;
            monitorData.downloadTime = 0;
            monitorData.fileSize = 0;
            DiscreteDownloadErrorMonitor.reportDiscreteDownloadError(monitorData);
            if (DanmakuLog.DEBUG_ENABLED) {
                task.mRequest.toString();
            }
            // 提交请求，开始下载。
            fileDownloader.start();
            fileDownloader.enqueue(task.mRequest);
            // Recorded so resetStatus can cancel every request this instance enqueued.
            synchronized (taskRequests) {
                taskRequests.put(task, task.mRequest);
            }
            if (DEBUG_ENABLED) {
                String addedMessage = "doDownload() - added task:" + task;
            }
        }
    }

    /**
     * Synchronized text form of the task's request for monitoring; it returns "none" for a null
     * task, no request, or a failing toString.
     */
    public final synchronized String getRequestInfo(DanmakuDownloadTaskVO task) {
        String requestInfo = "none";
        if (task != null) {
            try {
                if (task.mRequest != null) {
                    requestInfo = task.mRequest.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return requestInfo;
    }

    /**
     * Same as getRequestInfo but for the request's M value; it returns "none" when that value is
     * null.
     */
    public final synchronized String getResponseInfo(DanmakuDownloadTaskVO task) {
        String responseInfo = "none";
        if (task != null) {
            try {
                if (task.mRequest!=null&&task.mRequest.M!=null) {
                    responseInfo = task.mRequest.M.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return responseInfo;
    }

    /**
     * Receives engine events for one task, cancels the stall timer on every outcome, and on error
     * chooses how retryGetUrl should back off.
     */
    public static class DownloadCallback extends DownloadListener2{
        public final WeakReference<OnlineDanmakuDownloader> downloaderRef;
        public final WeakReference<DanmakuDownloadTaskVO> taskRef;

        public DownloadCallback(@NonNull OnlineDanmakuDownloader downloader, @NonNull DanmakuDownloadTaskVO task) {
            this.downloaderRef = new WeakReference<>(downloader);
            this.taskRef = new WeakReference<>(task);
        }

        /**
         * Deletes the video's temp file from tempDir after a successful download and logs and
         * reports whether the delete worked; a missing file is skipped quietly.
         */
        public final synchronized void deleteTempFile(@NonNull OnlineDanmakuDownloader downloader, @NonNull String videoId) {
            File tempFile = new File(downloader.tempDir, DanmakuUtils.getTempFileName(videoId));
            if (tempFile.exists()) {
                boolean isDelete = tempFile.delete();
                if (DanmakuLog.DEBUG_ENABLED) {
                    tempFile.getAbsolutePath();
                }
                downloader.logMessage("deleteTempFile:file=" + tempFile.getAbsolutePath() + ",delete=" + isDelete);
                OnlineDownloadErrorMonitor.reportOnlineDownloadError(15, "vid:" + videoId + ",file:" + tempFile.getAbsolutePath() + ",isDelete:" + isDelete, false);
            }
        }

        /**
         * Removes the oldest zip recorded by checkOfflineFile; nothing happens when oldestFilePath
         * is empty, which is the case with fewer than five zips.
         */
        public final synchronized void checkAndDeleteFile(@NonNull OnlineDanmakuDownloader downloader) {
            if (!TextUtils.isEmpty(downloader.oldestFilePath)) {
                File oldestFile = new File(downloader.oldestFilePath);
                if (oldestFile.exists()) {
                    oldestFile.delete();
                    downloader.logMessage("checkAndDeleteFile:success file=" + downloader.oldestFilePath);
                    if (DanmakuLog.DEBUG_ENABLED) {
                        downloader.videoInfo.getUploadTitle();
                    }
                } else {
                    downloader.logMessage("checkAndDeleteFile:error file not exist=" + downloader.oldestFilePath);
                }
            }
        }

        /**
         * Each progress event replaces the pending stall check, so the CancelTaskRunnable only
         * runs if no further progress, completion or error arrives within the delay.
         */
        @Override
        public void onProgress(long downloadedBytes, long totalBytes) {
            OnlineDanmakuDownloader downloader = downloaderRef.get();
            DanmakuDownloadTaskVO task = taskRef.get();
            if (downloader != null && task != null) {
                synchronized (DownloadCallback.this) {
                    if (DanmakuLog.DEBUG_ENABLED) {
                        long progress = (100 * downloadedBytes) / totalBytes;
                    }
                    // Delay is progressTimeout plus retry count times addIntervalTime; with
                    // defaults and 2 retries, 30000 + 2 × 5000 = 40000 ms.
                    int delayMills = downloader.progressTimeout + task.mGetUrlRetryCount*downloader.addIntervalTime;
                    if (task.mHandler == null) {
                        // The handler is created lazily on the main looper and stored on the task,
                        // so later callbacks can cancel its messages.
                        task.mHandler = new Handler(Looper.getMainLooper());
                    }
                    task.mHandler.removeCallbacksAndMessages(null);
                    task.mHandler.postDelayed(new CancelTaskRunnable(this, downloadedBytes, totalBytes, delayMills, task, downloader), delayMills);
                }
            }
        }

        /**
         * Clears the stall timer and reports a canceled record to both monitors; no retry is
         * scheduled.
         */
        @Override
        public void onCanceled() {
            OnlineDanmakuDownloader downloader = downloaderRef.get();
            DanmakuDownloadTaskVO task = taskRef.get();
            if (downloader != null && task != null) {
                synchronized (DownloadCallback.this) {
                    if (task.mHandler!= null) {
                        task.mHandler.removeCallbacksAndMessages(null);
                    }
                    DownloadMonitorData monitorData = new DownloadMonitorData();
                    monitorData.stage = 14;
                    monitorData.videoId = task.mVideoId;
                    monitorData.taskFrom = task.mTaskFrom;
                    monitorData.taskStartTime = task.mStartTime;
                    monitorData.request = downloader.getRequestInfo(task);
                    monitorData.response = downloader.getResponseInfo(task);
                    monitorData.offlineVideo = false;
                    monitorData.errorCode = "0";
                    monitorData.errorMsg = "";
                    monitorData.retryCount = task.mGetUrlRetryCount;
                    monitorData.elapseTime = 0;
                    monitorData.downloadTime = 0;
                    monitorData.fileSize = 0;
                    OnlineDownloadMonitor.reportOnlineDownload(monitorData);
                    DiscreteDownloadErrorMonitor.reportDiscreteDownloadError(monitorData);
                    downloader.logMessage("doDownload:onCanceled, info=" + monitorData.describe());
                }
            }
        }

        /**
         * Records the downloaded file on videoInfo, marks the cache current, reports the result,
         * then removes the oldest zip and the temp file.
         */
        @Override
        public void onCompleted(boolean successFlag, long fileSize, String filePath) {
            OnlineDanmakuDownloader downloader = downloaderRef.get();
            DanmakuDownloadTaskVO task = taskRef.get();
            if (downloader != null && task != null) {
                synchronized (DownloadCallback.this) {
                    String request = "none";
                    String response = "none";
                    try {
                        request = downloader.getRequestInfo(task);
                        response = downloader.getResponseInfo(task);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (task.mHandler != null) {
                        task.mHandler.removeCallbacksAndMessages(null);
                    }
                    // The engine's path is checked on disk; resultPath is set only when the file
                    // exists, and that write is synchronized on videoInfo.
                    File file = new File(filePath);
                    long realFileSize = 0;
                    if (file.exists()) {
                        realFileSize = file.length();

                        synchronized (downloader.videoInfo) {
                            downloader.videoInfo.resultPath = filePath;
                        }
                    } else {
                        downloader.logMessage("online download:onDownloadCompleted! but file not exists=" + file.getAbsolutePath() + ",request=" + request + ",response=" + response);
                    }
                    long endTimeMillis = System.currentTimeMillis();
                    long startTimeMillis = task.mStartTime;
                    long elapseTime = endTimeMillis - startTimeMillis;
                    // Set whether or not the file exists, so startDownload makes no new attempts
                    // until resetStatus.
                    downloader.offlineFileUpToDate = true;
                    DownloadMonitorData monitorData = new DownloadMonitorData();
                    monitorData.stage = 12;
                    monitorData.videoId = task.mVideoId;
                    monitorData.taskFrom = task.mTaskFrom;
                    monitorData.taskStartTime = startTimeMillis;
                    monitorData.request = request;
                    monitorData.response = response;
                    monitorData.offlineVideo = false;
                    monitorData.errorCode = "0";
                    monitorData.errorMsg = "";
                    monitorData.retryCount = task.mGetUrlRetryCount;
                    monitorData.elapseTime = elapseTime;
                    // downloadTime gets the engine's fileSize argument, while fileSize gets the
                    // length measured on disk.
                    monitorData.downloadTime = fileSize;
                    monitorData.fileSize = realFileSize;
                    OnlineDownloadMonitor.reportOnlineDownload(monitorData);
                    DiscreteDownloadErrorMonitor.reportDiscreteDownloadError(monitorData);
                    checkAndDeleteFile(downloader);
                    deleteTempFile(downloader, task.mVideoId);
                }
            }
        }

        /**
         * Clears the stall timer, reports the error, then chooses a retry mode: 404 waits five
         * minutes with a fresh URL, 403 uses the fixed delay with a fresh URL, -23 does nothing,
         * and any other code uses linear backoff with the same request.
         */
        @Override
        public void onError(int errorCode, String errorMsg) {
            OnlineDanmakuDownloader downloader = downloaderRef.get();
            DanmakuDownloadTaskVO task = taskRef.get();
            if (downloader != null && task != null) {
                synchronized (DownloadCallback.this) {
                    try {
                        if (task.mHandler != null) {
                            task.mHandler.removeCallbacksAndMessages(null);
                        }
                        boolean report = true;
                        // For 404 only the first occurrence since resetStatus is reported; later
                        // 404s still take the retry path but skip both monitors.
                        if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
                            report = !downloader.notFoundReported;
                            downloader.notFoundReported = true;
                        }
                        String request = downloader.getRequestInfo(task);
                        String response = downloader.getResponseInfo(task);
                        DownloadMonitorData monitorData = new DownloadMonitorData();
                        monitorData.stage = 13;
                        monitorData.videoId = task.mVideoId;
                        monitorData.taskFrom = task.mTaskFrom;
                        monitorData.taskStartTime = task.mStartTime;
                        monitorData.request = request;
                        monitorData.response = response;
                        monitorData.offlineVideo = false;
                        monitorData.errorCode = String.valueOf(errorCode);
                        monitorData.errorMsg = errorMsg;
                        monitorData.retryCount = task.mGetUrlRetryCount;
                        monitorData.elapseTime = 0;
                        monitorData.downloadTime = 0;
                        monitorData.fileSize = 0;
                        if (report) {
                            DiscreteDownloadErrorMonitor.reportDiscreteDownloadError(monitorData);
                        }
                        // After a 404 the temp file path becomes the request id, and the URL and
                        // request are dropped so the retry fetches a new URL.
                        if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
                            downloader.urlExpired = true;
                            String path = createTempFilePath(downloader, task.mVideoId);
                            if (!TextUtils.isEmpty(path)) {
                                downloader.videoInfo.setRequestId(path);
                            }

                            if (report) {
                                OnlineDownloadMonitor.reportOnlineDownload(monitorData);
                            }

                            task.mRequestUrl = "";
                            task.mRequest=null;
                            // Mode 1 waits 5 minutes, 300,000 ms.
                            downloader.retryGetUrl(task, 1);
                        } else if (errorCode == -23) {
                        } else {
                            // The final-failure record is sent to the online monitor only once the
                            // retry count has reached the limit.
                            if (task.mGetUrlRetryCount >= downloader.maxRetryCount) {
                                OnlineDownloadMonitor.reportOnlineDownload(monitorData);
                            }

                            // 403 clears the URL and request so the retry fetches a new URL after
                            // delayInterval.
                            if(errorCode==HttpURLConnection.HTTP_FORBIDDEN){//重试之前用还原url的方式重试
                                task.mRequestUrl = "";
                                task.mRequest=null;
                                downloader.retryGetUrl(task, 2);
                            }else {
                                // Mode 0 keeps the URL and request, so the retry re-enqueues the
                                // same Request after delayInterval times the new retry count.
                                downloader.retryGetUrl(task, 0);
                            }
                        }

                        // Every handled error is also logged through DiscoverUtil with the
                        // monitoring record's description.
                        DiscoverUtil.logOfflineDownloadError("online download:onError, info=" + monitorData.describe());
                        if (DanmakuLog.DEBUG_ENABLED) {
                            System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds Downloader2 from this instance's settings; only the connection class and saveDir are
     * fixed at build time, while the timeouts are read from the fields each time the engine asks.
     */
    public final void initDownloader() {
        Context context = appContext;
        DownloadRequestParams requestParams = new DownloadRequestParams();
        Request.Network network = Request.Network.MOBILE;
        Class connClass = DefaultDownloadConnection.class;
        // useOkHttp must be read before this runs, which is why the constructor parses
        // configuration first.
        if (useOkHttp) {
            connClass = OkHttpDownloader.class;
        }

        String saveDir = "";
        // At construction videoDirPath is still null, so saveDir stays empty; resetStatus also
        // clears videoDirPath before any later call.
        if (!TextUtils.isEmpty(videoDirPath)) {
            saveDir = videoDirPath;
        }
        Request.Network privateNetwork = Request.Network.MOBILE;
        if (privateNetwork != null) {
            network = privateNetwork;
        }
        // The anonymous config returns the current connectTimeout and readTimeout fields, so later
        // changes to them take effect on the next request.
        DownloadResponseConfig responseConfig = new DownloadResponseConfig() {
            @Override
            public int getConnectTimeout() {
                return connectTimeout;
            }

            @Override
            public int getRetryTimes() {
                return 1;
            }

            @Override
            public int getReadTimeout() {
                return readTimeout;
            }
        };
        // Engine-level auto retry and resume are on, with a single retry, separate from the URL
        // retries handled by retryGetUrl.
        DownloadConfig config = new DownloadConfig(null);

        config.autoRetryEnabled = true;
        config.saveDir = saveDir;
        config.network = network;
        config.resumeEnabled = true;
        config.retryTimes = 1;

        // 设置请求的参数
        config.requestParams = requestParams;
        // 设置超时配置
        config.responseConfig = responseConfig;
        // 自定义连接实现
        config.connectionClass = connClass;

        // The engine is started here and again before each enqueue.
        fileDownloader = new Downloader2(context, config);
        fileDownloader.start();
    }


    /**
     * Returns true when a download is needed: the folder is new, empty or holds no zip, or the
     * newest zip is stale. Returns false when the top folder is missing, the video folder cannot
     * be created, or a fresh zip exists, which also sets offlineFileUpToDate.
     */
    public final boolean checkOfflineFile() {
        OnlineDownloadErrorMonitor.reportOnlineDownloadError(20, "start:check dir", false);
        boolean hasSdcard = true;
        // A null onlineDir comes from a constructor failure, and no download is possible.
        if (TextUtils.isEmpty(onlineDir)) {
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(21, MiscUtils.startMessage("error:create onlineDir fail,video:").append(videoInfo.getUploadTitle()).toString(), false);
            logMessage("create online dir fail, vid=" + videoInfo.getUploadTitle());
            statusMessage = "创建 danmaku_online 目录失败";
            return false;
        }
        // One subfolder per video, named by getUploadTitle.
        File videoDir = new File(onlineDir, videoInfo.getUploadTitle());
        boolean isCreate = videoDir.exists();
        if (isCreate) {
            videoDirPath = videoDir.getAbsolutePath();
            File[] files = videoDir.listFiles();
            // An existing but empty folder needs a download; videoDirPath is already set for the
            // request.
            if (files == null || files.length == 0) {
                OnlineDownloadErrorMonitor.reportOnlineDownloadError(27, MiscUtils.startMessage("error:dir no file,path=").append(videoDirPath).toString(), false);
                logMessage("video dir no file, vid=" + videoInfo.getUploadTitle());
                return true;
            }

            // Files matched by TempFileFilter are deleted before zips are counted.
            File[] tempFiles = videoDir.listFiles(new TempFileFilter(this));
            if (tempFiles != null && tempFiles.length > 0) {
                for (File file : tempFiles) {
                    if (file.isFile() && file.exists()) {
                        file.delete();
                        if (DanmakuLog.DEBUG_ENABLED) {
                            file.getName();
                        }
                    }
                }
            }

            // Only files matched by ZipFileFilter count as cached copies.
            File[] zipFiles = videoDir.listFiles(new ZipFileFilter(this));
            if (zipFiles == null || zipFiles.length <= 0) {
                statusMessage = "vid 目录下无文件\n需要下载";
                OnlineDownloadErrorMonitor.reportOnlineDownloadError(26, "error:no zip", false);
                return true;
            }

            int fileCount = zipFiles.length;
            // Sorted by LastModifiedComparator, then the last element is taken as the newest and
            // the first as the oldest.
            Arrays.sort(zipFiles, new LastModifiedComparator(this));
            File latestFile = zipFiles[zipFiles.length - 1];
            File oldestFile = zipFiles[0];
            long lastModifyTime = latestFile.lastModified();
            long currentTimeMillis = System.currentTimeMillis();
            latestFilePath = latestFile.getAbsolutePath();
            // The newest zip is used at once, even if it turns out stale and a download starts.
            videoInfo.setRequestId(latestFilePath);
            // The allowed age in hours equals the zip count, capped at 5. With 3 zips the limit is
            // 3 hours; with 5 or more it is 5, and the oldest file is queued for deletion.
            int expiredRate = 5;
            if (fileCount >= 5) {
                if (oldestFile != null && !oldestFile.equals(latestFile)) {
                    oldestFilePath = oldestFile.getAbsolutePath();
                }
            } else {
                expiredRate = fileCount;
            }
            // Compares whole epoch hours, so 10:59 and 11:01 already differ by 1. A newest zip 4
            // hours old with 3 zips gives 4 > 3, and a download starts.
            long unitHour = TimeUnit.MILLISECONDS.toHours(currentTimeMillis) - TimeUnit.MILLISECONDS.toHours(lastModifyTime);
            if (unitHour > expiredRate) {
                statusMessage = "到更新时间\n需要下载";
                OnlineDownloadErrorMonitor.reportOnlineDownloadError(25, "error=need download", false);
                return true;
            }
            // A recent copy stops the download and blocks later startDownload calls until
            // resetStatus.
            statusMessage = "存在离线文件\n未到更新时间\n本次无需下载";
            offlineFileUpToDate = true;
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(24, "error:exist", false);
            return false;

        } else {
            // A new folder is empty, so a download is needed.
            if (videoDir.mkdir()) {
                videoDirPath = videoDir.getAbsolutePath();
                OnlineDownloadErrorMonitor.reportOnlineDownloadError(23, MiscUtils.startMessage("error:videoCreate,video:").append(videoInfo.getUploadTitle()).append(",dir:").append(videoDir.getAbsolutePath()).toString(), false);
                return true;
            }
            //目录创建失败
            try {
                // When mkdir fails, the storage mount state and the write permission are gathered
                // only for the error report.
                String state = Environment.getExternalStorageState();
                hasSdcard = state.equals(Environment.MEDIA_MOUNTED);
            } catch (Exception e) {
                e.printStackTrace();
                hasSdcard = false;
            }

            boolean isWriteExternalStorageGranted = true;
            if (ContextCompat.checkSelfPermission(appContext, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
                isWriteExternalStorageGranted = false;
            }
            OnlineDownloadErrorMonitor.reportOnlineDownloadError(22, MiscUtils.startMessage("error:videoDir,OnlineDir:").append(onlineDir).append(",video:").append(videoInfo.getUploadTitle()).append(",hasSDCard:").append(hasSdcard).append(",isWriteExternalStorageGranted:").append(isWriteExternalStorageGranted).toString(), false);
            statusMessage = "创建 video 目录失败: " + videoInfo.getUploadTitle();
            return false;
        }
    }

    /**
     * Synchronized on this instance; the log service is looked up on each call, and failures are
     * swallowed.
     */
    public final synchronized void logMessage(@NonNull String log) {
        try {
            ServiceLocator.get(ApiService2.class).log("YKDanmaku.OnlineDownload", log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all flags and paths, resets currentTask, and cancels every request this instance
     * enqueued. With true it prepares currentTask for a new run without starting it; with false it
     * stops the engine.
     */
    public final void resetStatus(boolean startDownload) {
        notFoundReported = false;
        urlExpired = false;
        switchOff = false;
        videoDirPath = "";
        latestFilePath = "";
        oldestFilePath = "";
        offlineFileUpToDate = false;
        statusMessage = "";
        // The task object is reset in place rather than replaced, so callbacks that still refer to
        // it see the reset state.
        DanmakuDownloadTaskVO task = currentTask;
        if (task != null) {
            if (task.mRequest != null) {
                if (DanmakuLog.DEBUG_ENABLED) {
                    MiscUtils.startMessage("resetStatus last request status=").append(currentTask.mRequest.e()).toString();
                }
            }

            currentTask.reset();
        }
        Downloader2 downloader = fileDownloader;
        if (downloader != null) {
            LinkedList<DanmakuDownloadTaskVO> tasks;
            // Copies the keys and clears the map under its lock, then cancels outside the lock, so
            // callbacks that lock the map are not blocked by cancel.
            synchronized (taskRequests) {
                tasks = new LinkedList<>(taskRequests.keySet());
                taskRequests.clear();
            }
            for (DanmakuDownloadTaskVO item : tasks) {
                Request request = item.mRequest;
                if (request != null) {
                    downloader.cancel(request);
                    if (DEBUG_ENABLED) {
                        String canceledMessage = "cancelAllTask() - canceled task:" + item;
                    }
                }
            }
        }
        // Removes every scheduled retry, since retryGetUrl posts them on mainHandler.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // initDownloader runs only when fileDownloader is null; a stopped engine is kept, and
        // doDownload2 starts it again before enqueueing.
        if (startDownload) {
            if (currentTask == null) {
                currentTask = new DanmakuDownloadTaskVO();
            }
            currentTask.mVideoId = videoInfo.getUploadTitle();
            currentTask.mStartTime = System.currentTimeMillis();
            currentTask.mTaskFrom = "task_init";
            if (fileDownloader == null) {
                initDownloader();
            }
        } else {
            if (fileDownloader != null) {
                fileDownloader.stop();
            }
        }
    }

    /**
     * Schedules a later fetch or download and increments the task's retry count; once the count
     * reaches maxRetryCount nothing is scheduled. Synchronized, so concurrent callers cannot both
     * take the last slot.
     */
    public final synchronized void retryGetUrl(final DanmakuDownloadTaskVO task, int retryConfig) {
        if (task != null) {
            if (task.mGetUrlRetryCount < maxRetryCount) {
                ++task.mGetUrlRetryCount;
                long delayMillis;
                // Mode 2 waits delayInterval, mode 1 waits 5 minutes, and any other value waits
                // delayInterval times the new count; with the 5000 ms default the third retry
                // waits 15,000 ms.
                if (retryConfig == 2) {
                    delayMillis = (long) delayInterval;
                } else if (retryConfig == 1) {
                    delayMillis = TimeUnit.MINUTES.toMillis(5L);
                } else {
                    delayMillis = (long) (delayInterval * task.mGetUrlRetryCount);
                }

                // Runs on the main thread: a task without a URL fetches a new one, and a task with
                // one goes to doDownload2.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        task.mTaskFrom = "task_retry";
                        if (TextUtils.isEmpty(task.mRequestUrl)) {
                            fetchDownloadUrl(task);
                        } else {
                            doDownload2(task);
                        }
                    }
                }, delayMillis);
            }
        }
    }

    /**
     * Called once by the constructor: purges expired folders of other videos, uses an existing
     * temp file as the request id, then starts the first fetch if checkOfflineFile says a download
     * is needed.
     */
    public final void checkLocalFiles() {
        String currentVideoId = videoInfo.getUploadTitle();
        if (!TextUtils.isEmpty(onlineDir)) {
            try {
                File onlineStorageDir = new File(onlineDir);
                if (onlineStorageDir.exists()) {
                    // Cutoff time: folders last modified before it are expired.
                    long expireMillis = System.currentTimeMillis() - cacheExpireMillis;
                    File[] children = onlineStorageDir.listFiles();
                    ArrayList<File> expiredDirs = new ArrayList<>();
                    if (children != null) {
                        for (File dir : children) {
                            // The current video's folder is never purged, whatever its age, and
                            // plain files at the top level are kept.
                            if (dir.isDirectory() && !dir.getName().equals(currentVideoId) && dir.lastModified() < expireMillis) {
                                expiredDirs.add(dir);
                            } else {
                                if (DanmakuLog.DEBUG_ENABLED) {
                                    dir.getAbsolutePath();
                                    dir.lastModified();
                                }
                            }
                        }

                        for (int i = expiredDirs.size() - 1; i >= 0; --i) {
                            File dir = expiredDirs.get(i);
                            // The folder itself is deleted only after all its files were deleted;
                            // a folder that still holds subfolders is not removed.
                            if (deleteRecursively(dir)) {
                                dir.delete();
                            }
                            if (DanmakuLog.DEBUG_ENABLED) {
                                dir.getAbsolutePath();
                                dir.lastModified();
                            }
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null tempDir is logged and reported, and the temp-file step is skipped.
        if (tempDir == null) {
            logMessage(MiscUtils.startMessage("temp danmaku file dir create fail, vid=").append(videoInfo.getUploadTitle()).toString());
            reportStatus(60, "checkTempFile:temp dir error,vid:" + videoInfo.getUploadTitle());
        } else {
            // The same file name that createTempFilePath and deleteTempFile use, so a temp file
            // left by an earlier 404 is found here.
            File file = new File(tempDir, DanmakuUtils.getTempFileName(videoInfo.getUploadTitle()));
            if (file.exists()) {
                videoInfo.setRequestId(file.getAbsolutePath());
                reportStatus(28, "checkTempFile:file exist,vid:" + videoInfo.getUploadTitle() + ",path:" + file.getAbsolutePath());
                logMessage("has temp file, path=" + file.getAbsolutePath() + ", vid=" + videoInfo.getUploadTitle());
            } else {
                logMessage(MiscUtils.startMessage("no temp file, vid=").append(videoInfo.getUploadTitle()).toString());
                reportStatus(29, "checkTempFile:no temp file,vid:" + videoInfo.getUploadTitle() + ",path:" + file.getAbsolutePath());
            }
        }

        // Runs after the temp-file step, so a cached zip overrides the temp path as the request
        // id.
        boolean canDownload = checkOfflineFile();
        if (DanmakuLog.DEBUG_ENABLED) {
            statusMessage = "";
        }
        // A download is needed, so the fetch starts immediately, tagged as the initial task.
        if (canDownload) {
            logMessage(MiscUtils.startMessage("start Download online time=").append(currentTask.mStartTime).append(", vid=").append(currentTask.mVideoId).toString());

            DanmakuDownloadTaskVO task = currentTask;
            task.mTaskFrom = "task_init";
            fetchDownloadUrl(task);
        }
    }

}

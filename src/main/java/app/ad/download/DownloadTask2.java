/*
 * Wraps one DownloadItemInfo as a download that can be attempted several times. start() counts a
 * round, builds the Request on the first call only and passes it to the downloader object. A
 * TaskListener on that request reports each outcome to the owning session through postTaskFinished
 * and records a tracking event through AdSdkManager's user tracker. DownloadSession decides from
 * the posted code whether start is called again, and it clears the owner under its LOCK.
 */
package app.ad.download;

import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.log.AdLog;
import app.ads.AdSdkManager;
import app.common.helpers.MiscUtils;

import com.taobao.downloader.api.Request;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadTask2 {

    public interface TaskOwner {
        /** The task ended a round with this result (1 done, other codes failed or cancelled). */
        void postTaskFinished(DownloadTask2 task, int resultCode);
    }

    /**
     * Each terminal callback first notifies the owner, then traces the result.
     */
    public class TaskListener implements c.i0.k.g.d_2 {

        @Override
        public void onStart() {
            if (AdLog.enabled) {
                MiscUtils.newBuilder("onStart: task = ").append(DownloadTask2.this).toString();
            }
        }

        @Override
        public void onProgress(long current, long total) {

        }

        /**
         * Posts result 1, so the session removes the task without counting it as failed, then
         * traces the from-cache flag and the elapsed time.
         */
        @Override
        public void a(boolean isFromCache, long downloadTime) {
            if (AdLog.enabled) {
                String message = "onCompleted: fromCache = " + isFromCache + ", elapsed = " + downloadTime
                        + ", mRoundCount = " + roundCount + ", task = " + DownloadTask2.this;
            }

            // The owner is read once into a local, so if the session clears it concurrently, the
            // call cannot hit a null field.
            TaskOwner taskOwner = owner;

            if (null != taskOwner) {
                ((DownloadSession) taskOwner).postTaskFinished(DownloadTask2.this, 1);
            }

            if (null != itemInfo) {
                HashMap<String, String> args = new HashMap<>(16);
                args.put("rst", itemInfo.type);
                args.put("rs", itemInfo.url);
                args.put("md", itemInfo.fileName);
                args.put("time", String.valueOf(downloadTime));
                args.put("fp", itemInfo.md5);
                args.put("fromCache", isFromCache ? "1" : "0");
                AdSdkManager.SingletonHolder.INSTANCE.getUserTracker().traceXad(19999,
                        "xad_cache", String.valueOf(12), "0", args);
            }
        }

        @Override
        public void onPaused(boolean arg) {
            boolean enabled = AdLog.enabled;
        }

        /**
         * Posts 0, which DownloadSession treats as retryable, so a canceled task restarts until
         * five rounds are used.
         */
        @Override
        public void onCanceled() {
            if (AdLog.enabled) {
                MiscUtils.newBuilder("onCanceled: task = ").append(DownloadTask2.this).toString();
            }

            TaskOwner owner = DownloadTask2.this.owner;
            if (null != owner) {
                ((DownloadSession) owner).postTaskFinished(DownloadTask2.this, 0);
            }

            reportResult(itemInfo, "-1", "canceled");
        }

        /**
         * Posts the error code as given; the session retries only -6 or 0, so other codes drop the
         * task on this round.
         */
        @Override
        public void onError(int errorCode, String errorMsg) {
            boolean enabled = AdLog.enabled;
            TaskOwner owner = DownloadTask2.this.owner;
            if (owner != null) {
                ((DownloadSession) owner).postTaskFinished(DownloadTask2.this, errorCode);
            }
            reportResult(itemInfo, String.valueOf(errorCode), errorMsg);
        }
    }

    // 下载重试次数
    private static final int MAX_ROUND = 5;

    /**
     * Shared counter that gives each task built with arguments a distinct, increasing taskId for
     * logs.
     */
    public static AtomicLong idGenerator = new AtomicLong(0);
    // 下载器
    public c.i0.k.d.d_2 downloader;
    public DownloadItemInfo itemInfo;
    public String sessionKey;
    public long taskId;
    /**
     * Built on the first start and reused for every later round, so changes to itemInfo after that
     * are not picked up.
     */
    public Request request;
    public int roundCount;
    /**
     * Set by DownloadSessionManager when the task is queued and cleared by DownloadSession on
     * removal; while it is null, results are only traced.
     */
    public TaskOwner owner;
    public long startTime;

    /**
     * Traces a failed or canceled outcome with the given code and reason; a null item sends
     * nothing.
     */
    public static void reportResult(DownloadItemInfo itemInfo, String errorCode, String resp) {
        if (null == itemInfo){
            return;
        }
        HashMap<String, String> args = new HashMap<>(16);
        args.put("rst", itemInfo.type);
        args.put("rs", itemInfo.url);
        args.put("md", itemInfo.fileName);
        args.put("reason", resp);
        args.put("fp", itemInfo.md5);

        AdSdkManager.SingletonHolder.INSTANCE.getUserTracker().traceXad(19999,
                "xad_cache", String.valueOf(12), errorCode, args);
    }


    public DownloadTask2(c.i0.k.d.d_2 downloader, DownloadItemInfo itemInfo, String sessionKey) {
        this.taskId = idGenerator.getAndIncrement();
        this.downloader = downloader;
        this.itemInfo = itemInfo;
        this.sessionKey = sessionKey;
        this.roundCount = 0;
    }

    public DownloadTask2() {
    }

    public DownloadItemInfo getItemInfo() {
        return itemInfo;
    }

    /**
     * E.g. after five starts roundCount is 5, so a retryable failure on the fifth attempt removes
     * the task.
     */
    public boolean isRetryExhausted() {
        return roundCount >= MAX_ROUND;
    }

    public void setOwner(TaskOwner owner) {
        this.owner = owner;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        roundCount++;
        if (AdLog.enabled) {
            MiscUtils.newBuilder("start: mItemInfo = ").append(itemInfo).append(",mRoundCount = ").append(roundCount)
                    .append(", mStartTime = ").append(startTime).toString();
        }
        if (null == request) {
            Request.Method method = Request.Method.GET;
            Request.Priority priority = Request.Priority.NORMAL;
            Request.Network network = Request.Network.MOBILE;
            String url = itemInfo.url;
            // Empty strings are stored as null, here for the url and below for the file name and
            // session key.
            if (TextUtils.isEmpty(url)) {
                url = null;
            }
            String fileName = itemInfo.fileName;
            if (TextUtils.isEmpty(fileName)) {
                fileName = null;
            }
            String appKey = sessionKey;
            if (TextUtils.isEmpty(appKey)) {
                appKey = null;
            }
            // A null network on the item falls back to MOBILE.
            if (null != itemInfo.network) {
                network = itemInfo.network;
            }
            // A non-empty md5 is stored and sets checkMd5 true and noMd5 false; a missing md5
            // flips both flags and stores no md5.
            boolean checkMd5 = false;
            boolean noMd5;
            String md5;
            if (!TextUtils.isEmpty(itemInfo.md5)) {
                md5 = itemInfo.md5;
                noMd5 = false;
                checkMd5 = true;
            } else {
                noMd5 = true;
                md5 = null;
            }
            Request newRequest = new Request();
            newRequest.c_4 = url;
            newRequest.m = fileName;
            newRequest.n = md5;
            newRequest.o = 0L;
            newRequest.p = null;
            newRequest.q = null;
            newRequest.r = appKey;
            newRequest.t = checkMd5;
            newRequest.u = noMd5;
            newRequest.v = true;
            newRequest.w = true;
            newRequest.x = null;
            newRequest.y = method;
            newRequest.z = priority;
            newRequest.A = network;
            newRequest.D = null;
            newRequest.B = null;
            newRequest.E = null;
            request = newRequest;
            // The listener is attached once, with the request, so every round reports through the
            // same TaskListener.
            newRequest.B = new TaskListener();
        }
        downloader.b(request);
    }

    /**
     * Does nothing if start never ran, since there is no request to pass.
     */
    public void stop() {
        if (AdLog.enabled) {
            MiscUtils.newBuilder("stop: mItemInfo = ").append(itemInfo).append(",mRoundCount = ").append(roundCount).toString();
        }
        if (null != request) {
            downloader.c(request);
        }
    }

    @Override
    public String toString() {
        return "RsDownloadTask{id = " + taskId + ",item = " + itemInfo + "}@" + Integer.toHexString(hashCode());
    }

}

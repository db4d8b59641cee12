/*
 * Runs a queue of DownloadTask2 downloads one at a time on the session's own HandlerThread, which
 * VbAssetManager creates when it starts the session. Task results arrive through postTaskFinished
 * and network changes through onNetworkChanged, and both become handler messages, so queue
 * decisions happen on that thread. After each result the handler removes or keeps the head task
 * and calls downloadNext, which starts the head only when the network type allows it; an empty
 * queue ends the session. stop() clears the queue, fires the SessionCallback once, quits the
 * thread and unregisters from DownloadManager2.
 */
package app.ad.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.log.AdLog;
import app.ad.manager.DownloadManager2;
import app.common.helpers.MiscUtils;

import com.taobao.downloader.api.Request;

import java.util.LinkedList;
import java.util.List;

public class DownloadSession implements DownloadTask2.TaskOwner, DownloadManager2.DownloadManagerListener {

    public interface SessionCallback {
        void onSessionFinished(int totalTaskCount, int failedTaskCount);
    }

    /**
     * Handles every session message on the HandlerThread's looper, so message handling never
     * overlaps.
     */
    public class SessionHandler extends Handler {

        public SessionHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (AdLog.enabled && what != MSG_BEGIN_SESSION
                    && what != MSG_TASK_FINISHED
                    && what != MSG_CACHE_STATE_CHANGED
                    && what != MSG_NETWORK_CHANGED
                    && what != MSG_END_SESSION) {
                String.valueOf(what);
            }

            switch (what) {
                case MSG_BEGIN_SESSION:
                    mRunning = true;
                    downloadNext();
                    break;
                case MSG_CACHE_STATE_CHANGED:
                case MSG_NETWORK_CHANGED:
                    downloadNext();
                    break;
                case MSG_TASK_FINISHED: {
                    int resultCode = msg.arg1;
                    DownloadTask2 task = (DownloadTask2) msg.obj;
                    if (AdLog.enabled) {
                        StringBuilder builder = MiscUtils.newBuilder("onTaskFinished(");
                        builder.append(mCompletedTaskCount + 1);
                        builder.append("/");
                        MiscUtils.appendAll(builder, mTotalTaskCount, "): resultCode = ", resultCode, ", task = ");
                        builder.append(task).append(", mNetworkType = ").append(mNetworkType).append(", mFailedTaskCount = ")
                                .append(mFailedTaskCount).toString();
                    }

                    // -6 和 0 时任务保留在队列中重试，直到重试次数用完
                    boolean retryable = resultCode == -6 || resultCode == 0;
                    // With network type -1, any task stays queued; a result of 1 or a
                    // non-retryable code removes it; -6 or 0 removes it only once five rounds are
                    // used. E.g. code 0 on round 2 leaves it at the head, and downloadNext
                    // restarts it as round 3.
                    if (mNetworkType != -1 && (!retryable || task.isRetryExhausted())) {
                        synchronized (LOCK) {
                            mPendingTasks.remove(task);
                            task.setOwner(null);
                        }

                        // Exhausted retries of -6 or 0 also count as failures, not only other
                        // error codes.
                        if (resultCode != 1) {
                            mFailedTaskCount++;
                            mFailedTasks.add(task);
                        }
                    }

                    // Must be cleared before downloadNext, which refuses to start anything while a
                    // task is ongoing.
                    synchronized (LOCK) {
                        mOngoingTask = null;
                    }
                    // An empty queue ends the session through stop(), which fires the callback.
                    if (mPendingTasks.size() == 0) {
                        onAllTasksCompleted();
                    } else {
                        downloadNext();
                    }
                    break;
                }
                case MSG_END_SESSION:
                    onAllTasksCompleted();
                    break;
            }
        }
    }

    /**
     * Guards mPendingTasks, mOngoingTask and task owners; DownloadSessionManager and
     * VbAssetManager lock it too when they touch those.
     */
    public final Object LOCK = new Object();

    public static final int MSG_BEGIN_SESSION = 0;
    private static final int MSG_TASK_FINISHED = 1;
    public static final int MSG_CACHE_STATE_CHANGED = 2;
    private static final int MSG_NETWORK_CHANGED = 4;
    private static final int MSG_END_SESSION = 5;

    public volatile boolean mRunning = false;

    public HandlerThread mHandlerThread;

    public Handler mHandler;

    public int mSessionType;

    public String mCacheKey;

    public int mTotalTaskCount;

    public int mFailedTaskCount;

    public int mCompletedTaskCount;

    /**
     * Stays -1 until onNetworkChanged delivers a value; while it is -1, nothing starts and
     * finished tasks stay queued. A value of 0 keeps a wifi-only head task waiting.
     */
    public int mNetworkType = -1;

    public c.i0.k.d.d_2 mDownloader;

    public SessionCallback mSessionCallback;

    /**
     * A task stays here while it runs and between retries; it leaves only when MSG_TASK_FINISHED
     * removes it or stop clears the list.
     */
    public List<DownloadTask2> mPendingTasks = new LinkedList<>();

    public List<DownloadTask2> mFailedTasks = new LinkedList<>();

    public DownloadTask2 mOngoingTask;

    public volatile boolean mWifiEnabled = true;

    public volatile boolean mMobileEnabled = true;

    public int mMode;

    public Context mContext;

    public long mStartTime;

    /**
     * Builds the session's downloader object but no thread or handler, so mHandler stays null
     * until VbAssetManager starts the session; postTaskFinished and downloadNext need a started
     * session.
     */
    public DownloadSession(Context context, int sessionType, String cacheKey, int mode) {
        mRunning = false;
        mCacheKey = cacheKey;
        mSessionType = sessionType;

        Object sharedState = c.i0.k.d.d_2.a;
        Request.Network network = Request.Network.MOBILE;
        c.i0.k.f.f_2 requestParams = new c.i0.k.f.f_2();
        String appKey = TextUtils.isEmpty(mCacheKey) ? "" : mCacheKey;
        AdCacheDownloadConfig downloadConfig = new AdCacheDownloadConfig(3);
        c.i0.k.d.b_2 config = new c.i0.k.d.b_2(null);
        config.a = 3;
        config.b = true;
        config.c_4 = appKey;
        config.d = network;
        config.e = true;
        config.f = requestParams;
        config.g = downloadConfig;
        config.h = c.i0.k.f.b_2.class;
        mDownloader = new c.i0.k.d.d_2(context, config);

        mContext = context;
        mMode = mode;
        boolean logEnabled = AdLog.enabled;
    }

    /**
     * Type codes 1 and 4 (thumbnails and lottie zips in VbAssetManager) count as caching types; a
     * null type does not.
     */
    public final boolean isCachingType(String type) {
        return "1".equals(type) || "4".equals(type);
    }

    public synchronized void stop() {
        if (AdLog.enabled) {
            long totalTime = SystemClock.elapsedRealtime() - mStartTime;
            int taskCount = mPendingTasks.size();
        }

        if (mRunning) {
            mRunning = false;

            synchronized (LOCK) {
                mPendingTasks.clear();
            }

            // The callback is cleared after firing, so it runs at most once per session, on
            // whichever thread called stop.
            if (null != mSessionCallback) {
                mSessionCallback.onSessionFinished(mTotalTaskCount, mFailedTaskCount);
                mSessionCallback = null;
            }
            if (null != mHandlerThread) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            if (null != mDownloader) {
                mDownloader.h();
                mDownloader = null;
            }
            DownloadManager2 downloadManager = DownloadManager2.SingletonHolder.INSTANCE;
            synchronized (downloadManager) {
                downloadManager.listeners.remove(this);
            }
        }
    }

    public final void downloadNext() {
        if (null == mOngoingTask && mRunning) {
            synchronized (LOCK) {
                int taskSize = mPendingTasks.size();
                // The completed count is derived from the queue: 5 total with 3 pending gives 2.
                mCompletedTaskCount = mTotalTaskCount - taskSize;

                if (taskSize > 0) {
                    DownloadTask2 task = mPendingTasks.get(0);

                    // 网络类型为 0 时不下载仅限 WIFI 的任务
                    boolean canDownloadNext = mNetworkType != -1
                            && (mNetworkType != 0 || task.getItemInfo().network != Request.Network.WIFI);

                    // Non-wifi tasks are always queued ahead of wifi-only ones, so a wifi-only
                    // head on network 0 means only wifi-only work remains; the session then idles
                    // until the network changes.
                    if (canDownloadNext) {
                        mOngoingTask = task;
                        task.start();
                    }
                } else {
                    // Posting the end message instead of calling stop here keeps stop from running
                    // while LOCK is held.
                    mHandler.sendEmptyMessage(MSG_END_SESSION);
                }

            }
        } else {
            MiscUtils.newBuilder("Try to download failed because ongoing task:").append(mOngoingTask).toString();
        }
    }

    public final void onAllTasksCompleted() {
        if (AdLog.enabled) {
            MiscUtils.newBuilder("onAllTasksCompleted: mTotalTaskCount = ").append(mTotalTaskCount)
                    .append(",mFailedTaskCount = ").append(mFailedTaskCount)
                    .append(", this = ").append(this).toString();
        }
        stop();
    }

    /**
     * Called from TaskListener callbacks; it only hands the result to the handler thread as
     * MSG_TASK_FINISHED.
     */
    public void postTaskFinished(DownloadTask2 task, int resultCode) {
        Message msg = mHandler.obtainMessage(MSG_TASK_FINISHED);
        msg.arg1 = resultCode;
        msg.obj = task;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onNetworkChanged(int networkType) {
        boolean logEnabled = AdLog.enabled;
        // The type is stored unconditionally, but a wake-up is posted only while the session is
        // running and the type is known.
        mNetworkType = networkType;

        if (mRunning && mNetworkType != -1) {
            mHandler.sendEmptyMessage(MSG_NETWORK_CHANGED);
        }
    }

    /**
     * Fixed settings for the session's downloader config: a() returns 3 and both timeouts return
     * 10000.
     */
    public static class AdCacheDownloadConfig implements c.i0.k.g.f_2 {
        public AdCacheDownloadConfig(int ignored) {
        }

        @Override
        public int a() {
            return 3;
        }

        // 链接超时时间
        @Override
        public int getConnectTimeout() {
            return 10000;
        }

        // 读取数据超时时间
        @Override
        public int getReadTimeout() {
            return 10000;
        }
    }
}

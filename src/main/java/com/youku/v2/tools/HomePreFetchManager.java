/*
 * Sends one home-page prefetch request at cold start, and only from the main process. prefetch()
 * holds the lock on taskCache while it decides whether a new PrefetchTask may replace the one
 * cached under the current prefetch request id; if not, it reports why and returns. It then fills
 * the shared request builder and hands the send to a background executor, which attaches a
 * PrefetchResponseCallback and marks the task as sending. requestRemoteDataOnBoot calls prefetch
 * only when fast loading is enabled. Any failure while setting up is swallowed and is logged only
 * in debug builds.
 */
package com.youku.v2.tools;

import android.os.Bundle;
import android.os.SystemClock;

import cms.callback.ResponseListener;
import app.log3.Logger2;
import app.media.arch.io.RequestManager;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.service.api.task.TaskScheduler;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.home.loader.HomePageEntryLoader;
import app.home.loader.HomePrefetchIds;
import app.home.support.HomeStartOptHelper;
import app.home.support.PrefetchResponseCallback;
import app.home.request.HomeRequestBuilder;
import app.columbus.request.BasicRequestBuilder;
import app.columbus.request.RequestConstants;
import app.core.net.util.NetworkUtils;

import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

import androidx.collection.LongSparseArray;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 发送首页预请求
 */
public class HomePreFetchManager {
    /**
     * Shared instance whose taskCache is both the lock and the store for prefetch tasks.
     */
    public static final HomePreFetchManager INSTANCE = new HomePreFetchManager();
    /**
     * Set by requestRemoteDataOnBoot once prefetch has returned.
     */
    public static boolean prefetched = false;

    /**
     * One prefetch request with its response, callback and timing; state is volatile because the
     * executor thread writes it and prefetch reads it under the cache lock on the calling thread.
     */
    public static class PrefetchTask {
        public IRequest request = null;
        public IResponse response = null;
        public ResponseListener callback = null;
        /**
         * Latch with count one, so a single countDown releases every waiter.
         */
        public CountDownLatch readyLatch = new CountDownLatch(1);
        /**
         * Uses uptime, so the ten-second age check in prefetch does not move with wall-clock
         * changes.
         */
        public long createTime = SystemClock.uptimeMillis();
        /**
         * 0 when created, 1 once sending; prefetch treats 2 and 3 as ended states that allow a
         * replacement.
         */
        public volatile int state = 0;
        public String requestStatId;
    }

    /**
     * Keyed by request id; prefetch clears it before each insert, so it holds at most one task.
     */
    public LongSparseArray<PrefetchTask> taskCache = new LongSparseArray<>(10);

    /**
     * 发送首页预请求
     */
    public static void prefetch() {
        try {
            if (!NetworkUtils.isMainProcess()) {
                HashMap<String, String> stat = new HashMap<>();
                stat.put("process", NetworkUtils.getProcessName());
                HomePageEntryLoader.sendPrefetchStat("HOME_NON_MAIN_PROCESS", stat);
                return;
            }
            final PrefetchTask prefetchTask;
            // The -1 values mean no old task exists under this key.
            int prevState = -1;
            long time = -1;
            long requestId;
            // Holding the lock keeps the check and the replacement atomic, so concurrent calls
            // cannot both create a task.
            synchronized (INSTANCE.taskCache) {
                LongSparseArray<PrefetchTask> cache = INSTANCE.taskCache;
                requestId = HomePrefetchIds.prefetchRequestId;
                PrefetchTask oldTask = cache.get(requestId);
                if (oldTask != null) {
                    prevState = oldTask.state;
                    time = SystemClock.uptimeMillis() - oldTask.createTime;
                }
                // For example, with no old task prevState is -1 and time is -1, so a task is
                // created; an old task in state 3 that is 4000 ms old is kept, and at 12000 ms it
                // is replaced; states 0 and 1 always block.
                boolean needCreateNewTask = ((prevState == -1 || prevState == 3 || prevState == 2) &&
                        (time < 0 || time >= 10000)); //没有旧任务，或旧任务已结束且创建超过10秒时才重新创建
                prefetchTask = needCreateNewTask ? new PrefetchTask() : null;
                if (prefetchTask != null) {
                    cache.clear(); //填充下一个前清除旧任务
                    cache.put(requestId, prefetchTask);
                }
            }
            if (prefetchTask == null) {
                HashMap<String, String> stat = new HashMap<>();
                stat.put("time", String.valueOf(time));
                stat.put("state", String.valueOf(prevState));
                // Reports the age and state that blocked the new task.
                HomePageEntryLoader.sendPrefetchStat("HOME_MULTI_PREFETCH", stat);
                return;
            }
            String apiName = HomeRequestBuilder.apiName;
            // The builder is shared, so its cacheTag and params are overwritten on every call.
            BasicRequestBuilder builder = HomeRequestBuilder.Holder.requestBuilder;
            builder.cacheTag = "cache_tag_home";
            HashMap params = new HashMap(1);
            Bundle bundle = new Bundle();
            // A device level above 0 selects the alternate biz key.
            String bizKey = DeviceUtils.getLevel() >
                    0 ? RequestConstants.PLATO_BIZ_KEY_ALT : RequestConstants.PLATO_BIZ_KEY;
            bundle.putString("bizKey", bizKey);
            bundle.putString("nodeKey", "SELECTION");
            bundle.putBoolean("isPreFetch", true);
            params.put("params", bundle);
            builder.setRequestParams(params);

            HashMap extParams = new HashMap();
            extParams.put("cache", false);
            extParams.put("index", 1);
            // reqId ties the built request to the key of its task in taskCache.
            extParams.put("reqId", requestId);
            // 统计用的请求 id
            String requestStatId = String.valueOf(
                    (app.core.platform.api.scheduler.TaskScheduler.getSamplingKey() + System.currentTimeMillis()).hashCode());
            extParams.put("request_stat_id", requestStatId);
            prefetchTask.request = builder.build(extParams);
            prefetchTask.requestStatId = requestStatId;

            // The send runs off the calling thread; the callback and state 1 are set right before
            // send, so state 1 marks a task whose send has started.
            TaskScheduler.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    prefetchTask.request.getId();
                    prefetchTask.callback = new PrefetchResponseCallback(prefetchTask);
                    prefetchTask.state = 1;
                    HashMap<String, String> stat = new HashMap<>();
                    stat.put("request_stat_id", prefetchTask.requestStatId);
                    ServiceFacade.sendCustomEvent("HOME_REQUEST_STAT",
                            19999, "send", "cold", "prefetch", stat);
                    RequestManager.getInstance().send(prefetchTask.request, prefetchTask.callback);
                    prefetchTask.request.getId();
                }
            });
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                Logger2.logException(e, "HomePreLoadManager.requestRemoteData: " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * app冷启动时调这里来申请请求
     */
    public static void requestRemoteDataOnBoot() {
        // Fast load applies when remote_req_time is 1 (0 when unset) or the app is in browse mode.
        boolean isFastLoadMode =
                HomeStartOptHelper.getStartOptIntConfig("remote_req_time", 0) == 1 ||
                ServiceFacade.isBrowseMode(DebugConfig.getAppContext());
        if (isFastLoadMode) {
            prefetch();
            // Set even when prefetch skipped sending because of a non-main process or an existing
            // task.
            prefetched = true;
        }
    }
}

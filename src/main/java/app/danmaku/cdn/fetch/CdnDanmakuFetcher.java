/*
 * Downloads one group of danmaku minutes through the registered AwardRequest service, stores it
 * with DanmakuCdnCache and answers each caller with its own minute's items. Requests are keyed by
 * the CDN URL plus the group's start minute. While a group is in flight, pendingRequests holds the
 * callbacks of later callers, so only the first caller sends a request. On a response,
 * onMatResponse saves the group, answers the first callback, then notifySavePending reads each
 * waiting caller's minute from disk. Failures flow through onMatFailure and notifyFailPending in
 * the same order.
 */
package app.danmaku.cdn.fetch;

import android.content.Context;
import android.os.Handler;

import app.danmaku.request.ResultCallback;

import com.youku.danmaku.core.common.ListTimeModel;
import com.youku.danmaku.data.dao.DanmakuList;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.danmaku.log.DanmakuLog;
import app.media.danmaku.service.mtop.AwardRequest;
import app.core.service.ServiceLocator;

/**
 * 使用 CDN 获取弹幕
 */
public class CdnDanmakuFetcher extends BaseDanmakuFetcher {
    private static final String LOG_TAG = "DanmakuCdn";
    public static final boolean DEBUG = DanmakuLog.DEBUG;

    /**
     * A key is present only while its group request is in flight. Its list holds callers that
     * arrived afterwards; the first caller's callback goes straight to the network callback
     * instead.
     */
    public final HashMap<String, List<PendingRequest>> pendingRequests = new HashMap<>(); // 以请求 URL 作为 key
    public final Handler handler;

    public CdnDanmakuFetcher(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    public void fetch(final String cdnUrl, final String vid, final long minutesPerGroup,
                      final long minute, final JSONObject extReqParams,
                      final ListTimeModel timeModel,
                      final ResultCallback<List<DanmakuList.DanmakuItem>> callback) {
        if (DEBUG) {
            StringBuilder builder = new StringBuilder();
            builder.append("getOneMinutesDanmakuList() - cdnUrl:");
            builder.append(cdnUrl);
            builder.append(" minutesPerGroup:");
            builder.append(minutesPerGroup);
            MiscUtils.appendLabeledLong(builder, " mat:", minute, " postData:");
            builder.append(extReqParams)
                    .append(" listTimeModel:").append(timeModel)
                    .append(" callback:").append(callback)
                    .toString();
        }

        // Without a registered AwardRequest the callback fails with -50006, posted through
        // handler, and no group is marked as pending.
        final AwardRequest netService = ServiceLocator.get(AwardRequest.class);
        if (netService == null) {
            DanmakuLog.log(LOG_TAG, "getOneMinutesDanmakuList() - no net service");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(-50006, "弹幕没有注册网络服务");
                    }
                }
            });
            return;
        }

        final String reqKey = getReqKey(cdnUrl, minutesPerGroup, minute); // 以URL 和 时间为 key，即：某个分组
        final String danmakuDataKey = MiscUtils.buildKey("cache_", vid);

        boolean pending = false;
        // The check and the insert share one lock, so two concurrent calls for the same group
        // cannot both send a request. The later call only enqueues its callback and returns, and a
        // null callback joining an in-flight group is dropped.
        synchronized (pendingRequests) {
            List<PendingRequest> listeners = pendingRequests.get(reqKey); // 某个分组
            if (listeners != null) {
                pending = true;
                // 同一个时间的，不用继续请求
                if (callback != null) {
                    PendingRequest pendingRequest = new PendingRequest(minute, reqKey, danmakuDataKey, callback);
                    listeners.add(pendingRequest);
                }
            } else {
                // An empty list marks the group as in flight until notifySavePending or
                // notifyFailPending removes it.
                pendingRequests.put(reqKey, new LinkedList<>());
            }
        }
        if (pending) {
            return;
        }

        // 从服务器请求
        netService.request(reqKey, context, System.currentTimeMillis(),
                extReqParams, new AwardRequest.MtopCallback() {
                    @Override
                    public void onResponse(Map<String, List<String>> headers, byte[] mtopRet) {
                        onMatResponse(reqKey, danmakuDataKey, minute, mtopRet, timeModel, callback);
                    }

                    @Override
                    public void onFailure(int retCode, String retMsg) {
                        onMatFailure(reqKey, retCode, retMsg, timeModel, callback);
                    }
                });

        // Counts only requests actually sent, not callers that joined a pending group.
        synchronized (DanmakuStats.class) {
            ++DanmakuStats.cdnRequestCount;
        }
    }

    /**
     * 请求从网络返回数据
     *
     * @param reqKey         请求的唯一标识
     * @param danmakuDataKey 弹幕数据保存的写标识
     * @param minute         分钟偏移
     * @param mtopRet        请求返回的数据
     * @param listTimeModel  模型耗时统计控制器
     * @param callback       回调监听器
     */
    private void onMatResponse(String reqKey, String danmakuDataKey, long minute, byte[] mtopRet,
                               ListTimeModel listTimeModel,
                               ResultCallback<List<DanmakuList.DanmakuItem>> callback) {
        try {
            if (DEBUG) {
                int len = mtopRet.length;
            }

            //计算listTimeModel
            listTimeModel.mtoptime = System.currentTimeMillis() - listTimeModel.startTime;
            // mtoptime runs from the model's startTime to this response, so it includes queueing
            // as well as network time. saveDanmakuGroup then fills saveTime and decompressTime in
            // the same model.
            DanmakuCdnCache.saveDanmakuGroup(danmakuDataKey, mtopRet, listTimeModel);

            if (callback != null) {
                // Reads back only this caller's minute from the freshly unpacked group, giving an
                // empty list if the group lacks that minute's file.
                List<DanmakuList.DanmakuItem> data = DanmakuCdnCache.readOneMinuteDanmaku(danmakuDataKey, minute);
                callback.onSuccess(data);
            }
            notifySavePending(this, reqKey);
        } catch (Exception e) {
            // An exception from saving, unpacking or the first callback fails the first caller and
            // every waiting caller with -50004.
            MiscUtils.logException("getOneMinutesDanmakuList() - caught exception:", e, LOG_TAG);
            listTimeModel.errorCode = String.valueOf(-50004);
            listTimeModel.errorMsg = e.getMessage();
            if (callback != null) {
                callback.onFailure(-50004, e.getMessage());
            }
            notifyFailPending(this, reqKey, -50004, e.getMessage());
        }
        // This runs after both branches, so a response whose processing threw still adds to
        // successCount with whatever timings were set.
        DanmakuStats.recordTimings(listTimeModel.mtoptime, listTimeModel.saveTime, listTimeModel.decompressTime);
    }

    /**
     * 请求失败
     *
     * @param reqKey         请求的唯一标识
     * @param errCode        错误码
     * @param errMsg         错误信息
     * @param listTimeModel  模型耗时统计控制器
     * @param callback       回调监听器
     */
    private void onMatFailure(String reqKey, int errCode, String errMsg,
                              ListTimeModel listTimeModel,
                              ResultCallback<List<DanmakuList.DanmakuItem>> callback) {
        // The first caller is failed before any waiting caller.
        DanmakuStats.recordFailure(errCode, errMsg);
        listTimeModel.mtoptime = System.currentTimeMillis() - listTimeModel.startTime;
        listTimeModel.errorCode = String.valueOf(errCode);
        listTimeModel.errorMsg = errMsg;
        // No parsing happens on failure, so parseTime is only the small gap between the two clock
        // reads.
        listTimeModel.parseTime = System.currentTimeMillis() - listTimeModel.startTime - listTimeModel.mtoptime;

        if (callback != null) {
            callback.onFailure(errCode, errMsg);
        }
        notifyFailPending(this, reqKey, errCode, errMsg);
    }

    private static String getReqKey(String url, long interval, long minute) {
        // Integer division rounds the minute down to its group start. With interval 5, minutes 5
        // to 9 all give "url&group=5&interval=5". A zero minutesPerGroup throws
        // ArithmeticException here.
        return url + "&group=" + minute / interval * interval + "&interval=" + interval;
    }

    /** 通知所有等待该请求的监听器失败 */
    public static void notifyFailPending(CdnDanmakuFetcher fetcher, final String url, final int errCode,
                                         final String errMsg) {
        List<PendingRequest> requests;
        synchronized (fetcher.pendingRequests) {
            // Removing the entry under the lock ends the in-flight state, so a later fetch starts
            // a new request. The callbacks then run outside the lock.
            requests = fetcher.pendingRequests.remove(url);
        }
        if (requests != null && !requests.isEmpty()) {
            for (PendingRequest pendingRequest : requests) {
                pendingRequest.callback.onFailure(errCode, errMsg);
            }
            requests.clear();
        }
    }

    public static void notifySavePending(CdnDanmakuFetcher fetcher, final String url) {
        List<PendingRequest> requests;
        synchronized (fetcher.pendingRequests) {
            requests = fetcher.pendingRequests.remove(url);
        }
        if (requests != null && !requests.isEmpty()) {
            for (PendingRequest pendingRequest : requests) {
                // requestKey holds the cache data key, so each waiter reads its own minute from
                // the video's cache folder.
                List<DanmakuList.DanmakuItem> data = DanmakuCdnCache.readOneMinuteDanmaku(pendingRequest.requestKey, pendingRequest.timeMillis);
                pendingRequest.callback.onSuccess(data);
            }
            requests.clear();
        }
    }

    /**
     * One waiting caller: the minute it asked for, the cache key its data is read from, and its
     * callback.
     */
    public static class PendingRequest {
        public long timeMillis; // 第几分钟
        public String requestKey; // 唯一标识
        public ResultCallback<List<DanmakuList.DanmakuItem>> callback; // 回调监听器

        public PendingRequest(long time, String url, String id, ResultCallback<List<DanmakuList.DanmakuItem>> cb) {
            timeMillis = time;
            requestKey = id;
            callback = cb;
        }
    }
}

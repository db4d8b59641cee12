/*
 * Handles the preloaded room info response. A successful response is delivered through
 * LaifengPreloader.deliverRoomInfo and a perf timestamp is recorded. On failure, a retry is posted
 * to the main handler 3000 ms later, calling fetchRoomInfo with the count decreased by one. For
 * example, retryCount 2 allows up to two retries, three attempts in total.
 */
package com.youku.live.laifengcontainer.preload;

import app.gesture.thread.MainHandlerHolder;
import app.logging.core.Logger2;
import app.live.room.feature.home.perf.data.core.tracker.PerfTracker;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

public class RoomInfoCallback implements IRequestCallback {
    public final LaifengPreloader preloader;
    public final String requestId;
    public final int retryCount;
    public final String liveId;

    public RoomInfoCallback(LaifengPreloader preloader, String requestId, int retryCount, String liveId) {
        this.preloader = preloader;
        this.requestId = requestId;
        this.retryCount = retryCount;
        this.liveId = liveId;
    }

    @Override
    public void onCallback(IResponse response) {
        // Success needs a non-null response, isResponseSuccess true and a retCode equal to
        // SUCCESS, ignoring case.
        if (response != null
                && response.isResponseSuccess()
                && "SUCCESS".equalsIgnoreCase(response.getRetCode())) {
            Logger2.log("LaifengPreloader", "mtop.youku.laifeng.live.center.room.info roominfo request success");
            LaifengPreloader.deliverRoomInfo(preloader, requestId, response);
            PerfTracker.record("request_roominfo_end", System.currentTimeMillis());
        } else if (retryCount > 0) {
            RetryTask retryTask = new RetryTask();
            if (MainHandlerHolder.getHandler() != null) {
                MainHandlerHolder.getHandler().postDelayed(retryTask, 3000L);
            }
        }
    }

    class RetryTask implements Runnable {
        @Override
        public void run() {
            // Each retry builds a new request and a new callback carrying the decremented count,
            // and adds the same ID to pendingRequests again.
            preloader.fetchRoomInfo(RoomInfoCallback.this.liveId, RoomInfoCallback.this.retryCount - 1);
        }
    }
}

/*
 * Issues the room info request ahead of time and shares the result through the static PreloadState
 * collections. Entries are keyed by a request ID built from liveId, API name and version.
 * fetchRoomInfo marks the ID pending, builds the mtop request and sends it asynchronously with a
 * RoomInfoCallback. On success that callback calls deliverRoomInfo, which stores the response and
 * notifies any callbacks already registered for the ID. LaifengLiveActivity.finish clears all
 * three collections.
 */
package com.youku.live.laifengcontainer.preload;

import app.common.helpers.MiscUtils;
import app.live.room.feature.preload.PreloadState;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.alarm.ILiveAlarm;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;

import java.util.HashMap;
import java.util.Objects;

/**
 * 预请求，提前发起请求，主要包括RoomInfo
 */
public class LaifengPreloader implements PreloadState {

    /**
     * Shared instance, created on demand by LaifengLiveActivity.finish when null.
     */
    public static LaifengPreloader instance;
    public LaifengPreloader() {
    }

    /**
     * A null preloader throws. The response is stored even with no callbacks registered, so a
     * later consumer can read it from responses, while callbacks already registered receive it at
     * once.
     */
    public static void deliverRoomInfo(LaifengPreloader preloader, String requestId, IResponse response) {
        Objects.requireNonNull(preloader);
        PreloadState.responses.put(requestId, response);
        if (PreloadState.callbacks.containsKey(requestId)) {
            for (IRequestCallback callback : PreloadState.callbacks.get(requestId)) {
                callback.onCallback(response);
            }
        }
    }

    /**
     * 预加载请求 room/info
     */
    public void fetchRoomInfo(String liveId, int retryCount) {
        String requestId = MiscUtils.concat(liveId, "mtop.youku.laifeng.live.center.room.info", "1.0");
        // The ID becomes pending before the service and request checks, so if either is null it
        // stays pending with no response ever stored.
        PreloadState.pendingRequests.add(requestId);

        IRequestFactory requestFactory = Dsl.getService(IRequestFactory.class);
        if (requestFactory == null) {
            return;
        }
        IRequest request = requestFactory.createRequestWithMtop("mtop.youku.laifeng.live.center.room.info", "1.0",  new HashMap<String, String>() {{
            put("roomId", liveId);
        }}, false, false);
        if (request == null) {
            return;
        }

        // RoomInfoCallback decides between delivery and retry; the second callback raises a live
        // alarm for the room info API.
        request.async(new RoomInfoCallback(this, requestId, retryCount, liveId), new IRequestCallback() {
            @Override
            public void onCallback(IResponse response) {
                Dsl.getService(ILiveAlarm.class).alarm("laifeng-LiveRoom-API", "1001", "LaifengPreloader获取RoomInfo失败");
            }
        });
    }
}

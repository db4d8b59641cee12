/*
 * Runs standalone live play-info requests over the player event bus and routes each result to the
 * callback stored under the same tag. requestLivePlayInfo posts a request event that carries the
 * tag, video id, ccode and a live play type. When the matching result notification arrives,
 * onLiveVideoRequest looks the tag up in the callback map, removes the entry and reports failure
 * or success. A callback must be in the map under its tag before the result arrives, or the result
 * is dropped.
 */
package player.subscriber;

import lib.player.ups.model.UpsInfo;
import app.player.playinfo.SegmentInfo;
import player.LiveRequestCallback;

import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveRequestSubscriber extends BaseSubscriber {
    /**
     * Keyed by request tag and created lazily, so it is read through getRequestCallbacks rather
     * than directly.
     */
    public ConcurrentHashMap<String, LiveRequestCallback> requestCallbacks;

    public static void requestLivePlayInfo(PlayerContext mPlayerContext,  String vid, String ccode, String tag){
        Event event = new Event("kubus://player/request/request_playInfo_alone");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tag", tag);
        params.put("playid", vid);
        params.put("ccode", ccode);
        params.put("playType", "live");
        event.data = params;
        mPlayerContext.getEventBus().post(event);
    }

    /**
     * Creates the map on first use, checking again inside the lock so that concurrent first
     * callers end up sharing one map.
     */
    public final ConcurrentHashMap<String, LiveRequestCallback> getRequestCallbacks() {
        if (requestCallbacks == null) {
            synchronized (this) {
                if (requestCallbacks == null) {
                    requestCallbacks = new ConcurrentHashMap<>();
                }
            }
        }
        return requestCallbacks;
    }

    @Subscribe(eventType = { "kubus://player/notification/on_request_playInfo_result_alone" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onLiveVideoRequest(Event event){
        boolean isError = false;
        SegmentInfo error = null;
        LivePlayControl livePlayControl = null;
        String tag = null;

        Map<String, Object> params = (Map<String, Object>)event.data;
        if (params != null){
            // The presence of errorcode alone marks the result as failed; the code goes into the
            // SegmentInfo index, paired with a fixed label.
            if (params.containsKey("errorcode")){
                isError = true;
                int errorcode = (Integer) params.get("errorcode");
                error = new SegmentInfo();
                error.index = errorcode;
                error.label = "unknown error msg";
            }
            if (params.containsKey("liveplaycontrol")){
                livePlayControl = (LivePlayControl) params.get("liveplaycontrol");
            }else if (params.containsKey("upsinfo")){
                UpsInfo upsInfo = (UpsInfo) params.get("upsinfo");
            }
            if (params.containsKey("tag")){
                tag = (String) params.get("tag");
            }
        }
        if (tag != null){
            LiveRequestCallback callback = getRequestCallbacks().get(tag);
            if (callback != null){
                // The entry is removed before the callback is invoked, so a later result with the
                // same tag finds no callback.
                getRequestCallbacks().remove(tag);
                if (isError){
                    // A failure still passes any live play control found in the data, which may be
                    // null.
                    callback.onFailed(livePlayControl, error);
                }else{
                    callback.onSuccess(livePlayControl);
                }
            }
        }
    }
}

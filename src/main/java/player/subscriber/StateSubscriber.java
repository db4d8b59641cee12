/*
 * Maps playback notifications to play states for a PlayStateListener. The real-video start reports
 * STATE_PLAYING, and an ad start whose type and index are both 0 reports STATE_PRE_AD.
 */
package player.subscriber;

import player.PlayStateListener;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.util.Map;

public class StateSubscriber extends BaseSubscriber {
    public PlayStateListener listener;

    @Subscribe(eventType = { "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_ad_start" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStateChange(Event event){
        if (this.listener == null || event == null || event.type == null){
            return;
        }
        if ("kubus://player/notification/on_real_video_start".equals(event.type)){
            this.listener.onPlayStateChanged(OPVideoInfo.PlayState.STATE_PLAYING);
        }else if ("kubus://player/notification/on_ad_start".equals(event.type)){
            Map<String, Object> params = (Map<String, Object>)event.data;
            Object typeArg = params.get("type");

            // A missing or non-integer type or index falls back to -1, which never passes the
            // check below.
            int type = typeArg instanceof Integer ? (Integer)typeArg : -1;
            Object indexArg = params.get("index");
            int index = indexArg instanceof Integer ? (Integer)indexArg : -1;

            // Only type 0 together with index 0 counts; e.g. type 0 with index 1 reports nothing.
            if (type == 0 && index == 0) {
                this.listener.onPlayStateChanged(OPVideoInfo.PlayState.STATE_PRE_AD);
            }
        }
    }
}

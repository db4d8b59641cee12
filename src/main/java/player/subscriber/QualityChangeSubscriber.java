/*
 * Reports video quality switches to an IInfoListener. One handler receives four notification types
 * and branches on the event type. A start event yields the from and to qualities, and success or
 * failure events become a boolean result. Listener calls are skipped while the listener field is
 * null.
 */
package player.subscriber;

import player.IInfoListener;
import player.live.control.LivePlayerUtils;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

public class QualityChangeSubscriber extends BaseSubscriber {
    public IInfoListener listener;

    @Subscribe(eventType = { "kubus://player/notification/on_video_quality_change_start",
            "kubus://player/notification/on_video_quality_change_success",
            "kubus://player/notification/on_video_quality_change_failed",
            "kubus://player/notification/on_abr_switch_finished" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onChangeVideo(Event event){
        if (event == null){
            return;
        }
        if ("kubus://player/notification/on_video_quality_change_start".equals(event.type)){
            // -1 stands for an absent quality, so a start is reported only when both values are
            // present; e.g. fromquality 2 with no toquality leaves toQuality at -1 and no callback
            // follows.
            int fromQuality = -1, toQuality = -1;
            Map<String, Object> params = LivePlayerUtils.getMapData(event);
            if (params != null){
                Integer from = (Integer) params.get("fromquality");
                Integer to = (Integer) params.get("toquality");
                fromQuality = from != null ? from : -1;
                toQuality = to != null ? to : -1;
            }
            if (fromQuality != -1 && toQuality != -1){
                if (listener != null){
                    listener.onQualityChangeStart(fromQuality, toQuality);
                }
            }
        }else if ("kubus://player/notification/on_video_quality_change_success".equals(event.type)){
            // Success and failure carry no data; only the event type decides the boolean.
            if (listener != null){
                listener.onQualityChangeResult(true);
            }
        }else if ("kubus://player/notification/on_video_quality_change_failed".equals(event.type)){
            if (listener != null){
                listener.onQualityChangeResult(false);
            }
        }else if ("kubus://player/notification/on_abr_switch_finished".equals(event.type)){
            Map<String, Object> map = null;
            if (event.data != null){
                map = (Map<String, Object>)event.data;
            }
            if (map != null){
                int code = (Integer) map.get("code");
                String msg = (String) map.get("msg");
            }
        }
    }
}

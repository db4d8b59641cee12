/*
 * Passes new-track and monitor-point notifications to a BasePlayerListener. Delivery is on the
 * main thread, unlike the posting thread that the other subscribers here use.
 */
package player.subscriber;

import player.BasePlayerListener;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

public class TrackSubscriber extends BaseSubscriber {
    public BasePlayerListener listener;

    @Subscribe(eventType = { "kubus://player/notification/on_new_track",
            "kubus://player/notification/on_monitor_point" }, priority = 1, threadMode = ThreadMode.MAIN)
    public void onStateChange(Event event){
        if (event == null){
            return;
        }
        if (event.type == null){
            return;
        }
        if ("kubus://player/notification/on_new_track".equals(event.type)){
            if (this.listener != null){
                this.listener.onNewTrack();
            }
        }else if ("kubus://player/notification/on_monitor_point".equals(event.type)){
            if (this.listener != null){
                // The point name comes from the monitorPoint entry, and the whole map is passed
                // along as well; a null map gives a null name and a null map.
                Map<String, Object> params = (Map<String, Object>)event.data;
                if (params != null){
                    this.listener.onMonitorPoint((String) params.get("monitorPoint"), params);
                }else{
                    this.listener.onMonitorPoint(null, params);
                }
            }
        }
    }
}

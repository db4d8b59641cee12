/*
 * Turns player monitor callbacks and a few player state changes into kubus events posted on the
 * event bus given to the constructor. A monitor point becomes a flat string map, and an info
 * callback carries its four arguments in a map. A new track also copies the tracker's vvId into
 * videoInfo once that field has been set.
 */
package app.player.axp.core;

import app.common.helpers.MiscUtils;
import app.monitor.MonitorEvent;
import app.login.monitor.MonitorListener;
import app.params.PlayTrackerImpl;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class EventBusNotifier extends MonitorListener {

    public EventBus eventBus;

    public OPVideoInfo videoInfo;

    public EventBusNotifier(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onMonitorPoint(MonitorEvent source, String eventName, MonitorData monitorData) {
        Event event = new Event("kubus://player/notification/on_monitor_point");
        // Order matters here: extras are added after the "monitorPoint" entry, and metrics after
        // the extras, so a later key with the same name overwrites an earlier one. Metric values
        // are stored as their String.valueOf text, for example 2.0 becomes "2.0".
        Map<String, String> data = MiscUtils.mapOf("monitorPoint", eventName);
        data.putAll(monitorData.extras);
        for (String v : monitorData.metrics.keySet()) {
            data.put(v, String.valueOf(monitorData.metrics.get(v)));
        }
        event.data = data;
        eventBus.post(event);
    }

    public void postInfo(int what, int arg1, int arg2, Object data) {
        Event event = new Event("kubus://player/notification/on_info");
        HashMap<String, Object> map = new HashMap<>();
        map.put("what", what);
        map.put("arg1", arg1);
        map.put("arg2", arg2);
        map.put("obj", data);
        event.data = map;
        eventBus.post(event);
    }

    public void postPlayerRelease() {
        eventBus.post(new Event("kubus://player/notification/on_player_release"));
    }

    public void postShowTinyWindowResult(boolean isSuccess) {
        Event event = new Event("kubus://player/request/on_show_tinywindow_result");
        event.data = isSuccess;
        eventBus.post(event);
    }

    @Override
    public void onNewTrack(MonitorEvent event) {
        eventBus.post(new Event("kubus://player/notification/on_new_track"));
        if (videoInfo != null) {
            // The event is cast to PlayTrackerImpl, so the callback must come from that tracker
            // type whenever videoInfo is set, or the cast throws ClassCastException.
            videoInfo.setStringParam("vvId", ((PlayTrackerImpl) event).vvId);
        }
    }


}

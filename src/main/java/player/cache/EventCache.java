/*
 * Keeps a running record of player notifications so that plugins created later can catch up on
 * them. cacheEvent receives six notification types on the posting thread and appends each one to a
 * shared list, which is emptied whenever a new request begins. onPluginCreated then replays copies
 * of that list, in arrival order, to a newly created plugin whose config is enabled, through the
 * player context's event bus.
 */
package player.cache;

import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventCache {
    /**
     * Copy-on-write, so the replay loop iterates a snapshot: a notification appended during a
     * replay neither breaks the loop nor is included in that pass.
     */
    public List<Event> events;
    public PlayerContext context;

    public EventCache(PlayerContext mContext) {
        this.events = new CopyOnWriteArrayList<>();
        this.context = mContext;
    }

    @Subscribe(eventType = { "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_request_playInfo_result", "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_abr_switch_finished", "kubus://player/notification/on_ad_start",
            "kubus://player/notification/on_info" }, threadMode = ThreadMode.POSTING)
    public void cacheEvent(Event event) {
        if (this.context != null && event != null){
            if (event.type == null){
                return;
            }
        }
        Event newEvent = new Event(event.type, event.message);
        newEvent.data = event.data;
        // Clearing before the add keeps the request event itself as the first entry; e.g.
        // new_request, playInfo_result, real_video_start, then another new_request leaves a single
        // entry.
        if ("kubus://player/notification/on_new_request".equals(event.type)){
            this.events.clear();
        }
        this.events.add(event);
    }

    @Subscribe(eventType = { "kubus://player/notification/on_plugin_created" }, priority = 100, threadMode = ThreadMode.POSTING)
    public void onPluginCreated(Event event){
        if (this.context == null){
            return;
        }
        Map<String, Object> map = (Map) event.data;
        // The event data must be a map holding a PluginConfig under config and the plugin under
        // plugin; a missing or disabled config, or a missing plugin, means no replay.
        PluginConfig config = (PluginConfig) map.get("config");
        if (config != null){
            if (config.enabled){
                AbsPlugin plugin = (AbsPlugin) map.get("plugin");
                if (plugin != null){
                    // replay the cached events to the newly created plugin
                    for (Event e : this.events){
                        // Each replayed event is a new Event with the same type and message, but
                        // its data refers to the cached object rather than a copy.
                        Event newEvent = new Event(e.type, e.message);
                        newEvent.data = e.data;
                        this.context.getEventBus().post(newEvent, plugin);
                    }
                }
            }
        }
    }
}

/*
 * Keeps event buses by channel on one shared instance and unregisters that instance from them when
 * a fragment is destroyed. A feed play-stop event stops feed playback and clears the playing flag.
 */
package app.child.alvenia;

import android.text.TextUtils;

import app.feed.FeedPlayer;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FragmentBusRegistry {
    public Map<String, EventBus> busByChannel = new HashMap();
    public boolean playing;
    public static FragmentBusRegistry instance = new FragmentBusRegistry();
    /**
     * If the destroyed fragment's channel is known, only that channel's bus is released. An empty
     * or unknown channel releases and forgets every registered bus.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"})
    public void onFragmentDestroy(Event event) {
        String channel = event.channel;
        if (!TextUtils.isEmpty(channel) && busByChannel.containsKey(channel)) {
            EventBus eventBus = busByChannel.remove(channel);
            if (eventBus != null) {
                eventBus.unregister(instance);
            }
        } else {
            Collection<EventBus> buses = busByChannel.values();
            if (buses != null) {
                for (EventBus eventBus : buses) {
                    eventBus.unregister(instance);
                }
            }
            // The map is cleared after the loop, not during it, so its values view is never
            // changed while it is being iterated.
            busByChannel.clear();
        }
    }

    @Subscribe(eventType = {"kubus://feed/play_stop"})
    public void stopFeedPlay(Event event) {
        FeedPlayer.stopPlay();
        playing = false;
    }
}

/*
 * Forwards player position changes to a ProgressListener as a plain int.
 */
package player.subscriber;

import player.ProgressListener;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

public class PositionSubscriber extends BaseSubscriber {
    public ProgressListener listener;

    @Subscribe(eventType = { "kubus://player/notification/on_player_position_change" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onCurrentPostionChange(Event event){
        if (event == null){
            return;
        }
        // Only Integer data is forwarded; any other payload, including null, is dropped silently.
        if (event.data instanceof Integer){
            int pos = (Integer) event.data;
            if (listener != null){
                listener.onProgress(pos);
            }
        }
    }
}

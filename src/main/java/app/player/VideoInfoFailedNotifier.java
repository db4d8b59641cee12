/*
 * Reports a failed video-info request. It first dispatches an event carrying the exception under
 * "go_play_exception" through the player's state bridge, then calls the player's own failure
 * handler, in that fixed order.
 */
package app.player;

import app.video.playback.error.GoPlayException;

import com.youku.kubus.Event;
import com.youku.player2.PlayerImpl;

import java.util.HashMap;
import java.util.Map;

public class VideoInfoFailedNotifier implements Runnable {


    public final PlayerImpl playerImpl;
    public final GoPlayException failure;

    public VideoInfoFailedNotifier(PlayerImpl playerImpl, GoPlayException failure) {
        this.playerImpl = playerImpl;
        this.failure = failure;
    }

    @Override
    public void run() {
        Event event = new Event("kubus://player/notification/on_get_video_info_failed");
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("go_play_exception", failure);
        event.data = eventData;
        playerImpl.stateBridge.dispatchEvent(event);
        playerImpl.onGetVideoInfoFailed(failure);
    }
}

/*
 * Dispatches two success events in fixed order through the player's state bridge. The first
 * carries the player's videoInfoHolder as it stands when the task runs, not when it was built; the
 * second carries the SdkVideoInfo given to the constructor. Both use the key "video_url_info", so
 * subscribers read different object types under the same key.
 */
package app.player;

import com.youku.kubus.Event;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class VideoInfoSuccessNotifier implements Runnable {


    public final PlayerImpl playerImpl;
    public final SdkVideoInfo videoInfo;

    public VideoInfoSuccessNotifier(PlayerImpl playerImpl, SdkVideoInfo videoInfo) {
        this.playerImpl = playerImpl;
        this.videoInfo = videoInfo;
    }

    @Override
    public void run() {
            {
            Event event = new Event("kubus://player/notification/on_get_youku_video_info_success");
            Map<String, Object> eventData = new HashMap<>();
            eventData.put("video_url_info", playerImpl.videoInfoHolder);
            event.data = eventData;
            playerImpl.stateBridge.dispatchEvent(event);
        }

        {
            Event event = new Event("kubus://player/notification/on_get_video_info_success");
            Map<String, Object> eventData = new HashMap<>();
            eventData.put("video_url_info", videoInfo);
            event.data = eventData;
            playerImpl.stateBridge.dispatchEvent(event);
        }
    }
}

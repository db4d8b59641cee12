/*
 * Dispatches the same first success event that VideoInfoSuccessNotifier sends, but with the
 * VideoUrlInfo passed in under "video_url_info" instead of the player's holder, and without the
 * second event.
 */
package app.player;

import app.core.player.data.VideoUrlInfo;

import com.youku.kubus.Event;
import com.youku.player2.PlayerImpl;

import java.util.HashMap;
import java.util.Map;

public class VideoUrlInfoNotifier implements Runnable {


    public final PlayerImpl playerImpl;
    public final VideoUrlInfo urlInfo;

    public VideoUrlInfoNotifier(PlayerImpl playerImpl, VideoUrlInfo urlInfo) {
        this.playerImpl = playerImpl;
        this.urlInfo = urlInfo;
    }

    @Override
    public void run() {
        Event event = new Event("kubus://player/notification/on_get_youku_video_info_success");
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("video_url_info", urlInfo);
        event.data = eventData;
        playerImpl.stateBridge.dispatchEvent(event);
    }
}

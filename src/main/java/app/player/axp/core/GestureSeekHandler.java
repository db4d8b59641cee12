/*
 * Registers itself on the player context's event bus in the constructor and turns gesture and
 * player notifications into player requests posted back on the same bus. A double tap becomes a
 * pause or start request, and a seek stop becomes a seek request. A cut-mode change becomes either
 * a full-screen-viewing request or a gravity request, and bitstream list notifications are
 * forwarded as a play-info request. Every handler runs on the posting thread at priority 1.
 */
package app.player.axp.core;

import app.common.helpers.MiscUtils;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class GestureSeekHandler {

    public PlayerContext playerContext;
    /**
     * Read only by the double-tap handler to choose between pause and start; it starts out false.
     */
    public boolean isPaused;

    public GestureSeekHandler(PlayerContext playerContext) {
        this.playerContext = playerContext;
        this.playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_double_tap"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void ON_GESTURE_DOUBLE_TAP(Event event) {
        // When isPaused is not set, a double tap requests a pause marked as a user pause; otherwise it
        // requests start.
        if (!this.isPaused) {
            Event e = new Event("kubus://player/request/pause");
            e.data = MiscUtils.mapOf("isUserPause", "1");
            playerContext.getEventBus().post(e);
        } else {
            Event e = new Event("kubus://player/request/start");
            playerContext.getEventBus().post(e);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_seek_stop"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void ON_SEEK_STOP(Event event) {
        // Nothing is posted in DLNA mode.
        if (!ModeManager.isDlna(playerContext)) {
            // The notification's own map is reused: its "progress" value is copied into "time" and
            // "acc" is set to false. That same changed map becomes the seek request's data, so the
            // notification's data is altered as well.
            Map<String, Object> data = (Map<String, Object>) event.data;
            Integer livePosition = (Integer) data.get("progress");
            Event e = new Event("kubus://player/request/seek");
            data.put("time", livePosition);
            data.put("acc", false);
            e.data = data;
            playerContext.getEventBus().post(e);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_change_video_cut_mode"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void changeVideoCutMode(Event event) {
        Map<String, Object> data = (Map<String, Object>) event.data;
        // "value" is unboxed directly, so the map must hold an Integer under that key.
        int mode = (int) data.get("value");
        // With playerSource "1", modes 0 and 4 toggle full-screen viewing, 0 turning it off and 4
        // on. Any other mode, and every mode for other sources, goes to the gravity branch.
        if ("1".equals(playerContext.get("playerSource")) && (0 == mode || 4 == mode)) {
            if (0 == mode) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("isOpen", false);
                Event event1 = new Event("kubus://player/request/set_full_screen_viewing");
                event1.data = map;
                playerContext.getEventBus().post(event1);
            } else if (4 == mode) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("isOpen", true);
                Event event1 = new Event("kubus://player/request/set_full_screen_viewing");
                event1.data = map;
                playerContext.getEventBus().post(event1);
            }
        } else {
            // Gravity mapping: mode 0 gives 0, mode 5 gives 3 and mode 1 gives 2. Anything else,
            // for example mode 2, or mode 4 from a source other than "1", keeps the default of 1.
            int m = 1;
            if (0 == mode) {
                m = 0;
            } else if (5 == mode) {
                m = 3;
            } else if (1 == mode) {
                m = 2;
            }
            Event event1 = new Event("kubus://player/request/set_gravity");
            event1.data = m;
            playerContext.getEventBus().post(event1);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_request_bitstream_list", "kubus://player/notification/on_retry_request_bitstream"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void request_bitstream_list(Event event) {
        // The first request and the retry are both forwarded with the original data object
        // unchanged.
        Event e = new Event("kubus://player/request/request_playInfo");
        e.data = event.data;
        playerContext.getEventBus().post(e);
    }

    @Subscribe(eventType = {
            "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_player_info",
            "kubus://player/request/real_video_view_width",
            "kubus://player/request/real_video_view_height",
            "kubus://player/notification/on_ad_play_start",
            "kubus://player/notification/on_pre_vipad_play_start",
            "kubus://player/notification/on_ad_play_end",
            "kubus://player/notification/on_pre_vipad_play_end",
            "kubus://player/notification/on_player_destroy",
            "kubus://player/notification/on_player_release",
            "kubus://player/notification/on_player_speed_change",
            "kubus://player/notification/on_player_seek_to",
            "kubus://player/notification/on_mid_ad_play_start",
            "kubus://player/notification/on_after_ad_play_start",
            "kubus://player/notification/on_post_vipad_play_start",
            "kubus://player/notification/on_quality_change_success",
            "kubus://player/request/getyouku_video_info",

            "kubus://player/notification/on_subtitle_update",
            "kubus://player/notification/on_subtitle_switch_changed",

            "kubus://flow/request/play_3g_tip_pengding_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void handleEventMessage(Event event) {
    }

}

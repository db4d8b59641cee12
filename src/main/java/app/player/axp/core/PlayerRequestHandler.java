/*
 * Registers itself on the context's event bus in the constructor and turns player request events
 * into handleCommand calls on the playback core, cast to PlayerService each time. Getter requests
 * call the command named after the handler with an empty parameter map and answer the event
 * through response with the result. Setter requests pass the event's data map as the parameters
 * and send no reply.
 */
package app.player.axp.core;

import app.player.dispatch.PlayerService;
import app.media.event.callable.PtsCallable;
import player.core2.PlayInfoTarget;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 将播放器请求事件转发给播放内核
 */
public class PlayerRequestHandler {

    public PlayerContext playerContext;
    /**
     * This must be a PlayerService at runtime, since every handler casts it before use.
     */
    public PlayInfoTarget playerCore;

    /**
     * Holds the callable handed out by the latest PTS request; each new request replaces it.
     */
    public PtsCallable pendingPtsCallable;

    public PlayerRequestHandler(PlayerContext playerContext, PlayInfoTarget playerCore) {
        this.playerCore = playerCore;
        this.playerContext = playerContext;
        this.playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/request/get_current_video_real_pts_callable"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getCurrentVideoRealPts(Event event) {
        // The callable queries the core only when call is invoked, so the PTS is read at that
        // moment rather than when the request arrived. Its argument is ignored.
        this.pendingPtsCallable = new PtsCallable() {
            @Override
            public int call(Object arg) {
                Map<String, Object> v = new HashMap<>();
                // The command result is cast to Integer and unboxed to int, so it must be a
                // non-null Integer.
                return (Integer) ((PlayerService) playerCore).handleCommand("getCurrentVideoRealPts", v);
            }
        };
        this.playerContext.getEventBus().response(event, pendingPtsCallable);
    }

    @Subscribe(eventType = {"kubus://player/request/get_extra_channel_enable"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getExtraChannelEnable(Event event) {
        // A fresh empty map is passed because these queries take no parameters. The raw result, of
        // whatever type the core returns, is sent back unchanged.
        HashMap<String, Object> v = new HashMap<>();
        Object m = ((PlayerService) playerCore).handleCommand("getExtraChannelEnable", v);
        this.playerContext.getEventBus().response(event, m);
    }

    @Subscribe(eventType = {"kubus://player/request/get_extra_channel_tips_enable"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getExtraChannelTipsEnable(Event event) {
        HashMap<String, Object> v = new HashMap<>();
        Object m = ((PlayerService) playerCore).handleCommand("getExtraChannelTipsEnable", v);
        this.playerContext.getEventBus().response(event, m);
    }

    @Subscribe(eventType = {"kubus://player/request/get_user_setting_extra_channel"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getUserSettingExtraChannel(Event event) {
        HashMap<String, Object> v = new HashMap<>();
        Object m = ((PlayerService) playerCore).handleCommand("getUserSettingExtraChannel", v);
        this.playerContext.getEventBus().response(event, m);
    }

    @Subscribe(eventType = {"kubus://player/request/set_color_blind_type"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void setColorBlindType(Event event) {
        // Any exception is caught and dropped, including a ClassCastException when the data is not
        // a Map or a failure inside the core, so a bad request has no effect and nothing is
        // reported. A null data value is passed on as null.
        try {
            Map<String, Object> m = (Map<String, Object>) event.data;
            ((PlayerService) playerCore).handleCommand("setColorBlindType", m);
        } catch (Exception e) {
        }
    }

    @Subscribe(eventType = {"kubus://player/request/set_gyroscope_active"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void setGyroscopeActive(Event event) {
        try {
            Map<String, Object> m = (Map<String, Object>) event.data;
            ((PlayerService) playerCore).handleCommand("setGyroscopeActive", m);
        } catch (Exception e) {
        }
    }

    @Subscribe(eventType = {"kubus://player/request/set_night_mode"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void setNightMode(Event event) {
        try {
            Map<String, Object> m = (Map<String, Object>) event.data;
            ((PlayerService) playerCore).handleCommand("setNightMode", m);
        } catch (Exception e) {
        }
    }

    @Subscribe(eventType = {"kubus://player/request/set_render_video"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void setRenderVideo(Event event) {
        try {
            Map<String, Object> m = (Map<String, Object>) event.data;
            ((PlayerService) playerCore).handleCommand("setRenderVideo", m);
        } catch (Exception e) {
        }
    }

    @Subscribe(eventType = {"kubus://player/request/set_rotation_matrix"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void setRotationMatrix(Event event) {
        try {
            Map<String, Object> m = (Map<String, Object>) event.data;
            ((PlayerService) playerCore).handleCommand("setRotationMatrix", m);
        } catch (Exception e) {
        }
    }

    @Subscribe(eventType = {"kubus://player/request/set_video_rend_move"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void setVideoRendMove(Event event) {
        try {
            Map<String, Object> m = (Map<String, Object>) event.data;
            ((PlayerService) playerCore).handleCommand("setVideoRendMove", m);
        } catch (Exception e) {
        }
    }

    @Subscribe(eventType = {"kubus://player/request/user_set_extra_channel"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void userSetExtraChannel(Event event) {
        try {
            // The data map goes to the core as the same object, with no copy made here.
            Map<String, Object> m = (Map<String, Object>) event.data;
            ((PlayerService) playerCore).handleCommand("userSetExtraChannel", m);
        } catch (Exception e) {
        }
    }
}

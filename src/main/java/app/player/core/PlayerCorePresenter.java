/*
 * Builds the player core for a PlayerContext. Before the base plugin starts, source and play mode
 * are stored in the context. The constructor then creates a PlayerFlow, attaches it, wires its
 * events to the context's poster and a private core EventBus, and posts a sticky init_player event
 * carrying it. Afterwards it answers bus requests for video view size, video info and video size,
 * and stops the player when a trial play ends.
 */
package app.player.core;

import app.plugin.config.PluginConfig;
import app.player.axp.core.PlayerCorePlugin2;
import app.player.helpers.AbrQualityHelper;
import app.player.helpers.PlayerUtils2;
import app.player2.PlayerFlow;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.EventBusBuilder;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

public class PlayerCorePresenter extends PlayerCorePlugin2 {

    /**
     * Built on the first call to initCoreEventBus and returned on later calls; the constructor
     * hands it to the player and stores it in the context under axpCoreEventBus.
     */
    public EventBus eventBus;
    public PlayerCorePresenter(PlayerContext playerContext, PluginConfig config) {
        super(putPlayerInfo(playerContext), config);
        PlayerFlow player = new PlayerFlow(playerContext.getContext(), playerContext.getPlayerConfig());
        player.attach(playerContext);
        // The context's player is set twice, so the FlowPlayer wrapping the PlayerFlow is the one
        // left in place.
        playerContext.setPlayer(player);
        playerContext.setPlayer(new app.player2.FlowPlayer(player));
        //设置playerContext 监听
        player.addEventListener(mPlayerContext.getEventPoster());
        player.setEventReporter(mPlayerContext.getEventPoster());
        //注册eventBus
        player.registerBus(eventBus);
        playerContext.put("axpCoreEventBus",eventBus);
        //post init_player
        Event initEvent = new Event("kubus://player/notification/init_player");
        initEvent.data = player;
        mPlayerContext.getEventBus().postSticky(initEvent);
    }

    // Stores the player info in the context before the base class constructor runs
    private static PlayerContext putPlayerInfo(PlayerContext playerContext) {
        // A null context is passed through unchanged; playMode is stored as a string.
        if(playerContext != null){
            playerContext.put("playerSource", AbrQualityHelper.getPlayerSource(playerContext));
            playerContext.put("playerMode",String.valueOf(playerContext.getPlayerConfig().playMode));
        }
        return playerContext;
    }

    @Override
    public EventBus initCoreEventBus(PlayerContext playerContext) {
        if (eventBus == null) {
            eventBus = new EventBusBuilder()
                    .loggable(true).logNoSubscriberMessages(true)
                    .sendNoSubscriberEvent(true)
                    .sendSubscriberExceptionEvent(true)
                    .keepStatisticSwitchOn(false)
                    .setEventStatistic(null)
                    .build();
        }
        return eventBus;
    }

    @Subscribe(eventType = {"kubus://player/request/real_video_view_width",
            "kubus://player/request/real_video_view_height",
            "kubus://player/request/getyouku_video_info",
            "kubus://player/request/request/request_video_size"}
            , priority = 1, threadMode = ThreadMode.POSTING)
    public void handleEventMessage(Event event) {
        // Requests are answered synchronously through response on the context's bus; a null event
        // is ignored.
        if (event == null) return;
        String eventType = event.type;
        if (eventType.equals("kubus://player/request/real_video_view_width")) {
            mPlayerContext.getEventBus().response(event, mPlayerContext.getVideoView().getWidth());
        } else if (eventType.equals("kubus://player/request/real_video_view_height")) {
            mPlayerContext.getEventBus().response(event, mPlayerContext.getVideoView().getHeight());
        } else if (eventType.equals("kubus://player/request/getyouku_video_info")) {
            mPlayerContext.getEventBus().response(event, PlayerUtils2.getVideoInfo(mPlayerContext));
        } else if (eventType.equals("kubus://player/request/request/request_video_size")) {
            // Without a player, the size request gets no response at all; otherwise width and
            // height go back in a map keyed "width" and "height".
            if (mPlayerContext.getPlayer() == null) {
                return;
            }
            HashMap map = new HashMap();
            map.put("width", mPlayerContext.getPlayer().getVideoWidth());
            map.put("height", mPlayerContext.getPlayer().getVideoHeight());
            mPlayerContext.getEventBus().response(event, map);
        }
    }

    @Subscribe(eventType = "kubus://palyer/trial_video_play_stopped",priority = 0,threadMode = ThreadMode.POSTING)
    public void stopTrailPlay(Event event ){
        // Stops the current player only when both the context and the player exist; the event's
        // data is not read.
        if(mPlayerContext !=null && mPlayerContext.getPlayer() !=null){
            mPlayerContext.getPlayer().stop();
        }
    }



}

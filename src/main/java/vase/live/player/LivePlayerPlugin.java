/*
 * Sets up the core player for a live PlayerContext. It writes player parameters into the context,
 * creates a PlayerFlow and installs it as the context's player. It wires the flow's events and the
 * shared core event bus, then adds lifecycle, quality and window-focus handling. When setup ends,
 * it posts a sticky init event carrying the flow so later subscribers can still reach it. It also
 * answers size and video-info request events on the bus.
 */
package vase.live.player;

import app.player.axp.core.PlayerCorePlugin2;
import app.player.helpers.AbrQualityHelper;
import app.player.helpers.PlayerUtils2;
import app.player.lifecycle3.ActivityPlayerCallback;
import app.player.QualityService;
import app.player2.FlowPlayer;
import app.player2.PlayerFlow;
import app.plugin.config.PluginConfig;
import player.autoresume.AutoResumeStrategy;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.EventBusBuilder;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class LivePlayerPlugin extends PlayerCorePlugin2 {
    public EventBus eventBus;

    public LivePlayerPlugin(PlayerContext context, PluginConfig pluginConfig) {
        // The parameters have to be in the context before the superclass constructor runs, so they
        // are added through a static helper inside the super call.
        super(putPlayerParams(context), pluginConfig);
        // 构造播放
        PlayerFlow flow = new PlayerFlow(context.getContext(), context.getPlayerConfig());
        // The flow is attached to the context first and then set as its player, directly and
        // wrapped in a FlowPlayer, which the lifecycle callback below reads back through
        // getPlayer().
        flow.attach(context);
        context.setPlayer(flow);
        context.setPlayer(new FlowPlayer(flow));
        // 注册BUS
        flow.addEventListener(mPlayerContext.getEventPoster());
        flow.setEventReporter(mPlayerContext.getEventPoster());
        // The flow is registered on whatever eventBus holds at this point. initCoreEventBus is the
        // method that creates that bus.
        flow.registerBus(eventBus);
        // axpcoreeventbus regist
        context.put("axpCoreEventBus", eventBus);
        // Activity 生命周期回调
        context.getActivityCallbackManager().addActivityLifeCycleListener(new ActivityPlayerCallback(context.getPlayer(), context));
        // Quality Service
        QualityService service = new QualityService(mPlayerContext);
        // The quality service is registered under the "video_quality_manager" name so other
        // components can look it up.
        mPlayerContext.setServices("video_quality_manager", service);
        // 窗口焦点监听
        activityListener = new AutoResumeStrategy(mPlayerContext);
        mPlayerContext.getActivityCallbackManager().addWindowFocusChangeListener(activityListener);
        flow.enqueueTask(activityListener);
        // 回传PLAYER
        Event sticket = new Event("kubus://player/notification/init_player");
        sticket.data = flow;
        mPlayerContext.getEventBus().postSticky(sticket);
    }

    // build player params before the core plugin is created
    private static PlayerContext putPlayerParams(PlayerContext context) {
        // A null context is passed through unchanged.
        if (context != null) {
            context.put("playerSource", AbrQualityHelper.getPlayerSource(context));
            // Play mode is stored as a string, for example mode 3 becomes "3".
            context.put("playerMode", String.valueOf(context.getPlayerConfig().playMode));
        }
        return context;
    }

    public AutoResumeStrategy activityListener;

    @Override
    public EventBus initCoreEventBus(PlayerContext context) {
        if (eventBus == null) {
            eventBus = new EventBusBuilder()
                    .loggable(true)
                    .logNoSubscriberMessages(true)
                    .sendNoSubscriberEvent(true)
                    .sendSubscriberExceptionEvent(true)
                    .keepStatisticSwitchOn(false)
                    .setEventStatistic(null)
                    .build();
        }
        return eventBus;
    }

    @Subscribe(eventType = {
            "kubus://player/request/real_video_view_width",
            "kubus://player/request/real_video_view_height",
            "kubus://player/request/getyouku_video_info",
            "kubus://player/request/request/request_video_size"
    }, priority = 1, threadMode = ThreadMode.POSTING)
    public void handleEventMessage(Event event) {
        if (event == null) return;
        String type = event.type;
        if (type.equals("kubus://player/request/real_video_view_width")) {
            mPlayerContext.getEventBus().response(event, Integer.valueOf(mPlayerContext.getVideoView().getWidth()));
        } else if (type.equals("kubus://player/request/real_video_view_height")) {
            mPlayerContext.getEventBus().response(event, Integer.valueOf(mPlayerContext.getVideoView().getHeight()));
        } else if (type.equals("kubus://player/request/getyouku_video_info")) {
            mPlayerContext.getEventBus().response(event, PlayerUtils2.getYoukuVideoInfo(mPlayerContext));
        } else if (type.equals("kubus://player/request/request/request_video_size")) {
            if (mPlayerContext.getPlayer() == null) {
                return;
            }
            Map<String, Object> param = new HashMap<>();
            param.put("width", mPlayerContext.getPlayer().getVideoWidth());
            param.put("height", mPlayerContext.getPlayer().getVideoHeight());
            mPlayerContext.getEventBus().response(event, param);
        }
    }

}

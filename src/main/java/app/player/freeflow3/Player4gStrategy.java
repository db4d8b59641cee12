/*
 * Free-flow controller bound to a PlayerContext, sending and reading events through the context's
 * event bus. The constructor sets useEventBus, stores the context and its player, starts a
 * NetworkReceiver sharing flowState, and binds the context. intercept takes fileType and videoInfo
 * from the chain's parameter map, gives the play URL to the receiver, then runs intercept2 on
 * fileType. getOrCreate stores one instance per context.
 */
package app.player.freeflow3;

import app.player.freeflow2.NetworkReceiver;
import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.player2.OPVideoInfoSink;
import lib.player.ups.model.UpsInfo;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.Map;

public class Player4gStrategy extends BaseFreeFlowController implements Interceptor<Object> {
    public final PlayerContext playerContext;
    public Player4gStrategy(final PlayerContext playerContext) {

        super();
        this.logTag = "Player4gStrategy" + "@" + Integer.toHexString(hashCode());

        try {
            TLog.logd("YoukuFreeFlow", logTag, "Player4gStrategy Construction");
        } catch (Throwable e) {

        }

        // This is set before the receiver is built and the context is bound, so both see the
        // event-bus mode.
        useEventBus = true;
        this.playerContext = playerContext;
        this.player = (OPVideoInfoSink) playerContext.getPlayer();

        this.networkReceiver = new NetworkReceiver(this, player, playerContext.getContext(), flowState);
        this.networkReceiver.start();

        bindContext(playerContext);
    }

    @Override
    public void postEvent(Event event) {
        playerContext.getEventBus().post(event);
    }

    @Override
    public Event createEvent(String eventName) {
        // Returns the bus's sticky event for this name.
        return playerContext.getEventBus().getStickyEvent(eventName);
    }

    @Override
    public void intercept(InterceptorChain<Object> chain) {
        // The player is fetched again on each pass because the context may now hold a different
        // player than at construction.
        this.player = (OPVideoInfoSink) playerContext.getPlayer();

        Map param = (Map) chain.getParam();
        String fileType = (String) param.get("fileType");
        UpsInfo videoInfo = null;
        String videoUrl = null;
        // A missing videoInfo leaves videoUrl null; only a NullPointerException is caught, so a
        // wrongly typed entry still throws.
        try {
            videoInfo = (UpsInfo) param.get("videoInfo");
            videoUrl = videoInfo.getPlayUrl();
        } catch (NullPointerException e) {
        }
        // The receiver gets the URL before intercept2 runs, so any network handling during
        // interception sees the current video.
        networkReceiver.videoUrl = videoUrl;
        intercept2(chain, fileType);
    }



    public static Player4gStrategy getOrCreate(AbsPlugin absPlugin) {
        PlayerContext playerContext = absPlugin.getPlayerContext();
        // The context's store acts as the per-context cache, so every plugin on one context shares
        // the same controller.
        Player4gStrategy instance = (Player4gStrategy) playerContext.get("");
        if (instance == null) {
            instance = new Player4gStrategy(playerContext);
            playerContext.put("", instance);
        }
        return instance;
    }
}

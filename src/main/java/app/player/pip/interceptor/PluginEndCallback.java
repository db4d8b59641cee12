package app.player.pip.interceptor;

import com.youku.kubus.Event;
import com.youku.player2.PlayerImpl;

import java.util.HashMap;
import java.util.Map;

import app.player2.Interceptor;
import app.player2.InterceptorChain;
import app.video.playback.error.GoPlayException;

/**
 * Added to a player once its plug-ins exist: a failed video-info request still goes out as the
 * "on_get_video_info_failed" event (the player sends it itself only before its plug-ins exist),
 * then the chain goes on.
 */
public class PluginEndCallback implements Interceptor<GoPlayException> {
    public final PlayerImpl player;

    public PluginEndCallback(PlayerImpl player) {
        this.player = player;
    }

    @Override
    public void intercept(InterceptorChain<GoPlayException> chain) {
        if (player.pluginCreated && player.stateBridge != null) {
            Event event = new Event("kubus://player/notification/on_get_video_info_failed");
            Map<String, Object> data = new HashMap<>();
            data.put("go_play_exception", chain.getParam());
            event.data = data;
            player.stateBridge.dispatchEvent(event);
        }
        chain.proceed();
    }
}

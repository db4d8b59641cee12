/*
 * Backs the ad SDK's player interface with this player context: playback calls go straight to the
 * player, while screen mode, visibility and most queries go through ModeManager or event-bus posts
 * and requests. updateState toggles one of three ad views by type, and createAdView builds a VIP
 * ad view from two map entries. The player and context are read once at construction;
 * setEventListener and setPauseOnNewAds only store their arguments.
 */
package app.ad.plugin;

import android.content.Context;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.ad.listener.AdPlayer;
import app.ad.listener.EventHandler;
import app.player2.Player;
import app.player.util3.PlayerUtils;
import vip.pay.ad.VipAdHelper;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.vip.lib.api.VipParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PlayerHostAdapter implements AdPlayer {

    public EventHandler callback;
    public boolean voiceEnabled = false;
    public PlayerContext playerContext;
    public Player player;
    public Context context;
    public AdPresenterPlugin playerView;

    public PlayerHostAdapter(PlayerContext playerContext, AdPresenterPlugin playerView) {
        this.playerContext = playerContext;
        this.player = playerContext.getPlayer();
        this.context = this.playerContext.getContext();
        this.playerView = playerView;
    }

    @Override
    public void play() {
        player.start();
    }

    @Override
    public void destroy() {
        player.startPlayback();
    }

    @Override
    public boolean isCompleted() {
        Event event = new Event("kubus://audio/request/is_playing_audio");
        try {
            // The body is returned as a Boolean only on code 200; any other code yields false, as
            // does an exception such as a null response or null body, which is caught and printed.
            Response response = playerContext.getEventBus().request(event, null);
            if (response.code == 200) {
                return (Boolean) response.body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void stopAd() {
        Properties properties = MiscUtils.createProperties("from_ad", "true");
        Event event = new Event("kubus://dlna/notification/request_dlna_show_fullscreen");
        event.data = properties;
        // With no context the event is built but not posted, and the call returns quietly.
        if (playerContext != null) {
            playerContext.getEventBus().post(event);
        }
    }

    @Override
    public boolean isFullScreen() {
        return ModeManager.isInMultiScreenMode(playerContext);
    }

    @Override
    public void updateState(int type, boolean visible) {
        AdPresenterPlugin playerView = this.playerView;
        // Type 0 shows or hides the lazy view, 1 the scene ad view fetched over the bus, and 2 the
        // ad container; any other type does nothing.
        if (type == 0) {
            if (visible) {
                playerView.mLazyView.show();
            } else {
                playerView.mLazyView.hide();
            }
        } else if (type == 1) {
            View view = (View) PlayerUtils.requestData(playerView.mPlayerContext, "kubus://advertisement/request/get_sceneadview");
            // A null result from the scene-view request leaves nothing to change.
            if (view != null) {
                // Hidden views use GONE, so they also give up their layout space.
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } else if (type == 2) {
            playerView.mAdContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isAdShowing() {
        return ModeManager.isFullScreen(playerContext) || ModeManager.isVerticalFullScreen(playerContext);
    }

    @Override
    public boolean isMuted() {
        return PlayerUtils.requestBooleanByName(playerContext, "kubus://detailplayer/request/is_hard_screen_showing");
    }

    @Override
    public void setMuted(boolean isMuted) {
        // true becomes 1 and false becomes 0 for enableVoice.
        player.enableVoice(isMuted ? 1 : 0);
        this.voiceEnabled = true;
    }

    @Override
    public void hideControls() {
        Event event = new Event("kubus://player/notification/on_player_back_click");
        // The back-click notification carries from_user set to true in a one-entry map.
        HashMap<String, Boolean> map = new HashMap<String, Boolean>();
        map.put("from_user", true);
        event.data = map;
        playerContext.getEventBus().post(event);
    }

    /** Whether the content pauses when new ads arrive; kept for the ad SDK. */
    public boolean pauseOnNewAds;

    @Override
    public void setPauseOnNewAds(boolean toPauseOnNewAds) {
        this.pauseOnNewAds = toPauseOnNewAds;
    }

    @Override
    public void setEventListener(EventHandler callback) {
        this.callback = callback;
    }

    @Override
    public void setProperty(String key, Object value) {
        // Any key becomes the event type itself and the value its data; nothing is posted when the
        // context or its bus is null.
        Event event = new Event(key);
        event.data = value;
        if (playerContext != null && playerContext.getEventBus() != null) {
            playerContext.getEventBus().post(event);
        }
    }

    @Override
    public View createAdView(Map<String, String> map) {
        // Absent keys give null values, which still go into the parameter map handed to
        // VipAdHelper.
        String vipParams = map.get("VIP_SERVIC_DATA");
        String payMsg = map.get("EXTR");
        HashMap<VipParams, Object> params = new HashMap<>();
        params.put(VipParams.EXTR, payMsg);
        params.put(VipParams.VIP_SERVIC_DATA, vipParams);
        return VipAdHelper.createAdView(context, params);
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        // true switches to screen mode 0 and false to mode 1.
        if (isFullScreen) {
            ModeManager.changeScreenMode(playerContext, 0);
        } else {
            ModeManager.changeScreenMode(playerContext, 1);
        }
    }
}

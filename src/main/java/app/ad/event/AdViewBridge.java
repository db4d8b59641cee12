/*
 * Adapts the ad SDK's AdPlayer interface to the host player. Queries and commands from the ad
 * player are answered through the PopAdCallback host, through that host cast to NlsEngine for
 * video info, or by posting kubus events on the player context's event bus. PreAdPlugin creates
 * one in onInflate with itself as host and gives it to PasterAdPlayer. The muted flag written by
 * setMuted is read by PreAdPlugin when the main video starts. The handler given to
 * setEventListener is only stored.
 */
package app.ad.event;

import android.content.Context;
import android.view.View;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.vip.lib.api.VipParams;

import app.common.helpers.MiscUtils;
import app.ad.listener.AdPlayer;
import app.ad.listener.EventHandler;
import vip.pay.ad.VipAdHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AdViewBridge implements AdPlayer {
  public boolean muted =  false;

  public Context context;
  public PlayerContext playerContext;
  public EventHandler callback;
  public PopAdCallback adHost;

  public AdViewBridge(Context context, PlayerContext playerContext, PopAdCallback adHost) {
    this.playerContext = playerContext;
    this.context = context;
    this.adHost = adHost;
  }

  @Override
  public boolean isMuted() {
    if (playerContext != null) {
      // Returns the Boolean body of the hard-screen-showing request; with no player context, or a
      // body that is not a Boolean, it returns false.
      Object obj = MiscUtils.requestEvent("kubus://detailplayer/request/is_hard_screen_showing", playerContext.getEventBus()).body;
      if (obj instanceof Boolean) {
        return (Boolean) obj;
      }
    }
    return false;
  }

  @Override
  public void play() {
    adHost.skipPreAd();
  }

  @Override
  public boolean isPlaying() {
    // The cast requires the host to be an NlsEngine, as PreAdPlugin is; playing means the video
    // info's S equals STATE_PLAYING, and missing video info gives false.
    OPVideoInfo videoInfo = ((NlsEngine) adHost).getVideoInfo();
    if (videoInfo != null) {
      return videoInfo.S == OPVideoInfo.PlayState.STATE_PLAYING;
    } else {
      return false;
    }
  }

  @Override
  public boolean isAdShowing() {
    return adHost.isFullScreenMode();
  }

  @Override
  public void updateState(int videoState, boolean visible) {
    adHost.updateState(videoState, visible);
  }

  @Override
  public boolean isFullScreen() {
    // Unlike the other host calls, this one is null-safe; with PreAdPlugin as host, isSkippable
    // returns false.
    return adHost != null && adHost.isSkippable();
  }

  @Override
  public void setEventListener(EventHandler l) {
    callback = l;
  }

  @Override
  public void stopAd() {
    // The DLNA fullscreen request carries from_ad=true in a Properties object; without a player
    // context nothing is posted.
    Event event = new Event("kubus://dlna/notification/request_dlna_show_fullscreen");
    Properties p = new Properties();
    p.setProperty("from_ad","true");
    event.data = p;
    if(playerContext != null){
      playerContext.getEventBus().post(event);
    }
  }

  @Override
  public void setFullScreen(boolean yes) {
    adHost.setFullScreen(yes);
  }

  @Override
  public int getCurrentPosition() {
    return (((NlsEngine) adHost).getVideoInfo() != null ? 0 : 0);
  }

  @Override
  public View createAdView(Map<String, String> params) {

    // A key missing from params goes into the VipParams map as a null value.
    String VIP_SERVIC_DATA = params.get("VIP_SERVIC_DATA");
    String EXTR = params.get("EXTR");

    HashMap<VipParams, Object> param = new HashMap<VipParams, Object>();
    param.put(VipParams.EXTR, EXTR);
    param.put(VipParams.VIP_SERVIC_DATA, VIP_SERVIC_DATA);
    return VipAdHelper.createAdView(context, param);
  }

  @Override
  public void setProperty(String key, Object value) {
    // Any key is posted as an event type with the value as its data. The two pause full-screen
    // keys also notify the host: 1 for a shot request, 0 for remove.
    Event event = new Event(key);
    event.data = value;
    if (playerContext != null && playerContext.getEventBus() != null) {
      playerContext.getEventBus().post(event);
    }
    if (adHost != null) {
      if ("kubus://player/notification/ad_pause_full_screen_shot_request".equals(key)) {
        adHost.onAdFullScreenShot(1);
      } else if ("kubus://player/notification/ad_pause_full_screen_remove".equals(key)) {
        adHost.onAdFullScreenShot(0);
      }
    }
  }

  @Override
  public void destroy() {
    adHost.skipPreAdWithData();
  }

  @Override
  public void hideControls() {
    // The back click is posted with from_user true, then the host is told directly; PreAdPlugin
    // answers by requesting portrait orientation.
    Event event = new Event("kubus://player/notification/on_player_back_click");
    Map<String,Boolean> eventData = new HashMap<>();
    eventData.put("from_user", true);
    event.data = eventData;
    if (playerContext != null) {
      playerContext.getEventBus().post(event);
    }
    if (adHost != null) {
      adHost.onBackClick();
    }
  }

  @Override
  public void setMuted(boolean mute) {
    Event event = new Event("kubus://player/request/set_mute");
    // Both the event data and muted take the inverse of mute. When onRealVideoStart sees muted
    // true, it clears it and posts set_mute with false.
    event.data = !mute;
    if (playerContext != null) {
      playerContext.getEventBus().post(event);
    }
    muted = !mute;
  }

  /** Whether the page's player is to pause when new ads come in; kept for the ad view to read. */
  public boolean pauseOnNewAds;

  @Override
  public void setPauseOnNewAds(boolean toPauseOnNewAds) {
    pauseOnNewAds = toPauseOnNewAds;
  }

  @Override
  public boolean isCompleted() {
    return false;
  }
}

/*
 * Adapts the live player to the ad SDK's player interface: it builds VIP ad views, reads play
 * state from the player context, and drives orientation and the ad container through the owning
 * plugin's activity and view. Several control methods are empty or return fixed values.
 */
package app.player.liveads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import app.ad.listener.AdPlayer;
import app.ad.listener.EventHandler;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.vip.lib.api.VipParams;

import java.util.HashMap;
import java.util.Map;

import player.live.control.LivePlayerUtils;
import vip.pay.ad.VipAdHelper;

public class LiveAdBridge implements AdPlayer {

  /**
   * Set by setMuted; when real video starts the plugin clears it and unmutes playback if it was
   * true.
   */
  public boolean resumePending = false;
  public PlayerContext playerContext;
  public Context context;
  public LiveAdPlugin plugin;

  public LiveAdBridge(Context context, PlayerContext playerContext, LiveAdPlugin liveAdPlugin) {
    this.playerContext = playerContext;
    this.context = context;
    this.plugin = liveAdPlugin;
  }

  @Override
  public View createAdView(Map<String, String> params) {
    // Copies the two string entries into a VipParams-keyed map; a missing key puts null into it.
    String vipData = params.get("VIP_SERVIC_DATA");
    String extr = params.get("EXTR");
    HashMap<VipParams, Object> params1 = new HashMap<VipParams, Object>();
    params1.put(VipParams.EXTR, extr);
    params1.put(VipParams.VIP_SERVIC_DATA, vipData);
    return VipAdHelper.createAdView(context, params1);
  }

  @Override
  public void setEventListener(EventHandler callback) {

  }

  @Override
  public void setProperty(String key, Object value) {

  }

  @Override
  public void play() {

  }

  @Override
  public void stopAd() {

  }

  @Override
  public void destroy() {

  }

  @Override
  public int getCurrentPosition() {
    OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(playerContext);
    if (videoInfo == null) {
      return 0;
    }
    return 0;
  }

  @Override
  public boolean isPlaying() {
    OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(playerContext);
    if (videoInfo == null) {
      return false;
    }
    return (videoInfo.playState == OPVideoInfo.PlayState.STATE_PLAYING);
  }

  @Override
  public boolean isFullScreen() {
    return false;
  }

  @Override
  public boolean isAdShowing() {
    Activity activity = plugin.activity;
    // Landscape orientation serves as the ad-showing signal; returns false once the plugin has
    // dropped its activity.
    return (activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
  }

  @Override
  public void setFullScreen(boolean portrait) {
    Activity activity = plugin.activity;
    if (null != activity) {
      // True requests portrait and false landscape; nothing happens after the activity is cleared.
      if (portrait) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
    }
  }

  /** Whether the content pauses when new ads arrive; kept for the ad SDK. */
  public boolean pauseOnNewAds;

  @Override
  public void setPauseOnNewAds(boolean toPauseOnNewAds) {
    this.pauseOnNewAds = toPauseOnNewAds;
  }

  @Override
  public boolean isCompleted() {
    return false;
  }

  @Override
  public void setMuted(boolean muted) {
    // Stores the inverted flag as both the player mute state and resumePending, so setMuted(false)
    // mutes playback and marks it to be unmuted when real video starts.
    muted = !muted;
    LivePlayerUtils.setMuted(playerContext, muted);
    resumePending = muted;
  }

  @Override
  public boolean isMuted() {
    return false;
  }

  @Override
  public void hideControls() {

  }

  @Override
  public void updateState(int state, boolean show) {
    LiveAdPlugin plugin = this.plugin;
    // Only state 0 is handled; it shows or hides the plugin's ad container.
    if (state == 0) {
      if (show) {
        plugin.liveAdView.show();
      } else {
        plugin.liveAdView.hide();
      }
    }
  }

}

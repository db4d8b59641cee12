/*
 * Ad state listener whose every callback ignores its arguments; the ad container installs it on
 * the paster ad player, so ad state callbacks there have no effect.
 */
package app.player.liveads;

import app.ad.listener.AdStateListener;

import com.alimm.xadsdk.base.model.AdInfo;
import com.youku.xadsdk.playerad.model.AdEvent;

public class EmptyAdListener implements AdStateListener {
  @Override
  public void onAdStarted(int index, AdInfo adInfo) {

  }

  @Override
  public void onAdPaused(int index, AdInfo adInfo) {

  }

  @Override
  public void onAdResumed(int index, AdInfo adInfo) {

  }

  @Override
  public void onAdEvent(int index, AdEvent event) {

  }

  @Override
  public void onAdCompleted(int index, AdInfo adInfo) {

  }
}

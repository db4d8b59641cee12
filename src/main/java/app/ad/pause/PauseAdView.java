package app.ad.pause;

import com.alimm.xadsdk.base.model.BidInfo;

import fenmenix.detail.AdDetailLifecycle;

/**
 * <pre>
 * 暂停广告视图接口
 * </pre>
 */
public interface PauseAdView extends AdDetailLifecycle {
  /**
   * state is the controller's code for why the ad is being dismissed.
   */
  void dismiss(int state);

  boolean isShowing();

  void refresh(BidInfo bidInfo, String creativeUrl);

  void onPause();

  void onResume();

  /** A player ad started over the pause ad: the pause ad's own playback stops. */
  default void onAdStart() {
    onPause();
  }
}

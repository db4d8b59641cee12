/*
 * Tracks the interaction state of a PauseAdView2. A release marks the view released and exposes a
 * click. Attach and detach each post a PauseAdResumeTask to the main looper after 500 ms, which
 * clears the flag and may dismiss the ad.
 */
package app.ad.pause;

import android.os.Handler;
import android.os.Looper;

import ad.interaction.callback.InteractionStateListener;
import app.ads.AdSdkManager;
import ad.interaction.MtopResult;

/**
 * <pre>
 * 互动状态回调
 * </pre>
 */
public class PauseAdVideoListener implements InteractionStateListener {
  public final PauseAdView2 controller;

  public PauseAdVideoListener(PauseAdView2 controller) {
    this.controller = controller;
  }

  @Override
  public void onRelease() {
    controller.released = true;
    AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(controller.bidInfo, "click",
        false, false);
  }

  @Override
  public void onAttached(MtopResult mtopResult) {
    // Attaching stops and drops any running tips interaction before the delayed reset.
    if (controller.tipsController != null) {
      controller.tipsController.stopInteraction();
      controller.tipsController = null;
    }
    new Handler(Looper.getMainLooper()).postDelayed(new PauseAdResumeTask(controller), 500);
  }

  @Override
  public void onDetached(MtopResult mtopResult) {
    new Handler(Looper.getMainLooper()).postDelayed(new PauseAdResumeTask(controller), 500);
  }
}

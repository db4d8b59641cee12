/*
 * Runs one loop request when the controller still allows requests and canShowAd passes, setting
 * userPaused so showAd may replace the shown ad.
 */
package app.ad.pause;

/**
 * <pre>
 * 循环请求暂停广告
 * </pre>
 */
public class PauseAdLoopTask implements Runnable {

  public final PauseAdController controller;

  public PauseAdLoopTask(PauseAdController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    if (controller.canRequest && controller.canShowAd()) {
      controller.userPaused = true;
      ((PauseAdDao) controller.dao).requestAd(controller.loopIndex);
    }
  }
}

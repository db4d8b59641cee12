/*
 * Clears the view's released flag, then dismisses through onPause if the listener's
 * isPauseAdVisible holds; it is posted 500 ms after an interaction attaches or detaches.
 */
package app.ad.pause;

/**
 * <pre>
 * 互动结束后重置状态
 * </pre>
 */
public class PauseAdResumeTask implements Runnable {

  public final PauseAdView2 controller;

  public PauseAdResumeTask(PauseAdView2 controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    controller.released = false;
    if (controller.pauseListener.isPauseAdVisible()) {
      controller.pauseListener.onPause();
    }
  }
}

/*
 * Forwards a click on the view it is attached to into the onClick callback of the view's
 * pauseListener.
 */
package app.ad.pause;

import android.view.View;

/**
 * <pre>
 * 广告点击
 * </pre>
 */
public class PauseAdPlayClickListener implements View.OnClickListener {
  public final PauseAdView2 controller;

  public PauseAdPlayClickListener(PauseAdView2 controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View v) {
    controller.pauseListener.onClick();
  }
}

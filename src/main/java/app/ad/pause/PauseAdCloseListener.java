/*
 * Forwards a click on the view it is attached to into the onClose callback of the view's
 * pauseListener.
 */
package app.ad.pause;

import android.view.View;

/**
 * <pre>
 * 关闭按钮
 * </pre>
 */
public class PauseAdCloseListener implements View.OnClickListener {
  public final PauseAdView2 controller;

  public PauseAdCloseListener(PauseAdView2 controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View v) {
    controller.pauseListener.onClose();
  }
}

/*
 * Shows a loading animation in a dialog window, starting it after the dialog appears and stopping
 * it on dismiss.
 */
package com.youku.widget;

import com.youku.player.ui.widget.Loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.hihonor.youku.video.R;

public class YoukuLoading$LoadingDialog extends Dialog {
  public Loading loading;


  public YoukuLoading$LoadingDialog(Context context) {
    super(context, R.style.LoadingDialog);
  }

  /**
   * Any exception from the window dismiss is swallowed so the animation still stops. loading is
   * null before the first show, so calling dismiss then throws.
   */
  @Override
  public void dismiss() {
    try {
      super.dismiss();
    } catch (Exception e) {
    }
    loading.stop();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.loading);
    loading = (Loading) this.findViewById(R.id.newLoading);
    // Touches outside the dialog pass through to the windows behind it.
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
  }

  @Override
  public void show() {
    super.show();
    // super.show runs onCreate on the first show, so loading is already set here.
    loading.start();

  }


}

package c.q0.z6.l0.c.dialog;

import android.app.Activity;
import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

/** Implementation of OnClickListener that dismisses a dialog and finish the activity */
public final class DismissAndFinishListener implements View.OnClickListener {

  public final YKCommonDialog dialog;
  public final Activity activity;

  /**
   * 构造函数
   * @param dialog       要关闭的dialog
   * @param activity     finish界面
   */
  public DismissAndFinishListener(YKCommonDialog dialog, Activity activity) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The dialog is dismissed before the activity finishes, so it is not left showing over a
    // finishing activity.
    dialog.dismiss();
    activity.finish();
  }
}

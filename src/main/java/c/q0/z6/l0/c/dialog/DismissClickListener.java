package c.q0.z6.l0.c.dialog;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

/** Implementation of OnClickListener that dismisses a dialog */
public final class DismissClickListener implements View.OnClickListener {

  public final YKCommonDialog dialog;

  /**
   * 构造函数
   * @param dialog 要关闭的dialog
   */
  public DismissClickListener(YKCommonDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Closes the given dialog on any click. The tapped view is ignored and nothing else runs.
   */
  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}

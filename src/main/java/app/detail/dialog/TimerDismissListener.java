/*
 * Click handler that closes the dialog held in the given TimerSettingDialog's dialog field.
 */
package app.detail.dialog;

import android.view.View;

import com.youku.newdetail.ui.view.dialog.TimerSettingDialog;

/**
 * 关闭TimerSettingDialog持有的弹窗
 */
public class TimerDismissListener implements View.OnClickListener {

    public final TimerSettingDialog dialog;

    public TimerDismissListener(TimerSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dialog.dismiss();
    }

}

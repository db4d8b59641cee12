/*
 * Handles a click by dismissing the BindPhoneTipsDialog passed to its constructor and doing
 * nothing more, so the tip closes without any account call.
 */
package app.seltenex.room.dialog;

import android.view.View;

import com.youku.ykletuslook.view.BindPhoneTipsDialog;

public class BindPhoneDismissListener implements View.OnClickListener {

    public final BindPhoneTipsDialog bindPhoneDialog;

    public BindPhoneDismissListener(BindPhoneTipsDialog bindPhoneTipsDialog) {
        this.bindPhoneDialog = bindPhoneTipsDialog;
    }

    @Override
    public void onClick(View v) {
        bindPhoneDialog.dismiss();
    }
}

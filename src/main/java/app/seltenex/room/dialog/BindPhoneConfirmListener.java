/*
 * Handles a click on the confirm button of a BindPhoneTipsDialog: it makes the account call with a
 * new BindPhoneTipsDialog.ResultListener built from null, then dismisses the tip dialog it was
 * given.
 */
package app.seltenex.room.dialog;

import android.view.View;

import com.youku.usercenter.passport.api.Passport;
import com.youku.ykletuslook.view.BindPhoneTipsDialog;

public class BindPhoneConfirmListener implements View.OnClickListener {

    public final BindPhoneTipsDialog bindPhoneDialog;

    public BindPhoneConfirmListener(BindPhoneTipsDialog bindPhoneTipsDialog) {
        this.bindPhoneDialog = bindPhoneTipsDialog;
    }

    @Override
    public void onClick(View v) {
        Passport.b(new BindPhoneTipsDialog.ResultListener(null));
        bindPhoneDialog.dismiss();
    }
}

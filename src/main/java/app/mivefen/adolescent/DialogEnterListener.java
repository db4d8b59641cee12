/*
 * Dismisses a HomePageTipDialog with reason "enter" once an AdolescentModeController reports a
 * successful switch. HomePageTipCallback attaches it.
 */
package app.mivefen.adolescent;

import com.youku.phone.designatemode.adolescent.HomePageTipDialog;

import c.q0.j4.adolescent.AdolescentModeController;

public class DialogEnterListener implements AdolescentModeController.SwitchCallback {

    public final HomePageTipDialog dialog;

    public DialogEnterListener(HomePageTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void success() {
        dialog.dismissWithReason("enter");
    }
}

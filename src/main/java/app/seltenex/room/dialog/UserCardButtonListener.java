/*
 * Confirm and cancel handler that reaches back to a user card. Confirming sends the card's benefit
 * present and then dismisses the dialog. Cancelling only dismisses it.
 */
package app.seltenex.room.dialog;

import android.app.Dialog;
import android.view.View;

import app.room.sync.KickOffConfirmListener;

public class UserCardButtonListener implements KickOffConfirmListener {
    public final UserCardDialog card;

    public UserCardButtonListener(UserCardDialog card) {
        this.card = card;
    }

    @Override
    public void onConfirm(Dialog dialog, View v) {
        UserCardDialog.sendBenefitPresent(this.card);
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog, View v) {
        dialog.dismiss();
    }
}

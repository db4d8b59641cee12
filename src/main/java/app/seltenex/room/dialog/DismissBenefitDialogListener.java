/*
 * Handles a click on the close button of BenefitPresentDialog by dismissing that dialog, with no
 * report or further action.
 */
package app.seltenex.room.dialog;

import android.view.View;

public class DismissBenefitDialogListener implements View.OnClickListener {
    public final BenefitPresentDialog benefitDialog;

    public DismissBenefitDialogListener(BenefitPresentDialog benefitDialog) {
        this.benefitDialog = benefitDialog;
    }

    @Override
    public void onClick(View v) {
        benefitDialog.dismiss();
    }
}

/*
 * A click listener that dismisses the dialog given to it and does nothing when that dialog is
 * null.
 */
package app.xspace;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public final class CloseDialogListener implements View.OnClickListener {
    public final YKCommonDialog dialog;

    public CloseDialogListener(YKCommonDialog yKCommonDialog) {
        this.dialog = yKCommonDialog;
    }

    @Override
    public void onClick(View view) {
        YKCommonDialog yKCommonDialog = this.dialog;
        if (yKCommonDialog != null) {
            yKCommonDialog.dismiss();
        }
    }
}

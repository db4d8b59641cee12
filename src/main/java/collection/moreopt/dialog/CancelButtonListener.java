package collection.moreopt.dialog;

import android.view.View;

/** The cancel button: closes the dialog. */
public class CancelButtonListener implements View.OnClickListener {
    public final MoreOptDialog dialog;

    public CancelButtonListener(MoreOptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}

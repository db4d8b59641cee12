package collection.moreopt.dialog;

import android.view.View;

/** The "jump" button: closes the dialog and tells the owner to go to the playlist. */
public class JumpButtonListener implements View.OnClickListener {
    public final MoreOptDialog dialog;

    public JumpButtonListener(MoreOptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MoreOptDialog.MoreOptCallback callback = dialog.callback;
        dialog.dismissAllowingStateLoss();
        if (callback != null) {
            callback.onJumpClick();
        }
    }
}

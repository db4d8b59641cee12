package interact.dialog;

import android.view.View;

/** The positive button: closes the dialog and tells its listener. */
public class DialogPositiveClickListener implements View.OnClickListener {
    public final InteractiveDialog dialog;

    public DialogPositiveClickListener(InteractiveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.builder.listener != null) {
            dialog.builder.listener.onPositiveClick(dialog);
        }
    }
}

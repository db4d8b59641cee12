package interact.dialog;

import android.view.View;

/** The negative button: closes the dialog and tells its listener. */
public class DialogNegativeClickListener implements View.OnClickListener {
    public final InteractiveDialog dialog;

    public DialogNegativeClickListener(InteractiveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.builder.listener != null) {
            dialog.builder.listener.onNegativeClick(dialog);
        }
    }
}

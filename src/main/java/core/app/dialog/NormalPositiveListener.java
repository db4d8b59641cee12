package core.app.dialog;

import android.view.View;

import com.youku.widget.YoukuDialog;

/**
 * The positive button of the normal and update dialogs. It runs the caller's listener, which closes the dialog itself, or closes the dialog when
 * the caller set none.
 */
public class NormalPositiveListener implements View.OnClickListener {
    public final YoukuDialog dialog;

    public NormalPositiveListener(YoukuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(v);
        } else {
            dialog.dismiss();
        }
    }
}

package core.app.dialog;

import android.view.View;

import com.youku.widget.YoukuDialog;

/**
 * The negative button of the normal and update dialogs. It runs the caller's listener, which closes the dialog itself, or closes the dialog when
 * the caller set none.
 */
public class NormalNegativeListener implements View.OnClickListener {
    public final YoukuDialog dialog;

    public NormalNegativeListener(YoukuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(v);
        } else {
            dialog.dismiss();
        }
    }
}

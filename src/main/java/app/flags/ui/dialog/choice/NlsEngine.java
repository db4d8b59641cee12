package app.flags.ui.dialog.choice;

import android.view.View;

import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;

/**
 * The single button of a ChoiceDialog that has only a negative one: closes it and tells the config's listener.
 */
public class NlsEngine implements View.OnClickListener {
    public final ChoiceDialog dialog;

    public NlsEngine(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        if (dialog.config != null && dialog.config.listener != null) {
            dialog.config.listener.onNegative(dialog);
        }
    }
}

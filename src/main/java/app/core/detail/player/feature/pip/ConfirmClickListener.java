package app.core.detail.player.feature.pip;

import android.view.View;

import app.detail.pip.PipPresenter;

import com.youku.resource.widget.YKCommonDialog;

/**
 * The "open" button of the detail page's auto picture-in-picture dialog: closes the dialog, then
 * runs the page's confirm action (auto pip on by the user, the page enters pip).
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final PipPresenter pipPresenter;
    public final YKCommonDialog dialog;
    public final View.OnClickListener action;

    public ConfirmClickListener(PipPresenter pipPresenter, YKCommonDialog dialog, View.OnClickListener action) {
        this.pipPresenter = pipPresenter;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (action != null) {
            action.onClick(v);
        }
    }
}

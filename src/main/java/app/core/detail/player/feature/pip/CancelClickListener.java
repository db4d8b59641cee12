package app.core.detail.player.feature.pip;

import android.view.View;

import app.detail.pip.PipPresenter;

import com.youku.resource.widget.YKCommonDialog;

/**
 * The "cancel" button of the detail page's auto picture-in-picture dialog: closes the dialog, then
 * runs the page's cancel action (auto pip off, the page goes back).
 */
public class CancelClickListener implements View.OnClickListener {
    public final PipPresenter pipPresenter;
    public final YKCommonDialog dialog;
    public final View.OnClickListener action;

    public CancelClickListener(PipPresenter pipPresenter, YKCommonDialog dialog, View.OnClickListener action) {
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

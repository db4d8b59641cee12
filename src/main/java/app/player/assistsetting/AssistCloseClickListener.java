/*
 * Click handler for the assist panel's container: it hides the panel. When a presenter is
 * attached, it also hides the presenter's own view and shows the half control layer through
 * PlayerUtils3.
 */
package app.player.assistsetting;

import android.view.View;

import app.player.helpers.PlayerUtils3;

public class AssistCloseClickListener implements View.OnClickListener {

    private final AssistSettingView assistView;

    public AssistCloseClickListener(AssistSettingView view) {

        this.assistView = view;
    }

    @Override
    public void onClick(View v) {
        assistView.hide();
        AssistSettingPlugin presenter = assistView.presenter;
        if (presenter != null) {
            presenter.assistView.hide();
            PlayerUtils3.showControlHalf(presenter.mPlayerContext);
        }
    }
}

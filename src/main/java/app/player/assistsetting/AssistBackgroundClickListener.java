/*
 * Click handler that only hides the given AssistSettingView; show() sets it on the panel root in
 * local player mode.
 */
package app.player.assistsetting;

import android.view.View;

public class AssistBackgroundClickListener implements View.OnClickListener {

    private final AssistSettingView assistView;

    public AssistBackgroundClickListener(AssistSettingView view) {
        this.assistView = view;
    }

    @Override
    public void onClick(View v) {
        assistView.hide();
    }
}

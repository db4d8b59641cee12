/*
 * Opens the distance setting: it detaches the panel's setting root from its parent if attached,
 * reports the distance-setting click through the presenter, then shows the panel.
 */
package app.player.assistsetting;

import android.view.View;

public class DistanceSettingClickListener implements View.OnClickListener{
    public final AssistSettingView panel;

    public DistanceSettingClickListener(AssistSettingView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if(panel.isSettingRootAttached()){
            panel.removeFromParent(panel.settingRoot);
        }
        panel.presenter.reportClick("fullplayer.distance_setting", "distance_setting", "");
        panel.show();
    }
}

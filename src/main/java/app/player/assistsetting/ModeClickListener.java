/*
 * Applies the color-blind mode chosen on the assist panel. A click on the mode already stored in
 * the panel's selectedIndex does nothing. Otherwise the new mode is stored, applied to the player
 * context, and the option texts are refreshed.
 */
package app.player.assistsetting;

import android.view.View;

import app.player.util3.PlayerUtils;

public class ModeClickListener implements View.OnClickListener{
    public final int mode;
    public final AssistSettingView panel;

    public ModeClickListener(AssistSettingView panel, int mode) {
        this.panel = panel;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == panel.selectedIndex) {
            return;
        }
        panel.selectedIndex = mode;
        // 应用所选的色弱模式
        PlayerUtils.applyColorBlindMode(mode,panel.playerContext);

        // 刷新选项文字的显示
        PlayerUtils.updateWeakColorText(panel.colorOptionViews);
    }
}

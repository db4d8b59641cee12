/*
 * Close-button handler for the HBR panel: it hides the info view and the panel, and re-enables
 * orientation switching when a base plugin exists. When that plugin is an HbrPlugin, it also
 * resumes playback.
 */
package app.player.hbr;

import android.view.View;

import app.common.helpers.MiscUtils;

public class HbrCloseClickListener implements View.OnClickListener {

    @SuppressWarnings("CanBeFinal")
    private final HbrPluginView panel;

    public HbrCloseClickListener(HbrPluginView view) {
        panel = view;
    }

    @Override
    public void onClick(View view) {

        // 隐藏提示视图
        panel.hbrInfoView.setVisibility(View.GONE);

        // 隐藏panel
        panel.hide();

        if (panel.basePlugin != null) {
            // 恢复屏幕方向切换
            MiscUtils.postEvent("kubus://screen/notification/orientation_enable",
                    panel.basePlugin.getPlayerContext().getEventBus());
        }

        if (panel.basePlugin instanceof HbrPlugin) {
            ((HbrPlugin) panel.basePlugin).ensurePlaying();
        }
    }
}

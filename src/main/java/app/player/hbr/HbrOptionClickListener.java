/*
 * Frame-rate option handler for the HBR panel. Each tap on a 120 or 60 row, button or label
 * highlights that label and checks its radio while unchecking the other. It also stores the rate
 * in panel.currentFps for the enable button to apply later.
 */
package app.player.hbr;

import android.annotation.SuppressLint;
import android.view.View;

import com.hihonor.youku.video.R;

/**
 * 帧率选项点击监听
 */
public class HbrOptionClickListener implements View.OnClickListener {

    @SuppressWarnings("CanBeFinal")
    private final HbrPluginView panel;

    @SuppressWarnings("CanBeFinal")
    private final HbrPlugin plugin;

    public HbrOptionClickListener(HbrPluginView view, HbrPlugin hbrPlugin) {

        panel = view;
        plugin = hbrPlugin;
    }

    @SuppressLint("UseCompatLoadingForColors")
    @Override
    public void onClick(View view) {

        // Taps are ignored when there is no plugin, HBR is off, or the 120 label is missing.
        if (plugin == null
                || !plugin.isHbrEnabled()
                || panel.tv120 == null
        ) {
            return;
        }
        // The container, button and label ids all map to the same 120 choice, so a tap anywhere on
        // the row selects it.
        if (view.getId() == R.id.container_120hbr
                || view.getId() == R.id.btn_120hbr
                || view.getId() == R.id.tv_120hbr
        ) {
            panel.tv120.setTextColor(panel.getContext().getResources().getColor(R.color.cv_4));
            panel.tv60.setTextColor(panel.getContext().getResources().getColor(R.color.cw_1));
            // The checked radio and currentFps are kept in step; the enable handler reads only
            // currentFps.
            panel.currentFps = 120;
            panel.radio120.setChecked(true);
            panel.radio60.setChecked(false);
        }
        else if (view.getId() == R.id.container_60hbr
                || view.getId() == R.id.btn_60hbr
                || view.getId() == R.id.tv_60hbr
        ) {
            panel.tv60.setTextColor(panel.getContext().getResources().getColor(R.color.cv_4));
            panel.tv120.setTextColor(panel.getContext().getResources().getColor(R.color.cw_1));
            panel.currentFps = 60;
            panel.radio60.setChecked(true);
            panel.radio120.setChecked(false);
        }
    }
}

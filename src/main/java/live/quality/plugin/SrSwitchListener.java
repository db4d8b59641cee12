/*
 * Toggles SR from the switch in the SR detail view and mirrors the new state onto the entry label,
 * the switch and tracking.
 */
package live.quality.plugin;

import android.view.View;
import android.widget.ImageView;

import com.youku.sr.manager.SRManager;

import java.util.Objects;

import app.core.device.api.util.DeviceUtils;

public class SrSwitchListener implements View.OnClickListener {
    public final SrQualityPanel panel;
    public final ImageView srSwitch;

    public SrSwitchListener(SrQualityPanel panel, ImageView srSwitch) {
        this.panel = panel;
        this.srSwitch = srSwitch;
    }

    public void onClick(View v) {
        // The new state is the opposite of the switch's current selection; the manager is told
        // first, then the label, the switch and tracking follow.
        boolean isChecked = !v.isSelected();
        Objects.requireNonNull(this.panel);
        SRManager.getInstance().switchSRBtn(isChecked);
        this.panel.updateSrLabel(isChecked);
        this.srSwitch.setSelected(isChecked);
        if (DeviceUtils.isAccessibilityEnabled()) {
            this.srSwitch.setContentDescription(isChecked ? "已开启" : "已关闭");
        }

        this.panel.trackSrState(true, this.srSwitch, isChecked);
    }
}

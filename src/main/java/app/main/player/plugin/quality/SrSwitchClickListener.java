package app.main.player.plugin.quality;

import android.view.View;
import android.widget.ImageView;

import app.base.api.config.LoginHelper;
import app.core.device.api.util.DeviceUtils;

import com.youku.player2.plugin.changequality.ChangeQualityFullView;

/**
 * The switch of the smart-enhancement (super resolution) page: turns it on or off. The choice is
 * kept as "SuperResolutionConfig"/"srtype" (0 off, 1 on), the setting the panel and the tips read.
 */
public class SrSwitchClickListener implements View.OnClickListener {
    public final ChangeQualityFullView view;
    public final ImageView switchView;

    public SrSwitchClickListener(ChangeQualityFullView view, ImageView switchView) {
        this.view = view;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        boolean enable = !switchView.isSelected();
        LoginHelper.setStringConfig("SuperResolutionConfig", "srtype", enable ? "1" : "0");
        switchView.setSelected(enable);
        if (DeviceUtils.isAccessibilityEnabled()) {
            switchView.setContentDescription(enable ? "已开启" : "未开启");
        }
        if (view.playerPresenter != null) {
            view.playerPresenter.trackEntryClick("hzzqsetting", enable ? "open" : "close",
                    enable ? "hzzqsetting_open" : "hzzqsetting_close");
        }
    }
}

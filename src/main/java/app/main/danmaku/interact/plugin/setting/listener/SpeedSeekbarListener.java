package app.main.danmaku.interact.plugin.setting.listener;

import android.widget.TextView;

import com.youku.danmaku.interact.plugin.setting.view.CustomSeekbar;
import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

import danmaku.settings.panel.DanmuSettingPresenter;

/**
 * Scroll speed slider of the settings panel: five stops (0, 25, 50, 75, 100) for the speeds 2.0,
 * 1.5, 1.0, 0.75 and 0.5, the inverse of DanmuSettingsView.speedToProgress. Dragging only moves
 * the label; on release the thumb snaps to its stop and the speed is stored and applied.
 */
public class SpeedSeekbarListener implements CustomSeekbar.OnSeekListener {
    public final DanmuSettingsView settingsView;
    public final TextView label;

    public SpeedSeekbarListener(DanmuSettingsView settingsView, TextView label) {
        this.settingsView = settingsView;
        this.label = label;
    }

    @Override
    public void onProgressChanged(int progress) {
        label.setText(settingsView.speedLabel(settingsView.snapTextScale(progress)));
    }

    @Override
    public void onSeekFinished(int progress) {
        int stop = settingsView.snapTextScale(progress);
        settingsView.speedSeekbar.setProgress(stop);
        label.setText(settingsView.speedLabel(stop));
        float speed = progressToSpeed(stop);
        settingsView.displayValues.put("danmaku_speed", speed);
        if (settingsView.presenter != null) {
            ((DanmuSettingPresenter) settingsView.presenter).onFloatSettingChanged("danmaku_speed", speed);
            DanmuSettingsView.updateResetState(settingsView, true);
        }
    }

    /** The speed of a stop; a value off the stops gives the normal speed 1.0. */
    public static float progressToSpeed(int stop) {
        switch (stop) {
            case 0:
                return 2.0f;
            case 25:
                return 1.5f;
            case 75:
                return 0.75f;
            case 100:
                return 0.5f;
            default:
                return 1.0f;
        }
    }
}

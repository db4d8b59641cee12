package app.main.danmaku.interact.plugin.setting.listener;

import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.danmaku.interact.plugin.setting.view.CustomSeekbar;
import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

import danmaku.settings.panel.DanmuSettingPresenter;

/**
 * Text size slider of the settings panel: five stops mapped by DanmuSettingsView.progressToTextScale.
 * Dragging only moves the label; on release the thumb snaps to its stop, the scale is stored and
 * applied, and the line count shown for the display area is refreshed (bigger text, fewer rows).
 */
public class TextScaleSeekbarListener implements CustomSeekbar.OnSeekListener {
    public final DanmuSettingsView settingsView;
    public final TextView label;

    public TextScaleSeekbarListener(DanmuSettingsView settingsView, TextView label) {
        this.settingsView = settingsView;
        this.label = label;
    }

    @Override
    public void onProgressChanged(int progress) {
        label.setText(settingsView.textScaleLabel(settingsView.snapTextScale(progress)));
    }

    @Override
    public void onSeekFinished(int progress) {
        int stop = settingsView.snapTextScale(progress);
        settingsView.textScaleSeekbar.setProgress(stop);
        label.setText(settingsView.textScaleLabel(stop));
        float scale = DanmuSettingsView.progressToTextScale(settingsView, stop);
        settingsView.displayValues.put("danmaku_text_scale", scale);
        if (settingsView.presenter != null) {
            DanmuSettingPresenter presenter = (DanmuSettingPresenter) settingsView.presenter;
            presenter.onFloatSettingChanged("danmaku_text_scale", scale);
            settingsView.densityValue.setText(String.format(
                    settingsView.resources.getString(R.string.new_danmu_settings_display_title),
                    presenter.getLineCountText()));
            DanmuSettingsView.updateResetState(settingsView, true);
        }
    }
}

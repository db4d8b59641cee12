package app.main.danmaku.interact.plugin.setting.listener;

import com.youku.danmaku.interact.plugin.setting.view.BarrageListView;
import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

/** Closing the danmaku list page returns the panel to its settings. */
public class BarrageListStatusCallback implements BarrageListView.StatusCallback {
    public final DanmuSettingsView settingsView;

    public BarrageListStatusCallback(DanmuSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onBack() {
        settingsView.updateViewVisibility();
    }
}

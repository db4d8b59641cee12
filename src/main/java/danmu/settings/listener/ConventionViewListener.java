package danmu.settings.listener;

import com.youku.danmaku.interact.plugin.setting.view.BarrageConventionView;
import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

/**
 * 弹幕公约监听器
 */
public class ConventionViewListener implements BarrageConventionView.ConventionListener {
    /**
     * Holds the settings view that convention events act on.
     */
    public final DanmuSettingsView settingsView;

    /**
     * 构造函数
     * @param settingsView 弹幕设置视图
     */
    public ConventionViewListener(DanmuSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    /** Leaving the convention page returns the panel to its settings. */
    @Override
    public void onBack() {
        settingsView.updateViewVisibility();
    }
}

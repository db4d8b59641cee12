/*
 * When run, calls fullScroll(FOCUS_DOWN) on the settings panel's ScrollView. This scrolls to the
 * bottom of its content and moves focus toward the last focusable child.
 */
package danmu.settings.listener;

import android.widget.ScrollView;

import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

/**
 * 滚动到底部的Runnable
 */
public class ScrollToBottomRunnable implements Runnable {
    public final DanmuSettingsView settingsView;

    /**
     * 构造函数
     * @param settingsView 弹幕设置视图
     */
    public ScrollToBottomRunnable(DanmuSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void run() {
        settingsView.settingScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }
}

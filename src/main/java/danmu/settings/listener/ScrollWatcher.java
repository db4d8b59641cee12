/*
 * Watches scroll changes on the settings ScrollView and sends rules event 2201 when the view comes
 * within 30dp of the bottom of its last child. The initialized flag on the settings view stops
 * repeat sends while the view stays near the bottom. The flag clears once the view moves 30dp or
 * more away, so the event fires again on the next approach.
 */
package danmu.settings.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import app.log3.ViewUtils;

import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

/**
 * ScrollView滚动位置检测器
 * 当滚动到底部附近时自动触发规则事件上报
 */
public class ScrollWatcher implements ViewTreeObserver.OnScrollChangedListener {

    public final DanmuSettingsView settingsView;

    public ScrollWatcher(DanmuSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onScrollChanged() {
        // With no children the index is -1, getChildAt returns null, and the method does nothing.
        View lastChild = this.settingsView.settingScroll
                .getChildAt(this.settingsView.settingScroll.getChildCount() - 1);
        int dp = ViewUtils.dpToPx(
                this.settingsView.context, 30.0f);

        if (lastChild != null) {
            int scrollViewMeasuredHeight = lastChild.getBottom();
            int height = this.settingsView.settingScroll.getHeight();
            int scrollY = this.settingsView.settingScroll.getScrollY();
            // The absolute gap between the content bottom and the visible bottom. For example, a
            // bottom of 2000, height 800 and scrollY 1180 give 20.
            int y = Math.abs(scrollViewMeasuredHeight - (height + scrollY));

            // 滚动接近底部时上报事件
            if (y >= 0 && y < dp) {
                if (!this.settingsView.initialized) {
                    this.settingsView.sendRulesEvent(2201);
                    this.settingsView.initialized = true;
                }
            }

            // 滚动离开底部后重置标志
            if (y >= dp) {
                this.settingsView.initialized = false;
            }
        }
    }
}

/*
 * Flips the contour setting on each click. The new value is written to the settings view's
 * styleFlag and the DanmakuSettings singleton, and the contour checkbox state is updated. When a
 * presenter exists, the click is reported as 1.0 for on or 0.0 for off.
 */
package danmu.settings.listener;

import android.view.View;

import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

import app.danmaku.settings.DanmakuSettings;
import danmaku.settings.panel.DanmuPresenter;
import danmaku.settings.panel.DanmuSettingPresenter;

/**
 * 描边开关点击监听器
 * 切换描边状态并通知Presenter
 */
public class ContourToggleListener implements View.OnClickListener {
    public final DanmuSettingsView settingsView;

    /**
     * 构造函数
     * @param settingsView 弹幕设置视图
     */
    public ContourToggleListener(DanmuSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View view) {
        DanmuSettingsView view2 = settingsView;
        // Each click inverts the current flag, so two clicks return it to where it started.
        boolean flag = !view2.styleFlag;
        view2.styleFlag = flag;
        DanmakuSettings.Holder.INSTANCE.contourEnabled = flag;
        DanmuSettingsView.setContourChecked(view2, flag);

        DanmuPresenter presenter = settingsView.presenter;
        if (presenter != null) {
            // Reports the value after the toggle, so turning contour on sends 1.0.
            float val = settingsView.styleFlag ? 1.0F : 0.0F;
            ((DanmuSettingPresenter) presenter).reportGradingClick("barrage_contour", val);
        }
    }
}

/*
 * Connects the grade seekbar to the settings view. Every progress change is snapped through
 * snapGradeProgress, written back to the seekbar, and shown as one of three labels. When the drag
 * ends, the snapped progress is converted with progressToGrade and sent to the presenter three
 * ways: as a setting change, a click report and a grade event. Then the reset state is marked.
 */
package danmu.settings.listener;

import android.widget.TextView;

import com.youku.danmaku.interact.plugin.setting.view.CustomSeekbar;
import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

import danmaku.settings.panel.DanmuPresenter;
import danmaku.settings.panel.DanmuSettingPresenter;

/**
 * 弹幕纯净度SeekBar监听器
 * 处理滑动时更新状态和重置状态
 */
public class GradeSeekbarListener implements CustomSeekbar.OnSeekListener {
    public final DanmuSettingsView settingsView;
    public final TextView label;

    /**
     * 构造函数
     * @param settingsView 弹幕设置视图
     * @param label 纯净度标签
     */
    public GradeSeekbarListener(DanmuSettingsView settingsView, TextView label) {
        this.settingsView = settingsView;
        this.label = label;
    }

    /**
     * 滑动结束时调用
     * @param progress 当前进度
     */
    @Override
    public void onSeekFinished(int progress) {
        int i = DanmuSettingsView.snapGradeProgress(settingsView, progress);
        settingsView.gradeSeekbar.setProgress(i);
        // Snapped progress 0 shows 纯净 and 50 shows 适中. Any other value shows 热烈.
        label.setText(i == 0 ? "纯净" : (i == 50 ? "适中" : "热烈"));

        DanmuPresenter presenter = settingsView.presenter;
        if (presenter != null) {
            ((DanmuSettingPresenter) presenter).onFloatSettingChanged("danmaku_grade", (float) DanmuSettingsView.progressToGrade(settingsView, i));
            ((DanmuSettingPresenter) settingsView.presenter).reportGradingClick("danmaku_grade", (float) DanmuSettingsView.progressToGrade(settingsView, i));
            ((DanmuSettingPresenter) settingsView.presenter).reportGradeEvent("danmaku_grade", (float) DanmuSettingsView.progressToGrade(settingsView, i));
            DanmuSettingsView.updateResetState(settingsView, true);
        }
    }

    /**
     * 滑动中调用
     * @param progress 当前进度
     */
    @Override
    public void onProgressChanged(int progress) {
        int i = DanmuSettingsView.snapGradeProgress(settingsView, progress);
        // Setting the snapped progress during the drag makes the thumb jump between snap points
        // rather than move freely.
        settingsView.gradeSeekbar.setProgress(i);
        label.setText(i == 0 ? "纯净" : (i == 50 ? "适中" : "热烈"));
    }
}

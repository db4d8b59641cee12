/*
 * Connects the opacity seekbar to the settings view. While dragging, it shows the value as seekbar
 * progress plus 10. When the drag ends, it converts that value through progressToAlpha, stores it
 * under danmaku_alpha in displayValues, and hands it to the presenter. Only the presenter path
 * marks the reset state as changed.
 */
package danmu.settings.listener;

import com.hihonor.youku.video.R;
import com.youku.danmaku.interact.plugin.setting.view.CustomSeekbar;
import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

import danmaku.settings.panel.DanmuPresenter;
import danmaku.settings.panel.DanmuSettingPresenter;

/**
 * 弹幕不透明度SeekBar监听器
 * 处理滑动时更新状态和重置状态
 */
public class AlphaSeekbarListener implements CustomSeekbar.OnSeekListener {
    public final DanmuSettingsView settingsView;
    public int alphaValue;

    /**
     * 构造函数
     * @param settingsView 弹幕设置视图
     */
    public AlphaSeekbarListener(DanmuSettingsView settingsView) {
        this.settingsView = settingsView;
        // The offset of 10 makes progress 0 show as 10 and progress 40 show as 50.
        this.alphaValue = settingsView.opacitySeekbar.getProgress() + 10;
    }

    /**
     * 滑动结束时调用
     * @param progress 当前进度
     */
    @Override
    public void onSeekFinished(int progress) {
        // The value is read from the seekbar itself rather than from the progress argument. It
        // then passes through progressToAlpha before it is stored and sent.
        alphaValue = settingsView.opacitySeekbar.getProgress() + 10;
        DanmuSettingsView.progressToAlpha(settingsView, alphaValue);
        settingsView.displayValues.put("danmaku_alpha", DanmuSettingsView.progressToAlpha(settingsView, alphaValue));

        DanmuPresenter presenter = settingsView.presenter;
        if (presenter != null) {
            float alpha = DanmuSettingsView.progressToAlpha(settingsView, alphaValue);
            ((DanmuSettingPresenter) presenter).onFloatSettingChanged("danmaku_alpha", alpha);
            DanmuSettingsView.updateResetState(settingsView, true);
        }
    }

    /**
     * 滑动中调用
     * @param progress 当前进度
     */
    @Override
    public void onProgressChanged(int progress) {
        // Updates only the label text while dragging. Nothing is stored or sent until
        // onSeekFinished.
        alphaValue = progress + 10;
        settingsView.opacityValue.setText(String.format(
                settingsView.resources.getString(R.string.new_danmu_settings_display_text),
                alphaValue));
    }
}

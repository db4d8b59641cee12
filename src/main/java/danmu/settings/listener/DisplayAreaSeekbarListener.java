/*
 * Connects the display area seekbar to the settings view, in steps of 5. While dragging, it rounds
 * progress down to a multiple of 5, updates the label, and pushes the value through
 * refreshDisplayArea. When the drag ends, it first drops any backed-up display area value from
 * displayValues and from the presenter's settings model. Then it snaps the seekbar to the rounded
 * value and refreshes again.
 */
package danmu.settings.listener;

import android.text.TextUtils;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.danmaku.interact.plugin.setting.view.CustomSeekbar;
import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

import danmaku.settings.panel.DanmuPresenter;
import danmaku.settings.panel.DanmuSettingPresenter;

import java.util.Map;

/**
 * 弹幕显示区域SeekBar监听器
 * 处理滑动进度的更新和重置状态
 */
public class DisplayAreaSeekbarListener implements CustomSeekbar.OnSeekListener {
    public final DanmuSettingsView settingsView;
    public final TextView label;
    public int areaValue;

    /**
     * 构造函数
     * @param settingsView 弹幕设置视图
     * @param label 显示区域标签
     */
    public DisplayAreaSeekbarListener(DanmuSettingsView settingsView, TextView label) {
        this.settingsView = settingsView;
        this.label = label;
        // Starts from the seekbar's current progress, unrounded, until the first callback rounds
        // it.
        this.areaValue = settingsView.areaSeekbar.getProgress();
    }

    /**
     * 滑动结束时调用
     * @param progress 当前进度
     */
    @Override
    public void onSeekFinished(int progress) {
        DanmuSettingsView settingsView = this.settingsView;
        Map values = settingsView.displayValues;
        boolean needRemove = false;
        // 检查显示设置中是否存在备份的显示区域值，有则清除
        if (!TextUtils.isEmpty("danmaku_backup_display_area")
                && values != null && values.size() != 0
                && values.containsKey("danmaku_backup_display_area")) {
            // The backup is removed only if displayValues is non-null, non-empty and holds the
            // key. When it is removed, the presenter is used without a null check.
            needRemove = true;
        }
        if (needRemove) {
            values.remove("danmaku_backup_display_area");
            DanmuSettingPresenter presenter = (DanmuSettingPresenter) settingsView.presenter;
            if (presenter.settingsModel != null && !TextUtils.isEmpty("danmaku_backup_display_area")) {
                presenter.settingsModel.remove("danmaku_backup_display_area");
            }
        }
        // 将进度对齐到最近的5的倍数
        int i = progress / 5;
        int alignedProgress = i * 5;
        // Setting the progress moves the thumb onto the rounded step the user sees.
        this.settingsView.areaSeekbar.setProgress(alignedProgress);
        areaValue = alignedProgress;
        refreshDisplayArea();
    }

    /**
     * 滑动过程中调用
     * @param progress 当前进度
     */
    @Override
    public void onProgressChanged(int progress) {
        // The same rounding as at drag end, so a drag to 23 shows and sends 20.
        int i = progress / 5;
        int alignedProgress = i * 5;
        areaValue = alignedProgress;
        label.setText(String.format(
                settingsView.resources.getString(R.string.new_danmu_settings_display_text),
                alignedProgress));
        refreshDisplayArea();
    }

    /**
     * 刷新显示区域UI和通知重置状态
     */
    public final void refreshDisplayArea() {
        // The value is stored in displayValues even with no presenter. The presenter call, line
        // count text and reset state happen only when a presenter is set.
        settingsView.displayValues.put("danmaku_display_area", (float) areaValue);
        DanmuPresenter presenter = settingsView.presenter;
        if (presenter != null) {
            ((DanmuSettingPresenter) presenter).onFloatSettingChanged("danmaku_display_area", (float) areaValue);
            settingsView.densityValue.setText(String.format(
                    settingsView.resources.getString(R.string.new_danmu_settings_display_title),
                    ((DanmuSettingPresenter) settingsView.presenter).getLineCountText()));
            DanmuSettingsView.updateResetState(settingsView, true);
        }
    }
}

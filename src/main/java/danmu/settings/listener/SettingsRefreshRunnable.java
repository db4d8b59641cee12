/*
 * Applies a map of saved settings to the settings view. It rebuilds the two filter states and
 * redraws each filter, then sets the magic and theme states on both the view and the
 * DanmakuSettings singleton. It applies the contour state and shows the contour group only when a
 * contour config exists. Last it stores the black and white state and refreshes word list
 * visibility. Each read of the map is an unchecked cast, so keys and value types must match.
 */
package danmu.settings.listener;

import android.view.View;

import app.common.helpers.MiscUtils;

import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

import app.danmaku.settings.DanmakuSettings;
import app.danmaku.log.DanmakuLog;
import danmaku.settings.panel.DanmuSettingPresenter;
import app.danmaku.prefs.DanmakuPrefs;

import java.util.List;
import java.util.Map;

/**
 * 设置刷新Runnable
 * 在主线程中刷新弹幕设置视图的过滤器状态、魔法、主题、描边等
 */
public class SettingsRefreshRunnable implements Runnable {

    public final DanmuSettingsView settingsView;
    public final Map values;

    public SettingsRefreshRunnable(DanmuSettingsView view, Map values) {
        this.settingsView = view;
        this.values = values;
    }

    @Override
    public void run() {
        // Clearing first keeps the list at exactly two entries, index 0 for top and index 1 for
        // color.
        this.settingsView.filterStates.clear();

        List filterStates = this.settingsView.filterStates;
        filterStates.add(0, values.get("danmaku_top"));
        filterStates.add(1, values.get("danmaku_color"));

        // 更新所有过滤器视图
        for (int i = 0; i < this.settingsView.filterStates.size(); i++) {
            // Redraws each filter from the states just loaded.
            this.settingsView.toggleFilter(i, false, true);
        }

        if (DanmakuLog.DEBUG) {
            StringBuilder sb = MiscUtils.newLogBuilder("SettingView: refreshFilterViews: top=");
            sb.append(this.settingsView.filterStates.get(0))
                    .append(", color=")
                    .append(this.settingsView.filterStates.get(1));
            sb.toString();
        }

        // 更新魔法状态
        this.settingsView.magicEnabled = (Boolean) values.get("danmaku_magic_state");
        DanmakuSettings c2 = DanmakuSettings.Holder.INSTANCE;
        boolean bn = this.settingsView.magicEnabled;
        c2.magicState = bn;
        this.settingsView.setFilterSelected(this.settingsView.magicFilterLayout, bn);

        // 更新主题状态
        this.settingsView.themeEnabled = (Boolean) values.get("danmaku_theme_state");
        DanmakuSettings c3 = DanmakuSettings.Holder.INSTANCE;
        boolean bn2 = this.settingsView.themeEnabled;
        c3.themeState = bn2;
        this.settingsView.setFilterSelected(this.settingsView.themeFilterLayout, bn2);

        // 更新描边状态
        this.settingsView.styleFlag = (Boolean) values.get("barrage_contour");
        boolean flag = this.settingsView.styleFlag;
        DanmakuSettings c4 = DanmakuSettings.Holder.INSTANCE;
        // contourSet is set to true on every refresh, whether or not a contour config is present.
        c4.contourSet = true;
        c4.contourEnabled = flag;
        // The contour state is still stored without a config, but the group stays hidden and no
        // grade event is reported.
        if (c4.contourConfig != null) {
            // 显示描边组
            this.settingsView.barrageContourGroup.setVisibility(View.VISIBLE);
            DanmuSettingsView.setContourChecked(this.settingsView, this.settingsView.styleFlag);
            if (this.settingsView.presenter != null) {
                float val = this.settingsView.styleFlag ? 1.0F : 0.0F;
                ((DanmuSettingPresenter) this.settingsView.presenter).reportGradeEvent("barrage_contour", val);
            }
            // 显示/隐藏新图标
            if (!DanmakuPrefs.contains(this.settingsView.context, "barrage_contour_switch_new_icon")) {
                DanmakuPrefs.putInt(this.settingsView.context, "barrage_contour_switch_new_icon", 1);
            } else if (this.settingsView.barrageContourNewIcon != null) {
                this.settingsView.barrageContourNewIcon.setVisibility(View.GONE);
            }
        } else {
            // 隐藏描边组
            this.settingsView.barrageContourGroup.setVisibility(View.GONE);
        }

        // 更新黑白状态
        this.settingsView.blackWhiteState = (Boolean) values.get("danmaku_bw_state");
        // Runs after blackWhiteState is set so the word list visibility uses the new value.
        this.settingsView.updateWordListVisibility(true);

        if (DanmakuLog.DEBUG) {
            boolean bn3 = this.settingsView.blackWhiteState;
        }
    }
}

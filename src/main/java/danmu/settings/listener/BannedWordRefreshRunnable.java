/*
 * Replaces the settings view's banned word list with a given list and refreshes everything derived
 * from it. It clears the adapter's words and copies in the new ones, then notifies the adapter. It
 * recomputes bannedWordCount, rewrites the title, and finally recomputes the reset state.
 */
package danmu.settings.listener;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

import app.danmaku.log.DanmakuLog;
import common.collection.ListUtils;

import java.util.List;

/**
 * 禁刷词刷新Runnable
 * 在主线程中刷新弹幕设置视图的屏蔽词列表UI
 */
public class BannedWordRefreshRunnable implements Runnable {

    public final DanmuSettingsView settingsView;
    public final List words;

    public BannedWordRefreshRunnable(DanmuSettingsView view, List words) {
        this.settingsView = view;
        this.words = words;
    }

    @Override
    public void run() {
        // Clearing always happens first. A null or empty words list therefore leaves the panel
        // with zero words and a title showing 0.
        this.settingsView.bannedWordsAdapter.bannedWords.clear();
        if (!ListUtils.isEmpty(this.words)) {
            // The elements are copied, so later changes to the passed list do not reach the
            // adapter.
            this.settingsView.bannedWordsAdapter.bannedWords.addAll(this.words);
        }
        this.settingsView.bannedWordsAdapter.notifyDataSetChanged();
        DanmuSettingsView view = this.settingsView;
        view.bannedWordCount = view.bannedWordsAdapter.getCount();
        // 更新禁刷词标题
        this.settingsView.bannedWordsSwitchText.setText(
                this.settingsView.context.getResources().getString(
                        R.string.new_danmu_settings_banned_words_title, this.settingsView.bannedWordCount));
        this.settingsView.updateBannedWordsTitle();
        // The debug branch only builds a log string and discards it, with no effect on state.
        if (DanmakuLog.DEBUG) {
            StringBuilder sb = MiscUtils.newLogBuilder("SettingView: refreshBannedWordList: count=");
            sb.append(this.settingsView.bannedWordCount)
                    .append(", data=")
                    .append(this.words)
                    .toString();
        }
        // Runs last so the reset state sees the final word list.
        DanmuSettingsView.refreshResetState(this.settingsView);
    }
}

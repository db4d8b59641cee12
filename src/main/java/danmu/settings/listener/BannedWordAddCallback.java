/*
 * Takes the text typed into the add dialog and adds it as a banned word. An empty input is
 * ignored, and a word already in the adapter's list only shows a repeat toast. Otherwise the word
 * goes into the adapter list and the title count is refreshed. When a presenter exists, the word
 * is also added to the saved settings and persisted, and the saved list is synced to the danmaku
 * context.
 */
package danmu.settings.listener;

import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;
import com.youku.danmaku.interact.plugin.widget.DanmakuSimpleDialog;

import app.danmaku.compose.DanmakuUtils;

import com.youku.utils.ToastUtil;
import danmaku.settings.panel.DanmakuConfigHolder;
import danmaku.settings.panel.DanmuPresenter;
import danmaku.settings.panel.DanmuSettingValue;
import danmaku.settings.panel.DanmuSettingPresenter;

import java.util.List;

/**
 * 禁刷词添加回调
 * 当用户在DanmakuSimpleDialog中输入新的禁刷词后，此回调处理添加逻辑
 */
public class BannedWordAddCallback implements DanmakuSimpleDialog.OnInputListener {
    public final DanmuSettingsView settingsView;

    public BannedWordAddCallback(DanmuSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onInput(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Duplicates are checked against the on-screen list, not the saved list, with exact,
        // case-sensitive String.equals.
        if (this.settingsView.bannedWordsAdapter.bannedWords.contains(text)) {
            String repeatMsg = this.settingsView.context.getResources().getString(
                    R.string.new_danmu_settings_banned_words_repeat_toast);
            ToastUtil.showToast(this.settingsView.context, repeatMsg);
        } else {
            // 添加到UI列表
            this.settingsView.bannedWordsAdapter.bannedWords.add(text);
            this.settingsView.bannedWordsAdapter.notifyDataSetChanged();
            // The count is read back after the add, so 4 words become a title showing 5.
            this.settingsView.bannedWordCount = this.settingsView.bannedWordsAdapter.getCount();
            // 更新标题
            this.settingsView.bannedWordsSwitchText.setText(
                    this.settingsView.context.getResources().getString(
                            R.string.new_danmu_settings_banned_words_title, this.settingsView.bannedWordCount));
            this.settingsView.updateBannedWordsTitle();

            // 保存到配置并同步
            DanmuPresenter presenter = this.settingsView.presenter;
            if (presenter != null) {
                DanmuSettingPresenter settingsPresenter = (DanmuSettingPresenter) presenter;
                DanmakuConfigHolder configHolder = settingsPresenter.settingsModel;
                DanmuSettingValue settingValue = configHolder.settings;
                boolean added = true;
                // The saved list is capped at 50 entries. With 50 already saved, the word still
                // appears on screen but is not saved or persisted.
                if (!TextUtils.isEmpty(text) && settingValue.bannedWordList.size() < 50
                        && !settingValue.bannedWordList.contains(text)) {
                    settingValue.bannedWordList.add(text);
                } else {
                    added = false;
                }
                // persist runs only when the saved list actually changed.
                if (added) {
                    configHolder.persist();
                }
                // The sync runs even when nothing was added, so the danmaku context receives the
                // saved list as it stands.
                List<String> savedWords = configHolder.settings.bannedWordList;
                DanmakuUtils.syncBannedWords(settingsPresenter.danmakuContext, savedWords,
                        settingsPresenter.playerConfig.getUploadTitle());
            }
        }
    }
}

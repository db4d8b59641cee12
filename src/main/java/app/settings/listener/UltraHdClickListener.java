/*
 * Handles a tap on the ultra HD download-definition option. It shows the success toast, clears the
 * fragment's definition buttons, checks ultraHdButton and sets download format 4.
 */
package app.settings.listener;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.fragment.SettingItemDefinitionFragment;
import com.youku.service.download.DownloadManager;

import download.cache.CacheUtil;

public  class UltraHdClickListener implements View.OnClickListener {
    public final SettingItemDefinitionFragment fragment;
    public final DownloadManager downloadManager;
    public UltraHdClickListener(SettingItemDefinitionFragment fragment, DownloadManager downloadManager) {
        this.fragment = fragment;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onClick(View view) {
        CacheUtil.showToastRes(R.string.mycenter_setting_success);
        // Clearing runs before the check, so the earlier choice is unchecked before the new one is
        // set.
        SettingItemDefinitionFragment.clearAllChecked(fragment);
        fragment.ultraHdButton.setChecked(true);
        downloadManager.setDownloadFormat(4);
    }
}

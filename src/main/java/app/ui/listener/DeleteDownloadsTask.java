/*
 * Deletes the selected downloads on a worker thread, then reports the result on the UI thread and
 * closes the clean-up screen. The activity's cleaning flag is set for the whole run and cleared on
 * each exit path of the UI callback; DownloadDeleteListener checks it before it starts another
 * run. On failure the message depends on whether a write test fails on an external SD card that
 * holds one of the selected files.
 */
package app.ui.listener;

import android.widget.Toast;

import com.hihonor.youku.video.R;
import com.youku.service.download.DownloadInfo;
import com.youku.ui.activity.DownloadedCleanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.pip.state.CacheStatsTracker;
import app.log3.Logger2;
import app.download.common.storage.SdCardStat;
import app.platform.service.api.ui.ToastUtil2;
import ad.weex.util.AdHelper;

/**
 * 按批次删除下载任务
 *
 */
public class DeleteDownloadsTask implements Runnable {

    public final DownloadedCleanActivity activity;

    public DeleteDownloadsTask(DownloadedCleanActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cleaning = true;
        int size = activity.selectedInfos.size();
        // Copies the selected values into a list, so the manager gets a list rather than the map
        // itself.
        ArrayList<DownloadInfo> downloads = new ArrayList<>(size);
        downloads.addAll(activity.selectedInfos.values());
        // This call runs off the UI thread; its result is kept final so the posted runnable can
        // read it.
        final boolean deleted = activity.downloadManager.deleteDownloadeds(downloads);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // If the screen is already closing, only the flag is cleared and the toasts and
                // list updates are skipped.
                if (activity.isFinishing()) {
                    activity.cleaning = false;
                    return;
                }
                if (!deleted) {
                    boolean deleteFailFromExtSdcard = isDeleteFailFromExtSdcard(activity.selectedInfos);
                    if (deleteFailFromExtSdcard) {
                        ToastUtil2.showToast(R.string.download_external_sdcard_video_delete_failure, Toast.LENGTH_LONG);
                    } else {
                        ToastUtil2.showToast(R.string.download_delete_video_error, Toast.LENGTH_LONG);
                    }
                } else {
                    // On success the toast uses the selected-size text, and only after that are
                    // the selection emptied, the buttons and list refreshed, and the download
                    // tasks resumed.
                    ToastUtil2.showTextToast(String.format(activity.getString(R.string.download_clean_success), activity.getSelectedSizeText()), Toast.LENGTH_LONG, 101);
                    activity.selectedInfos.clear();
                    activity.updateButtons(true);
                    activity.refreshList(false);
                    activity.downloadManager.startAllTaskAuto();
                }
                // Hides the loading indicator that DownloadDeleteListener showed, on both success
                // and failure, before the screen finishes.
                AdHelper.dismissLoading();
                activity.cleaning = false;
                activity.finish();
            }
        });
    }

    // 删除失败，是由外部sd卡导致的
    private boolean isDeleteFailFromExtSdcard(Map<String, DownloadInfo> infos) {
        // Starts as true, so an empty card list counts as an SD-card failure. Once cards are found
        // it becomes true only if a selected download's savePath starts with the path of an
        // external card that failed the write test.
        boolean sdcardErr = true;
        List<SdCardStat.Entry> statuses = SdCardStat.getSdCardList();
        if (statuses.size() != 0) {
            sdcardErr = false;
            List<SdCardStat.Entry> errors = new ArrayList<>();
            for (SdCardStat.Entry s : statuses) {
                if (s.external) {
                    boolean canDelete;
                    // 在目录下创建并删除测试文件，以检查是否可写
                    try {
                        File dir = new File(s.path);
                        File testFile = new File(dir, ".test-" + System.currentTimeMillis());
                        // A card counts as writable only if the probe file is both created and
                        // deleted; any exception counts as not writable.
                        canDelete = CacheStatsTracker.createFile(testFile, true) && testFile.delete();
                    } catch (Exception e) {
                        Logger2.log("FileHelper", e.getMessage());
                        canDelete = false;
                    }
                    if (!canDelete) {
                        errors.add(s);
                    }
                }
            }
            if (!errors.isEmpty()) {
                for (DownloadInfo info : infos.values()) {
                    for (SdCardStat.Entry s : errors) {
                        // For example, savePath /storage/ext1/a.mp4 under a failing card at
                        // /storage/ext1 sets the flag. The break leaves only the inner loop, and
                        // the flag never goes back to false.
                        if (info.savePath != null && info.savePath.startsWith(s.path)) {
                            sdcardErr = true;
                            break;
                        }
                    }
                }
            }
        }
        return sdcardErr;
    }
}

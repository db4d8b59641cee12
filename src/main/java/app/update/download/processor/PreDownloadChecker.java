/*
 * Before a download, checks that the network is up, that the task's skip condition does not hold
 * and that storage has room. The first failure sets success to false with an error code and
 * message, and passing checks leave the task unchanged.
 */
package app.update.download.processor;

import android.text.TextUtils;

import com.hihonor.youku.video.R;

import app.update.sdk.task.UpdateTask;
import app.update.sdk.service.UpdateProcessor;
import app.update.sdk.util.UpdateUtils;

public class PreDownloadChecker implements UpdateProcessor<UpdateTask> {

    public static int UpdateDataDiskFreeSize = 100;

    @Override
    public void execute(UpdateTask task) {
        // already downloaded
        if (!TextUtils.isEmpty(task.apkPath)) {
            return;
        }

        // check current network type
        if (UpdateUtils.getNetworkType() == 0) {
            task.success = false;
            task.errorCode = -22;
            task.errorMsg = UpdateUtils.getString(R.string.notice_update_err_nonetwork);
            return;
        }

        // check network type
        if (task.skipUpdate()) {
            task.success = false;
            task.errorCode = -23;
            task.errorMsg = "不满足网络条件";
            return;
        }

        // check sdcard free size
        String filePath = UpdateUtils.getStorePath(task.context);
        long requiredSize = task.mainUpdate.size;
        if (requiredSize == 0) {
            // With no size given (0), UpdateDataDiskFreeSize megabytes are required, 104857600
            // bytes for 100; the product is int arithmetic, so it stays in range only up to 2047.
            requiredSize = UpdateDataDiskFreeSize * 1024 * 1024;
        }
        if (!UpdateUtils.hasEnoughSpace(filePath, requiredSize)) {
            task.success = false;
            task.errorCode = -21;
            task.errorMsg = UpdateUtils.getString(R.string.update_no_sdcard_space);
        }
    }
}

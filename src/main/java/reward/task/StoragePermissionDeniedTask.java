/*
 * Runnable for a refused storage permission. It clears layout.savingMedia, which ends the pending
 * save, and shows a toast asking the user to enable the permission and retry.
 */
package reward.task;

import com.youku.phone.reward.widget.MediaRewardLayout;

public class StoragePermissionDeniedTask implements Runnable {

    private final MediaRewardLayout layout;

    public StoragePermissionDeniedTask(MediaRewardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.savingMedia = false;
        layout.callback.showToast("存储权限申请失败，请开启后重试~");
    }

}

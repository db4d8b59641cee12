/*
 * Runnable that shows a toast asking the user to enable storage permission and retry, then clears
 * layout.permissionRequesting. It leaves savingMedia untouched.
 */
package reward.task;

import com.youku.phone.reward.widget.MediaRewardLayout;

public class StoragePermissionFailTask implements Runnable {

    private final MediaRewardLayout layout;

    public StoragePermissionFailTask(MediaRewardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.callback.showToast("存储权限申请失败，请开启后重试~");
        layout.permissionRequesting = false;
    }

}

/*
 * Writes the result of the notification-permission request for background playback to the session
 * log, with one message for failure and one for success. The fragment argument is not kept.
 */
package app.detail.display;

import detail.util.DetailUtils;
import player.audio.notification.PermissionCallback;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

public class NotificationPermissionCallback implements PermissionCallback {

    public NotificationPermissionCallback(DetailPlayerFragment fragment) {
    }

    @Override
    public void onFailure() {
        DetailUtils.reportSessionLog("后台播放 - 通知权限未授权，(#`O′)");
    }

    @Override
    public void onSuccess() {
        DetailUtils.reportSessionLog("后台播放 - 通知权限已授权");
    }
}

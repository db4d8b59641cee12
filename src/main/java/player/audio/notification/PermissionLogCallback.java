/*
 * Logs whether notification permission was granted or denied. The constructor accepts the dialog
 * but stores nothing from it, so the callback holds no reference to it.
 */
package player.audio.notification;

import com.taobao.tlog.adapter.AdapterForTLog;

public class PermissionLogCallback implements PermissionCallback {

    public PermissionLogCallback(PermissionDialog permissionDialog) {
    }

    @Override
    public void onSuccess() {
        AdapterForTLog.loge("YKPlayer-MelroVik", "后台播放 - 通知权限已授权");

    }

    @Override
    public void onFailure() {
        AdapterForTLog.loge("YKPlayer-MelroVik", "后台播放 - 通知权限未授权，(#`O′)");

    }
}

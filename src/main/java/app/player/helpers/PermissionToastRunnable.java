/*
 * Runnable that shows a toast asking the user to grant media storage permission for video
 * screenshots, using the screenshot plugin's context.
 */
package app.player.helpers;

import app.screenshot.upload.ScreenShotPluginRef;
import app.room.service.ToastHelper;

public final class PermissionToastRunnable implements Runnable {
    public final ControlShowListener target;

    public PermissionToastRunnable(ControlShowListener target) {
        this.target = target;
    }

    @Override
    public void run() {
        ControlShowListener listener = this.target;
        if (listener != null) {
            // The listener must be a ScreenShotPluginRef, because the cast runs before its
            // plugin's context is read.
            ToastHelper.showToast(((ScreenShotPluginRef) listener).plugin.mContext, "请授予本应用媒体存储权限以使用截视频功能");
        }
    }
}

/*
 * Handles the reply to the reward-claim request. Success and failure both show a toast on the UI
 * thread and then close the dialog, but only while the dialog is still attached; otherwise the
 * dialog is just closed. The no-argument onFailed passes a fixed failure message to
 * onFailed(String).
 */
package wallpaper.egg.dialog;

import android.widget.Toast;

import app.unic.util.CollectionUtils;

public class MrpAwardCallback implements InteractQueryCallback<Object> {
    public final WallpaperDialogFragment dialog;

    public MrpAwardCallback(WallpaperDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailed() {
        this.onFailed("很抱歉，您未抽得福利");
    }

    @Override
    public void onSuccess(Object result) {
        // dismissDialog acts only while the fragment is added, so a detached dialog is closed
        // without any toast.
        if (!WallpaperDialogFragment.isAttached(dialog)) {
            dialog.dismissDialog();
        } else {
            this.dialog.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CollectionUtils.showToast("领取成功,可在“我的-卡券包”内查看使用", Toast.LENGTH_SHORT);
                }
            });
            this.dialog.dismissDialog();
        }
    }

    @Override
    public void onFailed(final String message) {
        if (!WallpaperDialogFragment.isAttached(this.dialog)) {
            this.dialog.dismissDialog();
        } else {
            this.dialog.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CollectionUtils.showToast(message, Toast.LENGTH_SHORT);
                }
            });
            this.dialog.dismissDialog();
        }
    }
}

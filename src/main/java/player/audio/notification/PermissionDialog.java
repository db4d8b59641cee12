/*
 * Shows a two-button dialog asking the user to allow notifications for background and lock-screen
 * playback controls. It appears only when the stored request time has expired, an activity exists,
 * permission is missing and the network is up. In full screen it switches to a wider pad layout.
 * Pressing allow dismisses the dialog and requests the permission through PlayerHelper, with
 * PermissionLogCallback logging the outcome. The request time is saved each time the dialog is
 * shown, which suppresses it until that time expires again.
 */
package player.audio.notification;

import android.view.View;
import android.view.ViewGroup;

import app.core.net.util.NetworkUtils;
import app.platform.arch.api.env.DebugConfig;
import app.player.helpers.PlayerHelper;
import app.util.AccessibilityUtils;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.resource.widget.YKCommonDialog;

public class PermissionDialog {

    public YKCommonDialog dialog;

    public final PlayerContext playerContext;

    public PermissionDialog(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    public void showPermissionDialog() {
        // Skipped while the time stored under this key has not expired.
        if (!PlayerHelper.isNotificationPermissionExpired("key_request_date_player")) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "后台播放 - 已申请过权限，30天内不再申请");
            return;
        }
        if (playerContext == null || playerContext.getActivity() == null) {
            return;
        }
        // If permission is already granted, or the device is offline, no dialog is shown.
        if (PlayerHelper.hasNotificationPermission() || !NetworkUtils.isNetworkAvailable()) {
            return;
        }
        dialog = new YKCommonDialog(playerContext.getActivity(), "dialog_a1");
        // In full screen the default dialog built above is discarded for the pad variant, and its
        // width is scaled in place. The compound assignment truncates, so a width of 601 becomes
        // 901.
        if (ModeManager.isFullScreen(playerContext)) {
            dialog = new YKCommonDialog(playerContext.getActivity(), "dialog_a1_pad");
            ViewGroup.LayoutParams layoutParams = dialog.rootView.getLayoutParams();
            layoutParams.width *= 1.5F;
        }
        // The dialog is not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.titleView.setText("是否允许开启示例应用通知权限？");
        dialog.titleView.setFocusable(true);

        dialog.messageView.setTextSize(12);
        dialog.messageView.setText("开启后使用音频、后台自动播放能力时可在锁屏、下拉通知栏使用播控能力（包括暂停/播放、进度条、音量调节等）");

        dialog.noButton.setText("不允许");
        AccessibilityUtils.setAccessibilityLabel(dialog.noButton, "不允许");
        dialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdapterForTLog.loge("YKPlayer-MelroVik", "后台播放 - 通知权限引导框点击 [取消]");
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });
        dialog.yesButton.setText("允许");
        AccessibilityUtils.setAccessibilityLabel(dialog.yesButton, "允许");
        dialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdapterForTLog.loge("YKPlayer-MelroVik", "后台播放 - 通知权限引导框点击 [确定]");
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                // Both conditions are checked again because permission or network may change while
                // the dialog is open.
                if (!PlayerHelper.hasNotificationPermission() && NetworkUtils.isNetworkAvailable()) {
                    PlayerHelper.requestNotificationPermission(DebugConfig.getContext(), new PermissionLogCallback(PermissionDialog.this));
                }

            }
        });
        dialog.show();

        // Saved right after showing, whichever button is pressed later.
        PlayerHelper.saveNotificationPermissionTime("key_request_date_player");
    }

}

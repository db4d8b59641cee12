/*
 * Handles taps in a notification-setting dialog rendered by GaiaX. "button" sets the
 * settingClicked flag, requests notification permission from the tapped view and dismisses.
 * "close_bg" reports a push grant of 0 for the dialog's scene, calls the static cancel listener
 * when one is set, and dismisses. Any other action leaves the dialog open.
 */
package push.settings.callback;

import com.youku.gaiax.GaiaX;
import com.youku.service.push.dialog.push.NotificationSettingDialog;
import com.youku.service.push.dialog.push.UTSettingDialogUtil;

import app.core.push.notify.state.PushDialogStateHolder;
import app.core.template.event.gesture.GaiaXEvent;

public class DialogButtonHandler implements GaiaX.d_2 {
    public final NotificationSettingDialog dialog;

    public DialogButtonHandler(NotificationSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onEvent(GaiaXEvent event) {

        switch (event.action){
            case "button":
                PushDialogStateHolder.DialogFlags.settingClicked = true;
                NotificationSettingDialog.requestNotificationPermission(event.view, dialog.getContext());
                dialog.dismiss();
                break;
            case "close_bg":
                UTSettingDialogUtil.reportPushGrant(0, NotificationSettingDialog.scene);
                if(null != NotificationSettingDialog.listener){
                    NotificationSettingDialog.listener.onCancel(event.view);
                }
                dialog.dismiss();
                break;
        }

    }
}

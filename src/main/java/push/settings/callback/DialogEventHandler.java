/*
 * Handles GaiaX events in a notification-setting dialog. A tap on the content or on any of six
 * buttons sets settingClicked, requests notification permission and dismisses. Either close action
 * reports a push grant of 0 for the scene, notifies the static cancel listener if one is set, and
 * dismisses. Unknown actions are ignored.
 */
package push.settings.callback;

import com.youku.gaiax.GaiaX;
import com.youku.service.push.dialog.push.NotificationSettingDialog;
import com.youku.service.push.dialog.push.UTSettingDialogUtil;

import app.core.push.notify.state.PushDialogStateHolder;
import app.core.template.event.gesture.GaiaXEvent;

public class DialogEventHandler implements GaiaX.d_2 {
    public final NotificationSettingDialog dialog;

    public DialogEventHandler(NotificationSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onEvent(GaiaXEvent event) {

        switch (event.action){
            // With no break, "content_view" runs the same branch as button_1 to button_6, so a tap
            // on the content counts as a button tap.
            case "content_view":
                //点击任意位置开启通知
            case "button_1":
            case "button_2":
            case "button_3":
            case "button_4":
            case "button_5":
            case "button_6":
                PushDialogStateHolder.DialogFlags.settingClicked = true;
                NotificationSettingDialog.requestNotificationPermission(event.view, dialog.getContext());
                dialog.dismiss();
                break;
            case "close_btn": //关闭按钮
            case "close_bg":
                UTSettingDialogUtil.reportPushGrant(0, NotificationSettingDialog.scene);

                if(null != NotificationSettingDialog.listener){
                    NotificationSettingDialog.listener.onCancel(event.view);
                }
                dialog.dismiss();
                break;
            default:
                break;
        }

    }
}

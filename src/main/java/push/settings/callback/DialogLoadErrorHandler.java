/*
 * Closes the notification-setting dialog on any GaiaX error, as DialogErrorHandler does; the
 * message is ignored.
 */
package push.settings.callback;

import com.youku.gaiax.GaiaX;
import com.youku.service.push.dialog.push.NotificationSettingDialog;

public class DialogLoadErrorHandler implements GaiaX.c_2 {
    public final NotificationSettingDialog dialog;

    public DialogLoadErrorHandler(NotificationSettingDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onError(String errorMsg) {
        dialog.dismiss();
    }
}

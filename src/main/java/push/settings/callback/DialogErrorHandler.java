/*
 * Dismisses the notification-setting dialog whenever GaiaX reports an error; the error message is
 * not used.
 */
package push.settings.callback;

import com.youku.gaiax.GaiaX;
import com.youku.service.push.dialog.push.NotificationSettingDialog;

public class DialogErrorHandler implements GaiaX.c_2 {
    public final NotificationSettingDialog dialog;

    public DialogErrorHandler(NotificationSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(String errorMsg) {
        dialog.dismiss();
    }
}

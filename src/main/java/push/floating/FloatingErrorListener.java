/*
 * Dismisses the floating settings dialog whenever the GaiaX callback reports an error, ignoring
 * the error text.
 */
package push.floating;

import com.youku.gaiax.GaiaX;
import com.youku.service.push.dialog.floating.FloatingSettingDialog;

public class FloatingErrorListener implements GaiaX.c_2 {
    public final FloatingSettingDialog dialog;

    public FloatingErrorListener(FloatingSettingDialog floatingSettingDialog) {
        this.dialog = floatingSettingDialog;
    }

    @Override
    public void onError(String s) {
        dialog.dismiss();
    }
}

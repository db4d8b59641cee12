/*
 * A switch callback that MiveFenChecker attaches when it switches the mode back off. On success it
 * synchronously sets the phone-setting mark to false, so isRestricted stops requesting the switch.
 * It has no state, so INSTANCE is shared. If the application, the preferences or the editor is
 * null, nothing is written.
 */
package designate.mode.adolescent;

import android.app.Application;
import android.content.SharedPreferences;

import c.q0.j4.adolescent.AdolescentModeController;
import app.core.debug.api.config.DebugConfig;

public final class ResetPhoneSettingCallback implements AdolescentModeController.SwitchCallback {
    public static final ResetPhoneSettingCallback INSTANCE = new ResetPhoneSettingCallback();

    @Override
    public final void success() {
        Application application = DebugConfig.getApplication();
        if (application != null) {
            SharedPreferences sharedPreferences = application.getSharedPreferences("designate_mode_sp_name", 0);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean("ado_mark_from_phone_setting_sp_name", false);
                    editor.commit();
                }
            }
        }
    }
}

/*
 * A switch callback that, on success, synchronously sets the phone-setting mark to false in
 * "designate_mode_sp_name". It has no state, so the single INSTANCE can be shared. If the
 * application, the preferences or the editor is null, nothing is written. Its behaviour matches
 * ResetPhoneSettingCallback.
 */
package designate.mode.adolescent;

import android.app.Application;
import android.content.SharedPreferences;

import c.q0.j4.adolescent.AdolescentModeController;
import app.core.debug.api.config.DebugConfig;

public final class PhoneSettingOffCallback implements AdolescentModeController.SwitchCallback {
    public static final PhoneSettingOffCallback INSTANCE = new PhoneSettingOffCallback();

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

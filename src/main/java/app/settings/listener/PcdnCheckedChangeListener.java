/*
 * Persists the PCDN switch. Each change is reported through the fragment's trackSwitch helper and
 * then saved as a boolean in the settings profile store.
 */
package app.settings.listener;

import android.widget.CompoundButton;

import com.youku.android.youkusetting.fragment.SettingItemMorePrivacySettingFragment;

import app.core.common.api.account.LoginHelper;

public  class PcdnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingItemMorePrivacySettingFragment fragment;
    public PcdnCheckedChangeListener(SettingItemMorePrivacySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        try {
            // trackSwitch receives the inverse of the new checked state.
            SettingItemMorePrivacySettingFragment.trackSwitch(fragment, "pcdn", "a2h09.13894420.pcdn.1", !checked);
            // If tracking throws, this save is skipped and the exception is ignored, so the switch
            // and the stored value can then differ.
            LoginHelper.putBoolean("youku_ucenter_settings_profile", "settings_enable_pcdn", checked);
        } catch (Exception unused) {
        }
    }
}

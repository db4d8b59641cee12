package com.youku.android.youkusetting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.settings.listener.PcdnCheckedChangeListener;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.ui.YoukuFragment;

/**
 * The "other settings" sub-page: the switch letting playback share bandwidth with nearby devices
 * (PCDN), kept in the "youku_ucenter_settings_profile" preferences.
 */
public class SettingItemMorePrivacySettingFragment extends YoukuFragment {

    public Switch pcdnSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        pcdnSwitch = new Switch(inflater.getContext());
        pcdnSwitch.setText("PCDN加速");
        pcdnSwitch.setPadding(padding, padding, padding, padding);
        pcdnSwitch.setChecked(LoginHelper.getBoolean("youku_ucenter_settings_profile", "settings_enable_pcdn", true));
        pcdnSwitch.setOnCheckedChangeListener(new PcdnCheckedChangeListener(this));
        layout.addView(pcdnSwitch);
        return layout;
    }

    /** Reports a switch of this page: its name, spm and the state it had before the change. */
    public static void trackSwitch(SettingItemMorePrivacySettingFragment fragment, String name, String spm, boolean previousState) {
        ServiceFacade.utControlClick("page_usercenter_setting", name,
                MiscUtils.mapOf("spm", spm, "state", previousState ? "1" : "0"));
    }
}

/*
 * Shows a switch that mirrors the stored "key_setting_utdid_debug_state" flag; toggling it writes
 * "YES" or "NO" back, and switching it on also enables SpmHolder debug mode.
 */
package com.youku.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.login.util.prefs.Logger2;
import app.login.analytics.spm.SpmHolder;

import com.hihonor.youku.video.R;

/**
 * Debug setting screen.
 */
public class AnalyticsSettingActivity extends Activity {
	public Switch debugSwitch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		debugSwitch = (Switch) findViewById(R.id.switch_debug_key);
		String utdid_state = Logger2.getString(this, "key_setting_utdid_debug_state");
		// The comparison ignores case, and any stored value other than "YES" leaves the switch
		// unchecked.
		if (utdid_state.equalsIgnoreCase("YES")) {
			debugSwitch.setChecked(true);
		} else {
			debugSwitch.setChecked(false);
		}
		
		debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Logger2.putString(getApplicationContext(), "key_setting_utdid_debug_state", isChecked ? "YES" : "NO");
				// Only turning the switch on calls enableDebug; turning it off just stores "NO".
				if (isChecked) {
					SpmHolder.enableDebug(getApplicationContext());
				}
			}
		});
	}
}

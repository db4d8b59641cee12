/*
 * Handles cancelling the dark-mode restart prompt. It stores that no restart was accepted and logs
 * an abort event. It then resets the radio buttons and the follow-system switch to the activity's
 * initialMode and dismisses the dialog.
 */
package settings.listeners;

import android.view.View;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;
import com.youku.android.youkusetting.activity.DarkModeSwitchActivity;

public class DarkModeCancelListener implements View.OnClickListener{
	public final DarkModeSwitchActivity activity;

	public DarkModeCancelListener(DarkModeSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginHelper.putBoolean("darkmode_follow_system", "restart", false);
		ServiceFacade.utCustomEvent("YOUKU_DARKMODE", 19999,
				"restart_abort","","",null);
		// Listeners are detached first so that resetting the checked states does not fire
		// checkedChangeListener and start another mode change.
		activity.darkModeButton.setOnCheckedChangeListener(null);
		activity.normalModeButton.setOnCheckedChangeListener(null);
		// A second value of 103 checks the dark button and 102 checks the normal button. Any other
		// value leaves both unchecked.
		if (activity.initialMode.second == 103) {
			activity.darkModeButton.setChecked(true);
			activity.normalModeButton.setChecked(false);
		} else if (activity.initialMode.second == 102) {
			activity.darkModeButton.setChecked(false);
			activity.normalModeButton.setChecked(true);
		} else {
			activity.darkModeButton.setChecked(false);
			activity.normalModeButton.setChecked(false);
		}
		activity.followSystemSwitch.setChecked(activity.initialMode.first);
		// Listeners are put back only while the radio group is visible; otherwise they stay null.
		if (activity.modeSwitchRadios.getVisibility() == View.VISIBLE) {
			activity.darkModeButton.setOnCheckedChangeListener(activity.checkedChangeListener);
			activity.normalModeButton.setOnCheckedChangeListener(activity.checkedChangeListener);
		}
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}
}

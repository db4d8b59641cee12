/*
 * Applies the chosen dark-mode setting and restarts the app. It saves the restart flag, plus
 * either the follow-system choice or an explicit dark flag, in the darkmode_follow_system store,
 * and logs the choice. It then posts a RestartAppRunnable to a Handler on the current thread's
 * looper and dismisses the dialog.
 */
package settings.listeners;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;
import com.youku.android.youkusetting.activity.DarkModeSwitchActivity;

public class DarkModeConfirmListener implements View.OnClickListener{
	public final DarkModeSwitchActivity activity;

	public DarkModeConfirmListener(DarkModeSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginHelper.putBoolean("darkmode_follow_system", "restart", true);
		ServiceFacade.utCustomEvent("YOUKU_DARKMODE", 19999,
				"restart",String.valueOf(activity.currentMode.first),activity.currentMode.second+"",null);
		if (activity.currentMode.first) {
			LoginHelper.putBoolean("darkmode_follow_system", "follow", true);
			// When following the system, any stored explicit dark flag is removed so it cannot
			// override the system setting.
			LoginHelper.remove("darkmode_follow_system", "isDarkMode");
		} else {
			LoginHelper.putBoolean("darkmode_follow_system", "follow", false);
            // Only a second value of 103 stores dark as true; every other value stores false.
            LoginHelper.putBoolean("darkmode_follow_system", "isDarkMode", activity.currentMode.second == 103 ? true
                    : false);
		}
		Context context = v.getContext();
		// 重启延迟：MI 2S 为2500ms，其他为1500ms
		long delay = "MI 2S".equals(Build.MODEL) ? 2500 : 1500;
		// The delay tells RestartAppRunnable how far ahead to set the relaunch alarm.
		Runnable finishApp = new RestartAppRunnable(activity, context, delay);
		new Handler().post(finishApp);
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}
}

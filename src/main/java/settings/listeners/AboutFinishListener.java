/*
 * Click handler that closes the about screen it was built with by calling finish on that activity.
 */
package settings.listeners;

import android.view.View;

import com.youku.android.youkusetting.activity.SettingsAboutActivity;

public class AboutFinishListener implements View.OnClickListener {
	public final SettingsAboutActivity activity;

	public AboutFinishListener(SettingsAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

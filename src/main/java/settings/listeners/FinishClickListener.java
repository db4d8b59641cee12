/*
 * Click handler that finishes the dark-mode switch activity it holds.
 */
package settings.listeners;

import android.view.View;

import com.youku.android.youkusetting.activity.DarkModeSwitchActivity;

public class FinishClickListener  implements View.OnClickListener{
	public final DarkModeSwitchActivity activity;

	public FinishClickListener(DarkModeSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

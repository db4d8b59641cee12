package c.a.v.listeners;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.verificationsdk.ui.VerifyActivity;

public class SubmitEditorActionListener implements TextView.OnEditorActionListener {
	public final VerifyActivity activity;

	public SubmitEditorActionListener(VerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		VerifyActivity.a(activity);
		// Action id 0 is EditorInfo.IME_NULL, passed when enter is pressed, so enter submits as
		// well.
		if (actionId == activity.getResources().getIdentifier("submit",
				"id", activity.getPackageName()) || actionId == 0) {
			if (TextUtils.isEmpty(activity.P.getText().toString())) {
				Toast.makeText(
						activity,
						activity.getResources()
								.getIdentifier("ali_vsdk_verify_no_code",
										"string", activity.getPackageName()),
						Toast.LENGTH_LONG).show();
				// Returning true marks the action handled even when nothing is submitted.
				return true;
			}

			activity.I.setClickable(false);
			VerifyActivity.b(activity);
			return true;
		}
		return false;

	}

}

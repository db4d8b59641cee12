package c.a.v.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.verificationsdk.ui.VerifyActivity;

public class SubmitClickListener implements View.OnClickListener {
	public final VerifyActivity activity;

	public SubmitClickListener(VerifyActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		VerifyActivity.a(activity);
		if (TextUtils.isEmpty(activity.P.getText().toString())) {
			// The toast text is found by resource name at runtime through getIdentifier.
			Toast.makeText(
					activity,
					activity.getResources()
							.getIdentifier("ali_vsdk_verify_no_code", "string",
									activity.getPackageName()),
					Toast.LENGTH_LONG).show();
			return;
		}

		activity.I.setClickable(false);
		VerifyActivity.b(activity);

	}

}

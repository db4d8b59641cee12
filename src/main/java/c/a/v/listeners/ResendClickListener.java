/*
 * On click, cancels M when it is set and then calls h with VerifyType.CALL.
 */
package c.a.v.listeners;

import android.view.View;

import com.alibaba.verificationsdk.ui.VerifyActivity;
import com.alibaba.verificationsdk.ui.VerifyType;

public class ResendClickListener implements View.OnClickListener {
	public final VerifyActivity activity;

	public ResendClickListener(VerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The null check lets the click proceed to h even before M exists.
		if (activity.M != null) {
			activity.M.cancel();
		}
		activity.h(VerifyType.CALL);

	}
}

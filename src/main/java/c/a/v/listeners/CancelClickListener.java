/*
 * On click, calls onCancel on the static VerifyActivity.s when it is set, then finishes the
 * activity.
 */
package c.a.v.listeners;

import android.view.View;

import com.alibaba.verificationsdk.ui.VerifyActivity;

public class CancelClickListener implements View.OnClickListener {
	public final VerifyActivity activity;

	public CancelClickListener(VerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The null check lets the activity finish even when s is unset.
		if (VerifyActivity.s != null) {
			VerifyActivity.s.onCancel();
		}

		activity.finish();
	}

}

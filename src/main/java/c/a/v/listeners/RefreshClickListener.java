/*
 * Click handler that calls VerifyActivity.c, the same call DialogConfirmClickListener makes before
 * dismissing its dialog.
 */
package c.a.v.listeners;

import android.view.View;

import com.alibaba.verificationsdk.ui.VerifyActivity;

public class RefreshClickListener implements View.OnClickListener {
	public final VerifyActivity activity;

	public RefreshClickListener(VerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VerifyActivity.c(activity);
	}

}

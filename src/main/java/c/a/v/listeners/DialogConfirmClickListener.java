/*
 * Dialog button handler that calls VerifyActivity.c on the owning activity and then dismisses the
 * dialog it was built with.
 */
package c.a.v.listeners;

import android.app.Dialog;
import android.view.View;

import com.alibaba.verificationsdk.ui.VerifyActivity;

public class DialogConfirmClickListener implements View.OnClickListener {
	public final VerifyActivity owner;
	public final Dialog dialog;

	public DialogConfirmClickListener(VerifyActivity owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		VerifyActivity.c(owner);
		dialog.dismiss();
	}
}

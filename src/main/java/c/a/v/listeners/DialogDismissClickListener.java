/*
 * Dialog button handler that only dismisses the dialog it was built with; the owner argument is
 * not kept.
 */
package c.a.v.listeners;

import android.app.Dialog;
import android.view.View;

import com.alibaba.verificationsdk.ui.VerifyActivity;

public class DialogDismissClickListener implements View.OnClickListener {
	public final Dialog dialog;

	public DialogDismissClickListener(VerifyActivity owner, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Closes the kid time-limit dialog when its root layout reports a configuration change.
 */
package discover.newdiscover.ui;

import com.youku.discover.presentation.sub.newdiscover.KidLimitTimeDialog;
import com.youku.discover.presentation.sub.newdiscover.view.DialogRootLayout;

public class DialogDismissListener implements DialogRootLayout.ConfigChangeListener {
	public final KidLimitTimeDialog dialog;

	public DialogDismissListener(KidLimitTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onConfigChanged() {
		// Guarded so that a dialog that is already closed is not dismissed again.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}

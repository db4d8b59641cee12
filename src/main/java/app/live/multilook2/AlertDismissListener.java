/*
 * Dismisses the given alert dialog whenever one of its buttons is clicked.
 */
package app.live.multilook2;

import com.youku.live.dago.widgetlib.dialog.DagoAlertDialog;

public class AlertDismissListener implements DagoAlertDialog.OnButtonClickListener {

	public AlertDismissListener(BaseActivity2 widget) {
	}

	@Override
	public void onClick(DagoAlertDialog dialog) {
		dialog.dismiss();
	}
}

/*
 * Popup dismiss listener that clears the shared ChildModeHelper.babyDialogShowing flag whenever
 * the popup closes, however it was dismissed.
 */
package discover.newdiscover.ui;

import android.widget.PopupWindow;

import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;

import app.home.common.ChildModeHelper;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
	public PopupDismissListener(YKDiscoverMainFragment fragment) {
	}

	@Override
	public void onDismiss() {
		ChildModeHelper.babyDialogShowing = false;
	}
}

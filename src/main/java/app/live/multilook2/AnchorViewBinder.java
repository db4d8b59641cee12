/*
 * Completes the room header setup once its layout has been inflated asynchronously. It attaches
 * the inflated view and stores the anchor info, user list, margin and guard button views on the
 * host. It then wires their listeners, sets anchorReady and asks the host to refresh.
 */
package app.live.multilook2;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.ailproom.adapter.userlist.UserListView;
import com.youku.live.dago.widgetlib.view.anchor.DagoAnchorInfoView;
import com.youku.live.dago.widgetlib.view.guard.LFAnchorGuardButton;

public class AnchorViewBinder implements androidx.asynclayoutinflater.view.AsyncLayoutInflater.OnInflateFinishedListener {

	public final RoomWidgetHost roomWidget;

	public AnchorViewBinder(RoomWidgetHost widget) {
		roomWidget = widget;
	}

	@Override
	public void onInflateFinished(View inflatedView, int viewNum, ViewGroup container) {
		// The view must be attached first: the lookups below search rootView rather than
		// inflatedView, so they can find the new children only once those children sit beneath it.
		container.addView(inflatedView);
		roomWidget.anchorInfoView = (DagoAnchorInfoView) roomWidget.rootView.findViewById(R.id.dago_anchor_info_layout);
		roomWidget.userListView = (UserListView) roomWidget.rootView.findViewById(R.id.dago_header_user_list);
		roomWidget.userListLeftMargin = roomWidget.rootView.findViewById(R.id.dago_header_user_list_left_margin);
		// The host handles user list item clicks, and its guardListener handles guard button
		// events.
		roomWidget.userListView.setOnItemClickListener(roomWidget);
		roomWidget.guardButton = (LFAnchorGuardButton) roomWidget.rootView.findViewById(R.id.dago_lf_anchor_guard_button);
		roomWidget.guardButton.setGuardListener(roomWidget.guardListener);
		roomWidget.anchorReady = true;
		roomWidget.refreshAnchorView();
		RoomWidgetHost.postTask(roomWidget, roomWidget.pendingRefresh, 0);
	}
}

/*
 * On a successful cancel, posts to the render view to clear the current item's reserved flag and
 * lower its count by one. It then refreshes the reserve button in its unreserved state and
 * rebuilds the description. Failure does nothing.
 */
package c.a.u.d.timelinereserve;

import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vasecommon.petals.timelinec.presenter.TimelineCPresenter;
import com.youku.arch.pom.item.property.ReserveDTO;

public class TimelineReserveCancelCallback implements ZalbeZoToggleCallback {

	public final TimelineCPresenter presenter;

	public TimelineReserveCancelCallback(TimelineCPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess() {
		presenter.mView.getRenderView().post(new Runnable() {
			@Override
			public void run() {
				ReserveDTO reserveDTO = presenter.currentItemValue.reserve;
				reserveDTO.isReserve = false;
				// Reverses the reserve callback's increment, e.g. 42 drops back to 41.
				reserveDTO.count--;
				// The second flag is false here, matching the cleared reserved state.
				presenter.mView.updateReserveButton(true, false, reserveDTO.text, reserveDTO.icon);
				presenter.updateDescriptionText();
			}
		});
	}

	@Override
	public void onFailure() {

	}
}

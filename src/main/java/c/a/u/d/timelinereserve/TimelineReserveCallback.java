/*
 * On a successful reserve, posts to the render view to mark the current item's reserve as reserved
 * and raise its count by one. It then refreshes the reserve button with the item's text and icon
 * and rebuilds the description. Failure does nothing.
 */
package c.a.u.d.timelinereserve;

import app.ui.live.callback.ZalbeZoRevealCallback;

import com.alibaba.vasecommon.petals.timelinec.presenter.TimelineCPresenter;
import com.youku.arch.pom.item.property.ReserveDTO;

public class TimelineReserveCallback implements ZalbeZoRevealCallback {

	public final TimelineCPresenter presenter;

	public TimelineReserveCallback(TimelineCPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess() {
		presenter.mView.getRenderView().post(new Runnable() {
			@Override
			public void run() {
				ReserveDTO reserveDTO = presenter.currentItemValue.reserve;
				reserveDTO.isReserve = true;
				// The local count goes up by one, e.g. 41 becomes 42, before the button and
				// description are refreshed.
				reserveDTO.count++;
				// The second flag carries the new reserved state, true here.
				presenter.mView.updateReserveButton(true, true, reserveDTO.text, reserveDTO.icon);
				presenter.updateDescriptionText();
			}
		});
	}

	@Override
	public void onFailure() {
	}
}

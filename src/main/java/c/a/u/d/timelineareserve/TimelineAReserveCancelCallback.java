/*
 * Handles the cancel result for the plain timeline presenter. On success it works on the render
 * view's queue: it unhides the reserve, logs in debug builds and sets the reserve state to false.
 * Failure is ignored.
 */
package c.a.u.d.timelineareserve;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vasecommon.petals.timelineaitem.presenter.PhoneTimelineAPresenter;

public class TimelineAReserveCancelCallback implements ZalbeZoToggleCallback {

	public final PhoneTimelineAPresenter presenter;

	public TimelineAReserveCancelCallback(PhoneTimelineAPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess() {
		presenter.mView.getRenderView().post(new Runnable() {
			@Override
			public void run() {
				// Requires reserve data on the model, since it is read without a null check.
				presenter.mModel.getReserve().isHide = false;
				if (DebugConfig.isDebug()) {
					Logger2.logVerbose("aidl", "取消预约！");
				}
				presenter.updateReserveState(false);
			}
		});
	}

	@Override
	public void onFailure() {

	}
}

/*
 * Handles the reserve result for the plain timeline presenter. Success posts to the render view,
 * hides the reserve, logs in debug builds and calls the presenter's reserve state update with
 * true. Failure only logs in debug builds.
 */
package c.a.u.d.timelineareserve;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.ui.live.callback.ZalbeZoRevealCallback;

import com.alibaba.vasecommon.petals.timelineaitem.presenter.PhoneTimelineAPresenter;

public class TimelineAReserveCallback implements ZalbeZoRevealCallback {

	public final PhoneTimelineAPresenter presenter;

	public TimelineAReserveCallback(PhoneTimelineAPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess() {
		presenter.mView.getRenderView().post(new Runnable() {
			@Override
			public void run() {
				// Precondition: the model must hold reserve data, because it is read here without
				// a null check.
				presenter.mModel.getReserve().isHide = true;
				if (DebugConfig.isDebug()) {
					Logger2.logVerbose("aidl", "预约成功！");
				}
				presenter.updateReserveState(true);
			}
		});
	}

	@Override
	public void onFailure() {
		presenter.mView.getRenderView().post(new Runnable() {
			@Override
			public void run() {
				if (DebugConfig.isDebug()) {
					Logger2.logVerbose("aidl", "预约失败！");
				}
			}
		});
	}
}

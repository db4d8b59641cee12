/*
 * Handles the result of cancelling a reserve for the optimized timeline presenter. On success it
 * posts to the render view, unhides the reserve data if present, logs in debug builds and turns
 * the subscribe state off.
 */
package c.a.u.d.timelineareserve;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vasecommon.petals.timelineaitem.model.PhoneTimelineAModelOpt;
import com.alibaba.vasecommon.petals.timelineaitem.presenter.PhoneTimelineAPresenterOpt;

public class TimelineAOptReserveCancelCallback implements ZalbeZoToggleCallback {

	public final PhoneTimelineAPresenterOpt presenterOpt;

	public TimelineAOptReserveCancelCallback(PhoneTimelineAPresenterOpt presenterOpt) {
		this.presenterOpt = presenterOpt;
	}

	@Override
	public void onSuccess() {
		presenterOpt.mView.getRenderView().post(new Runnable() {
			@Override
			public void run() {
				// Both the model and its reserve are checked here, while the reserve callback
				// checks only the reserve.
				if (null != presenterOpt.mModel && null != presenterOpt.mModel.getReserve()) {
					presenterOpt.mModel.getReserve().isHide = false;
				}
				if (DebugConfig.isDebug()) {
					Logger2.logVerbose("aidl", "取消预约！");
				}
				PhoneTimelineAPresenterOpt.updateSubscribeState(presenterOpt, false);
			}
		});
	}

	/**
	 * A failed cancel leaves the model and view unchanged.
	 */
	@Override
	public void onFailure() {

	}
}

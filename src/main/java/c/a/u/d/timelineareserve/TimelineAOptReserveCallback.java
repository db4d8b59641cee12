/*
 * Handles the result of a reserve request for the optimized timeline presenter by posting work to
 * the presenter's render view, so model and state changes run on that view's UI thread. On success
 * it hides the reserve data when there is any and turns the subscribe state on. On failure it only
 * logs in debug builds.
 */
package c.a.u.d.timelineareserve;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.ui.live.callback.ZalbeZoRevealCallback;

import com.alibaba.vasecommon.petals.timelineaitem.presenter.PhoneTimelineAPresenterOpt;

public class TimelineAOptReserveCallback implements ZalbeZoRevealCallback {

	public final PhoneTimelineAPresenterOpt presenterOpt;

	public TimelineAOptReserveCallback(PhoneTimelineAPresenterOpt presenterOpt) {
		this.presenterOpt = presenterOpt;
	}

	@Override
	public void onSuccess() {
		presenterOpt.mView.getRenderView().post(new Runnable() {
			@Override
			public void run() {
				// Reserve data may be absent; the subscribe state update below still runs either
				// way.
				if (null != presenterOpt.mModel.getReserve()) {
					presenterOpt.mModel.getReserve().isHide = true;
				}
				if (DebugConfig.isDebug()) {
					Logger2.logVerbose("aidl", "预约成功！");
				}
				PhoneTimelineAPresenterOpt.updateSubscribeState(presenterOpt, true);
			}
		});
	}

	@Override
	public void onFailure() {
		presenterOpt.mView.getRenderView().post(new Runnable() {
			@Override
			public void run() {
				if (DebugConfig.isDebug()) {
					Logger2.logVerbose("aidl", "预约失败！");
				}
			}
		});
	}
}

/*
 * Handles the result of a reservation request for a LunboMItemPresenter by posting work to the
 * item's render view. Success sets the model's reserve flag and calls setPlayState(true, true);
 * failure only logs, and only in debug builds.
 */
package lunbo.callback;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.ui.live.callback.ZalbeZoRevealCallback;

import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$Model;
import com.alibaba.vase.v2.petals.lunboitem.presenter.LunboMItemPresenter;

public class LunboReserveCallback implements ZalbeZoRevealCallback {
	public final LunboMItemPresenter presenter;

	public LunboReserveCallback(LunboMItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess() {
		// The state change runs as a posted task on the render view's queue, not directly inside
		// the callback.
		presenter.mView.getRenderView().post(new Runnable() {
			@Override
			public void run() {
				if (DebugConfig.isDebug()) {
					Logger2.logVerbose("aidl", "预约成功！");
				}

				// Leaves the model and view untouched if the model or its reserve data is missing
				// when the task runs.
				if (presenter.mModel == null || null == presenter.mModel.getReserve()) {
					return;
				}
				presenter.mModel.getReserve().isReserve = true;
				presenter.mView.setPlayState(true, true);
			}
		});
	}

	@Override
	public void onFailure() {
		// Failure is also posted, but it changes no state.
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

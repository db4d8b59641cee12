/*
 * Handles the result of cancelling a reservation for a LunboMItemPresenter. On success it posts a
 * task to the render view that clears the model's reserve flag and refreshes the play state;
 * failure is ignored.
 */
package lunbo.callback;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$Model;
import com.alibaba.vase.v2.petals.lunboitem.presenter.LunboMItemPresenter;

public class LunboCancelReserveCallback implements ZalbeZoToggleCallback {
	public final LunboMItemPresenter presenter;

	public LunboCancelReserveCallback(LunboMItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess() {
		// Posting puts the model and view change on the render view's queue instead of running it
		// inside the callback.
		presenter.mView.getRenderView().post(new Runnable() {
			@Override
			public void run() {
				if (DebugConfig.isDebug()) {
					Logger2.logVerbose("aidl", "取消预约！");
				}

				// Skips the update if the model or its reserve data is missing when the posted
				// task runs.
				if (presenter.mModel == null || null == presenter.mModel.getReserve()) {
					return;
				}
				presenter.mModel.getReserve().isReserve = false;
				presenter.mView.setPlayState(true, false);
			}
		});
	}

}

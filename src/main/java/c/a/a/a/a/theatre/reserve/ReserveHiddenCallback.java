/*
 * On success, marks the current theatre item's reserve as reserved and hidden, then calls
 * setControlsState(true, true). The work is posted to the render view so it runs on the UI thread;
 * failure changes nothing.
 */
package c.a.a.a.a.theatre.reserve;

import app.ui.live.callback.ZalbeZoRevealCallback;

import com.alibaba.vase.v2.petals.theatrevideo.presenter.TheatreVideoPresenter;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;

public class ReserveHiddenCallback implements ZalbeZoRevealCallback {
    public final TheatreVideoPresenter presenter;

    public ReserveHiddenCallback(TheatreVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                // currentValue is read when the posted task runs, so the change applies to
                // whichever item is current then. A missing item or reserve leaves everything
                // unchanged.
                BasicItemValue currentValue = presenter.currentValue;
                if (currentValue != null) {
                    ReserveDTO reserve = currentValue.reserve;
                    if (reserve != null) {
                        reserve.isHide = true;
                        reserve.isReserve = true;
                        presenter.mView.setControlsState(true, true);
                    }
                }
            }
        });
    }

    @Override
    public void onFailure() {

    }
}

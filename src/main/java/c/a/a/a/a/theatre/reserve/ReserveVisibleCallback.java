/*
 * Mirrors ReserveHiddenCallback. On success it clears both isHide and isReserve on the current
 * item's reserve and calls setControlsState(true, false); failure is ignored.
 */
package c.a.a.a.a.theatre.reserve;

import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vase.v2.petals.theatrevideo.presenter.TheatreVideoPresenter;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;

public class ReserveVisibleCallback implements ZalbeZoToggleCallback {

    public final TheatreVideoPresenter presenter;

    public ReserveVisibleCallback(TheatreVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        // Posting defers the update to the render view's queue, so the flags and controls change
        // together on the UI thread. A null item or reserve at that moment skips the update.
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                BasicItemValue currentValue = presenter.currentValue;
                if (currentValue != null) {
                    ReserveDTO reserve = currentValue.reserve;
                    if (reserve != null) {
                        reserve.isHide = false;
                        reserve.isReserve = false;
                        presenter.mView.setControlsState(true, false);
                    }
                }
            }
        });
    }
}

/*
 * Handles the result of making a reservation. Success sets the model's reserved flag to true and
 * failure sets it to false, each on the UI thread through the page context. The booking state is
 * then redrawn from the model.
 */
package app.dormetec.callback;

import app.ui.live.callback.ZalbeZoRevealCallback;

import com.alibaba.vase.v2.petals.dormetec.model.DormeTecModel;
import com.alibaba.vase.v2.petals.dormetec.presenter.DormeTecPresenter;
import com.alibaba.vase.v2.petals.dormetec.view.DormeTecView;

/**
 * <pre>
 *     预约回调监听
 * </pre>
 */

public class DormeTecSelectedCallback implements ZalbeZoRevealCallback {

    final public DormeTecPresenter presenter;
    final public DormeTecModel model;
    final public DormeTecView view;

    public DormeTecSelectedCallback(DormeTecPresenter presenter, DormeTecModel model, DormeTecView view) {
        this.presenter = presenter;
        this.model = model;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        // Runs on the UI thread so the model write and the view update happen together, whatever
        // thread reports success.
        presenter.mData.getPageContext()
                .runOnUIThread(new Runnable() {
                    public void run() {
                        model.setReserved(true);
                        view.updateBookState(model.isReserved());
                    }
                });
    }

    @Override
    public void onFailure() {
        presenter.mData.getPageContext()
                .runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        model.setReserved(false);
                        // Redrawing from the model keeps the shown booking state equal to the
                        // stored flag.
                        view.updateBookState(model.isReserved());
                    }
                });
    }
}

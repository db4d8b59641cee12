/*
 * Handles the result of cancelling a reservation by changing the model's reserved flag on the UI
 * thread and then redrawing the booking state from the model. Success clears the flag. Failure
 * sets it back to true, so the item again shows as reserved.
 */
package app.dormetec.callback;

import app.ui.live.callback.ZalbeZoToggleCallback;

import com.alibaba.vase.v2.petals.dormetec.model.DormeTecModel;
import com.alibaba.vase.v2.petals.dormetec.presenter.DormeTecPresenter;
import com.alibaba.vase.v2.petals.dormetec.view.DormeTecView;

/**
 * <pre>
 *     取消预约回调监听
 * </pre>
 */

public class DormeTecDeselectedCallback implements ZalbeZoToggleCallback {

    final public DormeTecPresenter presenter;
    final public DormeTecModel model;
    final public DormeTecView view;

    public DormeTecDeselectedCallback(DormeTecPresenter presenter, DormeTecModel model, DormeTecView view) {
        this.presenter = presenter;
        this.model = model;
        this.view = view;
    }

    @Override
    public void onFailure() {
        // Posting through the page context keeps model and view changes on the UI thread, whatever
        // thread delivers the callback.
        presenter.mData.getPageContext()
                .runOnUIThread(new Runnable() {
                    public void run() {
                        model.setReserved(true);
                        // The view reads the state back from the model rather than using a
                        // literal, so the two cannot disagree.
                        view.updateBookState(model.isReserved());
                    }
                });
    }

    @Override
    public void onSuccess() {
        presenter.mData.getPageContext()
                .runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        model.setReserved(false);
                        view.updateBookState(model.isReserved());
                    }
                });
    }
}

package app.vase.base.impl.petals.legal;

import com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$Model;
import com.alibaba.vase.v2.petals.nulegalitem.NULegalItemPresenterNew;

/**
 * Runs on the render view's thread after the award request: stores the card's new clickable state
 * ("false" once the award is taken) and binds the card again.
 */
public class NlsEngine implements Runnable {
    public final NULegalItemPresenterNew presenter;
    public final String clickable;

    public NlsEngine(NULegalItemPresenterNew presenter, String clickable) {
        this.presenter = presenter;
        this.clickable = clickable;
    }

    @Override
    public void run() {
        if (presenter.getModel() == null || presenter.mData == null) {
            return;
        }
        presenter.getModel().setClickable(clickable);
        presenter.init(presenter.mData);
    }
}

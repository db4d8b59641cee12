package lib.arch.ui.petal.presenter.nulegal;

import com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$Model;
import com.alibaba.vase.v2.petals.nulegalitem.NULegalItemPresenter;

/**
 * Runs on the render view's thread after the award request: stores the card's new clickable state
 * ("false" once the award is taken), binds the card again and shows the sign-in days.
 */
public class RenderRunnable implements Runnable {
    public final NULegalItemPresenter presenter;
    public final String clickable;

    public RenderRunnable(NULegalItemPresenter presenter, String clickable) {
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
        presenter.showContentDialog();
    }
}

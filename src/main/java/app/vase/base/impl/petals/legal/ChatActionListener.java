package app.vase.base.impl.petals.legal;

import android.view.View;

import com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContractNew$Model;
import com.alibaba.vase.v2.petals.nulegalitem.NULegalItemPresenterNew;

/**
 * Pauses the spike card's countdown while the card is off screen: detaching stops the ticks and
 * records the time (init deducts the time passed since), attaching ticks on.
 */
public class ChatActionListener implements View.OnAttachStateChangeListener {
    public final NULegalItemPresenterNew presenter;

    public ChatActionListener(NULegalItemPresenterNew presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (presenter.getModel() instanceof NULegalItemContractNew$Model
                && presenter.getModel().isSpikeCard() && presenter.countDownSeconds > 0) {
            presenter.countDownHandler.removeCallbacksAndMessages(null);
            presenter.countDownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        presenter.lastRefreshTime = System.currentTimeMillis();
        presenter.countDownHandler.removeCallbacksAndMessages(null);
    }
}

package lib.arch.ui.petal.presenter.nulegal;

import android.view.View;

import com.alibaba.vase.v2.petals.nulegalitem.NULegalItemContract$Model;
import com.alibaba.vase.v2.petals.nulegalitem.NULegalItemPresenter;

/**
 * Pauses the spike card's countdown while the card is off screen: detaching stops the ticks and
 * records the pause time (init deducts the time passed since), attaching ticks on.
 */
public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final NULegalItemPresenter presenter;

    public AttachStateListener(NULegalItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (presenter.getModel() instanceof NULegalItemContract$Model
                && presenter.getModel().isSpikeCard() && presenter.remainingSeconds > 0) {
            presenter.countdownHandler.removeCallbacksAndMessages(null);
            presenter.countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        presenter.pauseTime = System.currentTimeMillis();
        presenter.countdownHandler.removeCallbacksAndMessages(null);
    }
}

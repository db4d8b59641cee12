package ad.banner.presenter;

import android.view.View;

import ad.callback.AdLoadListener;

/**
 * Hears a banner card's ad request: a loaded ad goes to the presenter to be shown; a failed one
 * is reported to the presenter's action listener and ends the card's state.
 */
public class BannerAdCallback implements AdLoadListener {
    public final BannerVideoCardAdPresenter presenter;

    public BannerAdCallback(BannerVideoCardAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdGetSucceed(View view, float aspectRatio) {
        presenter.onAdLoaded(view, aspectRatio);
    }

    @Override
    public void onAdGetFailed() {
        if (presenter.actionListener != null) {
            presenter.actionListener.onAdError(-1, "no ad");
        }
        if (presenter.callback != null) {
            presenter.callback.onExit();
        }
    }
}

package ad.banner.presenter;

import android.view.View;

import ad.callback.AdEventListener;

/**
 * Passes what happens in a banner's glide view (a special template) on to its presenter: clicks
 * go through the presenter's click handling, a dismiss releases the ad, and the rest reach the
 * presenter's action listener.
 */
public class BannerAdInteractionListener implements AdEventListener {
    public final BannerVideoCardAdPresenter presenter;

    public BannerAdInteractionListener(BannerVideoCardAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdShow() {
        if (presenter.actionListener != null) {
            presenter.actionListener.onAdShow();
        }
    }

    @Override
    public void onAdDismiss() {
        presenter.releaseAd();
    }

    @Override
    public void onAdClick() {
        presenter.onAdClicked();
    }

    @Override
    public void onAdError(int errorCode, String errorMessage) {
        if (presenter.actionListener != null) {
            presenter.actionListener.onAdError(errorCode, errorMessage);
        }
    }

    @Override
    public void onAdVisible(View adView, float percent) {
        if (presenter.actionListener != null) {
            presenter.actionListener.onAdVisible(adView, percent);
        }
    }
}

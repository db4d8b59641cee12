package app.ad.fusion;

import app.main.ad.plugin.base.AdViewBase;

/**
 * View contract for the fusion ad, driven by FusionAdPresenter.
 */
public interface FusionAdView extends AdViewBase {

    int getRemainingSeconds();

    int getDurationSeconds();

    void setImageUrl(String imageUrl);

    void show();

    void onClick();

    void onClose();

    /** Shows the ad's view, or hides it (keeping the ad's data). */
    void setVisible(boolean visible);
}

package app.media.middleware.api.velrora;

import android.view.View;

/**
 * The novel banner ad service of the player's panels: whether the user's negative feedback
 * (closing such ads) lets an ad slot show, and the loaders that fetch a banner for a slot.
 */
public interface VelroRaService {

    /** Fetches banners for a slot; made by LoginHelper.createAdLoader. */
    interface VelroRaLoader {
    }

    /** Told how a banner request ended and what the user did with the banner. */
    interface VelroRaCallback {
        void onAdGetSucceed(View adView, float adType);

        void onAdGetFailed();

        void onAdClick();

        void onAdClose();
    }

    /** Whether the slot may show an ad under the user's negative-feedback rules. */
    boolean checkNegFeedbackCanShow(int adSlot);

    /** Reports that the slot's ad was left out because of those rules. */
    void reportNegFeedbackRuleCloseUt(int adSlot);
}

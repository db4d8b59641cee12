package sdk.trade.ads.interaction.widget.callback;

/**
 * Told when the page of an interaction ad asks to skip the ad.
 */
public interface SkipCallback {
    void onSkip();
}

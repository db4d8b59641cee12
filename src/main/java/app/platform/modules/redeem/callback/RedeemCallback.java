package app.platform.modules.redeem.callback;

/**
 * Told how a redeem on the redeem page ended.
 */
public interface RedeemCallback {
    void showRedeemSuccess(String successTips);

    void showRedeemFailure(String errorMsg);
}

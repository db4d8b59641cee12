package app.ad.pause;

import com.alimm.xadsdk.base.model.BidInfo;

import fenmenix.detail.FenmeNixController;

/**
 * <pre>
 * 暂停广告回调
 * </pre>
 */
public interface PauseAdListener extends FenmeNixController {
  void onClose();

  /** The ad was dismissed without its close button (no close is reported). */
  void onCancel();

  void onAdPlayed();

  void onBidReady(BidInfo bidInfo);

  void showAd();

  void onAdImpression();

  void onClick();

  boolean isPauseAdVisible();

  /**
   * Called on a network failure and also on a response with no bids. It lets the loop retry.
   */
  void onRequestFailed();

  void onAdFailed(int errorCode);
}

package app.ad.listener;

import com.alimm.xadsdk.base.model.AdInfo;
import com.youku.xadsdk.playerad.model.AdEvent;

public interface AdStateListener {
    /**
     * Every callback names its ad slot, and onAdEvent passes an AdEvent instead of AdInfo.
     */
    void onAdStarted(int slotIndex, AdInfo ad);
    void onAdPaused(int slotIndex, AdInfo ad);
    void onAdResumed(int slotIndex, AdInfo ad);
    void onAdEvent(int slotIndex, AdEvent adEvent);
    void onAdCompleted(int slotIndex, AdInfo ad);

    /** The ad held the viewer's focus as long as its creative asks; heard by listeners that care. */
    default void onAdFocused(int slotIndex, AdInfo ad) {
    }

    /** The slot's ad moved to another state (ad dismissed, view cleared); heard by listeners that track it. */
    default void notifyState(int slotIndex, AdInfo ad) {
    }

    /** No ad came for the slot; heard by listeners that wait for it. */
    default void onAdFailed(int slotIndex, AdInfo ad) {
    }

    /** The viewer closed the slot's ad: it ends as a completed one. */
    default void onAdClosed(int slotIndex, AdInfo ad) {
        onAdCompleted(slotIndex, ad);
    }

    /** The slot's ad will play soon; heard by listeners that prepare for it. */
    default void notifyAdUpcoming(int slotIndex, AdInfo ad) {
    }

    /** The slot's ad is loaded and ready to play; heard by listeners that prepare for it. */
    default void notifyAdArrived(int slotIndex, AdInfo ad) {
    }

}

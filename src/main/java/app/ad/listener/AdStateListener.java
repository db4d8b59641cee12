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

}

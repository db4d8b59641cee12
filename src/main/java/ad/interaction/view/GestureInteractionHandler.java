/*
 * Finishes a gesture interaction for one bid. onBidReady shows a toast and stops when offline.
 * Otherwise it marks the bid's extend data and uses launchGesture to choose between opening the
 * creative's gesture links and calling fallbackInteraction. It then sends a completion exposure
 * and an "interaction_end" trace built from the bid and its interaction geometry. The click is
 * started with the host context inherited from BaseFenmeNix.
 */
package ad.interaction.view;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.log.AdTrackParams;
import app.ads.AdSdkManager;
import ad.model.AdItem2;
import ad.weex.util.AdHelper;
import app.main.common.util.ToastUtil2;
import app.main.net.util.NetworkUtils;
import app.core.ads.AdConfig;
import app.ad.click.AdClickProxy;
import ad.track.UtTracker;
import ad.paster.PlayerAdContext;
import fenmenix.detail.BaseFenmeNix;
import app.seltenex.util.SelteNexUtils;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.InteractionCreativeInfo;
import com.alimm.xadsdk.base.model.InteractionInfo;
import com.alimm.xadsdk.base.model.LandingInfo;
import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Ends a gesture interaction: opens the gesture landing links if there are any,
 * otherwise falls back, then reports the interaction.
 */
public abstract class GestureInteractionHandler extends BaseFenmeNix {

    public GestureInteractionHandler(PlayerAdContext context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    /**
     * A null bid is ignored. The network check comes first, so an offline tap shows only the toast
     * and sends no click, exposure or trace. When online, "result" = "1" is written into the bid's
     * extend data before link handling and reporting, so every later step sees it on the bid.
     */
    public void onBidReady(final BidInfo bidInfo) {
        if (bidInfo == null) {
            return;
        }

        String message = ToastUtil2.message;
        if (!NetworkUtils.isNetworkAvailable()) {
            SelteNexUtils.showToast(host.context, host.context.getResources()
                    .getString(R.string.xadsdk_no_network_tips), 1);
            return;
        }

        // 记录手势交互
        bidInfo.putExtend("result", String.valueOf(1));

        InteractionInfo interactionInfo = bidInfo.getInteractionInfo();
        if (AdConfig.enabled) {
            String msg = "onGestureInteractionEnd: bidInfo = " + bidInfo + ", interactionInfo = " + interactionInfo;
        }

        // Success means the creative has at least one non-empty gesture link or gesture deep link.
        // For example, a null deep link with a non-empty link still counts. A null interaction
        // info or creative info sends the bid to the fallback branch.
        if ((interactionInfo != null) && (interactionInfo.getCreativeInfo() != null) &&
                (!TextUtils.isEmpty(interactionInfo.getCreativeInfo().getGestureLink()) ||
                        !TextUtils.isEmpty(interactionInfo.getCreativeInfo().getGestureDeepLink()))) {
            launchGesture(bidInfo, true);
        } else {
            launchGesture(bidInfo, false);
        }

        if (AdConfig.enabled) {
            String msg = "onInteractionEnd: bidInfo = " + bidInfo;
        }

        // AdHelper decides whether the bid is interaction type 42 or 52. Those bids get
        // "interact_shake_done" and every other bid gets "interact_done".
        if (!AdHelper.isInteractionType42(bidInfo) && !AdHelper.isInteractionType52(bidInfo)) {
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "interact_done", false, false);
        } else {
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "interact_shake_done", false, false);
        }

        // Common ad fields go in first, then the interaction geometry. The bid's extend entries
        // are added last with putAll, so an extend key such as "type" or "x" overwrites the value
        // set here.
        Map<String, String> params = new HashMap<>(16);
        AdTrackParams.fill(params, bidInfo);

        InteractionInfo info = bidInfo.getInteractionInfo();
        if (info != null) {
            params.put("type", String.valueOf(info.getType()));
            params.put("x", String.valueOf(info.getXCoord()));
            params.put("y", String.valueOf(info.getYCoord()));
            params.put("w", String.valueOf(info.getWidth()));
            params.put("h", String.valueOf(info.getHeight()));
            params.put("interaction_rst", String.valueOf(info.getCreativeType()));
            params.put("url", String.valueOf(info.getCreativeUrl()));
        }
        if (bidInfo.getAllExtend() != null) {
            params.putAll(bidInfo.getAllExtend());
        }
        UtTracker.getInstance().sendTrace("xad_interaction", String.valueOf(12), "interaction_end", params);
    }

    public void fallbackInteraction() {
        throw null;
    }

    /**
     * With isSuccess and creative info present, it exposes a "click" and opens the gesture
     * landing. Otherwise it calls fallbackInteraction. The null checks are repeated because the
     * method is public and can be called with isSuccess true directly.
     */
    public final void launchGesture(BidInfo bidInfo, boolean isSuccess) {
        if (isSuccess && bidInfo.getInteractionInfo() != null
                && bidInfo.getInteractionInfo().getCreativeInfo() != null) {
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "click", false, false);
            InteractionCreativeInfo interactionCreativeInfo = bidInfo.getInteractionInfo().getCreativeInfo();
            String appLink = interactionCreativeInfo.getGestureLink();
            String deepLink = interactionCreativeInfo.getGestureDeepLink();

            // The deep link is added before the plain link, so AdClickProxy gets the deep link
            // (type 12) first and the link (type 1) second. If both are empty, the list is empty.
            ArrayList<LandingInfo> clickLandingInfos = new ArrayList<>();
            if (!TextUtils.isEmpty(deepLink)) {
                clickLandingInfos.add(new LandingInfo(12, deepLink));
            }
            if (!TextUtils.isEmpty(appLink)) {
                clickLandingInfos.add(new LandingInfo(1, appLink));
            }
            boolean debug = AdConfig.enabled;
            AdItem2 adItem = new AdItem2(clickLandingInfos, bidInfo);
            new AdClickProxy().handleClick(host.context, adItem);
        } else {
            if (AdConfig.enabled) {
                bidInfo.getLandingInfoString();
            }
            fallbackInteraction();
        }
    }
}

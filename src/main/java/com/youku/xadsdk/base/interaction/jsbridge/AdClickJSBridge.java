/*
 * Turns calls from a web page on the "mmad" plugin into native ad actions. For "AdOpen", the JSON
 * impId selects a BidInfo from the shared BidInfoCache, and the navigation type and URLs become an
 * ordered LandingInfo list; both go to AdClickProxy as an AdItem2. "SkipAd" reaches the skip
 * callback behind the ClickCallback last passed to the static setter, so that callback must be
 * registered first.
 */
package com.youku.xadsdk.base.interaction.jsbridge;

import android.text.TextUtils;

import app.ads.AdSdkManager;
import app.ad.log.AdTrackParams;
import ad.model.AdItem2;
import app.core.ads.AdConfig;
import ad.interaction.state.BidInfoCache;
import app.ad.click.AdClickProxy;
import sdk.trade.ads.interaction.widget.callback.SkipCallback;
import ad.interaction.view2.JsBridgeListener;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.LandingInfo;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdClickJSBridge extends JsBridge {
    private static final String ACTION_NAME_AD_OPEN = "AdOpen";
    private static final String ACTION_NAME_SKIP_AD = "SkipAd";
    private static final String IMPID = "impId";
    private static final String NAVI_TYPE = "naviType";
    private static final String NAVI_URE_EX = "naviUrlEx";
    private static final String NAVI_URL = "naviUrl";
    public static final String PLUGIN_NAME = "mmad";
    private static final String TAG = "AdClickJSBridge";
    /**
     * Static, so all instances share it; each set replaces the last one and null clears it.
     */
    private static ClickCallback sClickCallback;

    public interface ClickCallback {
    }

    public static void setClickCallback(ClickCallback clickCallback) {
        sClickCallback = clickCallback;
    }

    /**
     * AdOpen returns true on every path, whether or not a click was dispatched, and JSON errors
     * are swallowed; SkipAd and any other action return false.
     */
    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        boolean debug = AdConfig.DEBUG;
        if (TextUtils.equals(ACTION_NAME_AD_OPEN, action)) {
            try {
                JSONObject json = new JSONObject(params);
                if (json.has(IMPID)) {
                    String impId = json.getString(IMPID);
                    BidInfoCache cache = BidInfoCache.getInstance();
                    BidInfo bidInfo;
                    // An empty or unknown impId gives a null bidInfo, which ends the call without
                    // a click.
                    if (!TextUtils.isEmpty(impId)) {
                        bidInfo = cache.bidInfos.get(impId);
                    } else {
                        bidInfo = null;
                    }
                    if (bidInfo != null && json.has(NAVI_TYPE)) {
                        String naviTypeValue = json.getString(NAVI_TYPE);
                        if (!TextUtils.isEmpty(naviTypeValue)) {
                            int naviType = AdTrackParams.parseInt(naviTypeValue, 1);
                            String naviUrl = json.has(NAVI_URL) ? json.getString(NAVI_URL) : "";
                            String naviUrlEx = json.has(NAVI_URE_EX) ? json.getString(NAVI_URE_EX) : "";
                            // No click happens without naviUrl, even for type 12, where naviUrlEx
                            // would lead.
                            if (TextUtils.isEmpty(naviUrl)) {
                                return true;
                            }
                            ArrayList<LandingInfo> landingInfos = new ArrayList<>();
                            // For naviType 12 the extra URL goes first and the plain URL is the fallback.
                            if (naviType == 12) {
                                if (!TextUtils.isEmpty(naviUrlEx)) {
                                    landingInfos.add(new LandingInfo(naviType, naviUrlEx));
                                }
                                landingInfos.add(new LandingInfo(1, naviUrl));
                            } else {
                                landingInfos.add(new LandingInfo(naviType, naviUrl));
                            }
                            AdClickProxy adClickProxy = new AdClickProxy();
                            adClickProxy.handleClick(AdSdkManager.SingletonHolder.INSTANCE.getApplication(), new AdItem2(landingInfos, bidInfo));
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return true;
        } else if (TextUtils.equals(ACTION_NAME_SKIP_AD, action)) {
            // Read once so that the null check and the use see the same registration.
            ClickCallback clickCallback = sClickCallback;
            if (clickCallback != null) {
                // The registered callback must be a JsBridgeListener: this branch has no catch, so
                // a failed cast throws.
                SkipCallback skipCallback = ((JsBridgeListener) clickCallback).owner.skipCallback;
                if (skipCallback != null) {
                    skipCallback.onSkip();
                }
            }
        }
        return false;
    }
}

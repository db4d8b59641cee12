/*
 * Answers ad configuration queries and turns a JSON ad list into one page ad. Switch queries read
 * strings from the AdSwitchConfig singleton after init(), and fall back to the caller's default
 * when a key is absent. Other getters return constants or state from AdvertConstants,
 * ScreenNumberRegistry and BootAdManager. parsePageAdData parses the list and drops bids with no
 * creative URL. It registers the remaining bids in a new AdEventDispatcher and returns the first
 * as a PageAdInfo, unless the window config or responsive support vetoes it.
 */
package com.youku.middlewareservice_impl.provider.youku.ad;

import android.text.TextUtils;
import android.util.Pair;

import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import common.youku.adswitch.orange.AdSwitchConfig;
import common.youku.player.AdvertConstants;
import common.youku.arch.page.screen.ScreenNumberRegistry;
import common.adsdk.core.request.AdRequestUtils;
import app.ad.log.AdLog;
import c.q0.u2.api.app.ad.AdConfigProvider;
import ad.util.AdUtil;
import app.pip.state.ResponsiveIntelligence;
import ad.boot.config.AdSwitchHolder;
import app.ad.util2.AdHelper;
import ad.event.AdEventDispatcher;
import ad.boot.BootAdManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.xadsdk.config.model.WindowConfigInfo;
import com.youku.xadsdk.pagead.model.PageAdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YoukuAdProviderImpl implements AdConfigProvider {
    @Override
    public boolean disableLowTierDeviceDrawerAd(boolean defaultValue) {
        // init() runs on every query before configs is read. A missing key returns defaultValue,
        // and only the exact string "1" gives true, so "true" or "2" give false.
        AdSwitchConfig ab = AdSwitchConfig.Holder.INSTANCE;
        ab.init();
        String ret = ab.configs.get("disableLowTierDeviceDrawerAd");
        if (ret == null) {
            return defaultValue;
        }
        return "1".equals(ret);
    }

    @Override
    public String getAdvertMiddleStr() {
        return AdvertConstants.advertMiddle;
    }

    public String getAdvertPauseStr() {
        return AdvertConstants.advertPause;
    }

    @Override
    public String getAdvertPreStr() {
        return AdvertConstants.advertPre;
    }

    @Override
    public Map<String, String> getNovelRequestParams() {
        return AdUtil.getCommonParams();
    }

    @Override
    public Map<String, String> getVbRequestParams() {
        return AdRequestUtils.PcdnPrefsHolder.buildRequestParams(2002, null);
    }

    public int getScreenNumber(String key) {
        return ScreenNumberRegistry.get(key);
    }

    public String getSplashAdResId() {
        return BootAdManager.INSTANCE.dialogTag;
    }

    @Override
    public boolean isSplashAdFinished() {
        return BootAdManager.INSTANCE.isActive();
    }

    @Override
    public void loadBundleSync(String bundleName) {
    }

    @Override
    public boolean needRequestUCAd(boolean defaultValue) {
        AdSwitchConfig ab = AdSwitchConfig.Holder.INSTANCE;
        ab.init();
        String ret = ab.configs.get("needRequestUcAd");
        if (ret == null) {
            return defaultValue;
        }
        // This is the reverse of the drawer switch: any present value other than the exact string
        // "0" gives true, so "1" or "no" both return true.
        return !"0".equals(ret);
    }

    @Deprecated
    public Object parseVbAdvertData(String data) {
        return null;
    }

    @Override
    public void setScreenNumByKey(String key, int screenNumber) {
        Map<String, Integer> map = ScreenNumberRegistry.screenNumbers;
        // A null key is ignored, and an existing key has its screen number overwritten.
        if (key != null) {
            ScreenNumberRegistry.screenNumbers.put(key, screenNumber);
        }
    }

    @Override
    public void setVbRelatedResId(String resId) {
        BootAdManager bootAdManager = BootAdManager.INSTANCE;
        boolean enabled = AdSwitchHolder.INSTANCE.enabled;
    }

    @Override
    public Pair<AdEventDispatcher, PageAdInfo> parsePageAdData(String adList) {
        ArrayList<PageAdInfo> pageAdInfoList;
        PageAdInfo pageAd = null;
        AdEventDispatcher dispatcher = new AdEventDispatcher();
        AdInfo adInfo = null;
        if (!TextUtils.isEmpty(adList)) {
            try {
                adInfo = JSON.parseObject(adList, AdInfo.class);
                if (AdHelper.hasBidInfoList(adInfo)) {
                    List<BidInfo> bidInfoList = adInfo.getBidInfoList();
                    // Walking from the end lets remove(i) drop an entry without shifting the ones
                    // still to visit. The index is set before removal, so kept bids keep their
                    // original positions. With three bids and an empty creative URL at 1, the loop
                    // visits 2, 1, 0, and the kept bids carry indexes 0 and 2.
                    for (int i = bidInfoList.size() - 1; i >= 0; i--) {
                        BidInfo bidInfo = bidInfoList.get(i);
                        // Type and request id are copied onto each bid before the URL check, so a
                        // dropped bid already carries them when it is reported as lost.
                        bidInfo.setType(adInfo.getType());
                        bidInfo.setIndex(i);
                        bidInfo.putExtend("reqid", adInfo.getRequestId());
                        if (TextUtils.isEmpty(bidInfo.getCreativeUrl())) {
                            bidInfoList.remove(i);
                            ad.weex.util.AdHelper.reportLossEvent(bidInfo, bidInfo.getType(), "12", null, "");
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and leaves adInfo null, so the method returns null.
                AdLog.logError("AdUtils", "parseAd failed.", e);
                adInfo = null;
            }
        }
        pageAdInfoList = new ArrayList<>();
        List<BidInfo> bidInfos;
        // A null adInfo, a null bid list or an empty list skips this block. Otherwise each bid is
        // keyed by impression id, and a repeated id keeps the later bid.
        if (!(adInfo == null || (bidInfos = adInfo.getBidInfoList()) == null || bidInfos.size() <= 0)) {
            for (BidInfo bidInfo2 : bidInfos) {
                pageAdInfoList.add(new PageAdInfo(bidInfo2));
                dispatcher.bidInfoMap.put(bidInfo2.getImpressionId(), bidInfo2);
            }
            ad.weex.util.AdHelper.reportNodeEvents("xad_node", adInfo, null, adInfo.getType(), null);
        }
        if (pageAdInfoList.size() > 0) {
            pageAd = pageAdInfoList.get(0);
            ConfigStore config = AdOrangeConfigHolder.instance.getAdOrangeConfig().getWindowConfig();
            // load() has to run before config.config is cast and read.
            config.load(WindowConfigInfo.class);
            // Only the first entry is a candidate. A disabled window config reports "501" and
            // supported responsive mode reports "503", and in either case nothing is returned.
            if (!((WindowConfigInfo) config.config).getEnabled()) {
                dispatcher.reportPageAdEvent(pageAd, "501");
                pageAd = null;
            } else if (ResponsiveIntelligence.isResponsiveSupported()) {
                dispatcher.reportPageAdEvent(pageAd, "503");
                pageAd = null;
            }
        }
        if (pageAd != null) {
            return new Pair<>(dispatcher, pageAd);
        }
        return null;
    }
}

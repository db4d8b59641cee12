/*
 * Helpers for reading bid data and remote ad config, parsing ad responses and registering web
 * bridges. The config checks all follow one sequence: fetch a ConfigStore from the holder
 * singleton, require it to be non-null, call load with the info class, then cast and read its
 * config field. load must run before that read. parseAdInfo turns a JSON response into an AdInfo,
 * stamps its type-7 bids with request metadata and drops those without a creative URL.
 * registerJsBridges uses a static flag so the bridges are registered only while the flag is still
 * unset.
 */
package app.ad.util2;

import android.net.Uri;
import android.text.TextUtils;

import app.core.ads.AdConfig;
import app.ad.log.AdLog;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import app.core.web.util.WebUtils;

import com.alibaba.fastjson.JSON;
import com.youku.noveladsdk.base.interaction.jsbridge.InteractionJsBridge;
import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.phone.lifecycle.ForGroundState;
import com.youku.phone.lifecycle.LifeCycleManager;
import com.youku.xadsdk.base.interaction.jsbridge.AdClickJSBridge;
import com.youku.xadsdk.base.interaction.jsbridge.GestureJsBridge;
import com.youku.xadsdk.base.interaction.jsbridge.ToastJSBridge;
import com.youku.xadsdk.config.model.CommonConfigInfo;
import com.youku.xadsdk.config.model.SceneConfigInfo;
import com.youku.xadsdk.playerad.windvane.WVAdJSBridge;

import bridge.registry.BridgeRegistry;

import java.util.List;
import java.util.Objects;

/**
 * 广告通用工具类
 */
public class AdHelper {

    /**
     * JsBridge是否已注册
     */
    public static boolean bridgeRegistered;

    /**
     * 获取广告展示时长，未设置时取场景配置中的展示时长
     */
    public static int getDisplayDuration2(final BidInfo bidInfo) {
        // A positive duration on the bid wins. Zero or a negative value falls back to the scene
        // config's display duration. bidInfo must not be null.
        if (bidInfo.getDuration() > 0) {
            return bidInfo.getDuration();
        } else {
            ConfigStore sceneConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getSceneConfig();
            // A missing scene config throws NullPointerException here rather than yielding a
            // default duration.
            Objects.requireNonNull(sceneConfig);
            sceneConfig.load(SceneConfigInfo.class);
            return ((SceneConfigInfo) sceneConfig.config).getDisplayDuration();
        }
    }

    /**
     * 检查AdInfo对应的数据是否存在
     */
    public static boolean hasBidInfoList(final AdInfo adInfo) {
        return adInfo != null && adInfo.getBidInfoList() != null && !adInfo.getBidInfoList().isEmpty();
    }

    /** A focus ad: its creative asks to hold the viewer's focus for some seconds. */
    public static boolean isFocusAd(BidInfo bidInfo) {
        return bidInfo != null && bidInfo.getCreativeInfo() != null && bidInfo.getCreativeInfo().getFocusTime() > 0;
    }

    /**
     * 检查AdInfo指定类型对应的数据是否存在
     */
    public static boolean hasBidInfoListByType(final AdInfo adInfo, final int type) {
        // A null adInfo, a null list for the type and an empty list all give false.
        return adInfo != null && adInfo.getBidInfoListByType(type) != null && !adInfo.getBidInfoListByType(type).isEmpty();
    }

    /**
     * 是否是模板126的广告
     */
    public static boolean isTemplate126(final BidInfo bidInfo) {
        // The template id is compared with 126 only when both the bid and its creative info are
        // non-null.
        return bidInfo != null && bidInfo.getCreativeInfo() != null && bidInfo.getTemplateId() == 126;
    }

    /**
     * 根据政策关键字列表判断当前是否需要禁止政策广告
     */
    public static boolean isPoliticsDisabled(String[] policyIdList) {
        ConfigStore commonConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getCommonConfig();
        Objects.requireNonNull(commonConfig);
        commonConfig.load(CommonConfigInfo.class);
        int disableMethod = ((CommonConfigInfo) commonConfig.config).getPoliticsDisableMethod();

        // Only disable method 1 consults the list. Any other method returns false without reading
        // policyIdList. Note that containsPoliticsKey loads the common config a second time.
        if (disableMethod == 1) {
            return containsPoliticsKey(policyIdList);
        }

        return false;
    }

    /**
     * 是否是创意类型为1的广告
     */
    public static boolean isCreativeType1(final BidInfo bidInfo) {
        // TextUtils.equals treats a null creative type as unequal to "1", so the result is false.
        // The bid itself must not be null.
        return TextUtils.equals(bidInfo.getCreativeType(), "1");
    }

    /**
     * 是否APP处于后台状态
     */
    public static boolean isAppInBackground() {
        return !LifeCycleManager.instance.isForGround();
    }

    /**
     * 检查列表是否包含配置的政策关键字
     */
    public static boolean containsPoliticsKey(String[] policyIdList) {
        ConfigStore commonConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getCommonConfig();
        Objects.requireNonNull(commonConfig);
        commonConfig.load(CommonConfigInfo.class);
        String politicsKey = ((CommonConfigInfo) commonConfig.config).getPoliticsKey();
        // A null list gives false. TextUtils.equals counts two nulls as equal, so a null entry
        // matches only when the configured key is also null.
        if (policyIdList != null) {
            for (final String key : policyIdList) {
                if (TextUtils.equals(key, politicsKey)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 解析广告返回的结果，将string解析为AdInfo还原为广告实体对象
     **/
    public static AdInfo parseAdInfo(String adResult, boolean isCached, boolean isLiveStream) {
        // Null or empty input returns null before fastjson is called.
        if (TextUtils.isEmpty(adResult)) {
            return null;
        }
        try {
            AdInfo adInfo = JSON.parseObject(adResult, AdInfo.class);
            // Only bids of type 7 are stamped and filtered. All other bid types are returned
            // exactly as parsed.
            if (AdHelper.hasBidInfoListByType(adInfo, 7)) {
                List<BidInfo> bidInfoList = adInfo.getBidInfoListByType(7);
                // 倒序遍历，以便移除没有创意地址的条目
                for (int i = bidInfoList.size() - 1; i >= 0; i--) {
                    BidInfo bidInfo = bidInfoList.get(i);
                    if (bidInfo != null) {
                        bidInfo.setType(adInfo.getType());
                        // The index is the bid's position in the list as parsed. For [a, b, c]
                        // where b lacks a URL: c gets index 2, b gets index 1 and is removed, and
                        // a gets index 0. That leaves [a, c] with indices 0 and 2.
                        bidInfo.setIndex(i);
                        bidInfo.putExtend("reqid", adInfo.getRequestId());
                        // The cached and live flags are stored as the strings "1" or "0".
                        bidInfo.putExtend("cache", isCached ? "1" : "0");
                        bidInfo.putExtend("is_live", isLiveStream ? "1" : "0");
                        // The bid is stamped before this check, so the loss report below receives
                        // the type and extend values set above.
                        if (TextUtils.isEmpty(bidInfo.getCreativeUrl())) {
                            bidInfoList.remove(i);
                            ad.weex.util.AdHelper.reportLossEvent(bidInfo, bidInfo.getType(), "12", null,
                                    "");
                        }
                    }
                }
            }
            return adInfo;
        } catch (Exception e) {
            // Any parse or processing exception is logged and gives the same null result as empty
            // input.
            AdLog.logError("AdUtils", "parseAd failed.", e);
        }
        return null;
    }


    /**
     * 注册Jsbridge
     */
    public static void registerJsBridges() {
        boolean debug = AdConfig.debug;
        if (!bridgeRegistered) {
            // The flag is set before WebUtils.init and the register calls run. If one of them
            // throws, later calls skip registration entirely.
            bridgeRegistered = true;
            WebUtils.init();
            // 注册手势JsBridge
            BridgeRegistry.register("GestureJsBridge", GestureJsBridge.class, true);
            // 注册广告点击JsBridge
            BridgeRegistry.register("mmad", AdClickJSBridge.class, true);
            // 注册Toast JsBridge
            BridgeRegistry.register("XAdJSBridge", ToastJSBridge.class, true);
            // 注册WVAdJSBridge桥
            BridgeRegistry.register("WVAdJSBridge", WVAdJSBridge.class, true);
            // 注册InteractionJsBridge桥
            BridgeRegistry.register("InteractionJsBridge", InteractionJsBridge.class, true);
        }
    }

    /**
     * 拼接impId
     */
    public static String appendImpId(String url, String impId) {
        try {
            // impId is added on top of any query the URL already has. A failure prints the stack
            // trace and returns an empty string, not the original URL.
            return Uri.parse(url).buildUpon().appendQueryParameter("impId", impId).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

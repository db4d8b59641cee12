/*
 * Turns a click on an ad item into an action. handleClick skips items of nav type 12, which go to
 * DetailIntentParser. For other items it reads the click info type and does one of four things:
 * opens a landing page, starts login-gated promotion, raises in-player events for a full-screen
 * pop-up, or tries a deep link and falls back to the landing page. buildWeexBundle and
 * getContainerType supply the payload that sendWeexEvent dispatches through the ad context's event
 * dispatcher. When the user is logged out, loginAndPromote starts login and registers a
 * ClickLoginListener, which calls back into loginAndPromote after login.
 */
package app.ad.negfeedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.youku.noveladsdk.base.promotion.AdPromotionCenter;
import com.youku.noveladsdk.base.promotion.AdPromotionInfo;
import com.youku.noveladsdk.playerad.model.AdEvent;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.point.ClickInfo;
import com.youku.oneadsdk.model.point.ParamsInfo;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.core.account.login.listener.LoginListener;
import ad.click.DeepLinkManager;
import app.main.ad.plugin.base.AdContext;
import ad.util.AdUtil;
import app.detail.switches.DetailIntentParser;
import ad.expose.OneAdExposeManager;
import app.ad.util3.OneAdLog;
import app.ad.util3.OneAdUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import player.ad.AdPluginBase;
import app.ad.click.AdClickHandler;

public class ClickUtil extends OneAdUtils {

    /**
     * Set only once. The first logged-out call to loginAndPromote creates it for that call's item
     * and registers it. Later logged-out calls find it non-null and skip registration, so the call
     * after login uses the item held by this first listener.
     */
    public static LoginListener loginListener;

    /**
     * Puts the trade interaction URL under both "pageName" and "url". With a null item or no trade
     * interaction, the returned bundle is empty but never null.
     */
    public static Bundle buildWeexBundle(AdvItem item) {
        Bundle bundle = new Bundle();
        if (item != null && item.getTradeInteraction() != null) {
            bundle.putString("pageName", item.getTradeInteraction().getUrl());  //动态化页面的url路径
            bundle.putString("url", item.getTradeInteraction().getUrl());
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong(
                    "ClickUtil",
                    MiscUtils.newBuilder("notifyVelroRaWeexPreload() called with: getUrl = [")
                        .append(item.getTradeInteraction().getUrl())
                        .append("]")
                        .toString()
                );
            }
        }
        return bundle;
    }

    /**
     * Defaults to 1 and takes the goods info's youkuType when it is present and parses as an int.
     * A trade interaction type of 500 then forces 2. Both checks sit inside the goods info guard,
     * so without goods info the result stays 1 even for type 500. Example: youkuType "3" with type
     * 500 gives 2, and youkuType "x" with any other type gives 1 through the catch.
     */
    public static int getContainerType(AdvItem item) {
        int containerType = 1;
        if (item != null && item.getTradeInteraction() != null && item.getTradeInteraction().getGoodsInfo() != null) {

            if (item.getTradeInteraction().getGoodsInfo().getYoukuType() != null) {
                try {
                    containerType = Integer.parseInt(item.getTradeInteraction().getGoodsInfo().getYoukuType());
                } catch (Exception e) {
                    containerType = 1;
                }
            }
            if (item.getTradeInteraction().getType() == 500) {
                containerType = 2;
            }
        }
        return containerType;
    }

    /**
     * Returns early without a non-empty URL. Past that point the item is used without a null
     * check, so callers must pass a non-null item. The enable_adwvwebview flag (default true)
     * chooses between the in-app web view with tracking parameters and a plain openUrl.
     */
    public static void openLandingUrl(ClickInfo info, AdvItem item) {
        if (info.getParamsInfo() == null || TextUtils.isEmpty(info.getParamsInfo().getUrl())) {
            return;
        }
        if (AdUtil.getBoolConfig("enable_adwvwebview", true)) {
            HashMap<String, String> ykParams = new HashMap<>(16);
            // Uses the item's "vid" extend value when it is non-empty, otherwise its video id.
            ykParams.put("vid",
                !TextUtils.isEmpty(item.getExtend("vid")) ? item.getExtend("vid") : item.getVideoId());
            ykParams.put("ca", item.getCastId());
            ykParams.put("reqid", item.getExtend("reqid"));
            ykParams.put("pst", String.valueOf(item.getPosition()));
            ykParams.put("adType", String.valueOf(item.getAdTypeId()));
            // The prefix comes from OneAdExposeManager and the ad type id is appended. Example:
            // prefix "a.b" and ad type 7 give "a.b.novel_ad_sdk.7".
            ykParams.put("spm", OneAdExposeManager.getSpmPrefix(item) + ".novel_ad_sdk." + item.getAdTypeId());
            ykParams.put("clickType", String.valueOf(info.getType()));
            ykParams.put("enableLandingPageTitle", String.valueOf(item.getEnableLandingPageTitle()));
            AdClickHandler.openWebView(
                DebugConfig.getContext(),
                item.getImpId(),
                info.getParamsInfo().getUrl(),
                null,
                ykParams
            );
        } else {
            MiscUtils.openUrl(DebugConfig.getContext(), info.getParamsInfo().getUrl());
        }
    }

    /**
     * The payload carries the weex bundle, the container type and, for trade interaction type 500
     * only, the raw URL. It is dispatched with event code 90002 on channel 23.
     */
    public static void sendWeexEvent(AdContext adContext, AdvItem item) {
        if (adContext == null || item == null){
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("weexConfig", buildWeexBundle(item));
        map.put("containerType", getContainerType(item));
        if (item.getTradeInteraction() != null && item.getTradeInteraction().getType() == 500) {
            map.put("url", item.getTradeInteraction().getUrl());
        }
        AdEvent event = new AdEvent(90002, map);
        adContext.eventDispatcher.dispatch(23, event);
    }

    @Deprecated
    public static void handleClick(AdContext adContext, AdvItem item) {
        if (item == null) {
            return;
        }
        // Items of nav type 12 are handed entirely to DetailIntentParser, and their click info is
        // never read.
        boolean processed = item.getNavType() == 12;
        if (processed) {
            DetailIntentParser.processAdClick(DebugConfig.getContext(), item, null);
        }
        if (processed) {
            return;
        }
        ClickInfo info = item.getClickInfo();
        if (info == null) {
            return;
        }
        switch (info.getType()) {
            case 1://打开落地页
                openLandingUrl(info, item);
                break;
            case 2: // 刷新登陆
                loginAndPromote(item);
                break;
            case 3://应用内弹窗
                // The plugin is cast to AdPluginBase without a type check. In full screen the same
                // URL map is dispatched twice on channel 23, first with code 90002 and then with
                // 90001. An empty URL returns without the landing page fallback.
                if (adContext != null && ((AdPluginBase) adContext.plugin).isFullScreen()) {
                    if (info.getParamsInfo() == null || TextUtils.isEmpty(info.getParamsInfo().getUrl())) {
                        return;
                    }
                    HashMap<String, Object> paramsWeex = new HashMap<>();
                    paramsWeex.put("url", info.getParamsInfo().getUrl());
                    AdEvent weexEvent = new AdEvent(90002, paramsWeex);
                    adContext.eventDispatcher.dispatch(23, weexEvent);
                    AdEvent event = new AdEvent(90001, paramsWeex);
                    adContext.eventDispatcher.dispatch(23, event);
                } else {
                    // Reached when there is no ad context or the player is not full screen.
                    openLandingUrl(info, item);
                }
                break;
            case 4://唤端
                if (info.getParamsInfo() == null || TextUtils.isEmpty(info.getParamsInfo().getUrl())) {
                    return;
                }

                String url = info.getParamsInfo().getUrl();
                boolean success;
                // With enable_deepManager on (default true), the URL is first stored on the item
                // as its nav URL, because DeepLinkManager forwards the item rather than the URL.
                // Otherwise the Nav library is used, with the new-task and clear-task intent
                // flags.
                if (AdUtil.getBoolConfig("enable_deepManager", true)) {
                    item.setNavUrlEx(url);
                    success = DeepLinkManager.DeepLinkManagerHolder.INSTANCE.forwardToDeepLink(DebugConfig.getContext(), item);
                } else {
                    Nav nav = new Nav(DebugConfig.getContext());
                    nav.k = true;
                    nav.h.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    success = nav.k(url);
                }
                // A failed deep link, on either path, falls back to opening the same click info as
                // a landing page.
                if (!success) {
                    openLandingUrl(info, item);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Needs an item, its click info and its params, and silently returns if any is null. When the
     * user is logged out it only starts login; the promotion request is made on a later call once
     * logged in. When logged in, it copies ename, asac, promotion and scene from the params and
     * requests the promotion for the current user id.
     */
    public static void loginAndPromote(AdvItem item) {
        if (item == null) {
            return;
        }
        ClickInfo info = item.getClickInfo();
        if (info == null) {
            return;
        }
        ParamsInfo params = info.getParamsInfo();
        if (params == null) {
            return;
        }
        // 如果未登录，弹出登录框
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.startLogin(DebugConfig.getContext());
            if (loginListener == null) {
                loginListener = new ClickLoginListener(item);
                Passport.N(loginListener);
            }
        } else {
            String userId = LoginHelper.getUserId();
            AdPromotionInfo promotInfo = new AdPromotionInfo();
            promotInfo.setEname(params.getEname());
            promotInfo.setAsac(params.getAsac());
            promotInfo.setPromotion(params.getPromotion());
            promotInfo.setScene(params.getScene());

            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong(
                    "ClickUtil",
                    MiscUtils.newBuilder("onReceive: login, userId = ")
                        .append(userId)
                        .append(", promotInfo = ")
                        .append(promotInfo)
                        .toString()
                );
            }
            AdPromotionCenter.requestPromotion(userId, promotInfo);
        }
    }
}

/*
 * Turns player pay requests and trial-end notifications into pay UI on the detail page. attach
 * captures the player, player context and presenters from the page, and the @Subscribe handlers
 * then react to bus events. goVipProductPayActivity works out a pay mode, an optional Action and a
 * URL from the event extras and the video's pay data. It passes them to dispatchPayJump, after a
 * 200 ms delay when full screen must be left first. dispatchPayJump opens the target through Nav
 * or a VIP half-screen card, and falls back to resetPayState when no card presenter exists or the
 * jump throws; onChangeNeedPay shows trial or pay fragments, and onShowPayPage reports a trial-end
 * behaviour event.
 */
package app.detail.delegate;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.middleware.proxy.AiProxyHolder;
import app.detail.switches.DetailIntentParser;
import detail.util.DetailUtil;
import app.detail.data.DetailVideoInfo;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import app.player.halfscreen.HalfScreenCardManager;
import app.core.detail.page.feature.halfscreen.widget.card.CardManager;
import detail.scenes.content.ContentPresenter;
import app.middleware.aibehavior.AiBehaviorProvider;
import app.core.platform.api.config.RemoteConfig;
import pay.router.PayRouter;
import app.format.PlanetUtils;
import app.player.helpers.AxpSwitch;
import app.player2.Player;
import tlog.report.TLogReporter;
import app.core.ups.model.SceneContentItem;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.entity.Action;
import com.youku.android.paysdk.payManager.entity.Component;
import com.youku.android.paysdk.payManager.entity.PlayPagePayParamsEntity;
import com.youku.android.paysdk.payManager.entity.Scene;
import com.youku.android.paysdk.payManager.entity.VipPayInfoResult;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.PayInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.upsplayer.module.VipPayInfo;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 播放器支付代理
 * 主要是管理 处理付费信息的相关的代码
 */
public class PlayerPayDelegate extends PayDelegateBase {
    // Activity
    public ActivityData2 host;
    // Presenter
    public ContentPresenter vipPayPresenter;
    /**
     * Set in attach from the property provider and null until then.
     */
    public Player player;
    public DetailVideoInfo detailVideoInfo;
    /**
     * Holds the page's service view, set in attach. dispatchPayJump shows VIP cards on it and
     * falls back to resetPayState when it is null.
     */
    public HalfScreenCardManager vipScreenPresenter;
    public PlayerContext playerContext;
    // 广告播放标记
    public boolean adPlayEnded = false;
    public boolean adPlayStarted = false;

    @Override
    public void release2() {
        try {
            // Leave-detail events are handled only when the remote switch, which defaults to true,
            // is on and a player context exists.
            if (RemoteConfig.getBoolean("yk_smart_pay_config", "OPEN_SUBMIT_DETAIL_PAGE_SWITCH_KEY", true)
                    && playerContext != null) {
                DetailIntentParser.handleLeaveDetailEvents(this, playerContext);
            }
            if (playerContext != null) {
                // The CardManager for this context has its card list emptied and dropped. Any
                // exception in this method is swallowed and logged only when debug logging is on.
                CardManager cardManager = CardManager.getInstance(playerContext.getContext());
                if (cardManager.cardItems != null) {
                    cardManager.cardItems.clear();
                }
                cardManager.cardItems = null;
            }
        } catch (Exception e) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("detail.PlayerPayDelegate", MiscUtils.buildErrorMessage(e, MiscUtils.newBuilder("addDetailSmartEvent Error :")));
            }
        }
    }

    // 通知订购入口信息
    @Subscribe(eventType = {"kubus://player/request/request_jump_vip_pay"})
    public void goVipProductPayActivity(Event event) {
        // Extras default to an empty map, and a non-null event.data is taken as a String map. One
        // of three branches below fills exTinyUrl, exType or components: definition upgrade,
        // direct weex URL, or the trial_playing scene of the media pay data.
        HashMap<String, String> extras = new HashMap(1);
        if (event.data != null) {
            extras = (HashMap) event.data;
        }
        //扩展入口地址
        String exTinyUrl = null;

        String exType = null;
        Component[] components = null;
        // 是否是清晰度触发点击vip权益说明
        boolean isClarityUpgradeSwitch = extras != null && extras.size() > 0
                && "definition".equalsIgnoreCase(extras.get("name"))
                && player != null
                && player.getVideoInfo() != null
                && player.getVideoInfo().getActiveUpsResult() != null;

        // The definition branch needs a player with an active Ups result. Without one, a
        // definition request falls through to the trial-scene branch.
        if (isClarityUpgradeSwitch) {
            // A jump address in the Ups result wins outright; the film cashier is considered only
            // when there is no jump info.
            if (player.getVideoInfo().getActiveUpsResult().getJumpInfo() != null) {
                exTinyUrl = player.getVideoInfo().getActiveUpsResult().getJumpInfo().jump_address;
            } else {
                // 电影付费档判定，如果是电影，跳转到电影收银台
                final String definitionValue = extras.get("value");
                // Film check: value "hbr", AxpSwitch on, and either a showcategory equal to "电影"
                // or category_id 96. A match takes a remotely configured cashier URL with exType
                // "scheme", which later makes dispatchPayJump open it through Nav.
                if (definitionValue != null &&
                        definitionValue.equals("hbr") &&
                        AxpSwitch.isEnabled() &&
                        ((player.getVideoInfo().getActiveUpsResult().getShowInfo() != null &&
                                player.getVideoInfo().getActiveUpsResult().getShowInfo().showcategory.equalsIgnoreCase("电影"))
                                || (player.getVideoInfo().getActiveUpsResult().getCategory() != null && player.getVideoInfo().getActiveUpsResult().getCategory().category_id == 96))) {
                    exTinyUrl = OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "playerWeexUrlToFilmPassCashier",
                            "app://vipcenter/payment?sceneType=view&params=%7B%22pageKey%22:%22FILMRENDER_FILMVIP%22%7D&tabStyle=0");
                    exType = "scheme";
                }
            }
            // 没有跳转地址时，优先使用crm下发的支付链接
            if (TextUtils.isEmpty(exTinyUrl)) {
                if (!TextUtils.isEmpty(extras.get("crmPayLink"))) {
                    exTinyUrl = extras.get("crmPayLink");
                    MiscUtils.reportEvent("清晰度使用crm下发支付链接", exTinyUrl, TLogReporter.getInstance(), "播放器插件", "清晰度");
                } else {
                    exTinyUrl = OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "playerWeexUrlToCashier",
                            "https://t.vendor.example/app/vip_rax/vip-cashier-plato/pages/index?wh_weex=true&sceneType=isNewPaySDK_HS");
                }
                // Either fallback, the CRM link or the configured default, is treated as a weex
                // cashier URL.
                exType = "vip_weex_url";
            }
            //tiny url中没有传vid，sid，自己添加一下
            if (!TextUtils.isEmpty(exTinyUrl)) {
                // Video id and encoded id are appended as en_vid and en_sid, each only when
                // non-empty.
                String vid = player.getVideoInfo().getVideoId();
                String sid = player.getVideoInfo().getEncodeId();
                if (!TextUtils.isEmpty(vid)) {
                    exTinyUrl = MiscUtils.joinParts(exTinyUrl, "&en_vid=", vid);
                }
                if (!TextUtils.isEmpty(sid)) {
                    exTinyUrl = MiscUtils.joinParts(exTinyUrl, "&en_sid=", sid);
                }
            }
        }
        // 直接传入的支付地址
        else if (extras != null && extras.size() > 0 && "vip_weex_url".equalsIgnoreCase(extras.get("name"))) {
            // A direct URL leaves exType null, so the mode stays at the default "vip_weex_url"
            // below when a value is given.
            exTinyUrl = extras.get("value");
        }
        // 从试看场景中取支付组件
        else {
            if (player != null && player.getVideoInfo() != null) {
                VipPayInfoResult vipPayInfoResult = new VipPayInfoResult();

                if (player != null
                        && player.getMediaInfo() != null
                        && player.getMediaInfo().payData != null) {
                    // Pay JSON from the media pay data replaces the empty result. A parse failure
                    // is ignored and leaves the empty result, which has no scenes.
                    try {
                        JSON jsonObject = player.getMediaInfo().payData.getPayInfoJson();
                        if (jsonObject != null) {
                            vipPayInfoResult = JSON.parseObject(jsonObject.toString(), VipPayInfoResult.class);
                        }
                    } catch (Exception e) {
                    }
                }

                if (vipPayInfoResult != null
                        && vipPayInfoResult.pay_scenes != null
                        && vipPayInfoResult.pay_scenes.scenes != null) {
                    // Only the first non-null scene named trial_playing supplies components.
                    for (Scene scene2 : vipPayInfoResult.pay_scenes.scenes) {
                        if (scene2 != null && "trial_playing".equalsIgnoreCase(scene2.scene)) {
                            components = scene2.components;
                            break;
                        }
                    }
                }
            }
        }

        // Default mode. The chain below may replace it, even with null.
        String exUrlType = "vip_weex_url";
        Action action = null;
        if (components != null && components.length > 0) {
            // Every button with an action overwrites action, so the last such button wins. exType
            // changes only for cashier, vod or h5cashier, so any other action type keeps the
            // previous value.
            for (Component component : components) {
                if (component != null && "button".equalsIgnoreCase(component.type)) {
                    Action a = component.action;
                    if (a != null) {
                        if ("cashier".equalsIgnoreCase(component.action.type)) {
                            exType = "cashier";
                        } else if ("vod".equalsIgnoreCase(component.action.type)) {
                            exType = "vod";
                        } else if ("h5cashier".equalsIgnoreCase(component.action.type)) {
                            exType = "h5cashier";
                        }
                        action = a;//保存组件
                    }
                }
            }
            // The mode is exType as it stands, which is null when no button had a known type.
            exUrlType = exType;
        } else if (extras != null && extras.size() > 0 && "definition".equalsIgnoreCase(extras.get("name"))
                && ("hdr".equalsIgnoreCase(extras.get("value"))
                || "dolby".equalsIgnoreCase(extras.get("value"))
                || "high_defi".equalsIgnoreCase(extras.get("value"))
        )
        ) {
            // For hdr, dolby or high_defi requests, a still-empty URL selects "default_cashier".
            // Otherwise exType is used when set, and the default stays when it is not.
            if (TextUtils.isEmpty(exTinyUrl)) {
                exUrlType = "default_cashier";
            } else if (!TextUtils.isEmpty(exType)) {
                exUrlType = exType;
            }
        } else if (exTinyUrl == null || !TextUtils.isEmpty(exType)) {
            // Examples: a "hbr" film match has a URL and exType "scheme", so the mode becomes
            // "scheme". A direct weex URL with null exType keeps "vip_weex_url". A null URL with
            // null exType sets the mode to null.
            exUrlType = exType;
        }
        if (extras != null
                && !TextUtils.isEmpty(exTinyUrl)
                && !TextUtils.isEmpty(extras.get("spm"))) {
            // The spm gets a _fullscreen or _halfscreen suffix from the current player mode. It
            // then replaces an existing en_spm value, or is appended with & or ? depending on
            // whether a "?" appears past position 0.
            String spm = extras.get("spm");
            if (playerContext != null && ModeManager.isFullScreen(playerContext)) {
                spm = MiscUtils.appendSuffix(spm, "_fullscreen");
            } else {
                spm = MiscUtils.appendSuffix(spm, "_halfscreen");
            }
            if (exTinyUrl.indexOf("en_spm") > 0) {
                exTinyUrl = replaceUrlParam(exTinyUrl, "en_spm", spm);
            } else if (exTinyUrl.indexOf("?") > 0) {
                exTinyUrl = MiscUtils.joinParts(exTinyUrl, "&en_spm=", spm);
            } else {
                exTinyUrl = MiscUtils.joinParts(exTinyUrl, "?en_spm=", spm);
            }
        }
        // 全屏时先退出全屏，再延迟跳转支付页
        if (ModeManager.isVerticalFullScreen(this.playerContext) || ModeManager.isFullScreen(this.playerContext)) {
            // Foldable devices keep their screen mode. The jump is still delayed 200 ms on the
            // player container view in both cases.
            if (!DeviceUtils.isFoldScreen()) {
                ModeManager.changeScreenMode(this.playerContext, 0);
            }
            this.playerContext.getPlayerContainerView().postDelayed(
                    new PayActionTask(this, exUrlType, action, exTinyUrl, null), 200L);
        } else {
            dispatchPayJump(exUrlType, action, exTinyUrl);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_end"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void isOnAdPlayEnd(Event event) {
        adPlayEnded = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void isOnAdPlayStart(Event event) {
        // A new ad start clears adPlayEnded, so after a start the pair reads started-but-not-ended
        // until the end event.
        adPlayStarted = true;
        adPlayEnded = false;
    }

    /**
     * 处理试看结束时的支付通知
     */
    @Subscribe(eventType = "kubus://player/notification/on_weex_tograte_need_pay",
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onChangeNeedPay(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("detail.PlayerPayDelegate", "onChangeNeedPay");
        }

        // Nothing happens without a player.
        if (player == null) {
            return;
        }
        SdkVideoInfo videoInfo = player.getVideoInfo();
        // First path: a non-VIP user whose active Ups scene content lists a shown "trial" item
        // with a data_url. The first such item goes to the presenter and is shown as a
        // VIP_SCENE_PAY half-screen card. The method returns after a match even when
        // vipPayPresenter is null, so the payInfo path is skipped.
        if (!PlanetUtils.isVipUser() && videoInfo != null
                && videoInfo.getActiveUpsResult() != null
                && videoInfo.getActiveUpsResult().getSceneContent() != null
                && videoInfo.getActiveUpsResult().getSceneContent().content_list != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("detail.PlayerPayDelegate", MiscUtils.newBuilder("videoInfo.mSceneContent.content_list")
                        .append(Arrays.toString(videoInfo.getActiveUpsResult().getSceneContent().content_list)).toString());
            }
            for (SceneContentItem sceneContentItem : videoInfo.getActiveUpsResult().getSceneContent().content_list) {
                if (sceneContentItem != null
                        && sceneContentItem.show_content
                        && "trial".equalsIgnoreCase(sceneContentItem.scene)
                        && !TextUtils.isEmpty(sceneContentItem.data_url)) {
                    Logger2.logVerbose("detail.PlayerPayDelegate", "----->needVipScenePay()");

                    if (vipPayPresenter != null) {
                        vipPayPresenter.reset();
                        vipPayPresenter.sceneContent = sceneContentItem;

                        Fragment fragment = vipPayPresenter.createFragment(
                                3, false, vipPayPresenter.pageParams);
                        Bundle bundle = MiscUtils.createBundle("hideTitle", true);
                        ((DetailPageComponents) vipPayPresenter.pageComponents).getServiceView().showHalfScreenCard(fragment, "VIP_SCENE_PAY", bundle);
                    }
                    return;
                }
            }
        }

        if (videoInfo == null) {
            return;
        }

        // The second path runs for VIP users, or when no scene item matched, and needs payInfo on
        // the video.
        if (videoInfo.payInfo != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("detail.PlayerPayDelegate", "-----> needPay");
            }

            if (vipPayPresenter != null) {
                videoInfo.getVideoId();
                PayInfo payInfo = videoInfo.payInfo;
                VipPayInfo vipPayInfo = videoInfo.getVipPayInfo();

                SceneContentItem sceneContent = null;
                // Here the trial item comes from the stream info, and the first shown "trial" item
                // is used without a data_url check. It stays null when none exists.
                if (videoInfo.getStreamInfo() != null
                        && videoInfo.getStreamInfo().content_list != null) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("detail.PlayerPayDelegate", MiscUtils.newBuilder("videoInfo.mSceneContent.content_list")
                                .append(Arrays.toString(videoInfo.getStreamInfo().content_list))
                                .toString());
                    }
                    outter:
                    for (SceneContentItem sceneContentItem : videoInfo.getStreamInfo().content_list) {
                        if (sceneContentItem != null) {
                            if (sceneContentItem.show_content) {
                                if ("trial".equalsIgnoreCase(sceneContentItem.scene)) {
                                    sceneContent = sceneContentItem;
                                    break outter;
                                }
                            }
                        }
                    }
                }

                // The presenter is reset and then given this call's payInfo, vipPayInfo and
                // sceneContent before the FRAGMENT_PAY card is created and shown.
                vipPayPresenter.reset();
                vipPayPresenter.payInfo = payInfo;
                vipPayPresenter.vipPayInfo = vipPayInfo;
                vipPayPresenter.sceneContent = sceneContent;

                Fragment fragment = vipPayPresenter.createFragment(
                        2, false, vipPayPresenter.pageParams);
                Bundle bundle = MiscUtils.createBundle("hideTitle", true);
                ((DetailPageComponents) vipPayPresenter.pageComponents).getServiceView().showHalfScreenCard(fragment, "FRAGMENT_PAY", bundle);
                // When the page was opened from a VIP pay flow, the pay page also opens right
                // away.
                if (vipPayPresenter.playerHost.getPlayerIntentData().isFromVipPay) {
                    vipPayPresenter.openPayPage(vipPayPresenter.payPage);
                }
            }
        }
    }

    // 支付页展示时上报试看结束行为
    @Subscribe(eventType = "kubus://pay/request/pay_page_show",
            priority = 1,
            threadMode = ThreadMode.MAIN)
    public void onShowPayPage(Event event) {
        // Reports only when the player context has a player with video info.
        if (playerContext == null || playerContext.getPlayer() == null
                || playerContext.getPlayer().getVideoInfo() == null) return;
        SdkVideoInfo videoInfo = playerContext.getPlayer().getVideoInfo();
        HashMap params = new HashMap<>();
        params.put("is_free_trial_finish", Boolean.TRUE);
        // is_vip_content is sent as the string form of the fee check, e.g. "true", while
        // is_free_trial_finish is a Boolean.
        boolean videoFee = DetailUtil.isFeeVideo(videoInfo);
        params.put("is_vip_content", String.valueOf(videoFee));
        String videoid;
        // bizid is built from the video id, or from the encoded id when the video id is null or
        // empty.
        if (videoInfo.getVideoId() != null && !videoInfo.getVideoId().isEmpty()) {
            videoid = videoInfo.getVideoId();
        } else {
            videoid = videoInfo.getEncodeId();
        }
        String bizid = AiProxyHolder.buildBizId(videoid);
        params.put("bizid", bizid);
        try {
            // 首次使用时通过反射创建实现类
            if (AiProxyHolder.aiBehaviorProvider == null) {
                AiProxyHolder.aiBehaviorProvider = (AiBehaviorProvider) Class.forName("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl")
                        .getDeclaredConstructor().newInstance();
            }
            // The instance stays in the static AiProxyHolder field, so later calls reuse it. If
            // loading it or the call throws, the Throwable is only logged.
            AiProxyHolder.aiBehaviorProvider.trackCustomedAction(
                    null,
                    "page_playpage",
                    "play",
                    "play_end",
                    "page_playpage",
                    params);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e,
                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: "),
                    "OneService");
        }
    }

    @Override
    public void attach(ActivityData2 data) {
        // Fills host, propertyProvider, player, playerContext and both presenters, which the
        // handlers read. The presenters come from the page's presenter provider cast to
        // DetailPageComponents.
        host = data;
        propertyProvider = data.getPropertyProvider();
        player = propertyProvider.getPlayer();
        playerContext = propertyProvider.getPlayerContext();
        vipPayPresenter = ((DetailPageComponents) host.getPresenterProvider()).getContentPresenter();
        vipScreenPresenter = ((DetailPageComponents) host.getPresenterProvider()).getServiceView();
        detailVideoInfo = (propertyProvider != null) ? propertyProvider.getDetailVideoInfo() : null;
    }

    // 支付跳转前的预处理，按类型打开半屏页、支付页或通用跳转
    @Subscribe(eventType = {"kubus://player/request/request_pre_jump_vip_pay"})
    public void preGoVipPay(Event event) {
        HashMap<String, String> extras = new HashMap(1);
        if (event.data != null) {
            extras = (HashMap) event.data;
        }
        // Both type and url must be non-empty; unknown types are ignored.
        String type = extras.get("type");
        String url = extras.get("url");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(type)) {
            if ("play_half_act".equals(type)) {
                // In full screen, a back-click notification is posted first to leave it before the
                // half-screen H5 view is requested.
                if (ModeManager.isVerticalFullScreen(playerContext) || ModeManager.isFullScreen(playerContext)) {
                    MiscUtils.postEvent("kubus://player/notification/on_player_back_click", playerContext.getEventBus());
                }
                if (!TextUtils.isEmpty(url) && playerContext != null) {
                    Event smallH5Event = new Event("kubus://detail/request/request_small_h5_show");
                    smallH5Event.data = MiscUtils.singleEntryMap("value", url);
                    playerContext.getEventBus().post(smallH5Event);
                }
            } else if ("play_half_pay".equals(type)) {
                if (ModeManager.isVerticalFullScreen(playerContext) || ModeManager.isFullScreen(playerContext)) {
                    MiscUtils.postEvent("kubus://player/notification/on_player_back_click", playerContext.getEventBus());
                }
                if (playerContext != null) {
                    // Re-posts the request as a jump-vip-pay event with name "vip_weex_url".
                    // goVipProductPayActivity handles that event type through its direct-URL
                    // branch.
                    Event payEvent = new Event("kubus://player/request/request_jump_vip_pay");
                    payEvent.data = MiscUtils.twoEntryMap("name", "vip_weex_url", "value", url);
                    playerContext.getEventBus().post(payEvent);
                }
            } else if ("general_jump".equals(type)) {
                // general_jump opens the URL directly with the player context.
                MiscUtils.openUrl(playerContext.getContext(), url);
            }
        }
    }

    // 释放卡片，交给支付路由处理
    public final void resetPayState(Context context) {
        // Releases the shared card manager for the context, then routes through PayRouter with the
        // VIDEOPAGE constant and no extra data.
        CardManager cardManager = CardManager.getInstance(context);
        cardManager.release();
        if (playerContext != null) {
            PayRouter.route(playerContext.getContext(), null, PayRegiestConstant.VIDEOPAGE);
        }
    }

    // 分发支付跳转
    public final void dispatchPayJump(String payMode,
                                      Action component,
                                      String webUrl) {
        try {
            // Every call first posts the register-pay-plugin event when a player context exists,
            // whatever the mode.
            if (playerContext != null) {
                Event detailEvent = new Event("kubus://pay/request/register_module_plugin_pay_event");
                playerContext.getEventBus().post(detailEvent);
            }
            // Without the card presenter no jump is made and resetPayState runs instead, as it
            // also does when anything below throws.
            if (vipScreenPresenter != null) {
                if ("vip_weex_url".equals(payMode)
                        && !TextUtils.isEmpty(webUrl)) {
                    // Adds en_vid and en_sid from the media info, choosing ? or & by whether the
                    // URL already has a query.
                    if (player != null && player.getMediaInfo() != null) {
                        if (webUrl.contains("?")) {
                            webUrl = webUrl = webUrl + "&en_vid=" + player.getMediaInfo().getVid() +
                                    "&en_sid=" + player.getMediaInfo().getSid();
                        } else {
                            webUrl = webUrl + "?en_vid=" + player.getMediaInfo().getVid() +
                                    "&en_sid=" + player.getMediaInfo().getSid();
                        }
                    }
                    Uri uri = Uri.parse(webUrl);

                    // Custom-scheme URLs may be rewritten to web cashier URLs. sceneType
                    // isNewPaySDK_HS swaps in https, a configured host and a fixed path, keeps the
                    // query and adds wh_weex and hideNavigatorBar.
                    if ("youku".equals(uri.getScheme())) {
                        String scene = uri.getQueryParameter("sceneType");
                        if ("isNewPaySDK_HS".equals(scene)) {
                            uri = uri.buildUpon()
                                    .scheme("https")
                                    .authority(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "onActivityPlayerPayDelegateGoCashierUrlAuth", "activity.vendor.example"))
                                    .path("app/visp/cashier/index")
                                    .appendQueryParameter("wh_weex", "true")
                                    .appendQueryParameter("hideNavigatorBar", "true")
                                    .build();
                        } else if (scene != null && scene.contains("simple")) {
                            // For a sceneType containing "simple", the remote config entry keyed
                            // by that sceneType supplies scheme, host and path. The original query
                            // stays, and its sceneType is then set to simpleScreenPlayer.
                            String tpl = OrangeConfigImpl.a.a("yk_pay_sdk_common_config", scene, "https://activity.vendor.example/app/visp/cashier/index?wh_weex=true&hideNavigatorBar=true");

                            Uri tplUri = Uri.parse(tpl);

                            uri = uri.buildUpon()
                                    .scheme(tplUri.getScheme())
                                    .authority(tplUri.getAuthority())
                                    .path(tplUri.getPath())
                                    .build();
                            uri = Uri.parse(
                                    replaceUrlParam(uri.toString(), "sceneType", "simpleScreenPlayer")
                            );
                        }
                    }

                    // Only URLs still on the custom scheme, meaning other sceneTypes, go to Nav.
                    // Everything else becomes a vip_weex_url card whose params are the action as
                    // JSON or the literal "vip_weex_url".
                    if ("youku".equals(uri.getScheme())) {
                        Context ctx = playerContext.getContext();
                        new Nav(ctx).i(uri);
                    } else {
                        PlayPagePayParamsEntity entity = new PlayPagePayParamsEntity();
                        entity.setDefaultAddress(uri.toString());
                        entity.setParams((component != null ? JSON.toJSONString(component) : "vip_weex_url"));
                        entity.setPageName("vip_weex_url");
                        vipScreenPresenter.showVipScreenCard(entity);
                    }

                } else if (payMode != null && payMode.equals("scheme")) {
                    // The "scheme" mode, set for the film cashier, opens webUrl through Nav
                    // without the en_vid/en_sid step.
                    if (playerContext != null && playerContext.getContext() != null) {
                        Context ctx = playerContext.getContext();
                        new Nav(ctx).k(webUrl);
                    }
                } else {
                    // Any other mode, including cashier, vod, h5cashier, default_cashier and null,
                    // shows a vip_playing_page card with the action JSON or an empty params
                    // string.
                    PlayPagePayParamsEntity entity = new PlayPagePayParamsEntity();
                    entity.setDefaultAddress(webUrl);
                    entity.setParams(component != null ? JSON.toJSONString(component) : "");
                    entity.setPageName("vip_playing_page");
                    vipScreenPresenter.showVipScreenCard(entity);
                }
            } else {
                if (playerContext != null && playerContext.getContext() != null) {
                    resetPayState(playerContext.getContext());
                }
            }
        } catch (Exception e) {
            if (playerContext != null && playerContext.getContext() != null) {
                resetPayState(playerContext.getContext());
            }
        }
    }

    public static String replaceUrlParam(String targetUrl, String name, String value) {
        // Replaces every name=value pair by regex; for example "a?en_spm=x&b=1" with en_spm and y
        // gives "a?en_spm=y&b=1". A null or empty url or name returns targetUrl unchanged.
        if (!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(name)) {
            return targetUrl.replaceAll(MiscUtils.joinParts("(", name, "=[^&]*)"), name + "=" + value);
        } else {
            return targetUrl;
        }
    }
}

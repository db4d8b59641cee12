/*
 * Presents a feed ad card that can request a Honor picture-text ad, binds the card's own bid data,
 * and joins the feed's autoplay through PlayConfig. init runs once per item. It checks ad-free,
 * adolescent and browse modes and a remote switch. If any of these blocks the request, the
 * callback fires at once. Otherwise init picks a slot from the ad position, reports an "oad_req"
 * event and starts the load, and the controller's listener holds the callback, whose onResult
 * binds the item. bindData wires the pre-rendered images, click listeners, tracking tags and play
 * parameters. onMessage reacts to player start and stop messages by swapping the pre-render and
 * reporting play events.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.presenter;

import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.zalmerex.ad.listeners.AdBidClickListener;
import app.zalmerex.ad.listeners.AdMoreClickListener;
import app.base.prerender.PreRender;
import app.vase.stats.report.item.click.AdStatsReporter;
import app.common.helpers.MiscUtils;
import lib.core.util.ClickEntry;
import app.ad.honor.HonorAdCallback;
import c.q0.g7.tracking.AdTrackingReporter;
import ad.weex.util.AdHelper;
import app.core.ad.report.AdxPrePlayReporter;
import ad.track.AdTracker;
import app.feed.util2.FeedUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.log3.ViewUtils;
import app.log3.Logger2;
import app.log3.ConfigLookup;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;
import app.context.AppContext;
import app.feed.player.util.FeedPlayerUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.v2.petals.zalmerex.ad.model.SmartV4AdModel;
import com.alibaba.vase.v2.petals.zalmerex.ad.prerender.SmartV4AdPreRender;
import com.alibaba.vase.v2.petals.zalmerex.ad.view.SmartV4AdView;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.pom.item.property.bid.NativeDTO;
import com.youku.android.ykadsdk.exposure.ExposureManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.xadsdk.feedad.FeedAdHonorController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartV4AdPresenter extends AbsPresenter<SmartV4AdModel, SmartV4AdView, ComponentItem> implements View.OnClickListener, PlayConfig {
    /**
     * Draw rect of the main GIF pre-render image. It is recomputed at each bind and reused on
     * stop-and-release, so the card goes back to the same frame; it is null when the main image is
     * not a GIF.
     */
    public Rect preRenderRect = null;
    /**
     * Item last passed to init. An identity compare against it lets a repeated init of the same
     * item skip the whole ad request.
     */
    public ComponentItem initialItem;
    /**
     * Set once the play-start swap has succeeded and cleared on stop-and-release, so the swap runs
     * once per play session.
     */
    public boolean preRenderShown;
    /**
     * Handed to the player through getPlayParams and filled in bindData, so it stays empty until a
     * bind has run; the map is reused across binds and never cleared.
     */
    public final HashMap<String, Object> playParams = new HashMap();
    /**
     * Created fresh at every bind. onMessage forwards each non-empty message to it while the model
     * has a bid.
     */
    public AdxPrePlayReporter adEventHandler;
    /**
     * Built once per presenter from the render view's context; init replaces its callback for
     * every new item.
     */
    public FeedAdHonorController honorController;

    public SmartV4AdPresenter(String type, String servicetype, View renderView, IService service, String acceptPluginType) {
        super(type, servicetype, renderView, service, acceptPluginType);
        honorController = new FeedAdHonorController(renderView.getContext());
    }

    /**
     * Play is allowed only when data exists, the helper reports it playable, and the config value
     * "forbidAdPlay" is not "1". The default "0" means a missing key allows play, and a failed
     * lookup also allows play.
     */
    @Override
    public boolean canPlay() {
        boolean forbidAdPlay = false;
        if (mData == null || !PlayConfigHelper.isPlayable(mData)) {
            return false;
        }
        try {
            forbidAdPlay = "1".equals(ConfigLookup.getConfigStringOrDefault(mData, "forbidAdPlay", "0"));
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return !forbidAdPlay;

    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    /**
     * Returns the cached container. If the found view is a ViewStub and nothing is cached yet, the
     * stub is inflated once, tagged "feed_play_view" and given rounded corners. When nothing was
     * ever cached, the result is null.
     */
    @Override
    public ViewGroup getPlayerContainer() {
        SmartV4AdView view = mView;
        View container = view.getRenderView().findViewById(R.id.light_widget_player_container);
        if (container instanceof ViewStub) {
            ViewStub stub = (ViewStub) container;
            // 播放器容器只在第一次使用时 inflate
            if (view.playerContainer == null) {
                View inflated = stub.inflate();
                view.playerContainer = inflated;
                if (inflated != null) {
                    inflated.setTag("feed_play_view");
                    int radius = DimenUtils.getDimen(view.getRenderView().getContext(), R.dimen.radius_secondary_medium);
                    ViewUtils.setRoundCorner(view.playerContainer, radius);
                }
            }
        }
        return (ViewGroup) view.playerContainer;
    }

    /**
     * Fixed priority "6" for the play framework. Volume control is refused.
     */
    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public boolean canSetVolume() {
        return false;
    }

    @Override
    public void init(ComponentItem data) {
        // super.init runs on every call, even when the same item comes back and the rest is
        // skipped.
        super.init(data);
        // 已经初始化过
        if(initialItem == data){
            return;
        }
        initialItem = data;
        String debugSlotId = null;
        // ad_pos as text, or null with no model or bid. parseInt then throws, the throw is
        // ignored, and position stays 0.
        String adPos = mModel != null && mModel.getBidDTO() != null
            ? String.valueOf(mModel.getBidDTO().ad_pos) : null;
        //honor
        FeedAdHonorController controller = honorController;
        // The callback ignores the code and extras: any result binds the item captured here.
        HonorAdCallback callback = new FeedAdPresenterListener() {
            public void onResult(String code, Map<String, Object> extras) {
                bindData(data);
            }
        };
        int position = 0;
        try {
            position = Integer.parseInt(adPos);
        } catch (Throwable ignored) {
        }
        controller.renderType = 0;
        controller.presenter = callback;
        // Each blocking check reports "-1" through the callback and returns before any request, so
        // the card still binds its own data.
        if (LoginHelper.isAdFree()) {
            callback.onResult("-1", null);
            return;
        }
        boolean adDisabled = false;
        try {
            // A failure while reading the mode counts as not blocked.
            AppContext.checkContext();
            adDisabled = ServiceFacade.isAdolescentMode(AppContext.context);
        } catch (Exception ignored) {
        }
        if (adDisabled) {
            callback.onResult("-1", null);
            return;
        }
        boolean adRestricted = false;
        try {
            AppContext.checkContext();
            adRestricted = ServiceFacade.isBrowseMode(AppContext.context);
        } catch (Exception ignored) {
        }
        if (adRestricted) {
            callback.onResult("-1", null);
            return;
        }
        boolean honorFeedOff;
        try {
            // Only a JSON value whose "enable" is exactly "0" turns the Honor feed off. A missing,
            // empty or unparsable config leaves it on.
            String config = OrangeConfigImpl.a.a("adsdk_syscfg", "honor_feed", null);
            if (!TextUtils.isEmpty(config)) {
                honorFeedOff = "0".equals(JSON.parseObject(config).getString("enable"));
            } else {
                honorFeedOff = false;
            }
        } catch (Throwable e) {
            honorFeedOff = false;
        }
        if (honorFeedOff) {
            callback.onResult("-1", null);
            return;
        }
        String adType;
        String slotId;
        // The position range chooses the slot name and the ad type used in reporting. For example,
        // ad_pos 12 gives the channel feed slot, and 45 gives the play feed slot.
        if (position >= 10 && position <= 18) {
            adType = "honor_channel.feed_xg_2";
            slotId = "HONOR_SLOT_ID_CHANNEL_FEED";
        } else if (position >= 43 && position <= 47) {
            adType = "honor_play.feed_xg_3";
            slotId = "HONOR_SLOT_ID_PLAY_FEED";
        } else if (position >= 52 && position <= 60 || position == 22034 || position != 1054) {
            slotId = "HONOR_SLOT_ID_HOME_FEED";
            adType = "honor_home.feed_xg_1";
        } else {
            adType = "honor_home.card_px_6";
            slotId = "HONOR_SLOT_ID_HOME_CARD";
        }
        // 调试包可通过系统属性覆盖广告位 id
        if (AppContext.isDebuggable()) {
            // SystemProperties is read by reflection. A value is used only when it is longer than
            // five characters; otherwise the computed slot stays.
            try {
                Class propertiesClass = Class.forName("android.os.SystemProperties");
                debugSlotId = (String) propertiesClass.getMethod("get", String.class, String.class)
                        .invoke(propertiesClass, "debug.honor.slot.id", null);
            } catch (Exception ignored) {
            }
            if (!TextUtils.isEmpty(debugSlotId) && debugSlotId.length() > 5) {
                slotId = debugSlotId;
            }
        }
        int renderType = controller.renderType != 1 ? 1 : 0;
        // The load listener is the controller's own loadListener, so the result reaches the
        // controller, which holds the callback set above.
        AdSlot slot = new AdSlot.Builder().setSlotId(slotId).setRenderType(renderType).build();
        PictureTextAdLoad load = new PictureTextAdLoad.Builder().setAdSlot(slot)
                .setPictureTextAdLoadListener(controller.loadListener).build();
        AdTrackingReporter reporter = controller.tracker;
        // Slot, type and a monotonic start time are stored on the tracker just before the request.
        reporter.adSlot = slotId;
        reporter.adType = adType;
        reporter.startTime = SystemClock.elapsedRealtime();
        Map<String, String> reportParams = AdHelper.buildAdParams(reporter.context, reporter.adSlot);
        String reportAdType = reporter.adType;
        ((HashMap) reportParams).put("adType", reportAdType);
        // The request event is reported with status "200" before loadAd is called.
        AdHelper.reportOneAds("oad_req", "200", reportParams);
        load.loadAd();

    }

    private void bindData(ComponentItem item){
        // The shadow shows only when the extend value is exactly "true"; a null extend map hides
        // it.
        Map<String, String> extend = ((BasicItemValue) item.getProperty()).extend;
        if (extend != null && "true".equals(extend.get("double_feed_shadow_show"))) {
            mView.setShadowVisible(item, true);
        } else {
            mView.setShadowVisible(item, false);
        }
        if (DebugConfig.isDebug()) {
            try {
                Logger2.logVerbose("SmartV4AdPresenter",
                        "zc_ad_debug  title:" + ((FeedItemValue) item.getProperty()).title
                        + "  bid.mNative.content.title:"
                        + ((FeedItemValue) item.getProperty()).bid.mNative.content.title);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        ExposureManager.Holder.INSTANCE.bindView(mView.getRenderView());
        // Every sub-info entry first gets AdBidClickListener through the holder. Entries whose
        // click type has ordinal 6 then get AdMoreClickListener on their PreRender. The holder
        // binds data only after the listeners are in place.
        if (mModel.getPreRender() != null && mModel.getPreRender().subInfoPreRendersHolder != null) {
            mModel.getPreRender().subInfoPreRendersHolder.setClickListener(new AdBidClickListener(this));
            List preRenders = mModel.getPreRender().subInfoPreRendersHolder.getComponents();
            if (preRenders != null && preRenders.size() > 0) {
                for (ClickEntry pair : (List<ClickEntry>) preRenders) {
                    Object clickType = pair.second;
                    if (clickType instanceof AbstractSubInfoBlock.PreRendersHolder.ClickType
                            && ((AbstractSubInfoBlock.PreRendersHolder.ClickType) clickType).ordinal() == 6) {
                        ((PreRender) pair.first).clickListener = new AdMoreClickListener(this);
                    }
                }
            }
            mModel.getPreRender().subInfoPreRendersHolder.bindData(mData);
        }
        HashMap<String, String> trackerArgs = null;
        // Cleared first so that a non-GIF item does not keep the previous item's rect.
        preRenderRect = null;
        if (mModel.getPreRender() != null && mModel.getPreRender().isMainImgGif) {
            mView.bottomImageView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
            DebugModule.showView(mView.bottomImageView);
            if (mModel.getPreRender().mMainYKPreRenderImage != null) {
                preRenderRect = mModel.getPreRender().mMainYKPreRenderImage.getDrawRect();
            }
        } else {
            DebugModule.hideView(mView.bottomImageView);
        }
        //如果itemValue改变了则先reset一次再setPreRender
        SmartV4AdPreRender preRender = mModel.getPreRender();
        if (preRender != null) {
            String token = mView.preRenderToken;
            // A null stored token, as on the first bind, also forces the clear.
            if (token == null || !token.equals(preRender.getItemValueDataToken())) {
                mView.preRenderView.setPreRender(null);
            }
            mView.preRenderToken = preRender.getItemValueDataToken();
        }
        mView.preRenderView.setPreRender(preRender, preRenderRect);
        // The dsp source is added only when native content exists. Otherwise null args go to the
        // param builder.
        if (mModel != null && mModel.getBidDTO() != null) {
            BidDTO bidDTO = mModel.getBidDTO();
            if (bidDTO != null) {
                NativeDTO mNative = bidDTO.mNative;
                if (mNative != null && mNative.content != null) {
                    trackerArgs = new HashMap<>(1);
                    trackerArgs.put("ad_dsp_src", bidDTO.mNative.content.dsp);
                }
            }
        }
        Map<String, String> trackerMap = DebugModule.buildEntityParamsWith(mData, trackerArgs);
        AbsPresenter.bindAutoTracker(mView.preRenderView, trackerMap, "all_tracker");

        // Tag -100001 holds vurl, adId and the bid object. It is set only when the item's bid
        // carries native data.
        ComponentItem iItem = mModel.iItem;
        if(iItem != null){
            BasicItemValue basicItemValue = AdStatsReporter.getFeedItemValue(iItem);
            if (basicItemValue != null && basicItemValue.bid != null && basicItemValue.bid.mNative != null) {
                HashMap<String, Object> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("vurl", basicItemValue.bid.mNative.vurl);
                stringStringHashMap.put("adId", basicItemValue.bid.adid);
                stringStringHashMap.put("bid", basicItemValue.bid);
                mView.getRenderView().setTag(-100001, stringStringHashMap);
            }
        }
        if (preRender != null) {
            mView.preRenderView.setContentDescription(preRender.getContentDescription());
        }
        mView.preRenderView.setOnClickListener(this);
        //注册播放view
        mView.getRenderView().setTag(R.id.play_config, this);
        // Width and height come from the main pre-render image. When it is missing, any values
        // from an earlier bind remain in the shared map.
        playParams.put("iItem", mData);
        playParams.put("playerType", "1");
        if (preRender != null && preRender.mMainYKPreRenderImage != null) {
            playParams.put("playerWidth", preRender.mMainYKPreRenderImage.width);
            playParams.put("playerHeight", preRender.mMainYKPreRenderImage.height);
        }
        playParams.put("replayMode", "0");
        // Each bind starts a fresh reporter, so player messages are forwarded to the one for the
        // current bid.
        adEventHandler = new AdxPrePlayReporter();
    }


    /**
     * Only clicks on the pre-render view dispatch, and only with a bid. The click passes the ad
     * extras and the card's size.
     */
    @Override
    public void onClick(View v) {
        if (v == mView.preRenderView) {
            if (mModel != null && mModel.getBidDTO() != null) {
                //点击分发点击事件
                FeedPlayerUtils.handleAdClick(mView.getRenderView().getContext(), mModel.getBidDTO(), false, getUcExtraParams());
            }
        }
    }

    /**
     * sid comes from the extra's "id" and searchId from "bidid". The size is the measured size at
     * click time, which is 0 before layout.
     */
    public final Map<String, String> getUcExtraParams() {
        Map<String, String> map = new HashMap<>();
        map.put("sid", getValueFromUcExtra("id"));
        map.put("searchId", getValueFromUcExtra("bidid"));
        map.put("adWidth", String.valueOf(mView.getRenderView().getMeasuredWidth()));
        map.put("adHeight", String.valueOf(mView.getRenderView().getMeasuredHeight()));
        return map;
    }

    /**
     * Returns "" when the extra is null or lacks the key.
     */
    public final String getValueFromUcExtra(String key) {
        JSONObject ucExtra = AdStatsReporter.getAdExtra(mModel.iItem);
        return ucExtra != null && ucExtra.containsKey(key) ? ucExtra.getString(key) : "";
    }


    @Override
    public boolean onMessage(String type, Map map) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("SmartV4AdPresenter","onMessage type:" + type + " " + map);
        }
        if (TextUtils.isEmpty(type)) {
            return super.onMessage(type, map);
        }
        if (adEventHandler != null && mModel.getBidDTO() != null) {
            adEventHandler.onPlayerMessage(mModel.getBidDTO(), type, map);
        }
        switch (type) {
            //播放开始
            case "kubus://playstate/notify_play_start":
                try {
                    // The work is posted to the render view's thread. Play start is tracked with
                    // action "399" on every start, but the pre-render swap happens only on the
                    // first start after a stop.
                    mView.getRenderView().post(new Runnable() {
                        @Override
                        public void run() {
                            mData.getPageContext().getApp();
                            //播放开始单独上报
                            AdTracker.trackPlayStart(FeedUtils.getFeedValue(mData), new HashMap() {{
                                put("__ACTION__", "399");
                            }});
                            if (preRenderShown) {
                                return;
                            }
                            try {
                                // Any missing pre-render or image throws here and is swallowed.
                                // preRenderShown stays false, so the next start tries again.
                                mView.preRenderView.setPreRender(mModel.getPreRender(), mModel.getPreRender().mMainYKPreRenderImage.getDrawRect());
                                DebugModule.showView(mView.bottomImageView);
                                mView.bottomImageView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
                                showLiveMark(false);
                                preRenderShown = true;
                            } catch (Throwable throwable) {
                                if (DebugConfig.isDebug()) {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }
                break;
            case "kubus://playstate/notify_stop_and_release":
                // Stop runs synchronously, unlike start. It restores the rect saved in bindData,
                // shows the live mark as the model says, clears the flag and reports action "400".
                mView.preRenderView.setPreRender(mModel.getPreRender(), preRenderRect);
                showLiveMark(mModel.isLiveImgGif());
                preRenderShown = false;
                mData.getPageContext().getApp();
                //播放结束单独上报
                AdTracker.trackPlayEnd(FeedUtils.getFeedValue(mData), new HashMap() {
                    {
                        put("__ACTION__", "400");
                    }
                });
                break;
            default:
        }
        return super.onMessage(type, map);
    }

    /**
     * The gif view appears only when the model has a live GIF and show is true; every other case
     * hides it.
     */
    public final void showLiveMark(boolean show) {
        if (mModel.isLiveImgGif()) {
            if (show) {
                mView.gifView.setPreRenderImage(mModel.getPreRender().mRTYKPreRenderImage);
                DebugModule.showView(mView.gifView);
            } else {
                DebugModule.hideView(mView.gifView);
            }
        } else {
            DebugModule.hideView(mView.gifView);
        }
    }

    /** The Honor ad callback of this presenter's card; the controller renders into its view. */
    public abstract class FeedAdPresenterListener implements HonorAdCallback {
        public SmartV4AdPresenter getPresenter() {
            return SmartV4AdPresenter.this;
        }
    }

    /**
     * Sends a stop event carrying the item and this presenter as the play config.
     */
    public void stopPlayer() {
        Event event = new Event("kubus://playstate/stop_player");
        HashMap<String, Object> map = new HashMap<>();
        map.put("iItem", mData);
        map.put("iPlayConfig", this);
        event.data = map;
        DebugModule.sendEvent(mData, event);
    }

}

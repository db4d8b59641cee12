/*
 * Shows a feed ad card that combines a pre-rendered cover image, an interactive web view and an
 * autoplay video slot, and drives the card through its play states. init sizes the web container,
 * attaches exposure and click tracking, wires listeners onto the pre-rendered sub-info blocks and
 * fills playParams, which the player reads through the PlayConfig methods. onMessage reacts to
 * player events: on play start it hides the cover and shows the mute toggle, and on stop and
 * release it restores the cover and live mark. The playStarted flag links those two paths. Web
 * interaction is switched on and off by window attach and detach and by fragment visibility.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.presenter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.view.ViewCompat;

import app.base.prerender.PreRender;
import app.zalmerex.ad.listeners.AdActionClickListener;
import app.zalmerex.ad.listeners.AdDetailClickListener;
import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import ad.interact.AdInteractLoadHelper;
import ad.util.AdUtil;
import app.core.arch.item.ComponentItem;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.detail.switches.DetailIntentParser;
import app.feed.util2.FeedUtils;
import app.core.ad.report.AdxPrePlayReporter;
import ad.track.AdTracker;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.v2.petals.zalmerex.ad.model.SmartBrokenWindowBigAdModel;
import com.alibaba.vase.v2.petals.zalmerex.ad.prerender.SmartBrokenWindowBigAdPreRender;
import com.alibaba.vase.v2.petals.zalmerex.ad.view.SmartBrokenWindowBigAdView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.oneadsdk.model.AdvItem;

import lib.core.util.ClickEntry;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The render view is tagged with this presenter under R.id.play_config in init, which makes it
 * reachable as the PlayConfig for this item; the constructor also registers it for attach and
 * detach callbacks on the type view.
 */
public class SmartBrokenWindowBigAdPresenter extends AbsPresenter<SmartBrokenWindowBigAdModel, SmartBrokenWindowBigAdView, ComponentItem> implements View.OnClickListener, PlayConfig, View.OnAttachStateChangeListener {

    /**
     * Created in init, so it is null until then; enableInteract and disableInteract check for null
     * because attach callbacks can arrive before init.
     */
    public AdInteractLoadHelper interactHelper;

    /**
     * Set by handleGifMainImg only when the main image is a GIF with a pre-render image, and null
     * otherwise; it is passed to bindPreRender whenever the cover is bound.
     */
    public Rect mainImageRect = null;

    /**
     * Filled in init and returned by reference from getPlayParams, so the player sees the same map
     * instance, including keys added after the first read.
     */
    public final HashMap<String, Object> playParams = new HashMap<>();
    /**
     * Becomes true at the end of the first successful play-start handling and returns to false on
     * stop and release, so the cover-hiding work runs once per playback.
     */
    public boolean playStarted;
    /**
     * Updated from the voice-status message, where a value of "0" means muted; it chooses the mute
     * icon and the state sent when the toggle is tapped.
     */
    public boolean muted;
    /**
     * Created at the end of init; onMessage forwards events to it only once it exists and the item
     * has a bid.
     */
    public AdxPrePlayReporter bidHandler;

    /**
     * The attach listener is registered here, before init, so onViewAttachedToWindow may run while
     * interactHelper is still null.
     */
    public SmartBrokenWindowBigAdPresenter(String componentKey, String componentSubKey, View typeView, IService iService, String uuid) {
        super(componentKey, componentSubKey, typeView, iService, uuid);
        typeView.addOnAttachStateChangeListener(this);
    }

    @Override
    public boolean canPlay() {
        // Play is allowed only if PlayConfigHelper permits autoplay and the config value
        // "forbidAdPlay" is not "1". For example, "1" gives false and the default "0" gives true.
        // If the lookup throws, larkPlay stays false and the item counts as playable.
        boolean playable;
        if (mData != null && PlayConfigHelper.canAutoPlay(mData)) {
            boolean larkPlay = false;
            try {
                larkPlay = "1".equals(ConfigLookup.getConfigStringOrDefault(mData, "forbidAdPlay", "0"));
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            playable = !larkPlay;
        } else {
            playable = false;
        }
        return playable;
    }

    @Override
    public boolean canSetVolume() {
        return false;
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        SmartBrokenWindowBigAdView bigAdView = mView;
        // On the first call this id resolves to the ViewStub. Once the stub is inflated, it is
        // replaced in the hierarchy, so later calls rely on the cached unusedFirstView.
        View view = bigAdView.getRenderView().findViewById(R.id.light_widget_player_container);
        // the player view is inflated lazily from its stub on first request
        if (view instanceof ViewStub) {
            ViewStub stub = (ViewStub) view;
            // A ViewStub can be inflated only once, so the cached view guards against a second
            // inflate. If the stub was never found, the method returns the null cache.
            if (bigAdView.unusedFirstView == null) {
                View playerView = stub.inflate();
                bigAdView.unusedFirstView = playerView;
                if (playerView != null) {
                    playerView.setTag("feed_play_view");
                    // The corner radius is applied to realContainer rather than to the player
                    // view. The elevation of 11 raises the inflated player in z-order over sibling
                    // views with lower elevation.
                    int radius = DimenUtils.getDimenForContext(bigAdView.getRenderView().getContext(), R.dimen.radius_secondary_medium);
                    ViewUtils.setRoundCorner(bigAdView.realContainer, radius);
                    ViewCompat.setElevation(bigAdView.unusedFirstView, 11.0F);
                }
            }
        }
        return (ViewGroup) bigAdView.unusedFirstView;
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public void init(ComponentItem data) {
        // The order of steps here matters: the base init first provides mModel and mView, then the
        // helper and web view are set up, then tracking, sub-info listeners, the cover binding and
        // the play parameters follow.
        super.init(data);

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("SmartBrokenWindowBigAdPresenter", "init create");
        }

        AdvItem advItem = mModel.getAdvItem();

        // The host activity is cast to FragmentActivity, so a host of any other activity type
        // throws ClassCastException here.
        FragmentActivity hostActivity = (FragmentActivity) data.getPageContext().getActivity();
        interactHelper = new AdInteractLoadHelper(hostActivity, advItem);

        ViewGroup webViewContainer = mView.webViewContainer;
        ViewGroup.LayoutParams lp = webViewContainer.getLayoutParams();
        // The web container takes the pre-render's total height, the same value later stored as
        // playerHeight, so the web layer and the player share one height.
        lp.height = mModel.getPreRender().getTotalHeight();
        webViewContainer.setLayoutParams(lp);

        interactHelper.initWebView(webViewContainer);

        if (mModel != null && mData != null && mData.getPageContext() != null && mData.getPageContext().getActivity() != null) {
            final AdvItem showAdvItem = mModel.getAdvItem();
            if (showAdvItem != null) {
                // The spm-cnt extend is set on the ad item before the exposure listener is
                // attached to the render view.
                showAdvItem.putExtend("spm-cnt", AdUtil.getSpmCnt(mData.getPageContext().getActivity()));
                ExposeWrapper.getInstance().attachExposeListener(mView.getRenderView(), showAdvItem, null, true, false);
            }
        }

        if (DebugConfig.isDebug()) {
            try {
                FeedItemValue feedItemValue = (FeedItemValue) data.getProperty();
                Logger2.logVerbose("SmartBrokenWindowBigAdPresenter", "zc_ad_debug  title:" + feedItemValue.title + "  bid.mNative.content.title:" + feedItemValue.bid.mNative.content.title);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        mView.getRenderView();
        onPresenterReady();

        // The subtitle gets the detail-click listener. Entries whose ClickType ordinal is 6 get
        // the ad-action listener instead. bindData runs only after all listeners are set on the
        // pre-renders.
        if (mModel.getPreRender() != null && mModel.getPreRender().mSubInfoPreRendersHolder != null) {
            // 绑定 具体的点击事件行为
            mModel.getPreRender().mSubInfoPreRendersHolder.setSubTitleClickListener(new AdDetailClickListener(SmartBrokenWindowBigAdPresenter.this));

            List<ClickEntry> clickEntries = mModel.getPreRender().mSubInfoPreRendersHolder.getComponents();
            if (clickEntries != null && clickEntries.size() > 0) {
                for (ClickEntry ce : clickEntries) {
                    Object clickType = ce.second;
                    if (clickType instanceof AbstractSubInfoBlock.PreRendersHolder.ClickType) {
                        if (((AbstractSubInfoBlock.PreRendersHolder.ClickType) clickType).ordinal() == 6) {
                            ((PreRender) ce.first).clickListener = new AdActionClickListener(SmartBrokenWindowBigAdPresenter.this);
                        }
                    }
                }
            }
            mModel.getPreRender().mSubInfoPreRendersHolder.bindData(mData);
        }

        // This must run before bindPreRender because it recomputes mainImageRect, which that call
        // consumes.
        handleGifMainImg();

        mView.bindPreRender(mModel.getPreRender(), mainImageRect);

        Map<String, String> entityParams = DebugModule.buildEntityParamsWith(mData, null);
        bindAutoTracker(mView.preRenderView, entityParams, "all_tracker");

        mView.preRenderView.setContentDescription(mModel.getPreRender().getContentDescription());
        mView.preRenderView.setOnClickListener(this);

        // The tag marks the render view as carrying this PlayConfig. The entries below describe
        // the player: screen width by the pre-render height, first view index, and kept volume
        // mode.
        mView.getRenderView().setTag(R.id.play_config, this);
        playParams.put("iItem", mData);
        playParams.put("playerType", "1");
        playParams.put("replayMode", "1");
        playParams.put("playerWidth", DisplayUtils.getScreenWidth(mView.getRenderView().getContext()));
        playParams.put("playerHeight", mModel.getPreRender().getTotalHeight());
        playParams.put("playerViewIndex", 0);
        playParams.put("keepVolumeMode", "1");
        playParams.put("alphaVideo", "1");

        if (advItem != null) {
            // A control strategy of 0 maps forceMutePlay to "1", and any other value, for example
            // 2, maps it to "0".
            if (advItem.getControlStrategy() == 0) {
                playParams.put("forceMutePlay", "1");
            } else {
                playParams.put("forceMutePlay", "0");
            }

            AdUtil.reportBid(mData.getPageContext().getActivity(), advItem.getType(), null, advItem, true, false, 0L);
        }

        // The request id is copied only when the extend is non-empty, so the key is absent rather
        // than blank otherwise.
        if (advItem != null && !TextUtils.isEmpty(advItem.getExtend("reqid"))) {
            playParams.put("ad_reqid", advItem.getExtend("reqid"));
        }
        bidHandler = new AdxPrePlayReporter();
    }

    @Override
    public void onClick(View v) {
        // Tapping the card first sets the cover GIF view to the main pre-render image and then
        // runs the ad action. Tapping the mute cover posts a mute event that asks for the opposite
        // state: muted true sends "0", and muted false sends "1".
        if (v == mView.preRenderView) {
            mView.coverGifView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
            doAdAction();
        } else if (v == mView.muteCoverView) {
            if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getEventBus() != null) {
                Event event = new Event("kubus://playstate/mute");
                HashMap<String, Object> map = new HashMap<>();
                map.put("play_config", this);
                map.put("mute", muted ? "0" : "1");
                event.data = map;
                MiscUtils.postEvent(mData, event);
            }
        }
    }

    @Override
    public boolean onMessage(String s, Map event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("SmartBrokenWindowBigAdPresenter", "onMessage type:" + s + " " + event);
        }

        if (TextUtils.isEmpty(s)) {
            return super.onMessage(s, event);
        }

        if (bidHandler != null && mModel.itemValue != null && mModel.itemValue.bid != null) {
            bidHandler.handleMessage(mModel.itemValue != null ? mModel.itemValue.bid : null, s, event);
        }

        switch (s) {
            case "kubus://playstate/notify_play_start":
                try {
                    // The UI changes are posted to the render view's queue, so they run on its
                    // thread after the current message. Any exception from posting is swallowed.
                    mView.getRenderView().post(new Runnable() {
                        @Override
                        public void run() {
                            mData.getPageContext().getApp();
                            FeedItemValue itemValue = FeedUtils.getFeedValue(mData);
                            HashMap params = new HashMap<>();
                            // 与下面的 stop对应的
                            params.put("__ACTION__", "399");
                            AdTracker.trackPlayStart(itemValue, params);

                            //play start 隐藏广告角标
                            DebugModule.hideView(mView.adInfoText);

                            // The start tracking and badge hiding above run on every start
                            // notification, but the cover swap below happens only while
                            // playStarted is false.
                            if (playStarted) {
                                return;
                            }
                            try {
                                // 播放时 隐藏封面
                                Rect main_rect = mModel.getPreRender().mMainYKPreRenderImage.getRect();

                                // The rect is a strip one resource_size_1 tall at the bottom of
                                // the main image. For example, with a bottom of 600 and a size of
                                // 2, it spans 598 to 600. Rebinding with this strip replaces the
                                // full cover area.
                                Rect nm = new Rect(main_rect.left, main_rect.bottom - DimenUtils.getDimen(R.dimen.resource_size_1), main_rect.right, main_rect.bottom);
                                mView.preRenderView.setPreRender(mModel.getPreRender(), nm); // 播放时 ==〉 不显示 图层0 封面

                                DebugModule.hideView(mView.coverGifView);

                                SmartBrokenWindowBigAdView bigAdView = mView;
                                int bottomBarWidth = mModel.getPreRender().mMainYKPreRenderImage.width;
                                int bottomBarHeight = mModel.getPreRender().mMainYKPreRenderImage.height;

                                String LBText = mModel.getLBTextString();

                                SmartBrokenWindowBigAdModel model = mModel;
                                FeedItemValue feedItemValue = model.itemValue;
                                if (feedItemValue != null && !TextUtils.isEmpty(feedItemValue.summaryType)) {
                                    feedItemValue.summaryType.equalsIgnoreCase("SCORE");
                                }
                                // The mute cover reflects the current muted state and gets this
                                // presenter as its click handler, which onClick then routes to the
                                // mute event.
                                bigAdView.showMuteCover(muted);

                                if (bigAdView.muteCoverView != null) {
                                    bigAdView.muteCoverView.setOnClickListener(SmartBrokenWindowBigAdPresenter.this);
                                }

                                showLiveMark(false);

                                playStarted = true;
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
                break;

            case "kubus://playstate/notify_stop_and_release":
                // Stopping reverses the start work: the GIF cover and rect are recomputed, the
                // full cover is rebound, the live mark follows the model, the mute cover is
                // hidden, and the flag is reset before stop tracking.
                handleGifMainImg();
                mView.bindPreRender(mModel.getPreRender(), mainImageRect); // 停止播放时 显示图层0封面

                showLiveMark(mModel.isLiveImgGif());

                SmartBrokenWindowBigAdView bigAdView = mView;
                if (bigAdView.muteCoverView != null) {
                    bigAdView.muteCoverView.setVisibility(View.GONE);
                }

                DebugModule.hideView(mView.adInfoText);
                playStarted = false;

                mData.getPageContext().getApp();
                FeedItemValue adItemFeedItemValue = FeedUtils.getFeedValue(mData);
                HashMap<String, String> adParams = new HashMap();
                adParams.put("__ACTION__", "400");
                AdTracker.trackPlayStop(adItemFeedItemValue, adParams);

                break;
            case "onRecycled":
                // The pre-render view is released when the item is recycled; init binds it again
                // on the next use.
                mView.preRenderView.release();
                break;
            case "kubus://playstate/notify_voice_status_changed":
                if (event != null && event.containsKey("kubus://playstate/notify_voice_status_changed")) {
                    // This case runs only when the event map carries the status under its own type
                    // key. The icon switches between the mute and volume drawables.
                    muted = "0".equals(event.get("kubus://playstate/notify_voice_status_changed"));
                    bigAdView = mView;
                    if (bigAdView.muteCoverView != null) {
                        bigAdView.muteCoverView.setImageResource(muted ? R.drawable.broken_window_ad_mute : R.drawable.broken_window_ad_vol);
                    }
                }
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                // The event is expected to hold a Boolean under "isVisibleToUser". True enables
                // web interaction and false disables it.
                boolean visibleToUser = (boolean) event.get("isVisibleToUser");
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("SmartBrokenWindowBigAdPresenter", MiscUtils.concat("ON_FRAGMENT_USER_VISIBLE_HINT isVisibleToUser:", visibleToUser));
                }
                if (visibleToUser) {
                    enableInteract();
                } else {
                    disableInteract();
                }
                break;
        }
        return super.onMessage(s, event);
    }

    /**
     * This does nothing before init, because the helper does not exist yet.
     */
    public final void enableInteract() {
        if (interactHelper != null) {
            interactHelper.enableInteract();
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("SmartBrokenWindowBigAdPresenter", "enableInteract");
            }
        }
    }

    public final void disableInteract() {
        if (interactHelper != null) {
            interactHelper.disableInteract();
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("SmartBrokenWindowBigAdPresenter", "disableInteract");
            }
        }
    }

    /**
     * This opens the ad target through the detail intent parser and then reports an impression for
     * the same item. It is a no-op without a model, data, page context, activity or ad item.
     */
    public void doAdAction() {
        if (mModel != null && mData != null && mData.getPageContext() != null && mData.getPageContext().getActivity() != null) {
            final AdvItem adtam = mModel.getAdvItem();
            if (adtam != null) {
                DetailIntentParser.processAdClick(mData.getPageContext().getActivity(), adtam, null);
                ExposeWrapper.getInstance().reportImpression(adtam, null, false);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("SmartBrokenWindowBigAdPresenter", "onViewAttachedToWindow");
        }
        // 在 view 添加到 Window中，这时可以正常工作了
        enableInteract();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("SmartBrokenWindowBigAdPresenter", "onViewDetachedFromWindow");
        }
        disableInteract();
    }

    /**
     * The live GIF is shown only when the model marks the image as a live GIF and b is true. Its
     * image is set from the RT pre-render image before it becomes visible; every other case hides
     * it.
     */
    public final void showLiveMark(boolean b) {
        if (mModel.isLiveImgGif()) {
            if (b) {
                mView.gifView.setPreRenderImage(mModel.getPreRender().mRTYKPreRenderImage);
                DebugModule.showView(mView.gifView);
            } else {
                DebugModule.hideView(mView.gifView);
            }
        } else {
            DebugModule.hideView(mView.gifView);
        }
    }

    /**
     * The rect is cleared first so a value from an earlier binding never carries over. It is reset
     * only for a GIF main image that has a pre-render image, and the cover GIF view is shown
     * exactly in the GIF case.
     */
    public final void handleGifMainImg() {
        this.mainImageRect = null;
        if (mModel.getPreRender() != null && mModel.getPreRender().isMainImgGif()) {
            mView.coverGifView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
            DebugModule.showView(mView.coverGifView);
            if (mModel.getPreRender().mMainYKPreRenderImage != null) {
                this.mainImageRect = mModel.getPreRender().mMainYKPreRenderImage.getRect();
            }
        } else {
            DebugModule.hideView(mView.coverGifView);
        }
    }

    /**
     * This is called from init after the render view is obtained and before the sub-info listeners
     * are bound. It is empty here, and an override runs at that point.
     */
    public void onPresenterReady() {

    }
}

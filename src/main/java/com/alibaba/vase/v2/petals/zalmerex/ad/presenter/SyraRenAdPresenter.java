/*
 * Presents a feed ad card with an inline player. On init it binds the pre-rendered card, its
 * sub-info blocks, a GIF cover and the exposure and tracking data, then fills mPlayParams for the
 * player. The render view is tagged with this presenter as its PlayConfig, so the feed player can
 * query canPlay and getPlayParams, and can call getPlayerContainer, which inflates the player stub
 * on first use. Player state events come in through onMessage: a play start swaps the cover to the
 * main image rect and shows the mute overlay, and a stop restores the idle cover; mPlayViewShown
 * records which of the two is showing. Clicks route to doAdAction, doGuideAction or
 * doMoreViewAction, which subclasses may override, and the mute button sends a toggle event
 * instead of changing the volume itself.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.presenter;

import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.player.util.FeedPlayerUtils;
import app.core.arch.item.ComponentItem;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.ad.report.AdxPrePlayReporter;
import ad.track.AdTracker;
import app.feed.util2.FeedUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.resource.util.DimenUtils;
import app.common.helpers.MiscUtils;
import app.base.prerender.PreRender;
import app.vase.stats.report.item.click.AdStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.v2.petals.zalmerex.ad.model.SyraRenAdModel;
import com.alibaba.vase.v2.petals.zalmerex.ad.view.SyraRenAdView;
import com.hihonor.youku.video.R;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.android.ykadsdk.exposure.ExposureManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

import lib.core.util.ClickEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyraRenAdPresenter extends AbsPresenter<SyraRenAdModel, SyraRenAdView, ComponentItem> implements View.OnClickListener, PlayConfig {
    private static final String TAG = "SyraRenPresenter";
    /**
     * True while the card shows its playing layout (main image rect and mute overlay). The
     * play-start runnable sets it, the stop event clears it, and updateFollowViewState reads it to
     * pick a rect.
     */
    private boolean mPlayViewShown;
    /**
     * Rect passed to the pre-render while not playing. handleGifMainImg sets it only when the main
     * image is a GIF that has a main pre-render image; otherwise it stays null.
     */
    private Rect mEraseRect = null;
    /**
     * Last mute state the player reported. doMuteAction requests its opposite, and the play-start
     * overlay draws it.
     */
    private boolean mIsMutePlay ;
    /**
     * Created at the end of init, so onMessage checks for null before forwarding player events to
     * it.
     */
    private AdxPrePlayReporter mAdxPrePlayReporter;
    /**
     * Kept so a later call can detach this listener from its view before a new one is added.
     */
    private ExposureManager.AttachStateListener mAttachStateListener;
    /**
     * Handed to the player through getPlayParams. It is public and final so subclasses can add
     * keys after super.init has filled it.
     */
    public final HashMap<String, Object> mPlayParams = new HashMap<String, Object>();

    public SyraRenAdPresenter(String filePath, String className, View viewHolder, IService parent, String tag) {
        super(filePath, className, viewHolder, parent, tag);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);

        // Runs before any binding so a subclass can attach its own exposure tracking; the base
        // implementation does nothing.
        handleAdExpose();

        // Debug-only log. The cast and the deep field chain can throw on items without a bid, so
        // everything is caught.
        if(DebugConfig.isDebug()) {
            try {
                FeedItemValue value = (FeedItemValue)item.getProperty();
                Logger2.logVerbose(TAG, "zc_ad_debug " + " title:" + value.title + "  bid.mNative.content.title:" + value.bid.mNative.content.title);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        attachStateChangeListenerTo(mView.getRenderView());
        bindSubInfoData();
        // Must run before bindPreRender below, because it sets the mEraseRect that call uses.
        handleGifMainImg();

        mView.bindPreRender(mModel.getPreRender(), mEraseRect);
        // getExtraParams may return null, for example when the item has no bid content or in the
        // unify subclass.
        Map<String, String> exposeParams = DebugModule.buildEntityParamsWith(mData, getExtraParams());
        AbsPresenter.bindAutoTracker(mView.preRenderView, exposeParams, "all_tracker");
        addExposureData();
        if (mModel.getPreRender() != null) {
            mView.preRenderView.setContentDescription(mModel.getPreRender().getContentDescription());
        }
        mView.preRenderView.setOnClickListener(this);
        // Lets the feed player find this PlayConfig from the card's view.
        mView.getRenderView().setTag(R.id.play_config, this);
        mPlayParams.put("iItem", mData);
        mPlayParams.put("playerType", "1");
        mPlayParams.put("replayMode", "0");
        // Player width and height come from the main pre-render image; when that image is missing,
        // both keys are left out.
        if (mModel.getPreRender() != null && mModel.getPreRender().mMainYKPreRenderImage != null) {
            mPlayParams.put("playerWidth", mModel.getPreRender().mMainYKPreRenderImage.width);
            mPlayParams.put("playerHeight", mModel.getPreRender().mMainYKPreRenderImage.height);
        }
        mPlayParams.put("playerViewIndex", 0);
        mPlayParams.put("keepVolumeMode", "1");



        // Created last, so player events that arrive before init finishes are not reported.
        mAdxPrePlayReporter = new AdxPrePlayReporter();
    }

    /**
     * Puts vurl, adId and the bid on the render view under a fixed tag key, but only when the item
     * resolves to a value with a native bid; otherwise no tag is set here.
     */
    public void addExposureData() {
        if (mModel.getIItem() != null) {
            BasicItemValue basicItemValue = AdStatsReporter.getFeedItemValue(mModel.getIItem());
            if (basicItemValue != null && basicItemValue.bid != null && basicItemValue.bid.mNative != null) {
                Map<String, Object> adExtra = new HashMap<>();
                adExtra.put("vurl", basicItemValue.bid.mNative.vurl);
                adExtra.put("adId", basicItemValue.bid.adid);
                adExtra.put("bid", basicItemValue.bid);
                mView.getRenderView().setTag(-100001, adExtra);
            }
        }
    }

    /**
     * Removes the listener from any earlier call first, so repeated binds leave at most one
     * listener. A new one is added only when the exposure manager is enabled and the view is
     * non-null.
     */
    public void attachStateChangeListenerTo(View view) {
        ExposureManager manager = ExposureManager.Holder.INSTANCE;
        if (mAttachStateListener != null) {
            mAttachStateListener.view.removeOnAttachStateChangeListener(mAttachStateListener);
        }
        mAttachStateListener = null;
        if (manager.enabled && view != null) {
            mAttachStateListener = new ExposureManager.AttachStateListener(manager, view);
            view.addOnAttachStateChangeListener(mAttachStateListener);
        }
    }

    /**
     * Requests a layout, then rebinds with the same rect choice that onMessage's start and stop
     * branches make: the main image rect while playing, mEraseRect otherwise.
     */
    public void updateFollowViewState() {
        if(mModel == null)
            return;
        mModel.getPreRender().requestLayout();
        mView.bindPreRender(mModel.getPreRender(), mPlayViewShown ? mModel.getPreRender().mMainYKPreRenderImage.getRect() : mEraseRect);
    }

    /**
     * The live GIF mark is shown only when the model marks the live image as a GIF and isUnderline
     * is true; every other case hides it.
     */
    private void showLiveMark(boolean isUnderline) {
        if (mModel.isLiveImgGif()) {
            if (isUnderline) {
                mView.gifView.setPreRenderImage(mModel.getLiveYKPreRenderImage());
                DebugModule.showView(mView.gifView);
            } else {
                DebugModule.hideView(mView.gifView);
            }
        } else {
            DebugModule.hideView(mView.gifView);
        }
    }

    private void showLiveMark() {
        // Passing isLiveImgGif shows the mark whenever the model has a live GIF image.
        showLiveMark(mModel.isLiveImgGif());
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the pre-render view, wired in init, and the mute button, wired
        // in the play-start runnable.
        if (v == mView.preRenderView) {
            doRenderViewAction();
        } else if (v == mView.muteButton) {
            doMuteAction();
        }
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onMessage type:" + eventType + " " + data);
        }
        // Empty event types skip the reporter and the switch and go straight to the superclass.
        if (TextUtils.isEmpty(eventType)) {
            return super.onMessage(eventType, data);
        }
        // Every non-empty event goes to the pre-play reporter when the model has a bid, including
        // events the switch ignores.
        if(mAdxPrePlayReporter != null && mModel.getBidDTO() != null) {
            mAdxPrePlayReporter.onPlayEvent(mModel.getBidDTO(), eventType, data);
        }

        switch (eventType) {
            case "kubus://playstate/notify_stop_and_release":
                // On stop, the idle cover is restored: erase rect, live mark, and hidden mute and
                // info overlays. The stop tracker is then reported with action "400".
                mView.preRenderView.setPreRender(mModel.getPreRender(), mEraseRect);
                showLiveMark();
                if (mView.muteCoverView != null) {
                    mView.muteCoverView.setVisibility(View.GONE);
                }
                DebugModule.hideView(mView.adInfoText);
                mPlayViewShown = false;

                mData.getPageContext().getApp();
                FeedItemValue value = FeedUtils.getFeedValue(mData);
                HashMap<String, String> trackerData0 = new HashMap<>();
                trackerData0.put("__ACTION__", "400");
                AdTracker.trackPlayStop(value, trackerData0);
                break;
            case "kubus://playstate/notify_play_start":
                try{
                    // Posted to the render view, so the cover swap runs later on that view's
                    // message queue rather than inside event dispatch.
                    mView.getRenderView().post(new Runnable() {
                        @Override
                        public void run() {
                            mData.getPageContext().getApp();
                            FeedItemValue v = FeedUtils.getFeedValue(mData);
                            HashMap<String, String> trackerData = new HashMap<>();
                            // The start tracker with action "399" fires on every start event; the
                            // mPlayViewShown guard below only skips repeating the layout swap.
                            trackerData.put("__ACTION__", "399");
                            AdTracker.trackPlayStart(v, trackerData);
                            DebugModule.hideView(mView.adInfoText);
                            if (mPlayViewShown) {
                                return;
                            }
                            try {
                                mView.preRenderView.setPreRender(mModel.getPreRender(), mModel.getPreRender().mMainYKPreRenderImage.getRect());
                                DebugModule.showView(mView.coverGifView);
                                mView.coverGifView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
                                //显示静音按钮
                                mView.showMuteOverlay(mModel.getPreRender().mMainYKPreRenderImage.height, mModel.getLBTextString(), mModel.getRBText(), mModel.getRBTextType(), mIsMutePlay);

                                // The mute button is wired here, not in init, because
                                // showMuteOverlay is what sets up the overlay.
                                if (mView.muteButton != null) {
                                    mView.muteButton.setOnClickListener(SyraRenAdPresenter.this);
                                }
                                showLiveMark(false);
                                mPlayViewShown = true;

                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }catch (Throwable ex){
                    if (DebugConfig.isDebug()) {
                        ex.printStackTrace();
                    }
                }
                break;
            case "kubus://playstate/notify_voice_status_changed":
                if (data != null
                        && data.containsKey("kubus://playstate/notify_voice_status_changed")) {
                    // The value "0" counts as muted; any other value, including a non-string,
                    // counts as unmuted.
                    mIsMutePlay = "0".equals(data.get("kubus://playstate/notify_voice_status_changed"));
                    if (mView.muteButton != null) {
                        // The button text switches between two fixed glyph strings according to
                        // the mute state.
                        mView.muteButton.setText(mIsMutePlay ? "\ue672" : "\ue68d");
                    }
                }
                break;
            case "onRecycled":
                // Frees the pre-render view's resources when the card is recycled.
                mView.preRenderView.release();
                break;

        }
        // Every event, handled or not, still reaches the superclass.
        return super.onMessage(eventType, data);
    }

    private void handleGifMainImg() {
        // Reset on each bind so a non-GIF item does not inherit a rect from the previous item.
        mEraseRect = null;
        if (mModel.isMainImgGif()) {
            mView.coverGifView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
            DebugModule.showView(mView.coverGifView);
            if (mModel.getPreRender().mMainYKPreRenderImage != null) {
                mEraseRect = mModel.getPreRender().mMainYKPreRenderImage.getRect();
            }
        } else {
            DebugModule.hideView(mView.coverGifView);
        }
    }

    /**
     * Only the exact config value "1" blocks play. The default "0", any other value and a failed
     * lookup all allow it.
     */
    private boolean forbidAdPlay() {
        boolean result = false;
        try {
            result = "1".equals(ConfigLookup.getConfigStringOrDefault(mData, "forbidAdPlay", "0"));
        } catch (Throwable ex) {
            if (DebugConfig.isDebug()) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    private void bindSubInfoData() {
        // Without a sub-info holder there is nothing to bind, and no click listeners are
        // installed.
        if (mModel.getPreRender() == null
                || mModel.getPreRender().mSubInfoPreRendersHolder == null) {
            return;
        }

        mModel.getPreRender().mSubInfoPreRendersHolder.setSubTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMoreViewAction();
            }
        });

        List<ClickEntry> clickEntryList = mModel.getPreRender().mSubInfoPreRendersHolder.getComponents();
        if (clickEntryList != null && clickEntryList.size() > 0) {
            for (ClickEntry clickEntry : clickEntryList) {
                Object type = clickEntry.second;
                if ((type instanceof AbstractSubInfoBlock.PreRendersHolder.ClickType)) {
                    AbstractSubInfoBlock.PreRendersHolder.ClickType clickType = (AbstractSubInfoBlock.PreRendersHolder.ClickType) type;
                    // Only entries whose click type has ordinal 6 route to doGuideAction. The cast
                    // of first assumes such entries hold a PreRender.
                    if (clickType.ordinal() == 6) {
                        PreRender view = (PreRender) clickEntry.first;
                        view.clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doGuideAction();
                            }
                        };
                    }
                }
            }
        }
        // Bound after the listeners are set.
        mModel.getPreRender().mSubInfoPreRendersHolder.bindItem(mData);
    }

    public Handler getHandler() {
        // Returns null when there is no item or page context.
        return (mData == null || mData.getPageContext() == null) ? null : mData.getPageContext().getUIHandler();
    }

    /**
     * sid and searchId come from the ad extra keys "id" and "bidid". The size is the measured
     * size, which is 0 before the view is measured.
     */
    private Map<String, String> getUcExtraParams() {
        Map<String, String> extra = new HashMap<>();
        extra.put("sid", getRequestId());
        extra.put("searchId", getSearchId());
        extra.put("adWidth", String.valueOf(mView.getRenderView().getMeasuredWidth()));
        extra.put("adHeight", String.valueOf(mView.getRenderView().getMeasuredHeight()));
        return extra;
    }

    private String getRequestId() {
        return getValueFromUcExtra("id");
    }

    private String getSearchId() {
        return getValueFromUcExtra("bidid");
    }

    private String getDmpid() {
        return getValueFromUcExtra("dmpid");
    }

    private String getValueFromUcExtra(String key) {
        JSONObject jsonObj = AdStatsReporter.getAdExtra(mModel.getIItem());
        // Returns "" when the item has no ad extra or the key is absent.
        return null == jsonObj || !jsonObj.containsKey(key) ? "" : jsonObj.getString(key);
    }

    /**
     * On the first call the container is a ViewStub. It is inflated once and cached in
     * mView.unusedFirstView, which is tagged "feed_play_view", and the render view gets rounded
     * corners. Later calls return the cached view, which is null if nothing was ever inflated.
     */
    @Override
    public ViewGroup getPlayerContainer() {
        View firstView = mView.getRenderView().findViewById(R.id.light_widget_player_container);

        if (null != firstView) {
            if(firstView instanceof ViewStub) {
                ViewStub playerContainer = (ViewStub)firstView;
                if(mView.unusedFirstView == null) {
                    mView.unusedFirstView = playerContainer.inflate();
                    if(mView.unusedFirstView != null) {
                        mView.unusedFirstView.setTag("feed_play_view");
                        int radius = DimenUtils.getDimen(mView.getRenderView().getContext(), R.dimen.radius_secondary_medium);
                        ViewUtils.setRoundCorner(mView.getRenderView(), radius);
                    }
                }
            }
        }

        return (ViewGroup) mView.unusedFirstView;

    }

    public RecyclerView getRecyclerView() {
        return MiscUtils.getRecyclerView(mData);
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return mPlayParams;
    }

    /**
     * Returns a one-entry map holding the DSP source, or null when the bid, native data or content
     * is missing.
     */
    public Map<String, String> getExtraParams() {
        if (mModel != null && mModel.getBidDTO() != null) {
            BidDTO bidDTO = mModel.getBidDTO();
            if (bidDTO != null && bidDTO.mNative != null && bidDTO.mNative.content != null) {
                HashMap extra = new HashMap(1);
                extra.put("ad_dsp_src", bidDTO.mNative.content.dsp);
                return extra;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public boolean canSetVolume() {
        // The player may not set the volume for this card; muting goes through doMuteAction's
        // event instead.
        return false;
    }

    @Override
    public boolean canPlay() {
        // Auto-play requires an item, permission from PlayConfigHelper.canAutoPlay, and no
        // forbidAdPlay config set to "1".
        return mData != null && PlayConfigHelper.canAutoPlay(mData) && !forbidAdPlay();
    }

    /**
     * 由子类实现广告曝光上报
     */
    public void handleAdExpose(){
    }

    /**
     * 双卡广告卡运营图点击
     */
    public void doRenderViewAction() {
        // A click on the main image is treated the same as an ad click.
        doAdAction();
    }

    /**
     * Does nothing without a bid. Otherwise it opens the ad with the flag false, while
     * doGuideAction passes true; both send the sid, search id and size from getUcExtraParams.
     */
    public void doAdAction() {
        if (mModel == null || mModel.getBidDTO() == null) {
            return;
        }
        FeedPlayerUtils.handleAdClick(mView.getRenderView().getContext(), mModel.getBidDTO(), false, getUcExtraParams());
    }

    /**
     * 双卡广告卡查看详情点击
     */
    public void doGuideAction() {
        if (mModel == null || mModel.getBidDTO() == null) {
            return;
        }
        FeedPlayerUtils.handleAdClick(mView.getRenderView().getContext(), mModel.getBidDTO(), true, getUcExtraParams());
    }

    public void doMoreViewAction() {
        // Ignored when the view or its sub-info pre-render is missing.
        if(mView != null && mView.getSubInfoPreRender() != null) {
            app.feed.ad.report.menu.util.AdStatsReporter.handleMoreClick(mView.getRenderView(), mView.getSubInfoPreRender(), mData, null, null);
        }
    }

    /**
     * Only sends a mute request with this config attached. mIsMutePlay changes later, when the
     * player reports back through notify_voice_status_changed.
     */
    private void doMuteAction() {
        if (mData != null && mData.getPageContext() != null && mData.getPageContext().getEventBus() != null) {
            Event event = new Event("kubus://playstate/mute");
            HashMap params = new HashMap();
            params.put("play_config", this);
            params.put("mute", mIsMutePlay ? "0" : "1");// 取反，请求切换到当前状态的相反状态
            event.data = params;
            MiscUtils.dispatchEvent(mData, event);
        }
    }

}

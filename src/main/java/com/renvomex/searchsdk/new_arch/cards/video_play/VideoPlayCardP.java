/*
 * Drives a video-play card that shows an ad and supplies a shared player with its settings.
 * initView parses ad data from the item's img field, wraps the item in a FakeVideoItem, fills the
 * play-parameter map that the player reads through the PlayConfig methods, and requests the ad
 * view, whose success or failure it passes to the view. Player notifications arrive through
 * onMessage. Together with the BannerAdState object, they decide in updateViewWithState which of
 * cover, video, mute icon and replay button the view shows. Clicks from the view come back here to
 * jump, close, toggle mute or replay.
 */
package com.renvomex.searchsdk.new_arch.cards.video_play;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.chat.page.VideoItemBase;
import ad.banner.controller.BannerAdManager;
import ad.callback.AdLoadListener;
import ad.util.AdUtil;
import activity.stack.ActivityStack;
import app.ads2.AdSdkInitializer2;
import app.common.helpers.MiscUtils;
import app.core.stats.StatsReporter;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.arch.item.ComponentItem;
import app.core.oneplayer.manager.OnePlayerManager2;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.view.SuggestionView;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayCardP extends CardBasePresenter<VideoPlayCardContract.Model, VideoPlayCardContract.View, ComponentItem> implements VideoPlayCardContract.Presenter<VideoPlayCardContract.Model, ComponentItem>, PlayConfig {
    private static final String TAG = "VideoPlayCardP";
    /**
     * Play parameters returned to the player by getPlayParams and filled in initView. The mute and
     * request-id keys are present only for video ads.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private ComponentItem mIitem;
    /**
     * Wrapper handed to the player as its item. It is created once and re-initialized for each new
     * item.
     */
    private FakeVideoItem mVideoItem;
    /**
     * Current mute flag, starting muted. The ad's control strategy sets it once (see
     * mNeedResetMuteState), and onMuteClick toggles it.
     */
    private boolean mIsMute = true;
    private OnePlayerManager2 mOnePlayer;
    private BannerAdManager mNovelBannerAdManager;
    /**
     * Also placed in the play parameters. Its state number selects what updateViewWithState shows.
     */
    private BannerAdState mStateContext = new BannerAdState();
    /**
     * Resource URL of the first ad item when the ad is a video, otherwise null. In state 2 it
     * decides whether the video type is shown.
     */
    private String mVid;
    private HashMap<String, String> utMap = new HashMap<>();
    private AdvInfo mAdInfo;
    private AdvItem mAdvItem;
    /**
     * Stays true until the ad strategy has set the mute flag once. After that, later items and
     * play starts keep the current mute choice.
     */
    private boolean mNeedResetMuteState = true;
    public VideoPlayCardP(String publishEventType, String subscribeEventType, View renderView, IService service, String serviceFilter) {
        super(publishEventType, subscribeEventType, renderView, service, serviceFilter);
        // The ad SDK is initialized before the banner manager is created and before initView makes
        // any ad request.
        AdSdkInitializer2.INSTANCE.initialize();
        mNovelBannerAdManager = new BannerAdManager(mContext);
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return params;
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public boolean canPlay() {
        return true;
    }

    @Override
    public boolean canSetVolume() {
        return false;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        // Each time the player asks for its container, a view refresh is posted to the ad
        // container's queue to run later on the main thread. If the state is 2 when it runs, the
        // refresh is skipped.
        if (mView.getAdContainer() != null) {
            mView.getAdContainer().post(new Runnable() {
                @Override
                public void run() {
                    if (mStateContext.getState() != 2) {
                        updateViewWithState();
                    }
                }
            });
        }
        return mView.getVideoContainer();
    }

    @Override
    public void initView(ComponentItem iItem) {
        // Returns early when the incoming item has the same hash code as the last one, so
        // rebinding the same item neither resets the parameters nor requests the ad again.
        if (mIitem != null && mIitem.hashCode() == iItem.hashCode()) {
            // 保持原样
            return;
        }
        mIitem = iItem;
        if (mVideoItem == null) {
            mVideoItem = new FakeVideoItem(mPageContext);
        }
        // The wrapper copies the extras and property of mData, not of iItem, and the player
        // receives this wrapper as its item.
        mVideoItem.init(mData);
        ComponentItem vItem = mVideoItem;

        // Tags the render view with this presenter under play_config, so code holding the view can
        // reach its PlayConfig.
        mView.getRenderView().setTag(R.id.play_config, this);

        params.put("iItem", vItem);
        params.put("replayMode", "0");
        PlayConfigHelper.prepare(mData);
        params.put("playerType", "1");
        params.put("playerViewIndex", 0);
        params.put("disableAutoResumePlay", "1");
        params.put("fixBlackCorner", "1");
        params.put("context", mContext);
        params.put("stateContext", mStateContext);

        // Subscribes to the data's page bus only if not already registered, so repeated initView
        // calls do not subscribe twice. The check at the end does the same for iItem's page bus.
        if (mData != null && mData.getPageContext() != null
                && mData.getPageContext().getEventBus() != null
                && !mData.getPageContext().getEventBus().isRegistered(this)) {
            mData.getPageContext().getEventBus().register(this);
        }

        makeScrollAutoPlay();

        // The ad description is carried in the item's img field. It is parsed here for the video
        // fields and also passed as JSON to the ad manager below.
        String tvImg = ((BasicItemValue) iItem.getProperty()).img;
        if (vItem.getProperty() instanceof BasicItemValue) {
            BasicItemValue videoItem = (BasicItemValue) vItem.getProperty();
            mAdInfo = AdUtil.parseAdInfo(tvImg);
            mAdvItem = AdUtil.getFirstAdItem(mAdInfo);
            // Per-item ad fields are cleared before parsing, so an image ad or an item without ads
            // does not inherit the previous video's id, stats fields or mute parameter.
            mVid = null;
            utMap.clear();
            params.remove("isMutePlay");
            params.remove("ad_reqid");
            // Only video ads get a preview vid, stats fields and mute parameters. Image ads and ad
            // info without items skip this block and leave mVid null.
            if (AdUtils.hasAdItems(mAdInfo) && !isImgAd()) {
                if (videoItem.preview == null) {
                    videoItem.preview = new PreviewDTO();
                }
                // The first ad item's resource URL becomes the vid that the player's preview uses.
                mVid = mAdInfo.getAdvItemList().get(0).getResUrl();
                videoItem.preview.vid = mVid;
                utMap.put("adType", String.valueOf(mAdInfo.getType()));
                utMap.put("ca", String.valueOf(mAdInfo.getAdvItemList().get(0).getCastId()));
                utMap.put("reqid", mAdInfo.getRequestId());
                utMap.put("vid", mVid);
                if (videoItem.bid == null) {
                    videoItem.bid = new BidDTO();
                }
                initMuteState();
                params.put("isMutePlay", mIsMute?"1":"0");
                params.put("ad_reqid", mAdInfo.getRequestId());
            }
        }

        // Requests the ad view, passing the value 1040. The callbacks forward to the view and, on
        // success, also post EVENT_ON_SHOW_AD on the page bus.
        mNovelBannerAdManager.getAdByJson(tvImg, 1040, new AdLoadListener() {
            @Override
            public void onAdGetFailed() {
                mView.onAdGetFailed();
            }

            @Override
            public void onAdGetSucceed(View view, float width2HeightRate) {
                mView.onAdGetSucceed(view, width2HeightRate);
                if (mPageContext != null && mPageContext.getEventBus() != null) {
                    MiscUtils.postEvent("EVENT_ON_SHOW_AD", mPageContext.getEventBus());
                }
            }
        });

        if (!iItem.getPageContext().getEventBus().isRegistered(this)) {
            iItem.getPageContext().getEventBus().register(this);
        }
    }

    /**
     * Decides once per presenter, and only after ad items exist. The result is muted when the
     * first item's control strategy is 0 or when any activity is in picture-in-picture mode.
     * Example: strategy 1 with no picture-in-picture activity gives unmuted, and later calls leave
     * mIsMute alone.
     */
    private void initMuteState() {
        if (!mNeedResetMuteState) {
            return;
        }
        //根据广告策略设置播放静音与否
        if (AdUtils.hasAdItems(mAdInfo)) {
            boolean isMute = mAdInfo.getAdvItemList().get(0).getControlStrategy() == 0
                    //画中画状态下，静音
                    || this.isExistPIPActivity();
            mIsMute = isMute;
            mNeedResetMuteState = false;
        }
    }

    /**
     * Wraps a card item so it can be handed to the player as a video item. It uses the source's
     * property object, copies its extras, and relays every message to the source item before
     * handling the message itself.
     */
    public static class FakeVideoItem extends VideoItemBase {
        private ComponentItem iItem;
        public FakeVideoItem(IContext context) {
            super(context);
        }

        public void init(ComponentItem iItem) {
            // The extras are added on top of the existing ones, so keys from an earlier item
            // remain unless the new item overwrites them.
            this.getExtra().putAll(iItem.getExtra());
            mProperty = iItem.getProperty();
            this.iItem = iItem;
        }

        @Override
        public boolean onMessage(String s, Map map) {
            if (iItem != null) {
                iItem.onMessage(s, map);
            }

            return super.onMessage(s, map);
        }
    }
    /**
     * True only when the first parsed ad item's resource type is exactly "img". With no ad item it
     * is false.
     */
    private boolean isImgAd() {
        if (mAdvItem != null && "img".equals(mAdvItem.getResType())) {
            return true;
        }
        return false;
    }

    @Override
    public void onAdContentClick() {
        // Called by the view's touch listener on each finger lift over the ad view.
        mStateContext.actionAdJump();
    }

    @Override
    public void onCloseClick() {
        if (mNovelBannerAdManager != null) {
            mNovelBannerAdManager.destroy();
        }
        if (mStateContext != null) {
            mStateContext.actionStop();
        }
        OnePlayerManager2.getInstance().stop(this);
        OnePlayerManager2.getInstance().setPlayConfig(null);
    }

    @Override
    public void onMuteClick() {
        mIsMute = !mIsMute;
        applyMute();
    }

    private void applyMute() {
        // The flag is applied to the player first, and then the icon is updated so the two agree.
        OnePlayerManager2.getInstance().setMute(this, mIsMute);
        mView.changeMuteState(mIsMute);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        if (mData == null) {
            return;
        }
        mData.getPageContext().getEventBus().unregister(this);
        if (mNovelBannerAdManager != null) {
            mNovelBannerAdManager.destroy();
        }
    }

    @Override
    public boolean onMessage(String s, Map map) {
        // Empty message names go straight to the parent handler. Every other message also reaches
        // the parent handler after the switch.
        if (TextUtils.isEmpty(s)) {
            return super.onMessage(s, map);
        }
        switch (s) {
            case "kubus://playstate/notify_play_start":
                // On play start, a paused page stops playback at once. Otherwise the player is
                // kept, the mute decision is made if it is still pending, and the result is pushed
                // to both the player and the icon.
                if (isActivityPaused()) {
                    // 如果页面不可见，停止播放
                    OnePlayerManager2.getInstance().stop(this);
                } else {
                    mOnePlayer = OnePlayerManager2.getInstance();
                    //成功播放后，需要判断策略设置播放静音与否
                    initMuteState();
                    applyMute();
                }
                updateViewWithState();
                break;
            case "kubus://playstate/notify_stop_and_release":
                // mOnePlayer is set only on a play start, so the player config is cleared here
                // only after a play start has been seen.
                if (mOnePlayer != null) {
                    mOnePlayer = null;
                    OnePlayerManager2.getInstance().setPlayConfig(null);
                }
                mStateContext.actionStop();
                updateViewWithState();
                break;
            case "kubus://playstate/notify_current_position_change":
                // Playback stops while the suggestion view is visible, or while the activity is
                // paused, unless the state is 3.
                if (isSuggestionShow() || (isActivityPaused() && mStateContext.getState() != 3)) {
                    OnePlayerManager2.getInstance().stop(this);
                    mStateContext.actionStop();
                }
                updateViewWithState();
                break;
            case "onRecycled":
                updateViewWithState();
                break;
        }
        return super.onMessage(s, map);
    }

    private void updateViewWithState() {
        // Image ads always show the cover without a replay button, whatever the player state. For
        // video ads the state number decides: 2 shows the video type when a vid exists, 5 shows
        // the cover plus the replay button, 1, 4 and 6 show the cover alone, and any other state
        // leaves the view unchanged.
        if (isImgAd()) {
            mView.changeAdType(VideoPlayCardContract.View.AD_TYPE_IMG);
            mView.setReplayButtonVisible(false);
            return;
        }
        if (mStateContext.getState() == 1) {
            mView.changeAdType(VideoPlayCardContract.View.AD_TYPE_IMG);
            mView.setReplayButtonVisible(false);
        } else if (mStateContext.getState() == 2) {
            mView.changeAdType(mVid != null?VideoPlayCardContract.View.AD_TYPE_VIDEO:VideoPlayCardContract.View.AD_TYPE_IMG);
            mView.setReplayButtonVisible(false);
        } else if (mStateContext.getState() == 4 || mStateContext.getState() == 6) {
            mView.changeAdType(VideoPlayCardContract.View.AD_TYPE_IMG);
            mView.setReplayButtonVisible(false);
        } else if (mStateContext.getState() == 5) {
            mView.changeAdType(VideoPlayCardContract.View.AD_TYPE_IMG);
            mView.setReplayButtonVisible(true);
        }
        mStateContext.getState();
    }


    private boolean isActivityPaused() {
        // True only when the context is the search activity and its isPauseActSupport returns
        // true. Any other context counts as not paused.
        if (mContext != null && mContext instanceof SearchActivity) {
            return ((SearchActivity) mContext).isPauseActSupport();
        }
        return false;
    }

    /**
     * 是否存在处于画中画模式的Activity
     */
    private boolean isExistPIPActivity() {
        List<WeakReference<Activity>> activities = ActivityStack.getInstance().activities;
        if (activities == null || activities.size() == 0) {
            return false;
        }
        for (WeakReference<Activity> activity : activities) {
            // Activities that have already been collected give null and are skipped.
            Activity mActivity = activity.get();
            if (mActivity != null && mActivity.isInPictureInPictureMode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 搜索联想页是否可见
     */
    private boolean isSuggestionShow() {
        if (mContext instanceof SearchActivity) {
            // Only a search activity context is checked; any other context returns false.
            SuggestionView suggest = (SuggestionView) ((SearchActivity) mContext).findViewById(R.id.suggestion_soku);
            if (suggest != null && suggest.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private void makeScrollAutoPlay() {
        // Puts topAutoPlay_new = "1" into the page bundle each time a new item is bound.
        mPageContext.getBaseContext().getBundle().putString("topAutoPlay_new", "1");
    }

    @Override
    public void onReplayClick() {
        // Replay restarts the player and calls actionPlay on the state object. It then reports a
        // replay event carrying the stats fields collected in initView plus two fixed spm entries.
        OnePlayerManager2.getInstance().play(mContext, this);
        mStateContext.actionPlay();
        utMap.put("spm", "a2h0c.8166619.novel_ad_sdk.replay");
        utMap.put("spm-url", "a2h0f.8166708.home.search");
        StatsReporter.report("page_noveladsdk", 2101,
                "novel_ad_replay", null, null, utMap);
    }
}

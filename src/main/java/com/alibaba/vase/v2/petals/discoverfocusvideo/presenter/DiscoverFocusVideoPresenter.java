/*
 * Presents one video card of the discover focus feed: it binds model data to the view, handles
 * clicks and feed bus messages, and shows an end-of-play panel with uploader info and exposure
 * reports. init runs the full binding in bindVideoView only when the model flags an update. The
 * four task fields each run one slice of that same binding. showPlayOver(true) builds the end
 * panel through a lazily created DiscoverFocusHelper, and showPlayOver(false) hides it through
 * onVisible. Tracking reads the FeedParamsProvider handed in by handlePlayEvent, and a
 * PlayConfigHelper exists only while the view is attached.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import anet.channel.status.NetworkStatusHelper;

import com.alibaba.vase.v2.petals.discoverfocusfeed.presenter.FeedParamsProvider;
import c.a.a.a.a.discoverfocusfeed.DiscoverFocusHelper;
import c.a.a.a.a.discoverfocusfeed.DiscoverFocusCardView;
import c.a.a.a.a.discoverfocusfeed.UploaderClickListener;
import c.a.a.a.a.discoverfocusfeed.UploaderAvatarListener;
import c.a.a.a.a.discoverfocusvideo.DiscoverVideoListener;
import c.a.a.a.a.discoverfocusvideo.NoOpFocusVideoListener;
import app.shared.report.analytics.feed.helper.AdStatsReporter;
import app.action.ActionRouter2;
import app.feed.player.util.FeedPlayerUtils;
import core.feed.player.cover.MaterialResult;
import app.discover.util.DiscoverUtil;
import core.feed.power.interaction.PlayConfigHelper;
import app.core.onefeed.report.PowerManager2;
import feed.playback.report.TLogReporter;
import app.log3.Logger2;
import app.log3.TabModule;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;
import app.core.frame.task.AdPlayParams;
import app.core.frame.task.Engine;
import app.pip.state.ResponsiveIntelligence;
import app.main.feed.common.util.FeedUtils;

import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$Model;
import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.HotWatchingDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.basic.frametask.FrameTaskPriority;
import com.youku.onefeed.widget.FeedDiscoverPlayOverShareView;

import java.util.HashMap;
import java.util.Map;

public class DiscoverFocusVideoPresenter<M extends DiscoverFocusVideoContract$Model, V extends DiscoverFocusVideoContract$View, D extends ComponentItem> extends AbsPresenter<M, V, D> implements DiscoverFocusVideoContract$Presenter<M, D>, View.OnClickListener, View.OnAttachStateChangeListener {
    public static final String TAG = DiscoverFocusVideoPresenter.class.getSimpleName();
    /**
     * Runs bindAutoStat when executed. Together with bindDataTask, customStyleTask and
     * lowPriorityBindTask, it covers the same calls bindVideoView makes in one pass.
     */
    public AdPlayParams.Task autoStatTask = new AdPlayParams.Task("video_bind_auto_stat") {
        @Override
        public void run() {
            DiscoverFocusVideoPresenter.this.bindAutoStat();
        }
    };
    /**
     * Set through bindListener. It is told when the end panel is dismissed and whenever the
     * play-over state changes.
     */
    public PlayOverListener playOverListener;
    /**
     * Created on first use by getEndPanelHelper. Stays null until then, which isEndPanelVisible
     * and onVisible check for.
     */
    public DiscoverFocusHelper endPanelHelper;
    /**
     * Replaced on every attach and released on detach, so at most one helper is live for this
     * presenter.
     */
    public PlayConfigHelper attachTracker;
    /**
     * Set through handlePlayEvent. bindAutoStat (non-fake path) and reportRecommendExposure (when
     * a shade view exists) dereference it, so it must be supplied before those run.
     */
    public FeedParamsProvider trackParamsProvider;
    /**
     * Cleared after the first update-driven bind in init.
     */
    public boolean isFirstBind = true;
    /**
     * Receives cover clicks when responsive mode is unsupported. Starts as a listener built around
     * this presenter and is replaced through setCallback.
     */
    public PlayClickListener clickListener = new NoOpFocusVideoListener(this);
    public AdPlayParams.Task bindDataTask = new BindDataTask(this, "video_bind_data_1", FrameTaskPriority.HIGH);
    /**
     * Runs only the rank badge update, with the model's sort position, rank index and owner id.
     */
    public AdPlayParams.Task customStyleTask = new AdPlayParams.Task("video_custom_style_runnable") {
        @Override
        public void run() {
            ((DiscoverFocusVideoContract$View) DiscoverFocusVideoPresenter.this.mView).updateRankBadge(((DiscoverFocusVideoContract$Model) DiscoverFocusVideoPresenter.this.mModel).getSortPosition(), ((DiscoverFocusVideoContract$Model) DiscoverFocusVideoPresenter.this.mModel).getRankIndex(), ((DiscoverFocusVideoContract$Model) DiscoverFocusVideoPresenter.this.mModel).getOwnerId());
        }
    };
    public AdPlayParams.Task lowPriorityBindTask = new LowPriorityBindTask(this, "video_bind_data_2", FrameTaskPriority.LOW);
    /**
     * Main-looper handler that writes follow state into the model. what 1 sets it to followed,
     * what 2 to not followed, other codes are ignored, and a fake model ignores every message.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            if (!((DiscoverFocusVideoContract$Model) DiscoverFocusVideoPresenter.this.mModel).isFake()) {
                switch (msg.what) {
                    case 1:
                        ((DiscoverFocusVideoContract$Model) DiscoverFocusVideoPresenter.this.mModel).setFollow(true);
                        return;
                    case 2:
                        ((DiscoverFocusVideoContract$Model) DiscoverFocusVideoPresenter.this.mModel).setFollow(false);
                        return;
                    default:
                        return;
                }
            }
        }
    };

    /**
     * Registers this presenter as the view's attach-state and click listener, so
     * onViewAttachedToWindow, onViewDetachedFromWindow and onClick are driven by the view.
     * Engine.init() is called once per presenter construction.
     */
    public DiscoverFocusVideoPresenter(String hashKey, String id, View view, IService service, String extra) {
        super(hashKey, id, view, service, extra);
        ((DiscoverFocusVideoContract$View) this.mView).addAttachListener(this);
        ((DiscoverFocusVideoContract$View) this.mView).setOnClickListener(this);
        ((DiscoverFocusVideoContract$View) this.mView).getRenderView().getContext();
        Engine.init();
    }

    /**
     * Resets the player, then shows the hot-watching text and icon only if the item has a
     * hot-watching entry that is not dismissed in memory. Its uniqueKey must also differ from the
     * single key stored under "dismissedKey", and its description must be non-empty.
     */
    public final void showHotWatching() {
        ((DiscoverFocusVideoContract$View) this.mView).resetPlayer();
        FeedItemValue mItemValue = ((DiscoverFocusVideoContract$Model) this.mModel).getItemValue();
        HotWatchingDTO hotWatching = mItemValue.hotWatching;
        if (hotWatching != null && !hotWatching.dismissed) {
            // Only one dismissed key is persisted. Dismissing item B after item A overwrites the
            // stored key with B, so A's hint can appear again once its in-memory flag is fresh.
            if (!DebugConfig.getContext().getSharedPreferences("feedbase_preference", 0).getString("dismissedKey", "").equals(mItemValue.uniqueKey)) {
                String desc = hotWatching.desc;
                if (!TextUtils.isEmpty(desc)) {
                    ((DiscoverFocusVideoContract$View) this.mView).setUserInfo(desc, hotWatching.icon);
                }
            }
        }
    }

    /**
     * Lazily builds the end-panel helper around the view's player stub. The same instance is
     * reused for the presenter's lifetime.
     */
    public final DiscoverFocusHelper getEndPanelHelper() {
        if (this.endPanelHelper == null) {
            this.endPanelHelper = new DiscoverFocusHelper(((DiscoverFocusVideoContract$View) this.mView).getPlayerStub());
        }
        return this.endPanelHelper;
    }

    /**
     * Dismisses the hint in memory and in the "feedbase_preference" preferences, then resets the
     * player. Calling it again has no effect once the flag is set.
     */
    public void dismissHotWatching() {
        FeedItemValue value = ((DiscoverFocusVideoContract$Model) this.mModel).getItemValue();
        HotWatchingDTO hotWatching = value.hotWatching;
        if (hotWatching != null && !hotWatching.dismissed) {
            value.hotWatching.dismissed = true;
            // apply() writes asynchronously, so the stored key may not be on disk yet when this
            // returns.
            DebugConfig.getContext().getSharedPreferences("feedbase_preference", 0).edit().putString("dismissedKey", value.uniqueKey).apply();
            ((DiscoverFocusVideoContract$View) this.mView).resetPlayer();
        }
    }

    /**
     * Fills and shows the end-of-play panel: it wires the helper to the current item, settles the
     * subscribe button state, inflates the panel once, fills the uploader card, then sends
     * exposure reports.
     */
    public final void bindEndPanel() {
        DiscoverFocusHelper helper = getEndPanelHelper();
        helper.presenter = this;
        D item = this.mData;
        // enabled is set only when data is bound. Without data, the panel is still inflated and
        // shown, but nothing is filled or reported.
        if (item != null) {
            helper.reportListener = item;
            // The helper's feed item is the first feed item of the bound item's component.
            helper.feedItem = FeedUtils.getFeedItemAt(helper.pageListener = item.getComponent(), 0);
            helper.enabled = true;
        }
        // -1 marks an unsettled button state, set by onVisible. It is resolved once here to 1 when
        // followed and 0 otherwise, then kept until the next reset.
        if (helper.buttonState == -1) {
            if (helper.isFollowed()) {
                helper.buttonState = 1;
            } else {
                helper.buttonState = 0;
            }
        }
        // The stub is inflated only the first time. Afterwards contentView is reused, since a
        // ViewStub can be inflated only once.
        if (helper.contentView == null) {
            helper.handler = (helper.contentView = helper.viewStub.inflate()).getHandler();
            DiscoverFocusCardView newCardView = new DiscoverFocusCardView(helper.contentView);
            helper.cardView = newCardView;
            newCardView.channelListener = new UploaderClickListener(helper);
            newCardView.uploaderListener = new UploaderAvatarListener(helper);
        }
        if (helper.enabled) {
            // Uploader fields are filled only when the feed item has an uploader. The exposure
            // reports below still run without one.
            if (helper.contentView != null && helper.feedItem.uploader != null) {
                if (helper.isSubscribable()) {
                    DiscoverFocusCardView uploaderCard = helper.cardView;
                    DebugModule.showViews(uploaderCard.avatarView, uploaderCard.nameView, uploaderCard.infoView, uploaderCard.infoContainer, uploaderCard.splitView);
                    uploaderCard.setShareViewAligned(true);
                    String avatar = helper.feedItem.uploader.getIcon();
                    TUrlImageView avatarView = helper.cardView.avatarView;
                    if (avatarView != null) {
                        avatarView.setImageUrl(avatar, (PhenixOptions) null);
                    }
                    String username = helper.feedItem.uploader.getName();
                    TextView nameView = helper.cardView.nameView;
                    if (nameView != null) {
                        nameView.setText(username);
                    }
                    String desc = helper.feedItem.uploader.getDesc();
                    FollowDTO follow = helper.feedItem.follow;
                    if (follow != null) {
                        long fans = follow.getCount();
                        // A fan count of 100 or more replaces the uploader description with the
                        // formatted count plus a suffix. A count of 99 keeps the uploader's own
                        // description.
                        if (fans >= 100) {
                            desc = FeedPlayerUtils.formatPlayCount(fans) + "粉丝";
                        }
                    }
                    TextView infoView = helper.cardView.infoView;
                    if (infoView != null) {
                        infoView.setText(desc);
                    }
                } else {
                    DiscoverFocusCardView uploaderCard = helper.cardView;
                    DebugModule.hideViews(uploaderCard.avatarView, uploaderCard.nameView, uploaderCard.infoView, uploaderCard.infoContainer, uploaderCard.splitView);
                    uploaderCard.setShareViewAligned(false);
                }
                DiscoverFocusCardView cardView = helper.cardView;
                if (cardView != null) {
                    FeedDiscoverPlayOverShareView shareView = cardView.shareView;
                    if (shareView != null) {
                        ComponentItem data = helper.reportListener;
                        shareView.bindData(data, true, DebugModule.getCoordinatePosition(data), "commend");
                    }
                }
                helper.refreshSubscribeButton();
            }
            helper.reportExposure(helper.cardView.avatarView, "smallscreen_enduploader", "common");
            helper.reportExposure(helper.cardView.nameView, "smallscreen_enduploader", "click");
            // The subscribe button is reported only for other uploaders. Its key depends on
            // whether the user is already subscribed.
            if (!helper.isSelfUploader()) {
                helper.reportExposure(helper.cardView.subscribeButton, helper.subscribed ? "smallscreen_endgohome" : "smallscreen_endsubscribe", "common");
            }
            // Replay and share are each reported twice, once as "common" and once as "click", with
            // no anchor view.
            helper.reportExposure(null, "smallscreen_endreplay", "common");
            helper.reportExposure(null, "smallscreen_endreplay", "click");
            helper.reportExposure(null, "smallscreen_endshare", "common");
            helper.reportExposure(null, "smallscreen_endshare", "click");
        }
        // The panel is made visible even when enabled is false.
        DebugModule.showView(helper.contentView);
    }

    /**
     * False until the helper exists and its panel has been inflated.
     */
    public boolean isEndPanelVisible() {
        DiscoverFocusHelper helper = this.endPanelHelper;
        return helper != null && helper.contentView != null && helper.contentView.getVisibility() == View.VISIBLE;
    }

    /**
     * Binds every card field in one pass, with the same calls that the four task fields make
     * piecemeal. The isFirst argument does not change what is bound.
     */
    public void bindVideoView(boolean isFirst) {
        DiscoverFocusVideoContract$Model model = (DiscoverFocusVideoContract$Model) this.mModel;
        DiscoverFocusVideoContract$View view = (DiscoverFocusVideoContract$View) this.mView;
        ((DiscoverFocusVideoContract$View) this.mView).updateRankBadge(((DiscoverFocusVideoContract$Model) this.mModel).getSortPosition(), ((DiscoverFocusVideoContract$Model) this.mModel).getRankIndex(), ((DiscoverFocusVideoContract$Model) this.mModel).getOwnerId());
        view.setTagText(model.getMaskColor());
        MaterialResult.loadCover(model.getResizedCoverUrl(), model.getImageUrl(), view.getVideoCover(), view.getRenderView().getContext(), FeedUtils.getItemReportExtend(model.getIItem()));
        view.setSubtitle(model.getBottomHintTitle());
        view.setTitle(model.getPlayCountText());
        bindTagStyle();
        view.setFollowState(true);
        view.setPlayCount(model.getTitle());
        // showHotWatching below resets the player again after it is hidden here.
        view.hidePlayer();
        showHotWatching();
        // Both reporting calls read trackParamsProvider, so handlePlayEvent must have run first
        // for a real, non-fake model.
        reportRecommendExposure();
        bindAutoStat();
    }

    /**
     * When the item key is non-empty, the reason text gets the model's recommendation color, or
     * "#FA1E3C" if none is set. The bottom hint always receives the item key, even an empty one.
     */
    public void bindTagStyle() {
        DiscoverFocusVideoContract$Model model = (DiscoverFocusVideoContract$Model) this.mModel;
        DiscoverFocusVideoContract$View view = (DiscoverFocusVideoContract$View) this.mView;
        String mReason = model.getItemKey();
        if (!TextUtils.isEmpty(mReason)) {
            String mColor = model.getRecReasonColor();
            if (!TextUtils.isEmpty(mColor)) {
                view.setReasonText(mColor);
            } else {
                view.setReasonText("#FA1E3C");
            }
        }
        view.setBottomHint(mReason);
    }

    @Override
    public void onVideoPrepared() {
        // Nothing changes while the end panel is showing, so the panel keeps the mask state it
        // had.
        if (!isEndPanelVisible()) {
            DiscoverFocusVideoContract$View view = (DiscoverFocusVideoContract$View) this.mView;
            boolean needShowFeedsSize = false;
            // Any failure while evaluating the conditions leaves needShowFeedsSize false, which
            // hides the mask.
            try {
                // The start time feeds only the debug log's run-time figure.
                long startTime = System.currentTimeMillis();
                boolean networkState = NetworkStatusHelper.e();
                boolean hideFeedSize = FeedPlayerUtils.shouldHideFeedSize();
                boolean showSize;
                // The mask shows only when all three hold: the network check returns true, the
                // feed size is not forced hidden, and DiscoverUtil has not disabled it.
                if (networkState && !hideFeedSize) {
                    DebugConfig.getContext();
                    showSize = !DiscoverUtil.isFeedSizeDisabled();
                } else {
                    showSize = false;
                }
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, "isNeedShowFeedsSize needShowFeedsSize:" + showSize + " run times:" + (System.currentTimeMillis() - startTime));
                }
                needShowFeedsSize = showSize;
            } catch (Throwable e) {
                if (Logger2.debugEnabled) {
                    e.printStackTrace();
                }
            }
            view.setMaskVisible(needShowFeedsSize);
        }
    }

    @Override
    public void onRefresh() {
        ((DiscoverFocusVideoContract$View) this.mView).setFollowVisible(false);
    }

    /**
     * Re-reads follow state into the subscribe button, but only while the end panel is visible
     * with a feed item bound.
     */
    @Override
    public void onPlayerReset() {
        DiscoverFocusHelper helper = getEndPanelHelper();
        if (helper.contentView != null && helper.contentView.getVisibility() == View.VISIBLE && helper.feedItem != null) {
            if (helper.isFollowed()) {
                helper.buttonState = 1;
            } else {
                helper.buttonState = 0;
            }
            helper.refreshSubscribeButton();
        }
    }

    @Override
    public void bindListener(PlayOverListener listener) {
        this.playOverListener = listener;
    }

    /**
     * Hides the end panel and resets buttonState to -1, so the next bindEndPanel reads follow
     * state fresh, then shows loading. Safe before the helper exists.
     */
    @Override
    public void onVisible() {
        DiscoverFocusHelper helper = this.endPanelHelper;
        if (helper != null) {
            DebugModule.hideView(helper.contentView);
            helper.buttonState = -1;
        }
        ((DiscoverFocusVideoContract$View) this.mView).showLoading();
    }

    @Override
    public void handlePlayEvent(FeedParamsProvider provider) {
        this.trackParamsProvider = provider;
    }

    /**
     * Binds automatic exposure trackers to the cover, title and footer views. A fake model instead
     * sends one synthetic report and returns without binding trackers.
     */
    public void bindAutoStat() {
        if (((DiscoverFocusVideoContract$Model) this.mModel).isFake()) {
            ((DiscoverFocusVideoContract$Model) this.mModel).getItemValue();
            int itemPosition = ((DiscoverFocusVideoContract$Model) this.mModel).getItemPosition();
            String videoId = ((DiscoverFocusVideoContract$Model) this.mModel).getVideoId();
            ReportExtend fakeExtend = new ReportExtend();
            fakeExtend.pageName = "page_discovercommend";
            // For item position 3, the spm becomes "discover.commend.topvdocard_3.play". The scm
            // carries the video id the same way.
            fakeExtend.spm = "discover.commend.topvdocard_" + itemPosition + ".play";
            fakeExtend.scm = "20140689.rcmd.feed.video_" + videoId;
            fakeExtend.trackInfo = "";
            fakeExtend.utParam = "";
            TLogReporter.report(null, null, fakeExtend, null);
            return;
        }
        Map<String, String> mPlayParams = this.trackParamsProvider.getTrackParams();
        Map<String, String> mPlayFragments = this.trackParamsProvider.getExtendParams();
        FeedItemValue mItemValue = ((DiscoverFocusVideoContract$Model) this.mModel).getItemValue();
        // The cover tracker uses the item's report extend rebuilt for its position. The item
        // position is also what the title spm uses below.
        if (((DiscoverFocusVideoContract$View) this.mView).getVideoCover() != null) {
            ReportExtend mReportExtend = FeedUtils.getReportExtend(mItemValue);
            ReportExtend positionedExtend = PowerManager2.buildReportExtend(mReportExtend, ((DiscoverFocusVideoContract$Model) this.mModel).getItemPosition(), mItemValue);
            View mShade = ((DiscoverFocusVideoContract$View) this.mView).getShadeView();
            // Visible shade: the cover tracker gets a pooled map with the play params plus
            // hasrecommendTag "1", the vid and the hot-watching wording.
            if (mShade == null || mShade.getVisibility() != View.VISIBLE) {
                AdStatsReporter.bindAutoTracker(mPlayParams, ((DiscoverFocusVideoContract$View) this.mView).getVideoCover(), "common", ((DiscoverFocusVideoContract$Model) this.mModel).getItemValue(), null, positionedExtend);
            } else {
                HashMap<String, String> tabParams = TabModule.obtain();
                tabParams.putAll(mPlayParams);
                tabParams.put("hasrecommendTag", "1");
                tabParams.put("vid", FeedUtils.getVid(mItemValue));
                HotWatchingDTO hwd = mItemValue.hotWatching;
                tabParams.put("wording", hwd != null ? hwd.desc : null);
                AdStatsReporter.bindAutoTracker(tabParams, ((DiscoverFocusVideoContract$View) this.mView).getVideoCover(), "common", ((DiscoverFocusVideoContract$Model) this.mModel).getItemValue(), null, positionedExtend);
                // The map is cleared before going back to the pool, so the next obtain does not
                // receive these keys.
                tabParams.clear();
                TabModule.pool.recycle(tabParams);
            }
        }
        // The title tracker is bound only when there is a title view and a go-show action.
        if (((DiscoverFocusVideoContract$View) this.mView).getTitleView() != null && ((DiscoverFocusVideoContract$Model) this.mModel).getGoShowAction() != null) {
            ReportExtend originExtend = FeedUtils.getActionReportExtend(((DiscoverFocusVideoContract$Model) this.mModel).getGoShowAction());
            ModuleComponent module = this.mData.getComponent();
            int itemPosition = ((DiscoverFocusVideoContract$Model) this.mModel).getItemPosition();
            ReportExtend titleExtend;
            if (mItemValue == null) {
                titleExtend = null;
            } else {
                ReportExtend defaultExtend = new ReportExtend();
                // Extend source order: the action's own report extend, then the item's goShow
                // action extend, then an empty ReportExtend.
                if (originExtend == null) {
                    BaseFeedDTO goShow = mItemValue.goShow;
                    if (goShow != null) {
                        Action action = goShow.action;
                        if (action != null && action.getReportExtend() != null) {
                            originExtend = mItemValue.goShow.action.getReportExtend();
                        } else {
                            originExtend = defaultExtend;
                        }
                    } else {
                        originExtend = defaultExtend;
                    }
                }
                // The feed id is written onto that origin extend itself and then copied into
                // titleExtend.
                originExtend.feedId = FeedUtils.getFeedId(module, 0);
                // Missing scm parts fall back to "feed" and "other_other". For example, scmAB
                // "a.b" with no C or D gives "a.b.feed.other_other".
                String scm = originExtend.scmAB + "." + (!TextUtils.isEmpty(originExtend.scmC) ? originExtend.scmC : "feed") + "." + (!TextUtils.isEmpty(originExtend.scmD) ? originExtend.scmD : "other_other");
                String spmC = String.valueOf(itemPosition);
                String originSpmC = originExtend.spmC;
                if (!TextUtils.isEmpty(originSpmC)) {
                    // keep the prefix before the first "_" and append the item position
                    String[] parts = originSpmC.split("_");
                    // For origin spmC "card_5" and item position 2, spmC becomes "card_2" and spm
                    // becomes spmAB + ".card_2.show". A spmC without "_", such as "feed", gives
                    // "feed_2".
                    spmC = parts[0] + "_" + spmC;
                }
                String spm = originExtend.spmAB + "." + spmC + "." + "show";
                titleExtend = new ReportExtend();
                titleExtend.arg1 = FeedUtils.getComponentTag(module) + "_" + "show";
                titleExtend.scm = scm;
                titleExtend.spm = spm;
                titleExtend.trackInfo = originExtend.trackInfo;
                titleExtend.utParam = originExtend.utParam;
                titleExtend.pageName = originExtend.pageName;
                titleExtend.feedId = originExtend.feedId;
                titleExtend.tag = originExtend.tag;
            }
            AdStatsReporter.bindAutoTracker(mPlayParams, ((DiscoverFocusVideoContract$View) this.mView).getTitleView(), "common", ((DiscoverFocusVideoContract$Model) this.mModel).getItemValue(), null, titleExtend);
        }
        // Footer tracker failures are swallowed and printed only with debug logging, so they
        // cannot break binding.
        try {
            if (((DiscoverFocusVideoContract$View) this.mView).getFooterView() != null && ((DiscoverFocusVideoContract$Model) this.mModel).getAction() != null) {
                AdStatsReporter.bindAutoTrackerWithArgs(mPlayParams, ((DiscoverFocusVideoContract$View) this.mView).getFooterView(), "click", mItemValue, new String[]{"playing_show", "other_other", "playing_show"}, mPlayFragments);
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public FeedParamsProvider getDataRef() {
        return this.trackParamsProvider;
    }

    @Override
    public void setCallback(PlayClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Rebinding happens only when the model reports needUpdate. The flag is reset first, so
     * repeated init calls with unchanged data skip bindVideoView.
     */
    @Override
    public void init(D data) {
        super.init(data);
        DiscoverFocusVideoContract$Model model = (DiscoverFocusVideoContract$Model) this.mModel;
        DiscoverFocusVideoContract$View view = (DiscoverFocusVideoContract$View) this.mView;
        if (model.needUpdate()) {
            model.resetNeedUpdate();
            bindVideoView(this.isFirstBind);
            if (this.isFirstBind) {
                this.isFirstBind = false;
            }
        }
    }

    @Override
    public void releasePlayer() {
        // Makes the same FeedUtils.playWithMap call with mode 0 and no extra params as a cover
        // click does.
        FeedUtils.playWithMap(0, ((DiscoverFocusVideoContract$View) this.mView).getPlayerContainer(), ((DiscoverFocusVideoContract$Model) this.mModel).getIItem(), null);
    }

    /**
     * Cover clicks either play inline or route the model's action, depending on responsive
     * support. The ll_video_formal view routes the recommend action.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.feed_cover) {
            // Inline path: notify the click listener, hand the player container and item to
            // playWithMap, then dismiss the hot-watching hint for good.
            if (!ResponsiveIntelligence.isResponsiveSupported()) {
                PlayClickListener playClickListener = this.clickListener;
                if (playClickListener != null) {
                    playClickListener.onCoverClick(((DiscoverFocusVideoContract$Model) this.mModel).getItemValue());
                }
                FeedUtils.playWithMap(0, ((DiscoverFocusVideoContract$View) this.mView).getPlayerContainer(), ((DiscoverFocusVideoContract$Model) this.mModel).getIItem(), null);
                dismissHotWatching();
                return;
            }
            ActionRouter2.doAction(this.mService, ((DiscoverFocusVideoContract$Model) this.mModel).getAction());
        } else if (view.getId() == R.id.ll_video_formal) {
            ActionRouter2.doAction(this.mService, ((DiscoverFocusVideoContract$Model) this.mModel).getRecommendAction());
        }
    }

    /**
     * Dispatches feed bus messages to play-over, playback or visibility handling. Always returns
     * false.
     */
    @Override
    public boolean onMessage(String type, Map params) {
        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) {
            Logger2.logVerbose("newarch", "onMessage ," + type);
        }
        switch (type) {
            case "kubus://feed/updatePlayCompleteFeedPlayView":
                if (debugEnabled) {
                    Logger2.logVerbose("newarch", "FeedCommonVideoPresenter kubus://feed/updatePlayCompleteFeedPlayView");
                }
                if (params != null) {
                    Object completeParam = params.get("params");
                    // The "params" entry picks the panel state. It defaults to true here when
                    // missing or not a Boolean.
                    showPlayOver((completeParam instanceof Boolean) ? ((Boolean) completeParam).booleanValue() : true);
                } else {
                    showPlayOver(true);
                }
                break;
            case "kubus://feed/play_next_video":
                if (debugEnabled) {
                    Logger2.logVerbose("newarch", "FeedCommonVideoPresenter 我是下一个可播放feed, play");
                }
                // The incoming params map is passed straight through to playWithMap.
                FeedUtils.playWithMap(0, ((DiscoverFocusVideoContract$View) this.mView).getPlayerContainer(), ((DiscoverFocusVideoContract$Model) this.mModel).getIItem(), params);
                break;
            case "kubus://feed/onPlayClick":
                onVisible();
                break;
            case "kubus://feed/stop_and_release":
                if (params != null) {
                    Object stopParam = params.get("params");
                    // Same lookup as above, but it defaults to false, so stopping hides the panel
                    // unless told otherwise.
                    showPlayOver((stopParam instanceof Boolean) ? ((Boolean) stopParam).booleanValue() : false);
                } else {
                    showPlayOver(false);
                }
                break;
            case "kubus://feed/hide_play_over_panel":
                // Only a message without params hides the panel. One with params is ignored.
                if (params == null) {
                    showPlayOver(false);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View v) {
        // Any previous helper is released first so an attach after a missed detach does not leave
        // two helpers running.
        PlayConfigHelper playConfigHelper = this.attachTracker;
        if (playConfigHelper != null) {
            playConfigHelper.release();
            this.attachTracker = null;
        }
        this.attachTracker = new PlayConfigHelper(((DiscoverFocusVideoContract$View) this.mView).getRenderView().getContext(), ((DiscoverFocusVideoContract$Model) this.mModel).getItemValue());
        this.attachTracker.setListener(new DiscoverVideoListener(this));
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View v) {
        PlayConfigHelper playConfigHelper = this.attachTracker;
        if (playConfigHelper != null) {
            playConfigHelper.release();
            this.attachTracker = null;
        }
    }

    /**
     * true with a real model: build the end panel, hide the cover, then notify
     * onPlayOverChanged(true). true with a fake model: only onVideoPrepared runs, and the listener
     * is not notified. false: notify onPanelDismiss, reset via onVisible, show the player, then
     * notify onPlayOverChanged(false).
     */
    public void showPlayOver(boolean isPlayOver) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "showPlayPanel playOver:" + isPlayOver);
        }
        try {
            if (isPlayOver) {
                if (!((DiscoverFocusVideoContract$Model) this.mModel).isFake()) {
                    bindEndPanel();
                    ((DiscoverFocusVideoContract$View) this.mView).hideCover();
                } else {
                    onVideoPrepared();
                    return;
                }
            } else {
                if (this.playOverListener != null) {
                    this.playOverListener.onPanelDismiss();
                }
                onVisible();
                ((DiscoverFocusVideoContract$View) this.mView).showPlayer();
            }
            if (this.playOverListener != null) {
                this.playOverListener.onPlayOverChanged(isPlayOver);
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        ((DiscoverFocusVideoContract$View) this.mView).setFollowVisible(true);
    }

    /**
     * Binds the recommendation-reason exposure tracker to the shade view, only when one exists.
     */
    public void reportRecommendExposure() {
        View mShade = ((DiscoverFocusVideoContract$View) this.mView).getShadeView();
        FeedItemValue mItemValue = ((DiscoverFocusVideoContract$Model) this.mModel).getItemValue();
        if (mShade != null) {
            HashMap<String, String> tabParams = TabModule.obtain();
            Map<String, String> mPlayParams = this.trackParamsProvider.getTrackParams();
            // Null play params are tolerated here, unlike the dereference of trackParamsProvider
            // itself just above.
            if (mPlayParams != null) {
                tabParams.putAll(mPlayParams);
            }
            tabParams.put("vid", FeedUtils.getVid(mItemValue));
            HotWatchingDTO hwd = mItemValue.hotWatching;
            tabParams.put("wording", hwd != null ? hwd.desc : null);
            AdStatsReporter.bindAutoTrackerWithArgs(tabParams, mShade, "common", mItemValue, new String[]{"recommendreason", "other_other", "recommendreason"}, this.trackParamsProvider.getExtendParams());
            // Cleared before recycling so the pooled map goes back empty.
            tabParams.clear();
            TabModule.pool.recycle(tabParams);
        }
    }

    /**
     * Callback for cover clicks, installed through setCallback.
     */
    public interface PlayClickListener {
        void onCoverClick(FeedItemValue feedItemValue);
    }

    /**
     * Callback for end-panel changes, installed through bindListener and driven only by
     * showPlayOver.
     */
    public interface PlayOverListener {
        void onPanelDismiss();

        void onPlayOverChanged(boolean isPlayOver);
    }
}

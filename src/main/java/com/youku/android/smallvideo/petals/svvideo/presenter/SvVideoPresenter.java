/*
 * Presents one small-video feed card: it binds a ComponentItem to the card view and coordinates
 * the player container, scrolling comments, the info card, commodity bubbles, red packets and the
 * interactive plugin. init is the entry point; it stamps initStartNanos, drops the previous bind's
 * queued tasks by their old stamp, rebuilds the slice list only when the item changed, and queues
 * deferred bind tasks on the shared AdPlayScheduler. Playback callbacks drive the rest:
 * onItemSelected maps position to bubbles, banner exposure and info fade-in, while pausePlayback
 * and resumePlayback alternate on the resumed flag. The flags interactiveEnabled,
 * interactiveVisible, commentShown, pluginBlocked and isPaused together decide what showComments
 * may show.
 */
package com.youku.android.smallvideo.petals.svvideo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.onead.AdConfig;
import ad.util.AdUtil;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.commercial.banner.view.BannerController;
import app.commercial.banner.update.BannerRenderTask;
import app.commercial.banner.update.BannerRenderer;
import app.commercial.banner.view.BannerContainer;
import app.commercial.banner.model.BannerData;
import scroll.comment.container.ScrollCommentComponent;
import scroll.comment.container.ScrollCommentContainer;
import app.video.comment.player.scroll.core.component.ScrollPausableHost;
import app.core.frame.task.AdPlayManager;
import app.core.frame.task.AdPlayParams;
import app.core.frame.task.AdPlayScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.core.mtop.MtopProvider;
import app.core.perf.switches.PerfSwitches;
import preload.axp.AxpPreloadManager;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.core.shop.detect.ShopAppChecker;
import app.preload.SmallVideoPreloadConfig;
import app.preload.ViewCache;
import app.core.shortvideo.feed.guide.GuideHelper;
import app.smallvideo.adcard.FadeInRunnable;
import app.smallvideo.adcard.VideoInfoCardBinder;
import app.core.feed.smallvideo.module.component.ComponentListHolder;
import app.core.shortvideo.feed.placeholder.PlaceholderListener;
import app.player.pip.PlayerManager;
import app.player.pip.SmallVideoPlayer;
import app.smallvideo.track.AdTrackReporter;
import app.core.feature.shortvideo.info.LabelInfo;
import app.shortvideo.util.ShortVideoUtils;
import app.shortvideo.util.StartUpMonitor;
import app.core.shortvideo.feed.stat.StatMonitor;
import app.feed.util2.AwardCallback;
import app.feed.util2.AwardTarget;
import app.feed.util2.ConfigHolder;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedItemUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.PacketInfo;
import app.feed.util2.PlayerUtils;
import app.core.shortvideo.feed.util.ScreenLayoutUtils;
import app.feed.util2.SmallVideoUtils;
import app.lottie.cache.LottieCache;
import app.core.shortvideo.feed.video.card.holder.ContainerLayoutHolder;
import app.smallvideo.player.layout.InterceptingRecyclerView;
import app.smallvideo.player.layout.PlayerContainerCallback;
import app.smallvideo.player.layout.PlayerLinearLayoutManager;
import app.smallvideo.player.layout.PlayerScrollListener;
import app.core.shortvideo.feed.video.card.presenter.AddMaskBackgroundTask;
import app.smallvideo.decorate.VideoCoverBindTask;
import app.core.shortvideo.feed.video.card.presenter.ContainerFocusTask;
import app.core.shortvideo.feed.video.card.presenter.CornerSignClickListener;
import app.smallvideo.decorate.DecorateTitleTask;
import app.core.shortvideo.feed.video.card.presenter.GuideCallback;
import app.core.shortvideo.feed.video.card.presenter.InitFollowSdkTask;
import app.core.shortvideo.feed.video.card.presenter.InitRedPacketTask;
import app.core.shortvideo.feed.video.card.presenter.InitScrollCommentTask;
import app.core.shortvideo.feed.video.card.presenter.InitVideoInfoTask;
import app.core.shortvideo.feed.video.card.presenter.SliceListRequestTask;
import app.core.shortvideo.feed.video.card.presenter.SvPlayerBinder;
import app.boot.task2.LaunchMonitor;
import pay.util.PayUtils;
import app.core.social.follow.FollowController;
import app.core.social.follow.request.response.FollowResponse;
import app.core.social.follow.result.base.FollowResult;
import app.format.PlanetUtils;
import app.core.social.widget.snap.SliceSnapHelper;
import app.core.stats.StatsReporter;
import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.android.smallvideo.base.LoadEvent;
import com.youku.android.smallvideo.component.view.SvfExpandableTextView;
import com.youku.android.smallvideo.component.view.SvfVideoInfoView;
import com.youku.android.smallvideo.fragment.args.ScreenArgsData;
import com.youku.android.smallvideo.petals.svfeed.presenter.SmallVideoFeedPresenter;
import com.youku.android.smallvideo.petals.svinteractive.contract.SvInteractiveContract;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$Model;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$Presenter;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$View;
import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;
import com.youku.android.smallvideo.widget.VideoSliceIndicator;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.AdReqDTO;
import com.youku.arch.v2.pom.feed.property.BizAreaDTO;
import com.youku.arch.v2.pom.feed.property.CornerSignDTO;
import com.youku.arch.v2.pom.feed.property.DecorateDTO;
import com.youku.arch.v2.pom.feed.property.RedPacketDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.basic.frametask.FrameTaskPriority;
import com.youku.comment.base.widget.ExpandableTextView;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.cmsbase.dto.SystemInfo;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * The presenter is also the card's click, long-click and touch listener and the player container's
 * callback; the constructor registers it on the container holder and on the view, so every gesture
 * on the card arrives back here.
 */
public class SvVideoPresenter
    extends AbsPresenter<SvVideoContract$Model, SvVideoContract$View, ComponentItem>
    implements SvVideoContract$Presenter<SvVideoContract$Model, ComponentItem>, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, PlayerContainerCallback {

    /**
     * Built lazily by buildCommodityParams the first time startPlayback, addPlayerView or the
     * progress callback needs it, then reused for the life of the presenter; updateNoticeState
     * merges it into each bubble report and startPlayback adds the user id when logged in.
     */
    public HashMap<String, String> commodityParams;
    /**
     * Taken from the "scriptId" entry in updateFansParams and sent unchanged with the
     * fans-container events posted by pausePlayback and onError.
     */
    public Object scriptId;
    /**
     * Video id from the last fans params; pausePlayback, updateFansParams and onScrollIdle act on
     * fans or red-packet UI only when it equals the model's current video id.
     */
    public String fansVid;
    /**
     * Info card binder; it is created outside this class, so every use here checks it for null
     * first.
     */
    public VideoInfoCardBinder infoComponent;
    /**
     * Created lazily by refreshOnShowTask when still null; every other use checks it for null.
     */
    public ScrollCommentComponent scrollCommentComponent;
    /**
     * System.nanoTime() of the latest init, or 0 before the first one; every scheduled task gets
     * it, and init, pausePlayback and resumePlayback use it as the key to remove, pause or resume
     * the tasks of that bind.
     */
    public long initStartNanos;
    /**
     * UI handler copied from the page context in init; while it is null, the delayed card click
     * and bindBottomUiTask posts are skipped and updateFollowState's award callback posts nothing.
     */
    public Handler handler;
    /**
     * Set by setScrollListener; several methods cast it straight to SmallVideoFeedPresenter to
     * reach its interactive presenter, component callback or label info.
     */
    public PluginMessageListener feedPresenter;
    /**
     * bindFollowState does nothing while this is null.
     */
    public FollowController followPresenter;
    /**
     * Tri-state: null until onItemSelected copies isAutoPlay into it once a positive duration is
     * known; the posted progress update runs only when it is TRUE, and onScrollIdle resets it to
     * null.
     */
    public Boolean playAllowed = null;
    /**
     * Set by onEnableInteractivePlugin unless the item has a red packet, cleared by pausePlayback;
     * show/hideInteractivePlugin return early while false, and while true the progress callback
     * shows no commodity bubbles.
     */
    public boolean interactiveEnabled = false;
    /**
     * True between onStop and onStart (cleared again by pausePlayback); while true showComments
     * shows nothing and isSwipeEnabled reports true.
     */
    public boolean interactiveVisible = false;
    /**
     * Holds the last argument of setVideoVisible; while true showComments shows loading and
     * onStart keeps the comment area hidden.
     */
    public boolean pluginBlocked = false;
    /**
     * Written only by setCanScroll; it is a separate value from the isPaused() method, which
     * compares video ids, and while true it keeps showComments from showing the comment area.
     */
    public boolean isPaused = false;
    /**
     * Both values are overwritten by updateExtend from "source_from" and "pv-spm-url"; onClick
     * passes them to the click report and buildCommodityParams normalizes sourceFrom.
     */
    public String sourceFrom = null;
    public String pvSpmUrl = null;
    /**
     * Chooses init's branch: true schedules the full deferred bind with red packet and info area,
     * false binds the holder cache and scroll state at once.
     */
    public boolean isAutoPlay = true;
    /**
     * Created once in init and kept across rebinds; isGuideShowing and isLoading read it.
     */
    public GuideHelper guideHelper = null;
    // display times (in seconds) of the three commodity bubbles
    public double firstCommodityTime = Double.MAX_VALUE;
    /**
     * Double.MAX_VALUE keeps a window closed until startPlayback parses a displayTime: MAX_VALUE *
     * 1000.0 overflows to positive infinity, so no playback position reaches it.
     */
    public double secondCommodityTime = Double.MAX_VALUE;
    public double thirdCommodityTime = Double.MAX_VALUE;
    /**
     * Set per index by dismissCommodity so a closed bubble stays closed; startPlayback resets all
     * three only when the model reports the feed item visible.
     */
    public boolean firstCommodityDismissed = false;
    public boolean secondCommodityDismissed = false;
    public boolean thirdCommodityDismissed = false;
    /**
     * Set by setMute and cleared by pausePlayback; while true the progress callback shows no
     * bubbles and showComments shows nothing.
     */
    public boolean commentShown = false;
    /**
     * Raised by pausePlayback and lowered by resumePlayback; each returns early unless the flag is
     * in the opposite state, so repeated pause or resume calls run their body once.
     */
    public boolean resumed = false;
    /**
     * Raised by enterFullScreen and consumed by refreshOnShowTask; pausePlayback clears it so a
     * later show does not act on a stale request.
     */
    public boolean pendingRefresh = false;
    /**
     * Recomputed by refreshOnShowTask from PlanetUtils.isActivityItem and read there on its next
     * run to decide the activity exposure report.
     */
    public boolean isActivityFeed = false;

    /**
     * addPlayerView runs first because it rewrites the item's cart JSON (shop name, vid, split
     * prices), and startPlayback then parses and binds that rewritten cart.
     */
    public AdPlayParams.Task bindCommodityTask = new AdPlayParams.Task("sv_bind_topic_commodity_data") {
        @Override
        public void run() {
            if (LoginHelper.isRestricted()) {
                return;
            }
            SvVideoPresenter.this.addPlayerView();
            SvVideoPresenter.this.startPlayback();
        }
    };

    /**
     * With no model or no corner sign it passes nulls, so the view clears any sign left over from
     * the previously bound item.
     */
    public AdPlayParams.Task bindActivityImageTask = new AdPlayParams.Task("sv_video_bindActivityImageView") {
        @Override
        public void run() {
            SvVideoPresenter presenter = SvVideoPresenter.this;
            if (presenter.mView != null) {
                IContract$Model model = presenter.mModel;
                CornerSignDTO cornerSign;
                if (model != null) {
                    cornerSign = ((SvVideoContract$Model) model).getCornerSign();
                } else {
                    cornerSign = null;
                }
                if (cornerSign != null) {
                    presenter.mView.setCornerSign(cornerSign, new CornerSignClickListener(presenter));
                } else {
                    presenter.mView.setCornerSign(null, null);
                }
            }
        }
    };

    /**
     * Caches the player container under the video id joined with the coordinate index: video id
     * "abc" at index 3 gives the key "abc3"; an empty video id caches nothing.
     */
    public AdPlayParams.Task holderCacheTask = new AdPlayParams.Task("sv_video_HolderItemCache") {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(SvVideoPresenter.this.mModel.getVideoId())) {
                ViewCache.CacheEntry entry = new ViewCache.CacheEntry();
                entry.container = SvVideoPresenter.this.mView.getPlayerContainer();
                entry.index = SvVideoPresenter.this.mData.getCoordinate().index;
                ViewCache.instance.addCache(SvVideoPresenter.this.mModel.getVideoId() + entry.index, entry);
            }
        }
    };

    /**
     * Empty listener handed to the container holder in the constructor.
     */
    public PlaceholderListener placeholderListener = new PlaceholderListener() {};

    /**
     * init removes any pending copy before posting it, so quick repeated binds leave at most one
     * queued run.
     */
    public Runnable bindBottomUiTask = new Runnable() {
        @Override
        public void run() {
            SvVideoPresenter.this.bindVideoImageView();
            SvVideoPresenter.this.bindBackgroundColor();
        }
    };

    /**
     * Reset to false by init's autoplay branch; the first allowed progress update sets it and
     * pushes the model duration to the view once per bind.
     */
    public boolean sliceIndicatorBound = false;
    /**
     * Posted with a 300 ms delay on card clicks; a new card click or onComplete removes the
     * pending one, so only the last tap within the window reaches the service.
     */
    public CardClickTask cardClickTask = new CardClickTask(this);
    /**
     * Holds onLongClick's result; onTouch consumes the following up or cancel event only while it
     * is true.
     */
    public boolean longPressActive = false;

    /**
     * When the item shows none of ad, interactive zone layout or interactive player, this consumes
     * a pending full-screen refresh and refreshes the scroll comments; otherwise it only shows
     * loading. A list item whose list has not loaded shows an error and stops before comments
     * refresh.
     */
    public Runnable refreshOnShowTask = new Runnable() {
        @Override
        public void run() {
            SvVideoPresenter presenter = SvVideoPresenter.this;
            if (presenter.scrollCommentComponent == null) {
                // The component gets eventBusProvider, which resolves the event bus from mData on
                // every call, so it follows later rebinds.
                presenter.scrollCommentComponent = new ScrollCommentComponent(SvVideoPresenter.this.eventBusProvider);
            }
            if (!SvVideoPresenter.this.isCommentShowing() && !SvVideoPresenter.this.mModel.isInteractiveZoneLayout()
                    && !SvVideoPresenter.this.isPlayerVisible()) {
                // A missing key yields null and "0".equals(null) is false, so the refresh path
                // stays on unless the config value is exactly "0".
                ConfigStore config = ConfigHolder.instance.orangeConfig;
                config.ensureLoaded();
                boolean refreshDisabled = "0".equals((String) config.values.get("enable_opt_video_show_refresh"));
                if (!refreshDisabled) {
                    SvVideoPresenter presenter1 = SvVideoPresenter.this;
                    if (presenter1.pendingRefresh) {
                        IContract$Model model = presenter1.mModel;
                        // Only a ComponentListHolder with a current index other than -1 takes this
                        // path; single items fall through to the normal comment refresh.
                        if (model != null && ((SvVideoContract$Model) model).getIItem() instanceof ComponentListHolder
                                && ((ComponentListHolder) SvVideoPresenter.this.mModel.getIItem()).getCurrentIndex() != -1) {
                            SvVideoPresenter presenter2 = SvVideoPresenter.this;
                            presenter2.pendingRefresh = false;
                            presenter2.mView.setCommentVisible(presenter2.mModel.getVideoTitle());
                            SvVideoPresenter presenter3 = SvVideoPresenter.this;
                            if (presenter3.isActivityFeed) {
                                ScrollCommentComponent.PresenterHost host = presenter3.eventBusProvider;
                                if (host != null) {
                                    PlanetUtils.reportExposure(SvVideoPresenter.buildPlayerTrackParams(SvVideoPresenter.this),
                                            "huodong", false);
                                }
                            }
                            // Returning here skips the comment refresh; pendingRefresh was cleared
                            // above, so the next run takes the normal path.
                            if (!((ComponentListHolder) SvVideoPresenter.this.mModel.getIItem()).loaded) {
                                SvVideoPresenter.this.mView.showError();
                                return;
                            }
                        }
                    }
                }
                // A failure while recomputing isActivityFeed is only printed, so the comment
                // refresh below still runs.
                try {
                    SvVideoPresenter presenter1 = SvVideoPresenter.this;
                    presenter1.pendingRefresh = false;
                    IContract$Model model = presenter1.mModel;
                    presenter1.isActivityFeed = model != null
                            && PlanetUtils.isActivityItem(((SvVideoContract$Model) model).getItemValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Comments are shown right away only when the player's current video is this
                // card's one; other cards just refresh their data.
                SvVideoPresenter.this.scrollCommentComponent.updateData(false);
                if (SvVideoPresenter.this.isPaused()) {
                    SvVideoPresenter.this.showComments();
                }
            } else {
                SvVideoPresenter.this.mView.showLoading();
            }
        }
    };

    /**
     * The page event bus is looked up from mData on each call, so after init binds a new item the
     * component talks to that item's bus.
     */
    public ScrollCommentComponent.PresenterHost eventBusProvider = new SvVideoPresenterHost(this) {
        @Override
        public EventBus getEventBus() {
            return MiscUtils.getEventBus(SvVideoPresenter.this.mData);
        }
    };

    /**
     * The info card fills whatever info container the view returns at call time.
     */
    public VideoInfoCardBinder.CardHost containerProvider = new VideoPresenterHost(this) {
        @Override
        public ViewGroup getContainer() {
            return SvVideoPresenter.this.mView.getInfoContainer();
        }
    };

    /**
     * Shared instance from AdPlayManager.getInstance(); every scheduling call casts it to
     * AdPlayScheduler.
     */
    public AdPlayParams taskScheduler;
    /**
     * Owns the container holder, the bound item and the slice layout mode; init rebuilds its slice
     * state only when the item changes.
     */
    public SvPlayerBinder playerManager;

    /**
     * Registers this presenter on the holder only when SvPlayerBinder created one, hooks
     * horizontal scrolling of the wrapper layout, and schedules the follow SDK init task.
     */
    public SvVideoPresenter(final String activityType, final String tabId, final View view, final IService service,
            final String parsedVideoList) {
        // A parsedVideoList of exactly "{}" reaches the super constructor as null; any other
        // string, including "", passes through unchanged.
        super(activityType, tabId, view, service, "{}".equals(parsedVideoList) ? null : parsedVideoList);
        view.getContext();
        this.taskScheduler = AdPlayManager.getInstance();
        ContainerLayoutHolder holder = (this.playerManager = new SvPlayerBinder(
                new ContainerLayoutHolder(view, this.mView.getCardContainer()))).containerHolder;
        if (holder != null) {
            holder.clickListener = this;
        }
        if (holder != null) {
            holder.longClickListener = this;
        }
        if (holder != null) {
            holder.touchListener = this;
        }
        PlaceholderListener listener = this.placeholderListener;
        if (holder != null) {
            holder.placeholderListener = listener;
        }
        if (holder != null) {
            SvPlayerContainerWrapperLayout layout = holder.wrapperLayout;
            if (layout != null) {
                layout.setScrollHorizontalListener(this);
            }
        }
        this.mView.setContainerCallback(this);
        Context context = view.getContext();
        // init has not run yet, so initStartNanos is still 0 here and the task is keyed to that
        // value.
        new InitFollowSdkTask(this, this.taskScheduler, this.initStartNanos, "initFollowSDK",
                FrameTaskPriority.LOW, context).schedule(true);
    }

    /**
     * Returns null unless page context, fragment, component, coordinate and item value are all
     * present; otherwise it extends AdTrackReporter's map with pageName, spmAB and the component
     * index as "position".
     */
    public static Map buildPlayerTrackParams(final SvVideoPresenter svPresenter) {
        ComponentItem data = svPresenter.mData;
        Map<String, String> ext = null;
        if (data != null && data.getPageContext() != null && svPresenter.mData.getPageContext().getFragment() != null
                && svPresenter.mData.getComponent() != null && svPresenter.mData.getComponent().getCoordinate() != null) {
            final FeedItemValue itemValue = svPresenter.mModel.getItemValue();
            if (itemValue != null) {
                final int index = svPresenter.mData.getComponent().getCoordinate().index;
                ext = AdTrackReporter.buildTrackParams(itemValue, svPresenter.sourceFrom, svPresenter.mData.getPageContext().getFragment());
                final String pageName = AdTrackReporter.getPageName(svPresenter.mData.getPageContext().getFragment());
                // The map from buildTrackParams is cast to HashMap so it can be extended in place;
                // the same object is returned.
                HashMap<String, String> params = (HashMap) ext;
                params.put("pageName", pageName);
                params.put("spmAB", AdTrackReporter.getSpmAB(svPresenter.mData.getPageContext().getFragment()));
                params.put("position", String.valueOf(index));
            }
        }
        return ext;
    }

    /**
     * Sends the red-packet result as a click event (false) named "quanyi_hongbaojieguo" with the
     * given type and voucher flag.
     */
    public static void reportRedPacketResult(final SvVideoPresenter svPresenter, final String type, final String getVoucher) {
        Objects.requireNonNull(svPresenter);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("get_voucher", getVoucher);
        svPresenter.updateInteractState(false, "quanyi_hongbaojieguo", hashMap);
    }

    @Override
    public void updateFollowState(final boolean b, final boolean b2) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // Codes: (true, true) gives "1", (true, false) gives "0", and any call with b false gives
        // "2".
        if (b) {
            if (b2) {
                hashMap.put("follow", "1");
            }
            else {
                hashMap.put("follow", "0");
            }
        }
        else {
            hashMap.put("follow", "2");
        }
        this.updateInteractState(true, "quanyi_hongbaokapian", hashMap);
        if (this.mModel.getItemValue() == null) {
            return;
        }
        final RedPacketDTO redPacket = this.mModel.getItemValue().redPacket;
        if (redPacket == null) {
            return;
        }
        final PacketInfo packetInfo = new PacketInfo();
        packetInfo.packetId = redPacket.redPacketId;
        packetInfo.asac = "YOUR_ASAC_CODE";
        packetInfo.systemInfo = new SystemInfo().toString();
        final AwardTarget awardTarget = new SvVideoPresenter$AwardTipListener(this) {
            @Override
            public void onFinish() {
                // With no handler yet the finish callback does nothing; otherwise the play button
                // and the result report run on the UI thread.
                Handler handler = SvVideoPresenter.this.handler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SvVideoPresenter.this.mView.showPlayButton();
                            SvVideoPresenter.reportRedPacketResult(SvVideoPresenter.this, "", "0");
                        }
                    });
                }
            }
        };
        final MtopRequest request = MiscUtils.newMtopRequest("mtop.youku.pugc.red.packet.award.get", "1.0");
        // The request body is the PacketInfo serialized to JSON by fastjson.
        request.setData(JSON.toJSONString(packetInfo));
        MtopProvider.getInstance().build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST)
                .b(new AwardCallback(awardTarget)).s().e();
    }

    @Override
    public void setVideoVisible(final boolean o) {
        this.pluginBlocked = o;
        if (o) {
            this.mView.hideCommodity();
            this.hideScrollComment();
            this.mView.showLoading();
            this.mView.setControlsVisible(false);
        } else {
            this.mView.setControlsVisible(true);
            this.showComments();
        }
    }

    /**
     * An ad's "bgColor" wins and sets the mask color; without one, the decorate view stays visible
     * only if the item has a decorate image URL, else it is hidden.
     */
    public final void bindBackgroundColor() {
        FeedItemValue itemValue = this.getItemValue();
        AdReqDTO adReqDTO;
        JSONObject jSONObject;
        String str;
        // Missing item, ad request or ad info all fall back to "", which leads to the decorate
        // check below.
        if (itemValue != null && (adReqDTO = itemValue.adReq) != null && (jSONObject = adReqDTO.adInfo) != null) {
            str = jSONObject.getString("bgColor");
        } else {
            str = "";
        }
        if (!TextUtils.isEmpty(str)) {
            this.mView.setMaskColor(str);
        } else {
            if (itemValue != null) {
                DecorateDTO decorate = itemValue.decorate;
                if (decorate != null) {
                    String imgUrl = decorate.imgUrl;
                    if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
                        return;
                    }
                }
            }
            // 8 is the value of View.GONE, so the decorate view is removed from layout when
            // neither a color nor a decorate image exists.
            this.mView.setDecorateVisibility(8);
        }
    }

    @Override
    public void hideScrollComment() {
        ScrollCommentComponent component = this.scrollCommentComponent;
        if (component != null) {
            Objects.requireNonNull(component);
            if (ScrollCommentComponent.DEBUG) {
                Log.e("ScrollCommentComponent", component + " : onScrollCommentHide");
            }
            ScrollCommentContainer container = component.container;
            if (container != null) {
                TLog.logi("ScrollCommentContainer", "hide:");
                View rootView = container.rootView;
                // The visibility check keeps the hide animation from replaying on an already
                // hidden view.
                if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
                    container.rootView.setVisibility(View.INVISIBLE);
                    container.rootView.setAnimation(AnimationUtils.loadAnimation(container.context, R.anim.yk_planet_scroll_comment_hide_anim));
                }
                ((ScrollPausableHost) container.component).onContainerHidden();
            }
        }
        VideoInfoCardBinder binder = this.infoComponent;
        if (binder != null) {
            ViewGroup infoView = binder.infoView;
            // INVISIBLE rather than GONE keeps the info view's layout space.
            if (infoView.getVisibility() == View.VISIBLE) {
                infoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The decorate title is bound by a MIDDLE priority frame task keyed to the current
     * initStartNanos, so a newer init can drop it.
     */
    public final void bindVideoDecorateView() {
        new DecorateTitleTask(this, this.taskScheduler, this.initStartNanos, "bindVideoDecorateViewInner", FrameTaskPriority.MIDDLE).schedule(true);
    }

    @Override
    public void onVisibilityChanged(Map map) {
        if (map == null) {
            return;
        }
        if ((Boolean) map.get("isVisibleToUser")) {
            this.mView.showRedPacketEntry();
        } else {
            this.mView.hideRedPacketEntry();
        }
    }

    /**
     * PerfSwitches.isSyncBindEnabled decides the flag passed to schedule for the cover bind task.
     */
    public final void bindVideoImageView() {
        boolean runNow = PerfSwitches.isSyncBindEnabled();
        new VideoCoverBindTask(this, this.taskScheduler, this.initStartNanos, "bindVideoImageViewInner", FrameTaskPriority.MIDDLE).schedule(runNow);
    }

    @Override
    public void resetPlayer() {
        SvPlayerBinder manager = this.playerManager;
        if (manager != null && manager.containerHolder != null) {
            ComponentItem componentItem = manager.item;
            if (componentItem instanceof ComponentListHolder && ((ComponentListHolder) componentItem).getCurrentIndex() > 0) {
                ContainerLayoutHolder containerLayoutHolder = manager.containerHolder;
                SvPlayerContainerWrapperLayout svPlayerContainerWrapperLayout = containerLayoutHolder.wrapperLayout;
                if (svPlayerContainerWrapperLayout != null) {
                    svPlayerContainerWrapperLayout.smoothScrollToPosition(containerLayoutHolder.currentIndex - 1);
                }
            }
        }
    }

    /**
     * Enabled unless the config value is exactly "0"; a missing key counts as enabled.
     */
    public final boolean isGestureSpeedEnabled() {
        ConfigStore config = ConfigHolder.instance.orangeConfig;
        config.ensureLoaded();
        return !"0".equals((String) config.values.get("enableGesSpeed"));
    }

    @Override
    public boolean isPlaying2() {
        IContract$Model model = this.mModel;
        if (model != null && ((SvVideoContract$Model) model).getIItem() != null
                && this.mModel.getIItem().getPageContext() != null
                && DeviceUtils.isScreenRestricted(this.mModel.getIItem().getPageContext().getActivity())) {
            return false;
        }
        IContract$Model model1 = this.mModel;
        return model1 != null && ((SvVideoContract$Model) model1).getItemValue() != null
                && this.mModel.getItemValue().decorate != null
                && !TextUtils.isEmpty(this.mModel.getItemValue().decorate.titleType)
                && !TextUtils.isEmpty(this.mModel.getItemValue().decorate.title) && !isFullScreen();
    }

    /**
     * Card geometry for the fans container, with values as pixel strings. With dpToPx multiplying
     * by 3, width 1080 gives cardWidth 792 (below the 1080 cap) and cardHeight (int)(792 * 0.705)
     * = 558; a comment bar top of 1800 gives locationY 1800 - 558 - 63 = 1179, or 1104 with labels
     * shown.
     */
    public final Map buildInteractiveLayoutParams() {
        final GenericFragment fragment = this.mData.getContainer().getPageContext().getFragment();
        final ScreenArgsData screenArgs = PayUtils.getScreenArgs(fragment);
        int width = 0;
        int height;
        // Without screen args width and height stay 0, so cardWidth becomes the negative value of
        // -dpToPx(96) and the other values follow from it.
        if (screenArgs != null) {
            width = screenArgs.getWidth(fragment);
            height = screenArgs.getHeight(fragment);
        } else {
            height = 0;
        }
        int cardWidth = width - DisplayUtils.dpToPx(96);
        int maxWidth = DisplayUtils.dpToPx(360);
        if (cardWidth > maxWidth) {
            cardWidth = maxWidth;
        }
        int cardHeight = (int) (cardWidth * 0.705F);
        int commentBarTop = this.mView.getCommentBarTop();
        int locationY;
        // -1 from getCommentBarTop means no comment bar position; the card is then placed from the
        // screen height: height 2340 gives 2340 - 558 - 231 = 1551 in the example above.
        if (commentBarTop != -1) {
            locationY = commentBarTop - cardHeight - DisplayUtils.dpToPx(21);
            if (this.shouldHideTopicBar()) {
                locationY -= DisplayUtils.dpToPx(25);
            }
        } else {
            locationY = height - cardHeight - DisplayUtils.dpToPx(77);
        }
        HashMap hashMap = new HashMap<>();
        hashMap.put("locationX", String.valueOf(DisplayUtils.dpToPx(15)));
        hashMap.put("locationY", String.valueOf(locationY));
        hashMap.put("width", String.valueOf(cardWidth));
        hashMap.put("height", String.valueOf(cardHeight));
        return hashMap;
    }

    @Override
    public boolean isFullScreen() {
        IContract$Model model = this.mModel;
        return model != null && FeedUtils.hasAdInfo(((SvVideoContract$Model) model).getItemValue());
    }

    /**
     * Builds the tracking map added to commodity reports: album id, normalized source, page spm
     * URL, the vvreason derived from that URL, and the fragment's "instationType" argument.
     */
    public final HashMap<String, String> buildCommodityParams() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("album_id", FeedItemUtils.getAlbumSeriesId(this.mModel.getItemValue()));
        hashMap.put("source_from", AdTrackReporter.normalizeSourceFrom(this.sourceFrom));
        final GenericFragment fragment = this.mData.getPageContext().getFragment();
        final String spmUrl = ShortVideoUtils.getSpmUrl(fragment);
        hashMap.put("pv-spm-url", spmUrl);
        hashMap.put("vvreason", AdTrackReporter.getVvReason(spmUrl));
        hashMap.put("instationType", PayUtils.getArgument(fragment, "instationType"));
        return hashMap;
    }

    @Override
    public void setPaused(final boolean b) {
        if (b == this.mModel.isFollowed()) {
            return;
        }
        this.mModel.setFollowed(b);
    }

    @Override
    public void showCover() {
        this.mView.bindCover(null, null, 0, false);
        this.bindBackgroundColor();
    }

    public final String getPlayerCoverUrl() {
        // Null in slice mode, the model's cover URL otherwise; onPause and onScrollIdle hand it to
        // the view.
        return this.playerManager.isSliceMode() ? null : this.mModel.getCoverUrl();
    }

    @Override
    public String getPlayingVideoId() {
        return this.mModel.getVideoId();
    }

    @Override
    public void updateTopBanner() {
        ScrollCommentComponent component = this.scrollCommentComponent;
        if (component != null) {
            FeedItemValue itemValue = getItemValue();
            if (component.container != null && PlanetUtils.hasTopBanner(itemValue)) {
                ScrollPausableHost loader = (ScrollPausableHost) component.container.component;
                // The non-short-circuit | evaluates both sides; a released host only clears the
                // renderer's vid tag and skips the update.
                if (loader.released.get() | !PlanetUtils.hasTopBanner(itemValue)) {
                    MiscUtils.logJoined(new StringBuilder(), loader.tag, ": updateTopBanner end for released or invalid data",
                            "SCD");
                    BannerRenderer renderer = loader.bannerRenderer;
                    if (renderer != null) {
                        renderer.clearVidTag();
                    }
                } else {
                    // The host keeps the new item value so later banner work uses it.
                    loader.itemValue = itemValue;
                    BannerRenderer renderer = loader.bannerRenderer;
                    if (renderer != null && itemValue != null) {
                        renderer.updateBanner(itemValue, loader.utParams, true);
                    }
                }
            }
        }
        VideoInfoCardBinder binder = this.infoComponent;
        if (binder != null) {
            FeedItemValue value = binder.feedItem;
            if (value != null) {
                BizAreaDTO dto = ShortVideoUtils.getBizArea(value);
                // A missing biz area or an empty type also takes the update path.
                if (dto == null || TextUtils.isEmpty(dto.bizType) || !dto.bizType.equals("activity")) {
                    binder.infoView.updateLabel();
                }
            }
        }
    }

    /**
     * True with no model or a mock model; onLoadEvent reports it as "isMock" and init uses it to
     * pick the bottom UI path.
     */
    public boolean isInvalidItem() {
        IContract$Model model = this.mModel;
        if (model == null) {
            return true;
        }
        return ((SvVideoContract$Model) model).isMock();
    }

    @Override
    public boolean isCommentShowing() {
        IContract$Model model = this.mModel;
        if (model != null && ((SvVideoContract$Model) model).getItemValue() != null) {
            return FeedUtils.hasAd(this.mModel.getItemValue());
        }
        return false;
    }

    @Override
    public void updateInteractState(final boolean b, final String s, final HashMap<String, String> hashMap) {
        ComponentItem data = this.mData;
        if (data != null && data.getPageContext() != null && this.mData.getPageContext().getFragment() != null
                && this.mData.getComponent() != null && this.mData.getComponent().getCoordinate() != null) {
            final String spm = AdTrackReporter.getSpmAB(this.getFragment()) + ".feed_" + (this.mData.getComponent().getCoordinate().index + 1) + "." + s;
            final HashMap<String, String> hashMap2 = new HashMap<String, String>();
            hashMap2.put("ownerId", this.mModel.getUserId());
            if (Passport.getUserInfo() != null) {
                hashMap2.put("userId", Passport.getUserInfo().mUid);
            }
            if (this.mModel.getItemValue() != null && this.mModel.getItemValue().redPacket != null) {
                hashMap2.put("redPacketId", this.mModel.getItemValue().redPacket.redPacketId);
            }
            hashMap2.put("video_id", this.mModel.getVideoId());
            hashMap2.put("spm", spm);
            if (hashMap != null) {
                // Caller entries are added last, so they replace any base key of the same name.
                hashMap2.putAll(hashMap);
            }
            if (b) {
                StatsReporter.sendExposure(this.getPageName(), s, hashMap2);
            }
            else {
                ShortVideoUtils.sendClick(this.getPageName(), hashMap2, s);
            }
        }
    }

    /**
     * Returns true whenever gesture speed is enabled, even when no player context or bus is there
     * to receive the cancel event.
     */
    public boolean isGestureEnabledAndCancel() {
        if (this.isGestureSpeedEnabled()) {
            PluginMessageListener listener = this.feedPresenter;
            if (listener != null) {
                Objects.requireNonNull((SmallVideoFeedPresenter) listener);
                final PlayerContext context = PlayerManager.instance.getPlayerContext();
                if (context != null) {
                    final EventBus eventBus = context.getEventBus();
                    if (eventBus != null) {
                        MiscUtils.postEvent("kubus://player/notification/request/on_touch_event_cancel", eventBus);
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void updateNoticeState(final boolean b, final String s) {
        if (this.mModel.getItemValue() == null) {
            return;
        }
        JSONObject action = JSON.parseObject(this.mModel.getItemValue().cart).getJSONObject("action");
        if (action == null) {
            return;
        }
        JSONObject reportConfig = action.getJSONObject("reportConfig");
        if (reportConfig == null) {
            return;
        }
        // Converted with fastjson, then its spm fields and arg1 are overwritten for the bubble.
        final ReportExtend reportExtend = reportConfig.toJavaObject(ReportExtend.class);
        ComponentItem data = this.mData;
        if (data != null && data.getPageContext() != null && this.mData.getPageContext().getFragment() != null) {
            reportExtend.spmAB = AdTrackReporter.getSpmAB(this.mData.getPageContext().getFragment());
            if (this.mData.getComponent() != null && this.mData.getComponent().getCoordinate() != null) {
                StringBuilder builder = MiscUtils.newStringBuilder("feed_");
                reportExtend.spmC = MiscUtils.appendSum(this.mData.getComponent().getCoordinate().index, 1, builder);
                reportExtend.spmD = "daihuo_qipao";
                reportExtend.arg1 = "feed_daihuo_qipao";
                final Map<String, String> trackMap = ShortVideoUtils.toTrackMap(reportExtend);
                // hashMap is the same object as trackMap, so the click path below also carries
                // productid and commodityParams.
                final HashMap<String, String> hashMap = (HashMap) trackMap;
                hashMap.put("productid", s);
                hashMap.putAll(this.commodityParams);
                if (b) {
                    StatsReporter.sendExposure(this.getPageName(), "feed_daihuo_qipao", hashMap);
                }
                else {
                    ShortVideoUtils.sendClick(this.getPageName(), trackMap, "feed_daihuo_qipao");
                }
            }
        }
    }

    /**
     * Mock items never take long presses; otherwise the long-press event carries the touch event
     * and is posted only when a player context exists and its player is missing or playing, and
     * then the call returns true.
     */
    public boolean dispatchLongPressGesture(final MotionEvent motionEvent) {
        IContract$Model model = this.mModel;
        boolean handled = false;
        if (model != null && ((SvVideoContract$Model) model).isMock()) {
            return false;
        }
        if (this.isGestureSpeedEnabled()) {
            PluginMessageListener listener = this.feedPresenter;
            if (listener != null) {
                Objects.requireNonNull((SmallVideoFeedPresenter) listener);
                final PlayerContext context = PlayerManager.instance.getPlayerContext();
                if (context != null && (context.getPlayer() == null || context.getPlayer().isPlaying())) {
                    final EventBus eventBus = context.getEventBus();
                    if (eventBus != null) {
                        final Event event = new Event("kubus://gesture/notification/on_gesture_long_press");
                        event.data = motionEvent;
                        eventBus.post(event);
                    }
                    handled = true;
                }
            }
        }
        return handled;
    }

    @Override
    public void restoreCover() {
        if ((isCommentShowing() || isPlayerVisible()) && this.mView.getVideoCover() != null) {
            this.mView.setPlayState(11);
            this.mView.getVideoCover().setVisibility(View.VISIBLE);
            SvPlayerBinder binder = this.playerManager;
            if (binder != null) {
                binder.setPlayState(11);
            }
        }
    }

    @Override
    public void onLoadEvent(final LoadEvent loadEvent) {
        if (loadEvent != null && this.getFragment() != null && this.mModel != null) {
            ComponentItem data = this.mData;
            if (data != null && data.getComponent() != null && this.mData.getComponent().getCoordinate() != null) {
                // Disk is checked before memory; a load from neither reports an empty cacheType.
                final String cacheType = loadEvent.isFromDisk() ? "fromDisk" : (loadEvent.isFromMem() ? "fromMen" : "");
                final int index = this.mData.getComponent().getCoordinate().index;
                final String videoId = this.mModel.getVideoId();
                final String url = loadEvent.getUrl();
                final boolean horizontal = this.mModel.isHorizontalVideo();
                final String sourceFrom = ShortVideoUtils.getSourceFrom(this.getFragment());
                final String spmUrl = ShortVideoUtils.getSpmUrl(this.getFragment());
                final boolean mock = this.isInvalidItem();
                int level = StatMonitor.level;
                // Committed under the StatMonitor class lock; a failing commit is logged only when
                // debug logging is on.
                synchronized (StatMonitor.class) {
                    try {
                        final DimensionValueSet create = DimensionValueSet.create();
                        create.setValue("vid", videoId);
                        create.setValue("bizType", "smallvideo-head-frame-load-info");
                        create.setValue("imageUrl", url);
                        create.setValue("cacheType", cacheType);
                        create.setValue("horizontalVideo", String.valueOf(horizontal));
                        create.setValue("sourceFrom", sourceFrom);
                        create.setValue("spmUrl", spmUrl);
                        create.setValue("index", String.valueOf(index));
                        create.setValue("isMock", String.valueOf(mock));
                        AppMonitor.Stat.commit("small_video_head_frame_load_info", "head_frame_load_info", create, MeasureValueSet.create());
                    }
                    catch (Exception ex) {
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("commitHeadFrameLoadInfo", "exception=" + ex.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * The event data is a one-entry map {"show": b}, posted to the item's bus.
     */
    public final void postCommentVisible(final boolean b) {
        final Event event = new Event("kubus://smallvideo/bottombar/comment/visible");
        final HashMap hashMap = new HashMap<>(1);
        hashMap.put("show", b);
        event.data = hashMap;
        MiscUtils.postEvent(this.mData, event);
    }

    @Override
    public void resumePlayback() {
        if (!this.resumed) {
            return;
        }
        SvPlayerBinder binder = this.playerManager;
        if (binder != null) {
            Objects.requireNonNull(binder);
        }
        AdPlayParams scheduler = this.taskScheduler;
        if (scheduler != null) {
            ((AdPlayScheduler) scheduler).resume(this.initStartNanos);
        }
        this.resumed = false;
        this.showComments();
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    @Override
    public void startPlayback() {
        if (LoginHelper.isRestricted()) {
            return;
        }
        if (DeviceUtils.isLiteMode()) {
            return;
        }
        if (this.mModel.getItemValue() != null && !TextUtils.isEmpty(this.mModel.getItemValue().cart)) {
            if (this.mModel.getItemValue() != null && !TextUtils.isEmpty(this.mModel.getItemValue().cart)) {
                final JSONObject jsonObject = JSON.parseObject(this.mModel.getItemValue().cart);
                if (jsonObject != null) {
                    final JSONArray jsonArray = jsonObject.getJSONArray("products");
                    if (jsonArray != null && jsonArray.size() != 0) {
                        // Products [{displayTime: 3}, {displayTime: 8}] set the first time to 3
                        // and the second to 8 and leave the third at MAX_VALUE; a null product
                        // stops the loop and a bad displayTime leaves that time unchanged.
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            final JSONObject product = jsonArray.getJSONObject(i);
                            if (product == null) {
                                break;
                            }
                            try {
                                if (i == 0) {
                                    this.firstCommodityTime = product.getDouble("displayTime");
                                } else if (i == 1) {
                                    this.secondCommodityTime = product.getDouble("displayTime");
                                } else if (i == 2) {
                                    this.thirdCommodityTime = product.getDouble("displayTime");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
            if (this.mModel.isFeedItemVisible()) {
                this.firstCommodityDismissed = false;
                this.secondCommodityDismissed = false;
                this.thirdCommodityDismissed = false;
            }
            if (this.commodityParams == null) {
                this.commodityParams = this.buildCommodityParams();
            }
            // Logged-in users get the item's commodity fields and their uid added to the shared
            // params.
            if (ShortVideoUtils.isLogin()) {
                AdTrackReporter.appendCommodityParams(this.mModel.getItemValue(), this.commodityParams);
                final UserInfo userInfo = Passport.getUserInfo();
                this.commodityParams.put("userid", userInfo.mUid);
            }
            // Binds the cart string, which addPlayerView may already have rewritten with split
            // prices.
            this.mView.bindCommodity(this.mModel.getItemValue().cart);
        }
        else {
            this.mView.hideCommodity();
        }
    }

    /**
     * Shows the comment area, scroll comments and info card when no bubble is up and the item has
     * no ad, interactive player, interactive zone layout or live and the plugin is not blocked; a
     * blocked item shows loading instead.
     */
    public final void showComments() {
        if (!this.mView.isFirstCommodityShowing() && !this.mView.isSecondCommodityShowing() && !this.mView.isThirdCommodityShowing()
                && !isCommentShowing() && !isPlayerVisible() && !this.mModel.isInteractiveZoneLayout()
                && !FeedUtils.hasLive(this.mModel.getItemValue()) && !this.pluginBlocked) {
            // When the outer checks pass but one of these flags is set, neither the comment area
            // nor loading is shown.
            if (!this.interactiveVisible && !this.commentShown && !this.isPaused) {
                this.mView.showCommentArea();
                ScrollCommentComponent component = this.scrollCommentComponent;
                if (component != null) {
                    component.showComment(this.mModel.getVideoId());
                    if (SmallVideoUtils.debug) {
                        Log.e("comment_test",
                                MiscUtils.newStringBuilder("onScrollCommentShow!\uff1avid:").append(this.mModel.getVideoId())
                                .append(",title:").append(this.mModel.getTitle()).toString());
                    }
                    this.scrollCommentComponent.startScroll2();
                }
                VideoInfoCardBinder binder = this.infoComponent;
                if (binder != null) {
                    binder.show();
                }
            }
        } else {
            this.mView.showLoading();
        }
    }

    @Override
    public void pausePlayback() {
        boolean debugEnabled = Logger2.debugEnabled;
        if (this.resumed) {
            return;
        }
        SvPlayerBinder binder = this.playerManager;
        if (binder != null) {
            Objects.requireNonNull(binder);
        }
        AdPlayParams scheduler = this.taskScheduler;
        if (scheduler != null) {
            ((AdPlayScheduler) scheduler).pause(this.initStartNanos);
        }
        this.resumed = true;
        this.pendingRefresh = false;
        final String vid = this.fansVid;
        // The fans container is hidden only for the video the fans params belong to.
        if (vid != null && vid.equals(this.mModel.getVideoId())) {
            final HashMap hashMap = new HashMap<>();
            hashMap.put("vid", this.mModel.getVideoId());
            hashMap.put("scriptId", this.scriptId);
            hashMap.putAll(this.buildInteractiveLayoutParams());
            final PlayerContext context = PlayerManager.instance.getPlayerContext();
            if (context != null) {
                final EventBus eventBus = context.getEventBus();
                if (eventBus != null) {
                    final Event event = new Event("kubus://smallvideo/interact/hidefanscontainer");
                    event.data = hashMap;
                    eventBus.post(event);
                }
                if (debugEnabled) {
                    Logger2.logVerbose("SvVideoPresenter",
                            MiscUtils.newStringBuilder(" sendShowFansBigView, params size: ").append(hashMap.size()).toString());
                }
            }
        }
        this.hideInteractivePlugin();
        this.commentShown = false;
        ScrollCommentComponent component = this.scrollCommentComponent;
        if (component != null && component.container != null) {
            View rootView = component.container.rootView;
            if (rootView != null) {
                // Expanded description texts are collapsed so the next show starts collapsed.
                ExpandableTextView textView = (ExpandableTextView) rootView.findViewById(R.id.videoText);
                if (textView != null && textView.expanded) {
                    textView.collapse();
                }
            }
        }
        VideoInfoCardBinder binder1 = this.infoComponent;
        if (binder1 != null) {
            SvfVideoInfoView infoView = binder1.infoView;
            if (infoView != null) {
                SvfExpandableTextView expandTitle = infoView.getExpandTitle();
                if (expandTitle != null && expandTitle.expanded) {
                    expandTitle.collapse();
                }
            }
        }
        this.setCanScroll(false);
        this.interactiveVisible = false;
        this.interactiveEnabled = false;
        this.mView.hideRedPacketEntry();
        this.showComments();
        // Clearing the event handler detaches this card from item events while paused.
        this.mData.setEventHandler(null);
        this.mView.onDeactivated();
    }

    @Override
    public void onVideoClick(String s) {
        performVideoClick();
    }

    /**
     * Stores the fans video id and script id; when they match this card's video, it preloads the
     * red packet animations, binds the red packet view and hides the entry.
     */
    public final void updateFansParams(final Map map) {
        if (map == null) {
            return;
        }
        this.fansVid = (String) map.get("vid");
        this.scriptId = map.get("scriptId");
        String vid = this.fansVid;
        if (vid != null && vid.equals(this.mModel.getVideoId())) {
            LottieCache.preloadAll(new String[] { "startRedPacketLottieUrl", "tipRedPacketLottieUrl", "endRedPacketLottie" });
            this.mView.bindRedPacket(map);
            this.mView.hideRedPacketEntry();
        }
    }

    @Override
    public void releasePlayer() {
        ScrollCommentComponent component = this.scrollCommentComponent;
        if (component != null) {
            component.showComment(this.mModel.getVideoId());
        }
        VideoInfoCardBinder binder = this.infoComponent;
        if (binder != null) {
            binder.show();
        }
    }

    /**
     * True when the model has display labels; the topic bar event and the plugin's vertical
     * position use it.
     */
    public final boolean shouldHideTopicBar() {
        return !SmallVideoUtils.isEmptyLabels(((SvVideoContract$Model) this.mModel).getDisplayLabels());
    }

    @Override
    public void onPageHide() {
        if (this.mModel.getItemValue() != null) {
            this.mModel.getItemValue().redPacket = null;
        }
        ((SmallVideoFeedPresenter) this.feedPresenter).interactivePresenter.onPageHide();
    }

    @Override
    public void attachToView(final View view) {
        this.mView.updateFollowView(this.mModel.isFollowed(), this.mModel.getUserName());
    }

    @Override
    public void removeListeners() {
        this.mView.removeListeners();
        SvPlayerBinder binder = this.playerManager;
        if (binder != null) {
            ContainerLayoutHolder holder = binder.containerHolder;
            if (holder != null) {
                holder.release();
            }
        }
    }

    @Override
    public void performVideoClick() {
        IContract$View view = this.mView;
        if (view != null) {
            ((SvVideoContract$View) view).prepareClick();
        }
        View playerContainer = this.mView.getPlayerContainer();
        playerContainer.setTag(R.id.svf_layout_costar_item, Integer.valueOf(this.mData.getCoordinate().index));
        IContract$View view1 = this.mView;
        if (view1 != null) {
            ((SvVideoContract$View) view1).setPlayState(6);
            SvPlayerBinder binder = this.playerManager;
            if (binder != null) {
                binder.setPlayState(6);
            }
        }
        ComponentItem data = this.mData;
        if (data != null) {
            data.getPageContext().getUIHandler().post(new ContainerFocusTask(this, playerContainer));
        }
    }

    @Override
    public void hideControls() {
        ScrollCommentComponent component = this.scrollCommentComponent;
        if (component != null) {
            component.updateData(true);
            this.scrollCommentComponent.startScroll2();
        }
        VideoInfoCardBinder binder = this.infoComponent;
        if (binder != null) {
            binder.bind(getItemValue());
        }
    }

    @Override
    public void updateProgress(final int state, final boolean visible) {
        if (visible) {
            if (state == 9 && !PlayerUtils.isStarted(PlayerManager.instance.getPlayer())) {
                this.mView.showPauseIcon();
            }
            else {
                this.mView.hidePauseIcon();
            }
        }
        else {
            this.mView.hidePauseIcon();
        }
    }

    @Override
    public void handleAction(final Action action) {
        final String type = action.type;
        final String value = action.value;
        final Context context = AppContextHolder.context;
        if (!value.startsWith("tbopen") && !value.startsWith("taobao")) {
            if ("JUMP_TO_URL".equals(type)) {
                MiscUtils.openUrl(context, value);
            }
        }
        else if (ShopAppChecker.isInstalled(context)) {
            final Intent intent = MiscUtils.newIntent("android.intent.action.VIEW");
            if (!(context instanceof Activity)) {
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setData(Uri.parse(value));
            context.startActivity(intent);
        }
        else {
            final Uri parse = Uri.parse(value);
            if (parse.getQueryParameterNames().contains("h5Url")) {
                final String queryParameter = parse.getQueryParameter("h5Url");
                if (!TextUtils.isEmpty(queryParameter)) {
                    MiscUtils.openUrl(context, queryParameter);
                }
            }
        }
    }

    @Override
    public void onComplete() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.cardClickTask);
        }
    }

    @Override
    public void onError() {
        final HashMap hashMap = new HashMap<>();
        hashMap.put("vid", this.mModel.getVideoId());
        hashMap.put("scriptId", this.scriptId);
        hashMap.putAll(this.buildInteractiveLayoutParams());
        final PlayerContext context = PlayerManager.instance.getPlayerContext();
        if (context != null) {
            final EventBus eventBus = context.getEventBus();
            if (eventBus != null) {
                final Event event = new Event("kubus://smallvideo/interact/showfanscontainer");
                event.data = hashMap;
                eventBus.post(event);
            }
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("SvVideoPresenter",
                        MiscUtils.newStringBuilder(" sendShowFansBigView, params size: ").append(hashMap.size()).toString());
            }
        }
    }

    @Override
    public void setMute(final boolean commentShown) {
        IContract$View view = this.mView;
        if (view == null) {
            return;
        }
        this.commentShown = commentShown;
        ((SvVideoContract$View) view).setCanScroll(commentShown);
        if (this.interactiveEnabled) {
            if (commentShown) {
                this.hideInteractivePlugin();
            }
            else {
                this.showInteractivePlugin();
            }
        }
        this.postCommentVisible(!this.commentShown);
        if (this.commentShown) {
            this.mView.hideCommodity();
        }
    }

    @Override
    public void enterFullScreen() {
        this.pendingRefresh = true;
    }

    @Override
    public void refresh() {
        IContract$View view = this.mView;
        if (view != null) {
            ((SvVideoContract$View) view).refresh();
        }
    }

    @Override
    public void onItemSelected(final int currPos) {
        long duration = this.mModel.getVideoDuration();
        // A model duration of 0 or less falls back to the player's duration; if that is unknown
        // too, only the commodity check runs.
        if (duration <= 0L) {
            final SmallVideoPlayer player = PlayerManager.instance.getSmallVideoPlayer();
            if (player != null && player.getPlayer() != null) {
                duration = player.getPlayer().getDuration();
            }
        }
        if (duration > 0L) {
            // The value is read later on the UI thread; an onScrollIdle in between resets it to
            // null and cancels that progress update.
            this.playAllowed = this.isAutoPlay;
            final long totalDuration = duration;
            this.mData.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Boolean allowed = SvVideoPresenter.this.playAllowed;
                    if (allowed != null && allowed) {
                        SvVideoPresenter presenter = SvVideoPresenter.this;
                        if (presenter.mView != null) {
                            if (!presenter.sliceIndicatorBound) {
                                presenter.sliceIndicatorBound = true;
                                long videoDuration = presenter.mModel.getVideoDuration();
                                // The one-time progress uses the model duration, while
                                // setVideoSize and the holder get totalDuration, which may come
                                // from the player.
                                presenter.mView.setProgress((int) videoDuration, presenter.isAutoPlay);
                            }
                            SvVideoPresenter.this.mView.setVideoSize((int) totalDuration, currPos);
                            SvPlayerBinder binder = SvVideoPresenter.this.playerManager;
                            ContainerLayoutHolder holder = binder.containerHolder;
                            if (holder != null) {
                                holder.updateProgress((int) totalDuration, currPos);
                            }
                        }
                    }
                }
            });
            if (this.scrollCommentComponent != null) {
                // The ratio is floored at 0.01: position 0 gives 0.01, position 4500 of 15000
                // gives 0.3, which exposes a banner configured at 0.25.
                final float ratio = Math.max((float) currPos / duration, 0.01F);
                ScrollCommentContainer container = this.scrollCommentComponent.container;
                if (container != null) {
                    BannerRenderer renderer = ((ScrollPausableHost) container.component).bannerRenderer;
                    if (renderer != null) {
                        float exposeRatio = renderer.ratio;
                        // expose the banner once playback passes its configured ratio
                        if (exposeRatio > 0.0F && ratio > exposeRatio) {
                            // Setting -1 closes the check, and the tag is read and cleared, so
                            // each banner is exposed once.
                            renderer.ratio = -1.0F;
                            WeakReference<ViewGroup> containerRef = renderer.groupRef;
                            ViewGroup group;
                            if (containerRef != null) {
                                group = containerRef.get();
                            } else {
                                group = null;
                            }
                            if (group != null) {
                                int observeCell = R.id.observeCell;
                                Object tag = group.getTag(observeCell);
                                group.setTag(observeCell, null);
                                if (tag instanceof BannerData) {
                                    group.post(new BannerRenderTask(renderer, group, tag));
                                }
                            }
                        }
                    }
                }
            }
            if (this.infoComponent != null) {
                // Same ratio as above; the info card fades in once it passes showCale.
                final float ratio = Math.max((float) currPos / duration, 0.01F);
                final VideoInfoCardBinder binder = this.infoComponent;
                final float showCale = binder.infoView.getShowCale();
                if (showCale > 0.0F && ratio > showCale) {
                    binder.infoView.post(new FadeInRunnable(binder));
                }
            }
        }
        this.mData.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                SvVideoPresenter presenter = SvVideoPresenter.this;
                if (!presenter.interactiveEnabled && !presenter.commentShown && presenter.mModel.getItemValue() != null
                        && !TextUtils.isEmpty(SvVideoPresenter.this.mModel.getItemValue().cart)) {
                    if (presenter.commodityParams == null) {
                        presenter.commodityParams = presenter.buildCommodityParams();
                    }
                    // Windows in ms from the display times: 3, 8 and 12 give [3000, 8000), [8000,
                    // 12000) and 12000 onward; position 5000 shows the first bubble, 13000 the
                    // third. A shown bubble also posts showCommodity, shows loading, hides
                    // comments and ends the run, so one bubble opens per tick.
                    double position = currPos;
                    if (position >= presenter.firstCommodityTime * 1000.0 && position < presenter.secondCommodityTime * 1000.0
                            && !presenter.mView.isFirstCommodityShowing()) {
                        IContract$Model model = presenter.mModel;
                        if (model != null && !((SvVideoContract$Model) model).isMock() && !presenter.firstCommodityDismissed) {
                            ((SmallVideoFeedPresenter) presenter.feedPresenter).componentCallback
                                    .onEvent("kubus://smallvideo/interact/showCommodity", null);
                            ((SvVideoContract$View) presenter.mView).showFirstCommodity(presenter.commodityParams);
                            presenter.mView.showLoading();
                            presenter.hideScrollComment();
                            return;
                        }
                    }
                    if (position >= presenter.secondCommodityTime * 1000.0 && position < presenter.thirdCommodityTime * 1000.0
                            && !presenter.mView.isSecondCommodityShowing()) {
                        IContract$Model model = presenter.mModel;
                        if (model != null && !((SvVideoContract$Model) model).isMock() && !presenter.secondCommodityDismissed) {
                            ((SmallVideoFeedPresenter) presenter.feedPresenter).componentCallback
                                    .onEvent("kubus://smallvideo/interact/showCommodity", null);
                            ((SvVideoContract$View) presenter.mView).showSecondCommodity(presenter.commodityParams);
                            presenter.mView.showLoading();
                            presenter.hideScrollComment();
                            return;
                        }
                    }
                    if (position >= presenter.thirdCommodityTime * 1000.0 && !presenter.mView.isThirdCommodityShowing()) {
                        IContract$Model model = presenter.mModel;
                        if (model != null && !((SvVideoContract$Model) model).isMock() && !presenter.thirdCommodityDismissed) {
                            ((SmallVideoFeedPresenter) presenter.feedPresenter).componentCallback
                                    .onEvent("kubus://smallvideo/interact/showCommodity", null);
                            ((SvVideoContract$View) presenter.mView).showThirdCommodity(presenter.commodityParams);
                            presenter.mView.showLoading();
                            presenter.hideScrollComment();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void updateExtend(final Map<String, String> extend) {
        if (extend.size() > 0) {
            this.sourceFrom = extend.get("source_from");
            this.pvSpmUrl = extend.get("pv-spm-url");
        }
    }

    @Override
    public GenericFragment getFragment() {
        return this.mData.getPageContext().getFragment();
    }

    @Override
    public int getItemPosition() {
        return this.mData.getComponent().getCoordinate().index;
    }

    @Override
    public FeedItemValue getItemValue() {
        return this.mModel.getItemValue();
    }

    /**
     * Null before any data is bound.
     */
    public final String getPageName() {
        ComponentItem data = this.mData;
        if (data != null) {
            return data.getPageContext().getPageName();
        }
        return null;
    }

    @Override
    public void init(final ComponentItem componentItem) {
        long startNanos = this.initStartNanos;
        // 0 means no earlier init, so there is nothing to remove.
        if (startNanos != 0L) {
            AdPlayParams scheduler = this.taskScheduler;
            if (scheduler != null) {
                ((AdPlayScheduler) scheduler).taskQueue.remove(startNanos);
            }
        }
        this.initStartNanos = System.nanoTime();
        IContract$View view = this.mView;
        if (view != null) {
            ((SvVideoContract$View) view).resetState();
        }
        IContract$Model model = this.mModel;
        // Leaving a live item for a different one disables card scrolling first.
        if (model != null && ((SvVideoContract$Model) model).getIItem() != componentItem
                && FeedUtils.hasLive(this.mModel.getItemValue())) {
            this.setCanScroll(false);
        }
        SmallVideoPreloadConfig preloadConfig = SmallVideoPreloadConfig.Holder.INSTANCE;
        // When enabled, the preload manager learns that the old video differs from the new one; an
        // empty old vid skips it.
        if (preloadConfig.isConfigEqual(preloadConfig.getNamespace(), "enableCheckVid", "1")) {
            ComponentItem data = this.mData;
            if (data != null && componentItem != null && data != componentItem) {
                final String itemVidValue = FeedUtils.getItemVidValue(data);
                final String itemVidValue2 = FeedUtils.getItemVidValue(componentItem);
                if (!TextUtils.isEmpty(itemVidValue) && !itemVidValue.equals(itemVidValue2)) {
                    ((AxpPreloadManager) AxpPreloadManager.getInstance()).onSourceChanged(itemVidValue, true);
                }
            }
        }
        super.init(componentItem);
        final SvPlayerBinder playerManager = this.playerManager;
        Objects.requireNonNull(playerManager);
        if (DebugConfig.isDebuggable()) {
            MiscUtils.newStringBuilder("init data = ").append(FeedUtils.getItemTitle(componentItem)).append(", this = ")
                    .append(playerManager).append(" , containerView = ").append(playerManager.containerHolder).toString();
        }
        final ComponentItem current = playerManager.item;
        // the slice list is rebuilt only when the bound item or its slice list changed
        bindSlices: {
            // The same item object keeps the slice state; a new holder sharing the same items list
            // only swaps the bound item.
            if (current instanceof ComponentListHolder && componentItem instanceof ComponentListHolder) {
                if (current == componentItem) {
                    break bindSlices;
                }
                List<ComponentItem> items = ((ComponentListHolder) current).items;
                if (items != null && items == ((ComponentListHolder) componentItem).items) {
                    playerManager.item = componentItem;
                    break bindSlices;
                }
            }
            playerManager.item = componentItem;
            playerManager.sliceLoaded = false;
            if (componentItem.getProperty() != null && playerManager.item.getProperty().getData() != null) {
                playerManager.item.getProperty().getData().put("pFlag", Integer.valueOf(playerManager.pageFlag));
            }
            boolean sliceItem = ShortVideoUtils.hasSliceList(FeedUtils.getFeedItemValue(componentItem))
                    || ShortVideoUtils.hasSliceCards(FeedUtils.getFeedItemValue(componentItem));
            int mode;
            // Mode 2 when the binder is already in slice mode or the new item has a slice list or
            // slice cards; mode 1 otherwise.
            if (!playerManager.isSliceMode() && !sliceItem) {
                mode = 1;
            } else {
                mode = 2;
            }
            playerManager.layoutMode = mode;
            final ContainerLayoutHolder holder = playerManager.containerHolder;
            holder.layoutMode = mode;
            final SvPlayerContainerWrapperLayout layout = holder.wrapperLayout;
            layout.playerMode = mode;
            if (mode == 2) {
                RecyclerView sliceList = layout.recyclerView;
                // The slice list is built once per layout: horizontal, over-scroll mode 2
                // (OVER_SCROLL_NEVER), snapping with gravity 8388611 (Gravity.START); later slice
                // binds just show it again.
                if (sliceList == null) {
                    (layout.recyclerView = new InterceptingRecyclerView(layout, layout.getContext())).setOverScrollMode(2);
                    layout.addView(layout.recyclerView, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    final LinearLayoutManager linearLayoutManager = new PlayerLinearLayoutManager(layout, layout.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    layout.recyclerView.setLayoutManager(linearLayoutManager);
                    (layout.snapHelper = new SliceSnapHelper(8388611, false, new PlayerScrollListener(layout)))
                            .attachToRecyclerView(layout.recyclerView);
                } else {
                    sliceList.setVisibility(View.VISIBLE);
                }
            } else {
                RecyclerView sliceList = layout.recyclerView;
                if (sliceList != null) {
                    sliceList.setVisibility(View.GONE);
                }
            }
            if (mode != 2) {
                LinearLayout indicatorLayout = holder.indicatorLayout;
                if (indicatorLayout != null) {
                    indicatorLayout.setVisibility(View.GONE);
                }
            }
            // Slice config exists only in mode 2; it shows the indicator unless its "style" is
            // "button".
            if (playerManager.layoutMode == 2) {
                playerManager.sliceConfig = playerManager.parseSliceConfig();
            } else {
                playerManager.sliceConfig = null;
            }
            final ContainerLayoutHolder holder1 = playerManager.containerHolder;
            final JSONObject sliceConfig = playerManager.sliceConfig;
            boolean showIndicator;
            if (sliceConfig != null && !"button".equals(sliceConfig.getString("style"))) {
                showIndicator = true;
            } else {
                showIndicator = false;
            }
            holder1.showIndicator = showIndicator;
            if (showIndicator) {
                final VideoSliceIndicator indicator = holder1.getSliceIndicator();
                if (indicator != null) {
                    indicator.setGapSize(DisplayUtils.dpToPx(4));
                    indicator.setIndicatorColor(Color.parseColor("#7a7c83"));
                    indicator.setSelectedColor(Color.parseColor("#dfe1ea"));
                }
            } else {
                LinearLayout indicatorLayout = holder1.indicatorLayout;
                if (indicatorLayout != null) {
                    indicatorLayout.setVisibility(View.GONE);
                }
            }
            final SvPlayerContainerWrapperLayout layout1 = holder1.wrapperLayout;
            if (layout1 != null && layout1.getRecyclerView() != null) {
                // Horizontal scrolling of the wrapper follows the indicator choice.
                holder1.wrapperLayout.setCanScroll(showIndicator);
            }
            ComponentListHolder listHolder;
            // A list item with a current index loads all items and scrolls there; the indicator is
            // 1-based, so index 2 shows position 3.
            if (componentItem instanceof ComponentListHolder && (listHolder = (ComponentListHolder) componentItem).getCurrentIndex() != -1) {
                final List<ComponentItem> items = listHolder.items;
                final int index = listHolder.getCurrentIndex();
                if (index != -1) {
                    playerManager.containerHolder.setItems(items);
                    final ContainerLayoutHolder holder2 = playerManager.containerHolder;
                    final SvPlayerContainerWrapperLayout layout2 = holder2.wrapperLayout;
                    if (layout2 != null) {
                        final RecyclerView sliceList = layout2.recyclerView;
                        if (sliceList != null) {
                            sliceList.scrollToPosition(index);
                        }
                        holder2.currentIndex = index;
                        if (holder2.getSliceIndicator() != null) {
                            holder2.getSliceIndicator().updateIndicator(index + 1, 0.0F);
                        }
                    }
                }
            } else {
                // Other items are bound as a one-element list.
                final ArrayList<ComponentItem> list = new ArrayList<>();
                list.add(componentItem);
                playerManager.containerHolder.setItems(list);
            }
            boolean requestSlices;
            // Slices are requested on an IO task only in mode 2 with a config and when the bound
            // item has no items list yet.
            if (playerManager.layoutMode == 2 && playerManager.sliceConfig != null) {
                ComponentItem bound = playerManager.item;
                requestSlices = !(bound instanceof ComponentListHolder) || ((ComponentListHolder) bound).items == null;
            } else {
                requestSlices = false;
            }
            if (requestSlices) {
                TaskScheduler.submit("svf_video_list_request_group", "svf_video_list_request", TaskType.IO,
                        Priority.IMMEDIATE, new SliceListRequestTask(playerManager));
            }
        }
        if (componentItem.getPageContext() != null) {
            this.handler = componentItem.getPageContext().getUIHandler();
        }
        if (DebugConfig.debug) {
            Objects.requireNonNull(LaunchMonitor.getInstance());
        }
        IContract$Model model1 = this.mModel;
        // Mock items record the fake card stage; if mocks are not clickable, only the cover and
        // commodity are bound and init stops here, skipping the guide, mask and other tasks.
        if (model1 != null && ((SvVideoContract$Model) model1).isMock()) {
            final Fragment fragment = this.mData.getPageContext().getFragment();
            if (fragment != null) {
                StartUpMonitor.getInstance().recordStage(fragment.getActivity(), "page_display_fake_card_end");
            }
            if (!ConfigHolder.instance.isMockClickable()) {
                this.bindVideoImageView();
                AdPlayParams scheduler = this.taskScheduler;
                if (scheduler != null) {
                    ((AdPlayScheduler) scheduler).post(2147483647L, this.bindCommodityTask);
                } else {
                    this.bindCommodityTask.run();
                }
                return;
            }
        }
        // Real items get the bottom UI (cover plus background) posted once; invalid items get the
        // cover bound directly.
        if (!this.isInvalidItem()) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.bindBottomUiTask);
                this.handler.postDelayed(this.bindBottomUiTask, 0L);
            }
        } else {
            this.bindVideoImageView();
        }
        // Without autoplay the holder is cached now and scrolling enabled; with autoplay the red
        // packet, commodity, corner sign, holder cache and info area are scheduled at low
        // priority.
        if (!this.isAutoPlay) {
            this.holderCacheTask.run();
            this.setCanScroll(true);
            this.bindVideoDecorateView();
        } else {
            this.bindVideoDecorateView();
            FrameTaskPriority priority;
            new InitRedPacketTask(this, this.taskScheduler, this.initStartNanos, "initRedPacket", priority = FrameTaskPriority.LOW).schedule(true);
            this.sliceIndicatorBound = false;
            AdPlayParams scheduler = this.taskScheduler;
            // Without a scheduler the three tasks run inline in this order.
            if (scheduler != null) {
                ((AdPlayScheduler) scheduler).post(2147483647L, this.bindCommodityTask);
                ((AdPlayScheduler) this.taskScheduler).post(2147483647L, this.bindActivityImageTask);
                // The holder cache runs inline only when "syncBindHolderCache" equals "1".
                if (!preloadConfig.isConfigEqual(preloadConfig.getNamespace(), "syncBindHolderCache", "1")) {
                    ((AdPlayScheduler) this.taskScheduler).post(2147483647L, this.holderCacheTask);
                } else {
                    this.holderCacheTask.run();
                }
            } else {
                this.bindCommodityTask.run();
                this.bindActivityImageTask.run();
                this.holderCacheTask.run();
            }
            ConfigStore config = ConfigHolder.instance.orangeConfig;
            config.ensureLoaded();
            // One info area is created: the video info task unless "enableNewVideoInfoArea" is
            // "1", the scroll comment task then; both reuse the LOW priority set above.
            if (!"1".equals((String) config.values.get("enableNewVideoInfoArea"))) {
                new InitVideoInfoTask(this, this.taskScheduler, this.initStartNanos, "initVideoInfoComponentTask", priority).schedule(true);
            } else {
                new InitScrollCommentTask(this, this.taskScheduler, this.initStartNanos,
                        "initScrollCommentComponentTask", priority).schedule(true);
            }
        }
        if (this.guideHelper == null) {
            this.guideHelper = new GuideHelper(new GuideCallback(this));
        }
        if (this.mView != null) {
            new AddMaskBackgroundTask(this, this.taskScheduler, this.initStartNanos, "addMaskBackground",
                    FrameTaskPriority.MIDDLE).schedule(true);
            // The pause icon is hidden when this card's video is current but the player is missing
            // or not in state 9.
            boolean playerPaused = PlayerManager.instance.getPlayer() != null && PlayerManager.instance.getPlayerContext() != null
                    && PlayerManager.instance.getState() == 9;
            if (this.isPaused() && !playerPaused) {
                this.mView.hidePauseIcon();
            }
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return this.interactiveVisible || this.pluginBlocked;
    }

    @Override
    public void seekTo(final long n) {
        IContract$View view = this.mView;
        if (view != null) {
            ((SvVideoContract$View) view).seekTo(n);
        }
    }

    @Override
    public void onStart() {
        if (DebugConfig.debug) {
            Log.e("SvVideoPresenter", "onInteractivePluginInvisible:");
        }
        this.interactiveVisible = false;
        if (!this.mModel.isInteractiveZoneLayout() && !this.commentShown && !this.mView.isPanelShowing() && !this.pluginBlocked) {
            this.releasePlayer();
            this.mView.showCommentArea();
        }
    }

    @Override
    public boolean isInteractiveEnabled() {
        return this.interactiveEnabled;
    }

    @Override
    public LabelInfo getLabelInfo() {
        PluginMessageListener listener = this.feedPresenter;
        if (listener != null) {
            SmallVideoFeedPresenter presenter = (SmallVideoFeedPresenter) listener;
            if (presenter.labelInfo == null) {
                presenter.labelInfo = new LabelInfo();
            }
            return presenter.labelInfo;
        }
        return null;
    }

    @Override
    public void onStop() {
        if (DebugConfig.debug) {
            Log.e("SvVideoPresenter", "onInteractivePluginVisible:");
        }
        this.interactiveVisible = true;
        this.hideScrollComment();
    }

    @Override
    public void rebindDecorateView() {
        this.bindVideoDecorateView();
    }

    @Override
    public void onClick(final View view) {
        IContract$Model model = this.mModel;
        if (model != null && ((SvVideoContract$Model) model).isMock() && !ConfigHolder.instance.isMockClickable()) {
            return;
        }
        int id = view.getId();
        int costarItemId = R.id.svf_layout_costar_item;
        if (id != costarItemId && id != R.id.svf_video_list_card_item) {
            view.setTag(costarItemId, Integer.valueOf(this.mData.getCoordinate().index));
            ComponentItem data = this.mData;
            if (data != null) {
                data.getPageContext().getUIHandler().post(new ContainerFocusTask(this, view));
            }
        } else {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.cardClickTask);
                CardClickTask task = this.cardClickTask;
                task.clickedView = view;
                // Two taps within 300 ms cancel the first post, so the service gets a single click
                // for the last view.
                this.handler.postDelayed(task, 300L);
            }
            // isCommentShowing is true for ad items, so those clicks go to the ad click report.
            if (this.isCommentShowing()) {
                ComponentItem data = this.mData;
                if (data != null && data.getPageContext() != null && this.mModel != null
                        && this.mData.getCoordinate() != null) {
                    AdTrackReporter.reportAdClick(null, this.mData.getPageContext().getFragment(), this.mModel.getItemValue(),
                            this.mData.getCoordinate().index, "card");
                }
            } else {
                ComponentItem data = this.mData;
                if (data != null && data.getPageContext() != null && this.mModel != null
                        && this.mData.getCoordinate() != null) {
                    AdTrackReporter.reportClick(this.mData.getPageContext().getFragment(), this.mModel.getItemValue(),
                            this.mData.getCoordinate().index, "click", "_click", this.sourceFrom, this.pvSpmUrl);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(final View view) {
        return this.longPressActive = this.dispatchLongPressGesture(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), 0, 0.0f, 0.0f, 0));
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 1 && action != 3 || !this.longPressActive) {
            return false;
        }
        this.longPressActive = false;
        this.isGestureEnabledAndCancel();
        return true;
    }

    @Override
    public void onPause() {
        IContract$View view = this.mView;
        if (view != null) {
            ((SvVideoContract$View) view).setPauseCover(this.getPlayerCoverUrl());
            SvPlayerBinder binder = this.playerManager;
            if (binder != null) {
                ContainerLayoutHolder holder = binder.containerHolder;
                if (holder != null && holder.layoutMode == 2) {
                    SvPlayerContainerWrapperLayout layout = holder.wrapperLayout;
                    if (layout != null && layout.getRecyclerView() != null) {
                        RecyclerView recyclerView = holder.wrapperLayout.getRecyclerView();
                        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                            int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                    .findFirstCompletelyVisibleItemPosition();
                            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                                if (childViewHolder.getAdapterPosition() == firstVisible
                                        && childViewHolder instanceof ContainerLayoutHolder.CardViewHolder) {
                                    ContainerLayoutHolder.CardViewHolder.resetPlayback((ContainerLayoutHolder.CardViewHolder) childViewHolder);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void bindFollowState() {
        if (this.followPresenter == null) {
            return;
        }
        BasicItemValue itemValue = this.mModel.getItemValue();
        if (itemValue != null) {
            FollowDTO follow = itemValue.follow;
            if (follow != null) {
                this.followPresenter.setTargetId(follow.id);
                this.followPresenter.setPosition(-1);
                this.followPresenter.setFollowState(itemValue.follow.isFollow);
                this.followPresenter.setToastEnabled(false);
                this.followPresenter.setConfirmEnabled(false);
                this.followPresenter.bindData();
                this.followPresenter.setCallback(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        FollowResult followResult = (FollowResponse) result;
                        SvVideoPresenter presenter = SvVideoPresenter.this;
                        Objects.requireNonNull(presenter);
                        if (followResult != null) {
                            Object data = followResult.data;
                            if (data != null) {
                                FollowResponse.Data responseData = (FollowResponse.Data) data;
                                // A response without an id changes nothing.
                                if (responseData.id != null) {
                                    boolean isFollow = responseData.isFollow;
                                    SmallVideoFeedPresenter feedPresenter = (SmallVideoFeedPresenter) presenter.feedPresenter;
                                    SvVideoContract$Presenter videoPresenter = feedPresenter.videoPresenter;
                                    if (videoPresenter != null) {
                                        videoPresenter.setPaused(isFollow);
                                    }
                                    SvInteractiveContract.Presenter interactivePresenter = feedPresenter.interactivePresenter;
                                    if (interactivePresenter != null) {
                                        interactivePresenter.setFollowState(isFollow);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void scrollToNextSlice() {
        SvPlayerBinder binder = this.playerManager;
        if (binder != null && binder.containerHolder != null) {
            ComponentItem item = binder.item;
            if (item instanceof ComponentListHolder && !((ComponentListHolder) item).isLast()) {
                ContainerLayoutHolder holder = binder.containerHolder;
                SvPlayerContainerWrapperLayout layout = holder.wrapperLayout;
                if (layout != null) {
                    layout.smoothScrollToPosition(holder.currentIndex + 1);
                }
            }
        }
    }

    @Override
    public void addPlayerView() {
        if (LoginHelper.isRestricted()) {
            return;
        }
        if (this.mModel.getItemValue() != null && !TextUtils.isEmpty(this.mModel.getItemValue().cart)) {
            if (this.commodityParams == null) {
                this.commodityParams = this.buildCommodityParams();
            }
            FeedItemValue itemValue = this.mModel.getItemValue();
            JSONObject cart = JSON.parseObject(this.mModel.getItemValue().cart);
            String result = "";
            if (cart != null) {
                IContract$Model model = this.mModel;
                if (model != null) {
                    if (!TextUtils.isEmpty(((SvVideoContract$Model) model).getUserName())) {
                        result = this.mModel.getUserName() + "\u7684\u6a71\u7a97";
                    }
                    cart.put("uploaderShopName", result);
                    cart.put("vid", this.getPlayingVideoId());
                    cart.put("uid", this.mModel.getUserId());
                }
                JSONArray jsonArray = cart.getJSONArray("products");
                if (jsonArray != null && jsonArray.size() != 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject product = jsonArray.getJSONObject(i);
                        if (product != null) {
                            String price = product.getString("finalPriceText");
                            if (!TextUtils.isEmpty(price)) {
                                // split the price into integer and decimal parts
                                if (price.contains(".")) {
                                    // "12.90" gives Part1 "12" and Part2 ".90"; "15" gives Part1
                                    // "15" and no Part2. Rerunning on a rewritten cart recomputes
                                    // the same parts from finalPriceText.
                                    String integerPart = price.substring(0, price.indexOf("."));
                                    product.put("finalPriceTextPart2", price.substring(price.indexOf(".")));
                                    price = integerPart;
                                }
                                product.put("finalPriceTextPart1", price);
                                jsonArray.set(i, product);
                            }
                        }
                    }
                }
                cart.put("products", jsonArray);
                result = cart.toJSONString();
            }
            itemValue.cart = result;
            AdTrackReporter.appendCommodityParams(this.mModel.getItemValue(), this.commodityParams);
        }
    }

    @Override
    public boolean isPlayerVisible() {
        IContract$Model model = this.mModel;
        if (model != null && ((SvVideoContract$Model) model).getItemValue() != null) {
            return FeedUtils.isInteractive(this.mModel.getItemValue());
        }
        return false;
    }

    @Override
    public void onEnableInteractivePlugin() {
        if (DebugConfig.debug) {
            Log.e("SvVideoPresenter", "onEnableInteractivePlugin:");
        }
        if (this.mModel.getItemValue() != null && this.mModel.getItemValue().redPacket != null) {
            return;
        }
        this.interactiveEnabled = true;
        this.mView.hideCommodity();
        this.hideScrollComment();
        this.mView.showLoading();
        this.showInteractivePlugin();
    }

    @Override
    public void onRedPacketFansParams(Map map) {
        if (this.mModel.getItemValue() != null && this.mModel.getItemValue().getData() != null
                && this.mModel.getItemValue().getData().containsKey("redPacketFansParams")) {
            return;
        }
        this.updateFansParams(map);
    }

    @Override
    public void onSizeChanged(int n, int n2) {
        IContract$View view = this.mView;
        if (view != null) {
            ((SvVideoContract$View) view).onSizeChanged(n, n2);
        }
    }

    @Override
    public void showInteractivePlugin() {
        if (!this.interactiveEnabled) {
            return;
        }
        if (this.mView.isPanelShowing()) {
            return;
        }
        if (this.mModel.getItemValue() != null && this.mModel.getItemValue().redPacket != null) {
            return;
        }
        GenericFragment fragment = this.mData.getContainer().getPageContext().getFragment();
        FeedItemValue itemValue = this.mModel.getItemValue();
        if (itemValue != null) {
            ScreenArgsData screenArgs = PayUtils.getScreenArgs(fragment);
            int videoHeight = 0;
            int width;
            int height;
            int rootViewHeight;
            if (screenArgs != null) {
                width = screenArgs.getWidth(fragment);
                height = screenArgs.getHeight(fragment);
                rootViewHeight = screenArgs.getRootViewHeight(fragment);
            } else {
                rootViewHeight = 0;
                width = 0;
                height = 0;
            }
            UpsStreamDTO stream = FeedUtils.getUpsStream(itemValue);
            int videoWidth;
            if (stream != null) {
                videoWidth = stream.width;
                videoHeight = stream.height;
            } else {
                videoWidth = 0;
            }
            // 0.5625 is the default; horizontal streams with both sizes use height / width, e.g.
            // 1080 / 1920 = 0.5625. The ratio and bottomHeight feed only the debug logs.
            float ratio = 0.5625F;
            if (stream != null && stream.horizontal && videoHeight != 0 && videoWidth != 0) {
                ratio = (float) videoHeight / videoWidth;
            }
            if (DebugConfig.debug) {
                Log.e("SvVideoPresenter",
                        MiscUtils.buildMessage("showInteractivePlugin: rootViewHeight is ", rootViewHeight, ", width is ",
                        width, ", height is ").append(height).toString());
                Log.e("SvVideoPresenter", "showInteractivePlugin: isHighScreen " + ShortVideoUtils.isHighScreen(width, height));
                Log.e("SvVideoPresenter",
                        "showInteractivePlugin: bottom is " + ScreenLayoutUtils.getBottomHeight(fragment.getContext(), width, height));
                Log.e("SvVideoPresenter", "showInteractivePlugin: ratio is " + ratio);
            }
            int bottomHeight = rootViewHeight - ScreenLayoutUtils.getBottomHeight(fragment.getContext(), width, height)
                    - SmallVideoUtils.getBottomBarHeight(fragment);
            int cardWidth = width - DisplayUtils.dpToPx(96);
            int maxWidth = DisplayUtils.dpToPx(360);
            if (cardWidth > maxWidth) {
                cardWidth = maxWidth;
            }
            int cardHeight = (int) (cardWidth * 0.705F);
            int commentBarTop = this.mView.getCommentBarTop();
            int locationY;
            if (commentBarTop != -1) {
                locationY = commentBarTop - cardHeight - DisplayUtils.dpToPx(21);
                if (this.shouldHideTopicBar()) {
                    locationY -= DisplayUtils.dpToPx(25);
                }
            } else {
                locationY = height - cardHeight - DisplayUtils.dpToPx(77);
            }
            if (DebugConfig.debug) {
                Log.e("SvVideoPresenter", "showInteractivePlugin: bottomHeight is " + bottomHeight);
                Log.e("SvVideoPresenter", "showInteractivePlugin: yaxis is " + locationY);
            }
            PlayerContext context = PlayerManager.instance.getPlayerContext();
            if (context != null) {
                HashMap hashMap = new HashMap<>();
                hashMap.put("vid", this.mModel.getVideoId());
                hashMap.put("locationX", String.valueOf(DisplayUtils.dpToPx(15)));
                hashMap.put("locationY", String.valueOf(locationY));
                hashMap.put("width", String.valueOf(cardWidth));
                hashMap.put("height", String.valueOf(cardHeight));
                ComponentItem data = this.mData;
                if (data != null && data.getComponent() != null) {
                    // The index is the item's coordinate index plus one.
                    hashMap.put("index", String.valueOf(this.mData.getCoordinate().index + 1));
                }
                EventBus eventBus = context.getEventBus();
                if (eventBus != null) {
                    Event event = new Event("kubus://smallvideo/interact/showsvcontainer");
                    event.data = hashMap;
                    eventBus.post(event);
                }
            }
        }
    }

    /** The big red packet was opened: the card's item has no red packet left to claim. */
    @Override
    public void onRedPacketOpened() {
        // Clearing the red packet goes through the feed's interactive presenter when both are
        // present.
        SmallVideoFeedPresenter feed = (SmallVideoFeedPresenter) this.feedPresenter;
        if (feed != null && feed.interactivePresenter != null) {
            feed.interactivePresenter.clearRedPacket();
        }
    }

    /** The big red packet closed: the interactive plugin may show again. */
    @Override
    public void onRedPacketClosed() {
        // Retries the show; showInteractivePlugin still returns early if the item's red packet
        // remains.
        showInteractivePlugin();
    }

    @Override
    public void hideInteractivePlugin() {
        if (!this.interactiveEnabled) {
            return;
        }
        final PlayerContext context = PlayerManager.instance.getPlayerContext();
        if (context != null) {
            final HashMap hashMap = new HashMap<>();
            hashMap.put("vid", this.mModel.getVideoId());
            final EventBus eventBus = context.getEventBus();
            if (eventBus != null) {
                final Event event = new Event("kubus://smallvideo/interact/hidesvcontainer");
                event.data = hashMap;
                eventBus.post(event);
            }
        }
    }

    @Override
    public void stopScroll() {
        ScrollCommentComponent component = this.scrollCommentComponent;
        if (component != null) {
            Objects.requireNonNull(component);
            if (ScrollCommentComponent.DEBUG) {
                Log.e("ScrollCommentComponent", component + " : stopScroll");
            }
            ScrollCommentContainer container = component.container;
            if (container != null) {
                ScrollPausableHost loader = (ScrollPausableHost) container.component;
                MiscUtils.logJoined(new StringBuilder(), loader.tag, ":stopScroll() called", "SCD");
                if (loader.released.get()) {
                    MiscUtils.logJoined(new StringBuilder(), loader.tag, ":end for released", "SCD");
                } else {
                    TLog.logd("loadComment", loader + " : stopScroll: removeCallbacks loadCommentDataTask");
                    loader.handler.removeCallbacks(loader.loadCommentTask);
                    loader.stopAutoScroll();
                    BannerRenderer renderer = loader.bannerRenderer;
                    if (renderer != null) {
                        BannerController bannerContainer = renderer.controller;
                        if (bannerContainer != null) {
                            WeakReference<BannerContainer> viewRef = bannerContainer.containerRef;
                            if (viewRef != null && viewRef.get() != null) {
                                ViewTreeObserver viewTreeObserver = bannerContainer.containerRef.get().getViewTreeObserver();
                                if (viewTreeObserver != null) {
                                    viewTreeObserver.removeOnGlobalLayoutListener(bannerContainer.layoutListener);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setCanScroll(boolean z) {
        this.isPaused = z;
        IContract$View view = this.mView;
        if (view != null) {
            ((SvVideoContract$View) view).setCanScroll(z);
        }
        postCommentVisible(!z);
    }

    @Override
    public boolean isGuideShowing() {
        GuideHelper helper = this.guideHelper;
        return helper != null && helper.isShowing();
    }

    @Override
    public void onPlayStateChanged(int state) {
        IContract$View view = this.mView;
        if (view != null) {
            ((SvVideoContract$View) view).setPlayState(state);
            SvPlayerBinder binder = this.playerManager;
            if (binder != null) {
                binder.setPlayState(state);
            }
        }
    }

    @Override
    public void onScrollIdle() {
        this.playAllowed = null;
        SvPlayerBinder svPlayerBinder = this.playerManager;
        if (svPlayerBinder != null) {
            ContainerLayoutHolder containerLayoutHolder = svPlayerBinder.containerHolder;
            if (containerLayoutHolder != null && containerLayoutHolder.layoutMode == 2) {
                SvPlayerContainerWrapperLayout svPlayerContainerWrapperLayout = containerLayoutHolder.wrapperLayout;
                if (svPlayerContainerWrapperLayout != null && svPlayerContainerWrapperLayout.getRecyclerView() != null) {
                    RecyclerView recyclerView = containerLayoutHolder.wrapperLayout.getRecyclerView();
                    if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                        int findFirstCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                            // Unlike onPause, this resets every slice except the fully visible
                            // one.
                            if (childViewHolder.getAdapterPosition() != findFirstCompletelyVisibleItemPosition
                                    && childViewHolder instanceof ContainerLayoutHolder.CardViewHolder) {
                                ContainerLayoutHolder.CardViewHolder.resetPlayback((ContainerLayoutHolder.CardViewHolder) childViewHolder);
                            }
                        }
                    }
                }
            }
        }
        if (this.mModel == null) {
            return;
        }
        IContract$View view = this.mView;
        if (view != null) {
            ((SvVideoContract$View) view).bindPlayCover(getPlayerCoverUrl(), this.mModel.getVideoId());
        }
        boolean shouldHideTopicBar = shouldHideTopicBar();
        Event event = new Event("kubus://smallvideo/video/series_topic_bar_state");
        event.data = shouldHideTopicBar;
        getFragment().getPageContext().getEventBus().post(event);
        // A red packet shows the countdown and reports it as a click; otherwise the entry shows
        // for the fans video and resets for others.
        if (this.mModel.getItemValue() != null && this.mModel.getItemValue().redPacket != null) {
            this.mView.showRedPacketCountdown(true);
            updateInteractState(false, "quanyi_hongbaodaojishi", null);
        } else {
            String vid = this.fansVid;
            if (vid != null && vid.equals(this.mModel.getVideoId())) {
                this.mView.showRedPacketEntry();
            } else {
                this.mView.resetRedPacketEntry();
            }
        }
    }

    @Override
    public void setScrollListener(final PluginMessageListener feedPresenter) {
        this.feedPresenter = feedPresenter;
        SvPlayerBinder binder = this.playerManager;
        if (binder != null) {
            binder.messageListener = feedPresenter;
        }
    }

    @Override
    public void dismissCommodity(int index) {
        if (index == 0) {
            this.firstCommodityDismissed = true;
        } else if (index == 1) {
            this.secondCommodityDismissed = true;
        } else if (index == 2) {
            this.thirdCommodityDismissed = true;
        }
        this.mView.showCommentArea();
        this.releasePlayer();
        ((SmallVideoFeedPresenter) this.feedPresenter).componentCallback.onEvent("kubus://smallvideo/interact/hideCommodity", null);
    }

    @Override
    public void reportAdExposure() {
        try {
            FeedItemValue value = FeedUtils.getFeedItemValue(this.mData);
            if (value != null) {
                AdReqDTO adReq = value.adReq;
                if (adReq != null) {
                    AdvInfo info = JSON.toJavaObject(adReq.adInfo.getJSONObject("ad"), AdvInfo.class);
                    AdConfig.getInstance().getExposeManager().dispatchStart(AdUtil.getFirstAdItem(info), false, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPaused() {
        String vid = this.getPlayingVideoId();
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        final SmallVideoPlayer player = PlayerManager.instance.getSmallVideoPlayer();
        if (player == null) {
            return false;
        }
        final String currentVid = player.currentVid;
        if (TextUtils.isEmpty(currentVid)) {
            return false;
        }
        return currentVid.equals(vid);
    }

    @Override
    public View.OnTouchListener getTouchListener() {
        return this;
    }

    @Override
    public View.OnLongClickListener getLongClickListener() {
        return this;
    }

    /** The host ScrollCommentComponent is given: the card presenter and its page's event bus. */
    // Contract calls served by the presenter's own methods.
    @Override
    public void prepareNext() {
        // the big red packet shows the subscribe toggle: bind the follow state it reads
        bindFollowState();
    }

    /**
     * The like is posted as an event on the item's bus.
     */
    @Override
    public void toggleLike() {
        MiscUtils.postEvent(this.mData, new Event("kubus://smallvideo/video/action_like_click"));
    }

    @Override
    public boolean isVideoPlaying() {
        return isPlaying2();
    }

    @Override
    public void hideCover() {
        this.mView.hideCoverImage();
    }

    @Override
    public boolean isLoading() {
        return isGuideShowing();
    }

    @Override
    public void clearCache() {
        ScrollCommentComponent component = this.scrollCommentComponent;
        if (component != null && component.container != null) {
            ((ScrollPausableHost) component.container.component).clearData();
        }
    }

    @Override
    public void playVideo() {
        startPlayback();
    }

    @Override
    public void stopVideo() {
        pausePlayback();
    }

    @Override
    public void setVideoHeight(int t) {
        this.mView.setPlayerHeight(t);
    }

    @Override
    public boolean isVerticalVideo() {
        return app.feed.util2.FeedUtils.isVerticalVideo(getItemValue());
    }

    @Override
    public void onResume() {
        resumePlayback();
    }

    @Override
    public void reportExposure(Map m) {
        reportAdExposure();
    }

    /**
     * Base for eventBusProvider: subclasses supply getEventBus and getBus forwards to it.
     */
    public abstract static class SvVideoPresenterHost implements ScrollCommentComponent.PresenterHost {
        public final SvVideoPresenter videoPresenter;

        public SvVideoPresenterHost(SvVideoPresenter videoPresenter) {
            this.videoPresenter = videoPresenter;
        }

        public EventBus getBus() {
            return getEventBus();
        }
    }

    /** The host VideoInfoCardBinder is given: the card presenter and the info area it fills. */
    public abstract static class VideoPresenterHost implements VideoInfoCardBinder.CardHost {
        /**
         * The presenter the info card host belongs to.
         */
        public final SvVideoPresenter presenter;

        public VideoPresenterHost(SvVideoPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * The listener stored by setScrollListener; the presenter casts it to SmallVideoFeedPresenter
     * where it needs more.
     */
    public interface PluginMessageListener {
        boolean onMessage(String message, Map map);
    }

    /**
     * Delayed card click; the weak reference lets a presenter still queued in the handler be
     * collected, and run then does nothing.
     */
    public static class CardClickTask implements Runnable {
        public View clickedView;
        public final WeakReference<SvVideoPresenter> presenterRef;

        public CardClickTask(final SvVideoPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void run() {
            WeakReference<SvVideoPresenter> ref = presenterRef;
            if (ref != null && ref.get() != null) {
                SvVideoPresenter presenter = presenterRef.get();
                View view = clickedView;
                // Without a clicked view nothing is sent; otherwise the service gets the item
                // value and its coordinate index.
                if (view != null) {
                    Objects.requireNonNull(presenter);
                    final HashMap<String, Object> map = new HashMap<>(2);
                    map.put("FeedItemValue", presenter.mModel.getItemValue());
                    map.put("position", presenter.mData.getCoordinate().index);
                    presenter.mService.invokeService("kubus://smallvideo/video/action_feedcard_click", map);
                }
            }
        }
    }
}

/*
 * Drives the interaction column of a short-video feed card: uploader info, the follow button and
 * its guide popup, and the like, comment, share and favorite buttons. init builds one
 * InteractiveActionHandler per presenter, wiring views chosen by card style. On every bind it
 * hands that handler the new FeedItemValue, sets which buttons take taps and refreshes each
 * counter only when it differs from the previous item; uploader and follow-guide binding runs as a
 * queued frame task. Follow state comes from taps in onClick, from FollowResultConsumer and from
 * FollowStateObserver. PresenterEventSubscriber undoes the bus and follow registrations when the
 * fragment is destroyed or the view holder is recycled.
 */
package com.youku.android.smallvideo.petals.svinteractive.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.anim.ShareGuideInterpolator;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.planet.feature.util.view.ViewUtils;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.unic.util.CollectionUtils;
import app.core.relation.follow.EventBus2;
import app.core.relation.follow.widget.FollowWidgetView;
import app.follow.event.FollowEvent;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.core.resource.util.DimenUtils;
import app.share.model.platform.OpenPlatformInfo;
import app.core.svideo.feed.action.ActionButton;
import app.core.svideo.feed.action.AnimationEndListener;
import app.core.svideo.feed.action.DoubleTapTouchListener;
import app.core.svideo.feed.action.HideIconRunnable;
import app.core.svideo.feed.action.IconConfig;
import app.core.svideo.feed.action.TouchCallback;
import app.core.svideo.feed.action.TouchGestureHandler;
import app.feed.util2.FeedUtils;
import app.core.svideo.feed.common.RemoteConfigHolder;
import app.feed.util2.SmallVideoUtils;
import app.lottie.cache.LottiePreloadTask;
import app.lottie.cache.LottieCache;
import app.smallvideo.interactive.InteractiveActionHandler;
import app.core.svideo.feed.interact.ShareGuideController;
import app.smallvideo.interactive.data.SvInteractiveDataProvider;
import app.login.shortvideo.core.petal.interact.record.LikeRecord;
import app.smallvideo.subscribe.SubscribeStatusHolder;
import app.core.svideo.feed.share.channel.ShareChannelHelper;
import app.player.smallvideo.SmallVideoStatusHelper;
import app.smallvideo.track.AdTrackReporter;
import app.platform.feed.shortvideo.top.TopComponentHolder;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.ShortVideoUtils;
import app.core.svideo.media.prefetch.ReportBatcher;
import app.core.svideo.monitor.report.FollowActionTracker;
import app.core.frame.task.AdPlayParams;
import app.core.frame.task.FrameTaskQueue;
import app.core.frame.task.Engine;
import core.image.resource.util.FileHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.smallvideo.base.arch.BroadcastDispatcher;
import com.youku.android.smallvideo.base.kv.MemoryKVStore;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.petals.svfeed.presenter.SmallVideoFeedPresenter;
import com.youku.android.smallvideo.petals.svinteractive.contract.SvInteractiveContract;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$Presenter;
import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.phone.subscribe.util.SubscribUtil;
import com.youku.resource.widget.YKIconFontTextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SvInteractivePresenter extends AbsPresenter<SvInteractiveContract.Model, SvInteractiveContract.View, ComponentItem> implements SvInteractiveContract.Presenter<SvInteractiveContract.Model, ComponentItem>, View.OnClickListener {
    public int instanceHash;
    /**
     * True once syncFollowState has pushed a state to the button; while it is true and the model
     * already holds the requested value, further syncs are skipped. otherDataTask and
     * onFollowIconMissing reset it so that the next sync always repaints.
     */
    public boolean stateSynced = false;
    /**
     * Share of the video duration, in percent, after which onPlayProgress calls skipRefresh if the
     * user has not interacted; with 70 and a duration of 20000 the threshold is 20000 * 70 / 100 =
     * 14000.
     */
    public int shareThresholdPercent = 70;
    /**
     * Bus listener for fragment and recycle events; init unregisters the previous instance before
     * creating and registering a fresh one, so rebinding does not stack subscribers on the same
     * bus.
     */
    public PresenterEventSubscriber eventSubscriber;
    /**
     * Owns the four action buttons; init builds it once, when the view has a render view, and then
     * reuses and rebinds it for every later item. It stays null if the render view is missing, and
     * callers check for that.
     */
    public InteractiveActionHandler actionBarController;
    /**
     * The card's feed presenter; onDoubleClick, init and syncFollowState cast it to
     * SmallVideoFeedPresenter, so any other implementation fails with ClassCastException there.
     */
    public SvVideoPresenter.PluginMessageListener feedPresenter;
    /**
     * Source tracking values copied in by setSourceParams and passed along with the interaction
     * and follow click reports sent through AdTrackReporter.
     */
    public String sourceFrom = null;
    public String spmUrl = null;
    /**
     * Play-permission checker, created near the end of the first full init; until then the
     * permission checks in buildParams and onDoubleClick treat the video as playable.
     */
    public SmallVideoStatusHelper videoStateHelper = null;
    /**
     * Set by the host; init reads it to choose between hiding the interactions and binding them.
     */
    public boolean visibleToUser = true;
    public SubscribeStatusHolder followState;
    /**
     * While true, follow taps in onClick are ignored. onPageDetached sets it; init and every
     * result reaching FollowResultConsumer clear it.
     */
    public boolean followInProgress = false;
    /**
     * Created once by initFollowGuide and handed to the follow popup as its result callback.
     */
    public FollowResultConsumer followResultConsumer;
    /**
     * The follow guide popup, a FollowWidgetView built lazily by initFollowGuide. It stays null
     * until a ready fragment with a root view exists, and the guide setup in otherDataTask is
     * skipped while it is null.
     */
    public EventBus2 guidePopup;
    /**
     * Set by markUserInteracted; until then onPlayProgress may call skipRefresh once playback
     * passes the share threshold.
     */
    public boolean userInteracted = false;
    public int displayLimit = 5;
    /**
     * Parameter map handed to the follow popup; initFollowGuide, otherDataTask and onClick replace
     * or extend it, and it is cast to a string map although its values are typed Object.
     */
    public HashMap<String, Object> extraParams;
    /**
     * Icon configuration taken from the action bar and shared with the player container's
     * double-tap gesture handler.
     */
    public IconConfig touchHandler;

    /**
     * Frame task queue from Engine.getQueue(); init casts it to FrameTaskQueue to post
     * otherDataTask, and runs the task inline when the queue is null.
     */
    public AdPlayParams taskExecutor;

    /**
     * Deferred part of binding: uploader info, card style, follow button or guide, then the item
     * value. init posts it so that it runs after the synchronous button binding. It reads mModel
     * and mData when it runs, so it binds whatever item is current at that moment.
     */
    public AdPlayParams.Task otherDataTask = new AdPlayParams.Task("sv_Interactive_other") {
        @Override
        public void run() {
            mView.bindUploaderInfo(mModel.getUploaderInfo());
            mView.setCardStyle(SmallVideoUtils.getCardStyle(getFragment()));

            if (mModel != null) {
                // Ad cards always show the button as not followed and skip the guide.
                if (isSelfFeed()) {
                    mView.updateFollowButton(false, false);
                } else if (mModel.isFollowOnly()) {
                    // Follow-only items mirror the model's follow flag and skip the guide.
                    mView.updateFollowButton(mModel.isFollowed(), false);
                } else {
                    // Builds the popup only on the first call that finds a ready fragment; later
                    // calls return at once.
                    initFollowGuide();
                    if (mModel.getFollowData() != null && guidePopup != null) {
                        // Cleared so that the syncFollowState call below always repaints the
                        // button for the newly bound item, even when an earlier item left the same
                        // follow value.
                        stateSynced = false;
                        boolean b;
                        //判断是否在发现频道
                        String pageName = AdTrackReporter.getPageName(mData.getPageContext().getFragment());
                        // On a page whose name contains "discover" the guide counts as not
                        // enabled, so the restricted parameters below are always applied there.
                        if (!TextUtils.isEmpty(pageName) && pageName.contains("discover")) {
                            b = false;
                        } else {
                            // The config must be loaded before its values map is read; the guide
                            // counts as enabled only when the stored value is exactly the string
                            // "1".
                            ConfigStore config = RemoteConfigHolder.INSTANCE.followGuideConfig;
                            config.ensureLoaded();
                            b = "1".equals((String) config.values.get("enableShowFollowGuide"));
                        }
                        // When the guide is not enabled, extraParams is rebuilt with the page name
                        // and, for logged-out users, the disable flag. When it is enabled, the map
                        // left by initFollowGuide or an earlier tap stays in place.
                        if (!b) {
                            extraParams = new HashMap<>(1);
                            if (!ShortVideoUtils.isLoggedIn()) {
                                //未登录，不显示关注引导
                                extraParams.put("disableShowFollowGuide", "1");
                            }
                            extraParams.put("pageName", mData != null ? mData.getPageContext().getPageName() : null);
                            guidePopup.setExtraParams((Map<String, String>) (Map) extraParams);
                        }
                        // Points the popup at this uploader with its current follow flag and keeps
                        // it from showing or animating on its own from this bind.
                        guidePopup.setTargetId(mModel.getFollowId());
                        guidePopup.setDisplayMode(-1);
                        guidePopup.setFollowed(mModel.isFollowed());
                        guidePopup.setShowAnimation(false);
                        guidePopup.setAutoShow(false);
                        // Pushes the follow flag to the button and to the card's video and
                        // interactive presenters.
                        syncFollowState(mModel.isFollowed());
                    }
                }
            }

            mView.bindItemValue(mModel.getItemValue());
        }
    };

    /**
     * Adapter given to the action bar as its presenter. Every getter reads mModel and mData on
     * each call, so it reflects the item bound at that moment and throws if those are not yet set.
     */
    public InteractiveHost interactionBinder = new InteractiveHost() {
        @Override
        public FeedItemValue getFeedItem() {
            return mModel.getItemValue();
        }

        @Override
        public GenericFragment getFragment() {
            return mData.getContainer().getPageContext().getFragment();
        }

        @Override
        public int getPosition() {
            return mData.getComponent().getCoordinate().positionIndex;
        }
    };

    /**
     * Routes a double tap on the player container, detected by the gesture handler set up in init,
     * to onDoubleClick.
     */
    public TouchCallback touchCallback = new TouchCallback() {
        @Override
        public void onDoubleTap(MotionEvent event) {
            SvInteractivePresenter.this.onDoubleClick();
        }
    };

    /**
     * An eventDrive of "{}" is passed to the base class as null.
     */
    public SvInteractivePresenter(String tag, String area, View renderView, IService dataService, String eventDrive) {
        super(tag, area, renderView, dataService, "{}".equals(eventDrive) ? null : eventDrive);
        renderView.getContext();
        taskExecutor = Engine.getQueue();
        instanceHash = hashCode();
    }

    /**
     * Builds the argument map for the "more" panel and the action bar. When the video fails the
     * play-permission check, non-uploaders get null and uploaders get justShowDelete true; before
     * a checker exists the video counts as available. Example: an unavailable video viewed by its
     * uploader gives IItem, position, report, justShowDelete true and isDynamicPage.
     */
    public final Map buildParams(boolean report) {
        Map params = null;
        boolean isAvailable = true;
        boolean isDynamicPage = false;
        if (videoStateHelper != null) {
            isAvailable = videoStateHelper.checkPlayPermission(false);
        }

        boolean justShowDelete = false;

        if (!isAvailable) {
            if (!isUploaderSelf()) {
                return null;
            }
            justShowDelete = true;
        }


        params = new HashMap<>(4);
        params.put("IItem", mModel.getIItem());
        params.put("position", mData.getCoordinate().positionIndex);
        params.put("report", Boolean.valueOf(report));
        params.put("justShowDelete", Boolean.valueOf(justShowDelete));

        // isDynamicPage carries whether the fragment's player is currently playing.
        isDynamicPage = SmallVideoUtils.isPlayerPlaying(getFragment());
        params.put("isDynamicPage", Boolean.valueOf(isDynamicPage));
        return params;
    }

    /**
     * True only when the page's extend data holds an "interactGuide" value equal to targetStr. A
     * missing fragment, page host or extend object gives false, and a read error keeps the default
     * value.
     */
    public final boolean isGuideMatch(String targetStr) {
        GenericFragment fragment = getFragment();
        if (fragment == null) {
            return false;
        }
        PageHost pageHost = fragment.getPageContainer();
        if (pageHost == null) {
            return false;
        }
        JSONObject menuData = ShortVideoUtils.findExtendInModules(pageHost);
        if (menuData == null) {
            return false;
        }
        String guide = "";
        try {
            if (menuData.containsKey("interactGuide")) {
                guide = menuData.getString("interactGuide");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (targetStr.equals(guide)) {
            return true;
        }
        return false;
    }

    /**
     * True when the bound item's uploader id belongs to the logged-in user; false when the model,
     * item or uploader is missing.
     */
    public final boolean isUploaderSelf() {
        if (mModel == null) {
            return false;
        }
        BasicItemValue value = mModel.getItemValue();
        if (value != null && value.uploader != null) {
            return SmallVideoUtils.isCurrentUser(value.uploader.getId());
        }
        return false;
    }

    /**
     * Sends an uploader-style click report, used on ad cards; it returns silently when the page
     * context, model or coordinate is missing.
     */
    public final void reportUserClick(String spm) {
        if (mData == null || mData.getPageContext() == null
                || mModel == null || mData.getCoordinate() == null) {
            return;
        }
        AdTrackReporter.reportUploaderClick(null, mData.getPageContext().getFragment(), mModel.getItemValue(), mData.getCoordinate().positionIndex, spm);
    }

    /**
     * Reports an interaction click with the given spm pair plus the source fields from
     * setSourceParams; the spmUrl parameter and the spmUrl field go to the reporter as separate
     * arguments.
     */
    public final void reportInteractClick(String spm, String spmUrl) {
        if (mData == null || mData.getPageContext() == null
                || mModel == null || mData.getCoordinate() == null) {
            return;
        }
        AdTrackReporter.reportClick(mData.getPageContext().getFragment(), mModel.getItemValue(), mData.getCoordinate().positionIndex, spm, spmUrl,
                sourceFrom, this.spmUrl);
    }

    /**
     * Hiding always applies; showing is refused for items flagged as UI-hidden, so those keep
     * their interactions hidden. Each existing action button then takes the matching visibility.
     */
    @Override
    public void setInteractionHidden(boolean isHidden) {
        if (!isHidden) {
            if (mModel != null && mModel.getItemValue() != null && app.framework.feed.support.util.FeedItemUtils.isUiHiddenItem(mModel.getItemValue())) {
                return;
            }
        }

        if (mView != null) {
            mView.setInteractionHidden(isHidden);
        }

        if (actionBarController != null) {
            boolean visible = !isHidden;
            ActionButton commentButton = actionBarController.commentButton;
            if (commentButton != null) {
                commentButton.setVisible(visible);
            }
            ActionButton likeButton = actionBarController.likeButton;
            if (likeButton != null) {
                likeButton.setVisible(visible);
            }
            ActionButton shareButton = actionBarController.shareButton;
            if (shareButton != null) {
                shareButton.setVisible(visible);
            }
            ActionButton favorButton = actionBarController.favorButton;
            if (favorButton != null) {
                favorButton.setVisible(visible);
            }
        }
    }

    /**
     * Repaints the button without touching the model; ignored before a model is bound.
     */
    @Override
    public void updateFollowState(boolean isFollow) {
        if (mModel == null) {
            return;
        }
        mView.updateFollowButton(isFollow, false);
    }

    /**
     * True when the bound item carries an ad. The rest of the presenter treats such cards as ads:
     * uploader and follow taps open the ad landing page, and comment, share and favorite are
     * switched off.
     */
    @Override
    public boolean isSelfFeed() {
        if (mModel != null && mModel.getItemValue() != null) {
            return FeedUtils.hasAd(mModel.getItemValue());
        }
        return false;
    }

    @Override
    public void onPageHide() {
    }

    /**
     * Blocks follow taps until the next init or follow result, and lets the popup react to the
     * detach.
     */
    @Override
    public void onPageDetached() {
        followInProgress = true;
        if (guidePopup != null) {
            guidePopup.onPageDetached();
        }
    }

    /**
     * Stops any running share-guide animation, then shows the interactions again unless the item
     * is UI-hidden.
     */
    @Override
    public void onPageResumed() {
        if (actionBarController != null && actionBarController.shareGuide != null) {
            actionBarController.shareGuide.button.stopGuideAnimation();
        }
        if (mModel != null && mModel.getItemValue() != null && app.framework.feed.support.util.FeedItemUtils.isUiHiddenItem(mModel.getItemValue())) {
            return;
        }
        setInteractionHidden(false);
    }

    @Override
    public void onDataRefreshed() {
        if (mView != null) {
            mView.refreshRedPacket();
        }
    }

    /**
     * Logs the preview vid under the "SearchEntry" tag only when debug logging is on; the literal
     * text null is logged when there is no preview.
     */
    @Override
    public void onPageCardVisible() {
        if (Logger2.debugEnabled) {
            String vid = "null";
            if (mModel != null && mModel.getItemValue() != null && mModel.getItemValue().preview != null) {
                vid = mModel.getItemValue().preview.vid;
            }
            String message = "SvInteractivePresenter->onPageCardVisible,vid=" + vid;
            Logger2.debug("SearchEntry", message);
        }
    }

    @Override
    public void onVisibilityChange(boolean isViewHolderVisible) {
    }

    /**
     * Only stored here; the next init reads it.
     */
    @Override
    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    @Override
    public void onFeedChange() {
    }

    @Override
    public void onPageShow() {
    }

    /**
     * Rebinds the controller to the model's current item and refreshes the like button; a model
     * must be bound whenever the controller exists.
     */
    @Override
    public void refreshItem() {
        if (actionBarController != null) {
            actionBarController.feedItem = mModel.getItemValue();
            if (actionBarController.feedItem != null) {
                actionBarController.refreshLikeState();
            }
        }
    }

    /**
     * Drops the item's red-packet data and redraws; assumes both model and view are bound.
     */
    @Override
    public void clearRedPacket() {
        if (mModel.getItemValue() != null) {
            mModel.getItemValue().redPacket = null;
        }
        mView.refreshRedPacket();
    }

    @Override
    public boolean isFollowed() {
        return mModel != null && mModel.isFollowed();
    }

    @Override
    public void markUserInteracted() {
        userInteracted = true;
    }

    /**
     * Double-tap like. It likes only when the video may play (or no checker exists yet) and is not
     * already liked, either through the action bar or, without one, by posting a double-click
     * event on the page bus. The video presenter's double-click effect and the like_double report
     * run on every double tap that has an item, even when it is already liked.
     */
    @Override
    public void onDoubleClick() {
        if (mModel != null && mModel.getItemValue() != null) {
            if (mModel != null) {
                SmallVideoStatusHelper statusHelper = videoStateHelper;
                if ((statusHelper == null || statusHelper.checkPlayPermission(false)) && !mModel.isLiked()) {
                    if (actionBarController != null) {
                        actionBarController.onLikeCallback(null);
                    } else {
                        EventBus eventBus = mData.getPageContext().getEventBus();
                        if (eventBus != null) {
                            eventBus.post(new Event("kubus://smallvideo/video/action_double_click"));
                        }
                    }
                }
            }
            if (feedPresenter != null) {
                SvVideoContract$Presenter videoPresenter = ((SmallVideoFeedPresenter) feedPresenter).videoPresenter;
                if (videoPresenter != null) {
                    videoPresenter.showDoubleClickLike();
                }
            }
            reportInteractClick("like_double", "like_double_");
        }
    }

    @Override
    public void requestSkipRefresh() {
        skipRefresh();
    }

    @Override
    public int getDisplayLimit() {
        return displayLimit;
    }

    @Override
    public void refreshUploaderInfo() {
        mView.bindUploaderInfo(mModel.getUploaderInfo());
    }

    /**
     * Ad cards open the ad landing page and send an uploader report. Other cards ask the service
     * layer to open the user page, then report with spmD taken from params when present, else
     * "uploader"; spmUrl is spmD plus "_", so the default yields "uploader_". Live uploaders add
     * their live room id to the report.
     */
    @Override
    public void onUploaderClick(Map<String, String> params) {
        if (mModel == null) {
            return;
        }
        boolean isAd = isSelfFeed();
        String defaultSpm = "uploader";
        if (isAd) {
            if (getFragment() != null) {
                ShortVideoUtils.openAdLanding(getFragment().getContext(), mModel.getItemValue());
            }
            reportUserClick("uploader");
        } else {
            HashMap<String, Object> eventData = new HashMap<>(2);
            eventData.put("FeedItemValue", mModel.getItemValue());
            eventData.put("position", mData.getCoordinate().positionIndex);
            eventData.put("isCard", Boolean.TRUE);
            mService.invokeService("kubus://smallvideo/video/action_user_click", eventData);
            String spmD = !ViewUtils.isEmpty(params) && !TextUtils.isEmpty(params.get("spmD")) ? params.get("spmD") : defaultSpm;
            String spmUrl = spmD + "_";
            if (mModel.getItemValue() != null && mModel.getItemValue().uploader != null
                    && mModel.getItemValue().uploader.living == 1) {
                HashMap<String, String> args = new HashMap<>();
                args.put("live_room_id", String.valueOf(mModel.getItemValue().uploader.liveRoomId));
                // A missing context here skips only the report; the user-page service call above
                // has already run.
                if (mData == null || mData.getPageContext() == null || mModel == null
                        || mData.getCoordinate() == null) {
                    return;
                }
                AdTrackReporter.reportClickWithArgs(args, mData.getPageContext().getFragment(), mModel.getItemValue(),
                        mData.getCoordinate().positionIndex, spmD, spmUrl, sourceFrom, this.spmUrl);
            } else {
                reportInteractClick(spmD, spmUrl);
            }
        }
    }

    /**
     * Computes the threshold on the calling thread and checks it on the UI thread. With a duration
     * of 30000 and 70 percent the threshold is 21000, so progress of 21000 or more triggers
     * skipRefresh unless the user has interacted. No model or a zero duration gives threshold 0,
     * which never triggers.
     */
    @Override
    public void onPlayProgress(final int progress) {
        if (mData == null) {
            return;
        }

        final long threshold = (mModel == null ? 0L : (long) (mModel.getDuration() * shareThresholdPercent / 100.0F));

        mData.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!userInteracted && threshold > 0 && progress >= threshold) {
                    skipRefresh();
                }

                if (actionBarController != null) {
                    isGuideMatch("SHARE");
                }
            }
        });
    }

    /**
     * Binds a new item. The first call that has a render view also builds the action bar. Every
     * call then binds data, except follow-only items with full interaction off, which return early
     * before the status helper, bus subscriber and follow observers are set up.
     */
    @Override
    public void init(ComponentItem itemValue) {
        super.init(itemValue);
        mView.setOnClickListener(this);
        // Re-enables follow taps that onPageDetached blocked.
        followInProgress = false;

        // Button wiring happens once; later bindings reuse the same views and only reach the data
        // part below.
        if (actionBarController == null) {
            View activator = mView.getRenderView();
            if (activator != null) {
                actionBarController = new InteractiveActionHandler();

                Resources r = activator.getResources();
                // The CHILD style is the vertical layout: image icons loaded from remote images,
                // hidden comment and favorite views, and a different share label.
                final SvfVideoCardStyleEnum cardStyle = SmallVideoUtils.getCardStyle(getFragment());
                actionBarController.defaultCommentText = r.getString(R.string.svf_default_comment_text);
                actionBarController.defaultLikeText = r.getString(R.string.svf_default_like_text);
                actionBarController.defaultShareText = r.getString(cardStyle == SvfVideoCardStyleEnum.CHILD
                        ? R.string.svf_interactive_more : R.string.svf_default_share_text);
                actionBarController.defaultFavorText = r.getString(R.string.svf_default_collect_text);
                actionBarController.presenter = interactionBinder;
                actionBarController.rootView = activator;
                boolean isVerticalStyle = (cardStyle == SvfVideoCardStyleEnum.CHILD);
                int commentVisible = isVerticalStyle ? View.GONE : View.VISIBLE;

                final YKIconFontTextView commentIcon = activator.findViewById(R.id.svf_comment_iv_content_icon);
                final TextView commentText = activator.findViewById(R.id.svf_comment_tv_content_show);
                commentIcon.setVisibility(commentVisible);
                commentText.setVisibility(commentVisible);
                // The icon and the text share one ActionButton as click listener, so a tap on
                // either acts the same; the button calls back into the controller through handler.
                if (!isVerticalStyle) {
                    actionBarController.commentButton = new ActionButton();
                    actionBarController.applyTextStyle(commentIcon, commentText, cardStyle);
                    ActionButton commentButton = actionBarController.commentButton;
                    commentButton.iconView = commentIcon;
                    commentIcon.setOnClickListener(commentButton);
                    commentButton.textView = commentText;
                    commentText.setOnClickListener(commentButton);
                    actionBarController.commentButton.setSelectedContent(Html.fromHtml("&#xe605;"));
                    actionBarController.commentButton.unselectedColor = -1;
                    actionBarController.commentButton.handler = actionBarController;
                }

                // Each style has its own ids for the like icon, label and animation and for the
                // share icon and label; the cancel-like animation id is the same in both.
                final int likeIconResId;
                final int likeLabelResId;
                final int likeLottieResId;
                final int cancelLikeLottieResId;
                final int shareIconResId;
                final int shareLabelResId;
                if (isVerticalStyle) {
                    likeIconResId = R.id.svf_child_like_iv_content_icon;
                    likeLabelResId = R.id.svf_child_like_tv_content_show;
                    likeLottieResId = R.id.svf_child_like_ld_content_anim;
                    cancelLikeLottieResId = R.id.svf_cancel_like_ld_content_anim;
                    shareIconResId = R.id.svf_child_share_iv_content_icon;
                    shareLabelResId = R.id.svf_child_share_tv_content_show;
                } else {
                    likeIconResId = R.id.svf_like_iv_content_icon;
                    likeLabelResId = R.id.svf_like_tv_content_show;
                    likeLottieResId = R.id.svf_like_ld_content_anim;
                    cancelLikeLottieResId = R.id.svf_cancel_like_ld_content_anim;
                    shareIconResId = R.id.svf_share_view;
                    shareLabelResId = R.id.svf_share_tv_content_show;
                }

                int likeVisibility = View.VISIBLE;

                final TextView likeText = activator.findViewById(likeLabelResId);
                likeText.setVisibility(likeVisibility);
                final LottieAnimationView likeLottie = activator.findViewById(likeLottieResId);
                likeLottie.setVisibility(likeVisibility);

                // Login state fixes the selected colors and whether the like guide shows for the
                // life of this controller, because these values are set only when it is built.
                boolean isLogin = LoginHelper.isLoggedIn();

                actionBarController.likeButton = new ActionButton();
                if (!isVerticalStyle) {
                    final YKIconFontTextView likeIcon = activator.findViewById(likeIconResId);
                    likeIcon.setVisibility(likeVisibility);
                    actionBarController.applyTextStyle(likeIcon, likeText, cardStyle);
                    Spanned unselectedContent = Html.fromHtml("&#xe647;");
                    // The unselected glyph is replaced only when the parsed HTML is non-empty;
                    // otherwise the field keeps whatever ActionButton starts with.
                    if (!TextUtils.isEmpty(unselectedContent)) {
                        actionBarController.likeButton.unselectedContent = unselectedContent;
                    }
                    if (isLogin) {
                        actionBarController.likeButton.selectedColor = Color.parseColor("#F84637");
                    } else {
                        actionBarController.likeButton.selectedColor = Color.parseColor("#FF008C");
                    }
                    actionBarController.likeButton.setSelectedContent(Html.fromHtml("&#xe6d7;"));
                    actionBarController.likeButton.unselectedColor = -1;

                    // The cancel-like animation is styled like the like animation. Both
                    // animations, the icon and the label route taps to the like button, and the
                    // two tags tell the animations apart.
                    final LottieAnimationView cancelLikeLottie = activator.findViewById(cancelLikeLottieResId);
                    cancelLikeLottie.setVisibility(likeVisibility);
                    actionBarController.applyAnimationStyle(likeLottie, cardStyle);
                    actionBarController.applyAnimationStyle(cancelLikeLottie, cardStyle);

                    ActionButton likeButton = actionBarController.likeButton;
                    likeButton.iconView = likeIcon;
                    likeIcon.setOnClickListener(likeButton);
                    likeButton.textView = likeText;
                    likeText.setOnClickListener(likeButton);
                    likeButton.likeLottie = likeLottie;
                    likeLottie.setOnClickListener(likeButton);
                    likeButton.likeLottieTag = "svf_like";
                    likeButton.unlikeLottie = cancelLikeLottie;
                    cancelLikeLottie.setOnClickListener(likeButton);
                    likeButton.unlikeLottieTag = "svf_cancel_like";
                } else {
                    // Image mode: the button swaps images instead of glyphs, and applyImageState
                    // paints the initial state.
                    final TUrlImageView likeIcon = activator.findViewById(likeIconResId);
                    likeIcon.setVisibility(likeVisibility);
                    actionBarController.likeButton.setUnselectedImage("https://cdn.example/images/like_unselected.png");
                    actionBarController.likeButton.setSelectedImage("https://cdn.example/images/like_selected.png");
                    ActionButton likeButton = actionBarController.likeButton;
                    likeButton.imageView = likeIcon;
                    likeIcon.setOnClickListener(likeButton);
                    likeButton.textView = likeText;
                    likeText.setOnClickListener(likeButton);
                    likeButton.likeLottie = likeLottie;
                    likeLottie.setOnClickListener(likeButton);
                    likeButton.likeLottieTag = "svf_child_like";
                    likeButton.imageMode = true;
                    actionBarController.likeButton.applyImageState();
                }
                // The like guide shows only for logged-out users when the feature is enabled.
                final boolean shouldShowLikeGuide = SmallVideoUtils.isLikeGuideEnabled() && !isLogin;
                actionBarController.likeButton.showGuide = shouldShowLikeGuide;
                actionBarController.refreshLikeLabel();
                actionBarController.likeButton.handler = actionBarController;

                final TextView shareText = activator.findViewById(shareLabelResId);
                shareText.setVisibility(likeVisibility);
                actionBarController.shareButton = new ActionButton();
                if (!isVerticalStyle) {
                    final YKIconFontTextView shareIcon = activator.findViewById(shareIconResId);
                    actionBarController.applyTextStyle(shareIcon, shareText, cardStyle);

                    // The cast requires the share label to sit in a ConstraintLayout; any other
                    // parent layout throws ClassCastException here.
                    ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) shareText.getLayoutParams();
                    lp.bottomMargin = DimenUtils.getPixelSize(shareText.getContext(), R.dimen.resource_size_15);
                    shareText.setLayoutParams(lp);

                    shareIcon.setVisibility(likeVisibility);
                    ActionButton shareButton = actionBarController.shareButton;
                    shareButton.iconView = shareIcon;
                    shareIcon.setOnClickListener(shareButton);
                    shareButton.textView = shareText;
                    shareText.setOnClickListener(shareButton);
                    actionBarController.shareButton.setSelectedContent(Html.fromHtml("&#xe60a;"));
                    actionBarController.shareButton.unselectedColor = -1;
                    actionBarController.shareButton.animationResId = R.drawable.svf_play_feed_share;
                } else {
                    final TUrlImageView shareIcon = activator.findViewById(shareIconResId);
                    shareIcon.setVisibility(likeVisibility);
                    ActionButton shareButton = actionBarController.shareButton;
                    shareButton.imageView = shareIcon;
                    shareIcon.setOnClickListener(shareButton);
                    shareButton.textView = shareText;
                    shareText.setOnClickListener(shareButton);
                    // Both states use the same image, so selection does not change the share icon
                    // in this style.
                    actionBarController.shareButton.setUnselectedImage("https://cdn.example/images/share_icon.png");
                    actionBarController.shareButton.setSelectedImage("https://cdn.example/images/share_icon.png");
                    actionBarController.shareButton.applyImageState();
                }
                actionBarController.shareButton.handler = actionBarController;

                YKIconFontTextView collectIcon = activator.findViewById(R.id.svf_collect_view);
                TextView collectText = activator.findViewById(R.id.svf_collect_tv_content_show);
                actionBarController.favorButton = new ActionButton();
                if (!isVerticalStyle) {
                    collectText.setVisibility(View.VISIBLE);
                    collectIcon.setVisibility(View.VISIBLE);
                    actionBarController.applyTextStyle(collectIcon, collectText, cardStyle);
                    Spanned unselectedContent = Html.fromHtml("&#xe64d;");
                    if (!TextUtils.isEmpty(unselectedContent)) {
                        actionBarController.favorButton.unselectedContent = unselectedContent;
                    }
                    if (isLogin) {
                        actionBarController.favorButton.selectedColor = Color.parseColor("#FFBF00");
                    } else {
                        actionBarController.favorButton.selectedColor = Color.parseColor("#FF008C");
                    }
                    actionBarController.favorButton.setSelectedContent(Html.fromHtml("&#xe661;"));
                    ActionButton favorButton = actionBarController.favorButton;
                    favorButton.unselectedColor = -1;
                    favorButton.iconView = collectIcon;
                    collectIcon.setOnClickListener(favorButton);
                    favorButton.textView = collectText;
                    collectText.setOnClickListener(favorButton);
                    // The favorite button does not flip itself on tap; in this presenter the favor
                    // state is flipped by onFavorChanged through toggleFavor.
                    actionBarController.favorButton.autoToggle = false;
                } else {
                    collectText.setVisibility(View.GONE);
                    collectIcon.setVisibility(View.GONE);
                }
                actionBarController.favorButton.handler = actionBarController;

                actionBarController.cardStyle = cardStyle;

                // feedPresenter must be set before the first init that builds the action bar, or
                // the cardHelper access fails with NullPointerException. The holder is created
                // once and kept on the feed presenter.
                final SmallVideoFeedPresenter hostingFeedPresenter = (SmallVideoFeedPresenter) feedPresenter;
                if (hostingFeedPresenter.cardHelper == null) {
                    hostingFeedPresenter.cardHelper = new TopComponentHolder();
                }

                // Double taps on the player container pass through TouchGestureHandler, with the
                // icon config, to touchCallback, which calls onDoubleClick.
                IconConfig config = actionBarController.getIconConfig();
                touchHandler = config;
                View playerContainer = mView.getPlayerContainer();
                TouchCallback callback = touchCallback;
                playerContainer.setOnTouchListener(new DoubleTapTouchListener(new TouchGestureHandler(config, playerContainer, null, callback)));
            }
        }

        // Follow-only items with full interaction off show only the follow button; everything
        // after this return, including the status helper and the follow observers, is skipped for
        // them.
        if (!RemoteConfigHolder.INSTANCE.isFullInteractionEnabled() && mModel != null && mModel.isFollowOnly()) {
            if (mView != null) {
                mView.updateFollowButton(mModel.isFollowed(), false);
            }
            return;
        }

        // A card not visible to the user gets its interactions hidden and skips all data binding,
        // including otherDataTask.
        if (!visibleToUser) {
            setInteractionHidden(true);
        } else {
            mView.setFollowUser(mModel.getFollowUser());
            // Integer.MAX_VALUE is the priority passed for the deferred uploader and follow work;
            // without a queue the task runs inline, before the button data below.
            if (taskExecutor != null) {
                ((FrameTaskQueue) taskExecutor).addTask(Integer.MAX_VALUE, otherDataTask);
            } else {
                otherDataTask.run();
            }

            if (actionBarController != null) {
                // The previous item is kept so that each section below can skip repainting when
                // the new item carries the same data.
                FeedItemValue newValue = mModel.getItemValue();
                FeedItemValue oldValue = actionBarController.feedItem;
                actionBarController.feedItem = newValue;
                if (newValue != null) {
                    //显示自定义动画
                    if (newValue.getData() != null) {
                        // The like-effect keys map to the controller fields as read: afterLiked,
                        // defaultIcon, clickLottie, cancelLike and doubleClick. Without effect
                        // data all five are cleared, so a rebound card does not keep the previous
                        // item's effect.
                        JSONObject animData = (JSONObject) CollectionUtils.getByPath(newValue.getData(), "like.likeEffect");
                        if (animData != null) {
                            actionBarController.likeIconUrl = animData.getString("afterLiked");
                            actionBarController.likeIconPressedUrl = animData.getString("defaultIcon");
                            actionBarController.likeLabel = animData.getString("clickLottie");
                            actionBarController.likeLabelSelected = animData.getString("cancelLike");
                            actionBarController.likeIconAltUrl = animData.getString("doubleClick");
                        } else {
                            actionBarController.likeIconAltUrl = null;
                            actionBarController.likeLabelSelected = null;
                            actionBarController.likeLabel = null;
                            actionBarController.likeIconPressedUrl = null;
                            actionBarController.likeIconUrl = null;
                        }
                    } else {
                        actionBarController.likeIconAltUrl = null;
                        actionBarController.likeLabelSelected = null;
                        actionBarController.likeLabel = null;
                        actionBarController.likeIconPressedUrl = null;
                        actionBarController.likeIconUrl = null;
                    }

                    // With custom icons, the two Lottie URLs are preloaded on an IO task after 500
                    // ms, and the three image URLs are prefetched.
                    if (actionBarController.hasCustomIcons()) {
                        String[] lottieUrls = {actionBarController.likeLabel, actionBarController.likeLabelSelected};
                        Map<String, String> cache = LottieCache.lottieUrls;
                        TaskScheduler.schedule(new LottiePreloadTask(lottieUrls), TaskType.IO, 500L);
                        ReportBatcher reportBatcher = ReportBatcher.Holder.INSTANCE;
                        List list = Arrays.asList(new String[]{actionBarController.likeIconUrl, actionBarController.likeIconPressedUrl, actionBarController.likeIconAltUrl});
                        reportBatcher.prefetch(list, null);
                    }

                    // Decides whether like, comment and favorite accept taps. The four processing
                    // or blocked video states deny it; otherwise a valid uploader allows it, and
                    // else shareState decides: "private" denies, "follower" allows when
                    // follow.isFollow, "friend" allows when follow.isFollowed, and any other value
                    // allows. Example: status "online", invalid uploader, shareState "friend" and
                    // follow.isFollowed false give false.
                    boolean canControl = false;
                    if (actionBarController.feedItem != null) {
                        final String state = actionBarController.feedItem.videoStatus;
                        switch (state == null ? "" : state) {
                            case "censoring":
                            case "blocked":
                            case "encode_failed":
                            case "encoding":
                                break;
                            default:
                                if (SmallVideoStatusHelper.isUploaderValid(actionBarController.feedItem)) {
                                    canControl = true;
                                } else {
                                    switch (actionBarController.feedItem.shareState != null ? actionBarController.feedItem.shareState : "") {
                                        case "private":
                                            if (!SmallVideoStatusHelper.isUploaderValid(actionBarController.feedItem)) {
                                                canControl = false;
                                            } else {
                                                canControl = true;
                                            }
                                            break;
                                        case "follower":
                                            if (!SmallVideoStatusHelper.isUploaderValid(actionBarController.feedItem)) {
                                                if (actionBarController.feedItem.follow != null && actionBarController.feedItem.follow.isFollow) {
                                                    canControl = true;
                                                } else {
                                                    canControl = false;
                                                }
                                            } else {
                                                canControl = true;
                                            }
                                            break;
                                        case "friend":
                                            if (!SmallVideoStatusHelper.isUploaderValid(actionBarController.feedItem)) {
                                                if (actionBarController.feedItem.follow != null && actionBarController.feedItem.follow.isFollowed) {
                                                    canControl = true;
                                                } else {
                                                    canControl = false;
                                                }
                                            } else {
                                                canControl = true;
                                            }
                                            break;
                                        default:
                                            canControl = true;
                                            break;
                                    }
                                }
                                break;
                        }
                    }
                    // Ads leave only share tappable; a non-ad item that fails the checks above has
                    // all four buttons locked.
                    if (canControl && !FeedUtils.hasAd(actionBarController.feedItem)) {
                        actionBarController.likeButton.clickable = true;
                        actionBarController.shareButton.clickable = true;
                        if (actionBarController.commentButton != null) {
                            actionBarController.commentButton.clickable = true;
                        }
                        actionBarController.favorButton.clickable = true;
                    } else {
                        if (FeedUtils.hasAd(actionBarController.feedItem)) {
                            actionBarController.shareButton.clickable = true;
                        } else {
                            actionBarController.shareButton.clickable = false;
                        }
                        actionBarController.likeButton.clickable = false;
                        if (actionBarController.commentButton != null) {
                            actionBarController.commentButton.clickable = false;
                        }
                        actionBarController.favorButton.clickable = false;
                    }

                    //刷新点赞状态
                    final boolean likeUnchanged;
                    // The like section is left alone only for the same item whose like data is
                    // absent on both sides or matches in isLike, title and count (ignoring case,
                    // nulls never matching), and whose like-effect object is non-null and equal.
                    // Any other case refreshes the like state.
                    if (SmallVideoUtils.isSameFeedItem(oldValue, newValue)) {
                        LikeDTO oldLike = oldValue.like;
                        LikeDTO newLike = newValue.like;
                        final boolean likeDataSame = oldLike == null && newLike == null
                                || oldLike != null && newLike != null
                                && oldLike.title != null && newLike.title != null
                                && oldLike.count != null && newLike.count != null
                                && oldLike.isLike == newLike.isLike
                                && oldLike.title.equalsIgnoreCase(newLike.title)
                                && oldLike.count.equalsIgnoreCase(newLike.count);
                        if (likeDataSame) {
                            Object oldAnim = null, newAnim = null;
                            if (oldValue.getData() != null) {
                                oldAnim = CollectionUtils.getByPath(oldValue.getData(), "like.likeEffect");
                            }
                            if (newValue.getData() != null) {
                                newAnim = CollectionUtils.getByPath(newValue.getData(), "like.likeEffect");
                            }
                            likeUnchanged = oldAnim != null && oldAnim.equals(newAnim);
                        } else {
                            likeUnchanged = false;
                        }
                    } else {
                        likeUnchanged = false;
                    }
                    // Unchanged like data is still refreshed when the item forbids liking.
                    if (likeUnchanged) {
                        //当前动态必须是禁用点赞的，才刷新点赞状态
                        boolean forbidden = (actionBarController.feedItem != null
                                && actionBarController.feedItem.like != null
                                && actionBarController.feedItem.like.isForbidLike);
                        if (forbidden) {
                            actionBarController.refreshLikeState();
                        }
                    } else {
                        actionBarController.refreshLikeState();
                    }

                    //刷新评论状态
                    final boolean commentUnchanged;
                    // The comment label is repainted unless the same item has an equal comment
                    // title and count; a zero or missing count shows the default text.
                    if (SmallVideoUtils.isSameFeedItem(oldValue, newValue)) {
                        CommentsDTO oldComment = oldValue.comments;
                        CommentsDTO newComment = newValue.comments;
                        commentUnchanged = oldComment == null && newComment == null
                                || oldComment != null && newComment != null
                                && oldComment.title != null && newComment.title != null
                                && oldComment.count != null && newComment.count != null
                                && oldComment.title.equalsIgnoreCase(newComment.title)
                                && oldComment.count.equalsIgnoreCase(newComment.count);
                    } else {
                        commentUnchanged = false;
                    }

                    if (!commentUnchanged && actionBarController.commentButton != null) {
                        // feedItem is newValue here, which was checked non-null above.
                        if (actionBarController.feedItem.comments != null && !SmallVideoUtils.isNullOrZero(actionBarController.feedItem.comments.count)) {
                            if (SmallVideoUtils.debugEnabled) {
                                String content = actionBarController.feedItem.comments.title;
                            }
                            actionBarController.commentButton.setText(actionBarController.feedItem.comments.title);
                        } else {
                            actionBarController.commentButton.setText(actionBarController.defaultCommentText);
                        }
                        if (actionBarController.feedItem != null && actionBarController.feedItem.comments != null) {
                            // The accessibility description is built from the comment count.
                            actionBarController.commentButton.setContentDescription(actionBarController.formatCount("\u8bc4\u8bba", actionBarController.feedItem.comments.count));
                        }
                    }

                    //刷新分享状态
                    final boolean shareUnchanged;
                    // Share data counts as unchanged only for the same item with equal share
                    // counts (ignoring case), or with no share info on both sides.
                    if (SmallVideoUtils.isSameFeedItem(oldValue, newValue)) {
                        ShareInfoDTO oldShare = oldValue.shareInfo;
                        ShareInfoDTO newShare = newValue.shareInfo;
                        shareUnchanged = oldShare == null && newShare == null
                                || oldShare != null && newShare != null
                                && oldShare.shareCount != null && newShare.shareCount != null
                                && oldShare.shareCount.equalsIgnoreCase(newShare.shareCount);
                    } else {
                        shareUnchanged = false;
                    }

                    if (!shareUnchanged && actionBarController.shareButton != null) {
                        // The count replaces the label only when it is non-zero and the card is
                        // not CHILD style; otherwise the default label is used, which is the
                        // "more" text in CHILD style.
                        if (actionBarController.feedItem.shareInfo != null
                                && !SmallVideoUtils.isNullOrZero(actionBarController.feedItem.shareInfo.shareCount)
                                && actionBarController.cardStyle != SvfVideoCardStyleEnum.CHILD) {
                            actionBarController.shareButton.setText(actionBarController.feedItem.shareInfo.shareCount);
                            actionBarController.shareButton.setContentDescription("\u5206\u4eab" + actionBarController.feedItem.shareInfo.shareCount);
                        } else {
                            actionBarController.shareButton.setText(actionBarController.defaultShareText);
                            actionBarController.shareButton.setContentDescription("\u5206\u4eab");
                        }
                    }

                    //刷新收藏状态
                    final boolean favorChanged;
                    // favorChanged is true when both favor objects are null or their isFavor flags
                    // match on the same item; refreshFavorState runs only when it is false, so a
                    // different item always refreshes.
                    if (SmallVideoUtils.isSameFeedItem(oldValue, newValue)) {
                        FavorDTO oldFavor = oldValue.favor;
                        FavorDTO newFavor = newValue.favor;
                        final boolean favorDataChanged = oldFavor == null && newFavor == null
                                || oldFavor != null && newFavor != null
                                && oldFavor.isFavor == newFavor.isFavor;
                        favorChanged = favorDataChanged;
                    } else {
                        favorChanged = false;
                    }

                    if (!favorChanged) {
                        actionBarController.refreshFavorState();
                    }

                    // Exposure tags follow the current state: a liked item is exposed as
                    // like_cancel and an unliked one as like, and favorites likewise as
                    // cancel_favorite or favorite.
                    if (actionBarController.presenter != null && actionBarController.feedItem != null) {
                        if (actionBarController.feedItem.like != null && actionBarController.likeButton != null) {
                            ShortVideoUtils.trackFeedExposure(actionBarController.likeButton.iconView, actionBarController.presenter.getPosition(), actionBarController.feedItem.like.isLike ? "like_cancel" : "like");
                        }
                        if (actionBarController.commentButton != null) {
                            ShortVideoUtils.trackFeedExposure(actionBarController.commentButton.iconView, actionBarController.presenter.getPosition(), "comment");
                        }
                        if (actionBarController.favorButton != null && actionBarController.feedItem.favor != null) {
                            ShortVideoUtils.trackFeedExposure(actionBarController.favorButton.iconView, actionBarController.presenter.getPosition(), actionBarController.feedItem.favor.isFavor ? "cancel_favorite" : "favorite");
                        }
                    }
                }
            }
            // Called once all synchronous binding is done, including when the action bar is
            // absent; the deferred otherDataTask may still be pending.
            mView.onBindFinished();
        }

        // Created once and kept across items; SvInteractiveDataProvider gives it access back to
        // this presenter.
        if (videoStateHelper == null) {
            videoStateHelper = new SmallVideoStatusHelper(new SvInteractiveDataProvider(this));
        }

        // Both branches are needed because the controller is reused: after an ad, the next
        // ordinary item must switch comment, share and favorite back on.
        if (isSelfFeed()) {//广告的时候，disable交互操作
            if (actionBarController != null) {
                actionBarController.setCommentActive(false);
                actionBarController.setShareActive(false);
                actionBarController.setFavorActive(false);
            }
        } else if (actionBarController != null) {
            actionBarController.setCommentActive(true);
            actionBarController.setShareActive(true);
            actionBarController.setFavorActive(true);
        }
        if (actionBarController != null) {
            // May be null when the video fails the permission check and the user is not its
            // uploader.
            actionBarController.extraParams = buildParams(false);
        }

        //注册解绑事件
        if (eventSubscriber != null) {
            // The old subscriber is unregistered before a new one is made, so rebinding does not
            // leave a stale listener on the bus.
            EventBus eventBus = getEventBus();
            PresenterEventSubscriber listener = eventSubscriber;
            if (eventBus != null && listener != null) {
                if (eventBus.isRegistered(listener)) {
                    eventBus.unregister(listener);
                }
            }
        }
        eventSubscriber = new PresenterEventSubscriber(this);
        EventBus eventBus = getEventBus();
        PresenterEventSubscriber listener = eventSubscriber;
        if (eventBus != null && listener != null) {
            if (!eventBus.isRegistered(listener)) {
                eventBus.register(listener);
            }
        }

        // The holder is created once, but a fresh LiveData and observer are attached on every
        // init. The receiver is made once, retargeted to the current follow id and registered
        // again each time.
        if (followState == null) {
            followState = new SubscribeStatusHolder();
        }
        String uid = "";
        if (mModel != null) {
            uid = mModel.getFollowId();
        }
        final SubscribeStatusHolder holder = followState;
        final String currentUid = uid;
        FollowStateObserver callbackNotifier = new FollowStateObserver(this);
        holder.callback = new MutableLiveData<>();
        holder.callbackNotifier = callbackNotifier;
        // observeForever ignores lifecycles, so the observer stays active until release removes
        // it.
        holder.callback.observeForever(callbackNotifier);
        if (holder.receiver == null) {
            holder.receiver = new SubscribeStatusHolder.SubscribeReceiver(holder.callback);
            DebugConfig.isDebug();
        }
        holder.receiver.uid = currentUid;
        SubscribUtil.registerSubscribeReceiver(holder.receiver);

        // Runs after all binding, so a UI-hidden item ends with its interactions hidden whatever
        // the steps above set.
        if (mModel != null && mModel.getItemValue() != null && app.framework.feed.support.util.FeedItemUtils.isUiHiddenItem(mModel.getItemValue())) {
            //交互隐藏
            setInteractionHidden(true);
        }
    }

    /**
     * Builds the follow popup once, anchored to this card's render view, and only when the
     * fragment is ready and has a root view. It resets extraParams to just the page name and
     * attaches a result consumer that is itself created once per presenter.
     */
    private void initFollowGuide() {
        if (guidePopup != null) {
            return;
        }
        GenericFragment fragment = getFragment();
        if (!SmallVideoUtils.isFragmentReady(fragment) || fragment.getRootView() == null) {
            return;
        }
        Context context = fragment.getContext();
        guidePopup = new FollowWidgetView(context);


        guidePopup.attachAnchor(mView.getRenderView());
        extraParams = new HashMap<>();
        extraParams.put("pageName", mData != null ? mData.getPageContext().getPageName() : null);
        guidePopup.setExtraParams((Map<String, String>) (Map) extraParams);
        if (followResultConsumer == null) {
            followResultConsumer = new FollowResultConsumer(this);
        }
        guidePopup.setCallback(followResultConsumer);
    }

    /**
     * Pushes a follow state to the button, to the video presenter's paused flag and to the card's
     * interactive presenter; it never writes the model. It is skipped when a state was already
     * pushed and the model holds the same value. Example: stateSynced true, model followed and
     * followed true returns at once, while followed false repaints.
     */
    public void syncFollowState(final boolean followed) {
        if (mModel == null || stateSynced && mModel.isFollowed() == followed) {
            return;
        }
        mView.updateFollowButton(followed, false);
        stateSynced = true;
        SvVideoPresenter.PluginMessageListener feedPresenter = this.feedPresenter;
        if (feedPresenter != null) {
            SvVideoContract$Presenter videoPresenter = ((SmallVideoFeedPresenter) feedPresenter).videoPresenter;
            if (videoPresenter != null) {
                videoPresenter.setPaused(followed);
            }

            SvInteractiveContract.Presenter interactionPresenter = ((SmallVideoFeedPresenter) feedPresenter).interactivePresenter;
            if (interactionPresenter != null) {
                interactionPresenter.updateFollowState(followed);
            }
        }
    }

    public final void skipRefresh() {
    }

    /** The view's follow Lottie is missing: the next follow sync pushes the state again. */
    @Override
    public void onFollowIconMissing() {
        stateSynced = false;
    }

    /**
     * Dispatches taps by view id. The uploader icon, more and series views have their own
     * branches; the three follow views open the ad landing page on ad cards and otherwise toggle
     * follow. Follow-only items with full interaction off ignore all taps.
     */
    @Override
    public void onClick(View view) {
        if (mModel == null) {
            return;
        }
        if (mModel.isFollowOnly() && !RemoteConfigHolder.INSTANCE.isFullInteractionEnabled()) {
            return;
        }
        int viewId = view.getId();
        if (viewId != R.id.svf_feed_follow_icon && viewId != R.id.svf_follow_lottie && viewId != R.id.svf_feeds_follow_guide) {
            if (viewId == R.id.svf_costar_user_icon) {
                onUploaderClick(null);
            } else if (viewId == R.id.svf_costar_video_play_more) {
                mView.setMoreGuideVisible(false);
                if (!isSelfFeed()) {
                    reportInteractClick("more", "more_");
                } else {
                    reportUserClick("more");
                }
                // No "more" action is sent when buildParams returns null, that is, for an
                // unavailable video not uploaded by the user.
                Map params = buildParams(false);
                if (params != null && params.size() != 0) {
                    mService.invokeService("kubus://smallvideo/video/action_more_click", params);
                }
            } else if (viewId == R.id.svf_series_video_layout) {
                if (mModel != null && mModel.getItemValue() != null) {
                    LikeEventSender.openSeries(getEventBus(), mModel.getItemValue().series);
                }
            }
        } else if (!isSelfFeed()) {
            if (guidePopup != null) {
                if (extraParams == null) {
                    extraParams = new HashMap<>(1);
                }
                extraParams.put("from", "micro.microplayer.uploader_sub");
                guidePopup.setExtraParams((Map<String, String>) (Map) extraParams);
            }
            // A follow toggle reports the click with a type taken from the current state:
            // following reports "plussub" or "plus" and unfollowing "ticksubed" or "tick",
            // depending on which text the view shows.
            if (mModel != null && !followInProgress) {
                if (mData != null && mData.getPageContext() != null && mModel != null
                        && mData.getCoordinate() != null) {
                    HashMap<String, String> args = new HashMap<>();
                    if (!mModel.isFollowed()) {
                        if (mView.isShowingSubscribeText()) {
                            args.put("type", "plussub");
                        } else {
                            args.put("type", "plus");
                        }
                        if (!TextUtils.isEmpty(null)) {
                            args.put("source", null);
                        }
                        AdTrackReporter.reportClickWithArgs(args, mData.getPageContext().getFragment(), mModel.getItemValue(),
                                mData.getCoordinate().positionIndex, "uploader_sub", "uploader_sub_", sourceFrom, spmUrl);
                    } else {
                        if (mView.isShowingSubscribedText()) {
                            args.put("type", "ticksubed");
                        } else {
                            args.put("type", "tick");
                        }
                        if (!TextUtils.isEmpty(null)) {
                            args.put("source", null);
                        }
                        AdTrackReporter.reportClickWithArgs(args, mData.getPageContext().getFragment(), mModel.getItemValue(),
                                mData.getCoordinate().positionIndex, "uploader_unsub", "uploader_unsub_", sourceFrom, spmUrl);
                    }
                }
                // Everything up to setFollowed reads the old follow value; the broadcast after it
                // reads the new one, so it is sent only when the tap followed the uploader.
                if (!mModel.isFollowed() && getFragment() != null && mModel != null) {
                    FollowActionTracker.trackFollow(getFragment(), mModel.getIItem(), mModel.getUserId());
                }
                mView.updateFollowButton(!mModel.isFollowed(), true);
                if (!mModel.isFollowed()) {
                    LikeEventSender.postFollowClick(getEventBus());
                }
                mModel.setFollowed(!mModel.isFollowed());
                if (mModel.isFollowed()) {
                    BroadcastDispatcher.send("broadcast://svf_follow_click");
                }
            }
        } else {
            if (getFragment() != null) {
                ShortVideoUtils.openAdLanding(getFragment().getContext(), mModel.getItemValue());
            }
            reportUserClick("uploader");
        }
    }

    /**
     * Handles the remote like-state change and the avatar-click topics, then always returns the
     * base class's result.
     */
    @Override
    public boolean onMessage(String topic, Map params) {
        if (mModel == null || mData == null) {
            return false;
        }
        if ("kubus://player/request/follow_and_like_request_remote_like_state_change".equals(topic)) {
            if (actionBarController != null) {
                actionBarController.onLikeCallback(params);
            }
        } else if ("kubus://player/notification/follow_and_like_follow_avatar_click".equals(topic)) {
            HashMap<String, Object> eventData = new HashMap<>(2);
            eventData.put("FeedItemValue", mModel.getItemValue());
            eventData.put("position", mData.getCoordinate().positionIndex);
            eventData.put("isCard", Boolean.TRUE);
            mService.invokeService("kubus://smallvideo/video/action_user_click", eventData);
        }
        return super.onMessage(topic, params);
    }

    /**
     * Flips the favorite button only when the item has favor data, the new flag differs from the
     * item's current one (the XOR), and either the vid matches the item's vid or favorUid is null.
     * Example: isFavor true on an unfavorited item with a matching vid toggles and refreshes it.
     */
    @Override
    public void onFavorChanged(boolean isFavor, String vid, String favorUid) {
        if (getModel() == null || getModel().getItemValue() == null) {
            return;
        }
        FeedItemValue value = getModel().getItemValue();
        if (value == null
                || value.favor == null
                || !(isFavor ^ value.favor.isFavor)
                || !TextUtils.equals(vid, FeedUtils.getVid(value))
                && !TextUtils.equals(favorUid, null)) {
            return;
        }
        if (actionBarController != null) {
            actionBarController.toggleFavor();
            actionBarController.refreshFavorState();
        }
    }

    /**
     * Applies a new comment count. Only an all-digit string replaces the stored count; the parsed
     * value then becomes the count, and when it is at most 10000 also the title, with negatives
     * clamped to 0. Example: "42" gives count and title "42"; "25000" keeps the old title. The
     * in-memory LikeRecord for this vid gets the same values and a timestamp.
     */
    @Override
    public void updateCommentCount(String vid, String count) {
        if (actionBarController != null && actionBarController.feedItem != null) {
            CommentsDTO comments = actionBarController.feedItem.comments;
            if (comments == null) {
                comments = new CommentsDTO();
                actionBarController.feedItem.comments = comments;
            }
            if (!TextUtils.isEmpty(count) && TextUtils.isDigitsOnly(count)) {
                comments.count = count;
            }
            final String currentCount = comments.count;
            String title = comments.title;

            int number = SmallVideoUtils.parseIntSafe(currentCount);
            if (number <= 10000) {
                if (number <= 0) {
                    number = 0;
                }
                title = String.valueOf(number);
            }
            Pair<String, String> values = new Pair<>(String.valueOf(number), title);
            comments.count = (String) values.first;
            comments.title = (String) values.second;
            String like_key = "interactive_" + FeedUtils.getVid(actionBarController.feedItem);
            LikeRecord record = MemoryKVStore.INSTANCE.getValue(like_key, new LikeRecord());
            record.commentCount = comments.count;
            record.commentTitle = comments.title;
            record.commentTime = System.currentTimeMillis();
            if (actionBarController.commentButton != null) {
                // A zero or missing count shows the default label instead of a number.
                if (SmallVideoUtils.isNullOrZero(comments.count)) {
                    actionBarController.commentButton.setText(actionBarController.defaultCommentText);
                } else {
                    boolean debug = SmallVideoUtils.debugEnabled;
                    actionBarController.commentButton.setText(comments.title);
                }
            }
        }
    }

    /**
     * An empty map keeps the earlier values; a non-empty one overwrites both fields, with null for
     * a missing key.
     */
    @Override
    public void setSourceParams(Map<String, String> sourceParams) {
        if (sourceParams.size() > 0) {
            sourceFrom = sourceParams.get("source_from");
            spmUrl = sourceParams.get("pv-spm-url");
        }
    }

    @Override
    public boolean isFollowEnabled() {
        return mModel != null && mModel.isFollowEnabled();
    }

    @Override
    public void setFeedPresenter(SvVideoPresenter.PluginMessageListener feedPresenter) {
        this.feedPresenter = feedPresenter;
    }

    /** The card's feed presenter, which hears this plugin's messages (InitInteractiveTask sets it). */
    @Override
    public void setInteractListener(SvVideoPresenter.PluginMessageListener messageListener) {
        setFeedPresenter(messageListener);
    }

    /**
     * Reads the page bus through the model's item container rather than mData; returns null when
     * any link in that chain is missing, and callers then skip registering or posting.
     */
    public final EventBus getEventBus() {
        if (mModel != null && mModel.getIItem() != null
                && mModel.getIItem().getContainer() != null
                && mModel.getIItem().getContainer().getPageContext() != null) {
            return mModel.getIItem().getContainer().getPageContext().getEventBus();
        }
        return null;
    }

    /**
     * Same chain as getEventBus, returning the page fragment or null.
     */
    @Override
    public GenericFragment getFragment() {
        if (mModel != null && mModel.getIItem() != null && mModel.getIItem().getContainer() != null
                && mModel.getIItem().getContainer().getPageContext() != null) {
            return mModel.getIItem().getContainer().getPageContext().getFragment();
        }
        return null;
    }

    @Override
    public FeedItemValue getItemValue() {
        // No null check; callers need a bound model.
        return mModel.getItemValue();
    }

    @Override
    public int getItemPosition() {
        return mData.getComponent().getCoordinate().positionIndex;
    }

    /**
     * False when there is no item or no uploader.
     */
    @Override
    public boolean isNoGuestUploader() {
        if (mModel != null && mModel.getItemValue() != null) {
            UploaderDTO uploader = mModel.getItemValue().uploader;
            if (uploader == null) {
                return false;
            }
            return uploader.isNoGuest;
        }
        return false;
    }

    /**
     * Compares the model's user id, unlike isUploaderSelf, which reads the uploader DTO.
     */
    @Override
    public boolean isOwnerAccount() {
        if (mModel == null) {
            return false;
        }
        return SmallVideoUtils.isCurrentUser(mModel.getUserId());
    }

    @Override
    public void onShareFinished(String channelId) {
        skipRefresh();
    }

    /** What asked for the interactive guide ("like" or "share"), set before the guide is shown. */
    public String guideSource;

    @Override
    public void setGuideSource(String source) {
        guideSource = source;
    }

    /**
     * Plays the share-channel guide on the share button at most once per item, and only when the
     * page asks for the "SHARE" guide. It picks the first channel that ShareChannelHelper knows,
     * then applies a daily cap from shareInfo.channelFrequency kept in shared preferences; a zero
     * or negative frequency means no guide.
     */
    @Override
    public void showShareGuide() {
        if (actionBarController == null || !isGuideMatch("SHARE")) {
            return;
        }
        InteractiveActionHandler handler = actionBarController;
        FeedItemValue feedItem = handler.feedItem;
        if (feedItem == null || feedItem.shareInfo == null) {
            return;
        }
        if (handler.shareGuide == null) {
            handler.shareGuide = new ShareGuideController(handler.shareButton);
        }
        ShareGuideController shareGuide = handler.shareGuide;
        boolean played = false;
        Map<String, String> extend = feedItem.extend;
        if (extend == null || !extend.containsKey("ShareGuidePlayed")
                || !"true".equalsIgnoreCase(feedItem.extend.get("ShareGuidePlayed"))) {
            List<String> channelList = feedItem.shareInfo.channelList;
            OpenPlatformInfo channelInfo = null;
            if (channelList != null && !channelList.isEmpty()) {
                Iterator<String> iterator = channelList.iterator();
                while (iterator.hasNext()) {
                    channelInfo = ShareChannelHelper.getChannelInfo(iterator.next());
                    if (channelInfo != null) {
                        break;
                    }
                }
            }
            if (channelInfo != null) {
                ShareInfoDTO shareInfo = feedItem.shareInfo;
                boolean canShow;
                if (shareInfo != null && shareInfo.channelFrequency > 0) {
                    SharedPreferences preferences = ShortVideoUtils.getPrefs("shortvideo_sharechannel_guide_file");
                    long lastTime = 0L;
                    try {
                        lastTime = preferences.getLong("share_guide_time", 0L);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                    // Daily cap trace: the first call on a new day stores the time, resets the
                    // count to 0 and shows without counting; later calls show while the count is
                    // below channelFrequency and increment it. With frequency 2, one day's calls
                    // go: reset and show, 0 to 1 and show, 1 to 2 and show, then refused.
                    if (!DateUtils.isToday(lastTime)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        SharedPreferences.Editor editor = ShortVideoUtils.getPrefs("shortvideo_sharechannel_guide_file").edit();
                        editor.putLong("share_guide_time", currentTimeMillis);
                        editor.apply();
                        SharedPreferences.Editor countEditor = ShortVideoUtils.getPrefs("shortvideo_sharechannel_guide_file").edit();
                        countEditor.putInt("share_guide_count", 0);
                        countEditor.apply();
                        canShow = true;
                    } else {
                        SharedPreferences countPreferences = ShortVideoUtils.getPrefs("shortvideo_sharechannel_guide_file");
                        int shownCount;
                        try {
                            shownCount = countPreferences.getInt("share_guide_count", 0);
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                            shownCount = 0;
                        }
                        if (shownCount >= shareInfo.channelFrequency) {
                            canShow = false;
                        } else {
                            SharedPreferences.Editor editor = ShortVideoUtils.getPrefs("shortvideo_sharechannel_guide_file")
                                    .edit();
                            editor.putInt("share_guide_count", shownCount + 1);
                            editor.apply();
                            canShow = true;
                        }
                    }
                } else {
                    canShow = false;
                }
                // The count is already spent at this point, even if the icon turns out to be
                // hidden and nothing plays.
                if (canShow) {
                    ShareInfoDTO currentShareInfo = feedItem.shareInfo;
                    if (currentShareInfo != null) {
                        ActionButton button = shareGuide.button;
                        int iconResId = channelInfo.icon;
                        // channelDuration is in seconds; with 3, HideIconRunnable runs after 3000
                        // ms.
                        int duration = currentShareInfo.channelDuration * 1000;
                        if (iconResId > 0 && duration > 0) {
                            ImageView guideIcon = button.imageView;
                            if (guideIcon != null && guideIcon.getVisibility() == View.VISIBLE) {
                                button.imageView.setImageUrl(FileHelper.getImageUrl(iconResId));
                                // Pulses the icon between 100 and 120 percent around a point 40
                                // percent across and 60 percent down its own size, reversing every
                                // 1200 ms with infinite repeats.
                                ScaleAnimation animation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.4F,
                                        1, 0.6F);
                                animation.setRepeatCount(Animation.INFINITE);
                                animation.setRepeatMode(2);
                                animation.setInterpolator(new ShareGuideInterpolator());
                                animation.setDuration(1200L);
                                button.imageView.setAnimation(animation);
                                animation.start();
                                button.imageView.postDelayed(new HideIconRunnable(button), duration);
                                animation.setAnimationListener(new AnimationEndListener(button));
                                played = true;
                            }
                        }
                    }
                    // Marking the item stops the guide from playing again for it.
                    if (played) {
                        if (feedItem.extend == null) {
                            feedItem.extend = new HashMap<>();
                        }
                        feedItem.extend.put("ShareGuidePlayed", "true");
                    }
                }
            }
        }
        // The exposure report goes out only when the animation actually started.
        if (played) {
            GenericFragment fragment = handler.presenter.getFragment();
            if (handler.presenter.getFeedItem() != null && fragment != null
                    && fragment.getPageContext() != null) {
                AdTrackReporter.reportExposure(fragment, handler.presenter.getFeedItem(), handler.presenter.getPosition(),
                        "shareguide", "shareguide_");
            }
        }
    }

    /**
     * The presenter as the action bar's handler sees it (InteractiveActionHandler casts its
     * presenter to this): the bound item, fragment and position, and the presenter itself.
     */
    public abstract class InteractiveHost implements InteractiveActionHandler.Presenter {
        /**
         * Lets the action bar reach the enclosing presenter itself.
         */
        public final SvInteractivePresenter outer = SvInteractivePresenter.this;

        /**
         * Alias of getFeedItem.
         */
        public FeedItemValue getItemValue() {
            return getFeedItem();
        }
    }

    /**
     * Turns subscription broadcasts into model updates: a (uid, follow) pair updates the bound
     * model only when uid equals its follow id. It writes the model but not the button, and holds
     * the presenter weakly, so a collected presenter is skipped.
     */
    public static final class FollowStateObserver implements Observer {
        public WeakReference<SvInteractivePresenter> presenterRef;

        public FollowStateObserver(SvInteractivePresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onChanged(Object o) {
            Pair pair = (Pair) o;
            final SvInteractivePresenter presenter = presenterRef.get();
            if (pair == null || presenter == null) {
                return;
            }
            String uid = (String) pair.first;
            Boolean follow = (Boolean) pair.second;
            if (DebugConfig.isDebug()) {
                String message = "Observer onChanged: uid=" + uid + ", changed=" + follow;
            }
            if (follow == null || TextUtils.isEmpty(uid)) {
                return;
            }
            if (presenter.mModel != null && uid.equals(presenter.mModel.getFollowId())) {
                presenter.mModel.setFollowed(follow);
            }
        }
    }

    /**
     * Listens on the page bus for fragment destroy, visibility and view-holder recycle. release
     * undoes what init registered: its own bus registration, the LiveData observer and the
     * subscribe receiver, then clears the holder so that the next init builds a fresh receiver.
     */
    public static class PresenterEventSubscriber {
        public WeakReference<SvInteractivePresenter> presenterRef;

        public PresenterEventSubscriber(SvInteractivePresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        /**
         * Releases first, then forwards the destroy topic to the feed presenter.
         */
        @Subscribe(
                eventType = {"kubus://fragment/notification/on_fragment_destroy"},
                threadMode = ThreadMode.MAIN
        )
        public void onFragmentDestroy(Event event) {
            release();
            SvInteractivePresenter presenter = presenterRef != null
                    ? presenterRef.get() : null;
            if (presenter != null) {
                SvVideoPresenter.PluginMessageListener feedPresenter
                        = presenter.feedPresenter;
                if (feedPresenter != null) {
                    feedPresenter.onMessage("kubus://fragment/notification/on_fragment_destroy", null);
                }
            }
        }

        /**
         * On becoming visible, non-ad cards repaint the follow button from the model, which picks
         * up changes FollowStateObserver wrote while the card was hidden. event.data must be a map
         * holding a Boolean isVisibleToUser; a missing entry fails when unboxed.
         */
        @Subscribe(
                eventType = {"kubus://fragment/notification/on_fragment_user_visible_hint"},
                threadMode = ThreadMode.MAIN
        )
        public void onFragmentUserVisibleHint(Event event) {
            final SvInteractivePresenter presenter = presenterRef.get();
            if (event == null || presenter == null) {
                return;
            }
            boolean isVisibleToUser = (Boolean) ((Map) event.data).get("isVisibleToUser");
            if (isVisibleToUser && presenter.mView != null) {
                if (DebugConfig.isDebug()) {
                    presenter.isFollowed();
                }
                if (!presenter.isSelfFeed()) {
                    presenter.mView.updateFollowButton(presenter.isFollowed(), false);
                }
            }
        }

        /**
         * Releases only when the event carries this presenter's own mData object, compared by
         * identity, so recycling other cards leaves it registered.
         */
        @Subscribe(eventType = {"kubus://smallvideo/view_holder_recycler"}, threadMode = ThreadMode.MAIN)
        public void onViewHolderRecycler(Event event) {
            SvInteractivePresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            if (event != null && event.data == presenter.mData) {
                release();
            }

        }

        /**
         * Each step checks for null and the holder fields end as null, so a second release, such
         * as a destroy after a recycle, does nothing further.
         */
        public final void release() {
            SvInteractivePresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            EventBus eventBus = presenter.getEventBus();
            if (eventBus != null && eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
            SubscribeStatusHolder smallVideoFollowState = presenter.followState;
            if (smallVideoFollowState != null) {
                LiveData callback = smallVideoFollowState.callback;
                if (callback != null) {
                    Observer<Pair<String, Boolean>> callbackNotifier = smallVideoFollowState.callbackNotifier;
                    if (callbackNotifier != null) {
                        callback.removeObserver(callbackNotifier);
                    }
                }
                if (smallVideoFollowState.receiver != null) {
                    smallVideoFollowState.receiver.callback = null;
                    SubscribUtil.unregisterSubscribeReceiver(smallVideoFollowState.receiver);
                }
                smallVideoFollowState.receiver = null;
                smallVideoFollowState.callback = null;
                smallVideoFollowState.callbackNotifier = null;
            }
        }

    }

    /**
     * Result callback of the follow popup, and every result clears followInProgress. A result for
     * another target id is dropped. An invalid result resyncs the button from the cached
     * LikeRecord follow value if one exists, else from the event. A valid one posts follow_change
     * with uid and isFollow on the page bus and records the value and time.
     */
    public static class FollowResultConsumer implements io.reactivex.functions.Consumer {
        public WeakReference<SvInteractivePresenter> presenterRef;

        public FollowResultConsumer(SvInteractivePresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void accept(Object data) throws Exception {
            FollowEvent event = (FollowEvent) data;
            if (presenterRef == null || presenterRef.get() == null) return;
            final SvInteractivePresenter presenter = presenterRef.get();
            presenter.followInProgress = false;
            if (event != null && event.data != null && ((FollowEvent.FollowEventData) event.data).targetId != null) {
                if (!((FollowEvent.FollowEventData) event.data).targetId.equals(presenter.mModel.getFollowId())) {
                    if (Logger2.debugEnabled) {
                        Logger2.error("SvInteractivePresenter", "handleFollowResult, getFollowingTargetId is not equal with mModel.getFollowId(), getFollowingTargetId = " + ((FollowEvent.FollowEventData) event.data).targetId + ", mModel.getFollowId() = " + presenter.mModel.getFollowId());
                    }
                    return;
                }
                boolean followed = ((FollowEvent.FollowEventData) event.data).isFollow;
                String like_key = "interactive_" + FeedUtils.getVid(presenter.getItemValue());
                LikeRecord record = MemoryKVStore.INSTANCE.getValue(like_key, new LikeRecord());
                // Example: an invalid event saying followed, while the record holds an earlier
                // unfollow, gives syncFollowState(false).
                if (!event.valid) {
                    boolean valid = record != null && record.hasFollowData();
                    boolean ret = valid ? record.isFollow : followed;
                    presenter.syncFollowState(ret);
                } else {
                    if (presenter.mData != null && presenter.mData.getContainer() != null && presenter.mData.getContainer().getPageContext() != null && presenter.mData.getContainer().getPageContext().getEventBus() != null) {
                        EventBus bus = presenter.mData.getContainer().getPageContext().getEventBus();
                        String uid = ((FollowEvent.FollowEventData) event.data).targetId;
                        if (bus != null) {
                            Event followChange = new Event("kubus://smallvideo/follow_change");
                            HashMap map = new HashMap();
                            map.put("uid", uid);
                            map.put("isFollow", followed);
                            followChange.data = map;
                            bus.post(followChange);
                        }
                    }
                    record.isFollow = followed;
                    record.followTime = System.currentTimeMillis();
                }
            } else {
                if (Logger2.debugEnabled) {
                    Logger2.error("SvInteractivePresenter", "FollowSDK return wrong data!");
                }
            }
        }
    }
}

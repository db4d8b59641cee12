/*
 * Presents one small-video feed card by owning a video presenter, an interactive presenter and a
 * list of card holders, and routing string-keyed events among them. The constructor queues
 * creation tasks for each common component id on a shared frame task queue. init then cancels the
 * previous bind's queued tasks, stamps a new nanoTime tag, obtains both child presenters from the
 * view once, and queues interactive and component initialisation under that tag. onMessage hands
 * every event to each card holder first. Then, unless the item is live and the event is outside a
 * small playback set, it switches on the event type to call the matching child presenter. Slide-in
 * and slide-out events resume or pause the tasks tagged with the current bind.
 */
package com.youku.android.smallvideo.petals.svfeed.presenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.frame.task.AdPlayParams;
import app.lib.perf.frametask.NativeBridge;
import app.lib.perf.frametask.ReleaseCallback;
import app.core.video.smallvideo.card.BaseCardHolder;
import app.platform.feed.shortvideo.top.TopComponentHolder;
import app.smallvideo.adcard.ComponentIds;
import app.smallvideo.feedcard.FeedCardActions;
import app.feed.util2.FeedUtils;
import app.lib.shortvideo.feed.task.frame.presenter.CreateComponentTask;
import app.lib.shortvideo.feed.task.frame.presenter.InitComponentTask;
import app.lib.shortvideo.feed.task.frame.presenter.InitInteractiveTask;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardController;
import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.petals.svfeed.contract.SmallVideoFeedContract$Model;
import com.youku.android.smallvideo.petals.svfeed.contract.SmallVideoFeedContract$Presenter;
import com.youku.android.smallvideo.petals.svfeed.contract.SmallVideoFeedContract$View;
import com.youku.android.smallvideo.petals.svfeed.model.SmallVideoFeedModel;
import com.youku.android.smallvideo.petals.svinteractive.contract.SvInteractiveContract;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$Presenter;
import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.basic.frametask.FrameTaskPriority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as its video presenter's scroll listener, set on every init, and receives card events
 * through componentCallback.onEvent.
 */
public class SmallVideoFeedPresenter extends AbsPresenter<SmallVideoFeedContract$Model, SmallVideoFeedContract$View, ComponentItem> implements SmallVideoFeedContract$Presenter<SmallVideoFeedContract$Model, ComponentItem>, SvVideoPresenter.PluginMessageListener {
    /**
     * False while the player reports full screen and true otherwise, starting true; set only from
     * the screen mode change event in onMessage.
     */
    public boolean isNormalScreen = true;
    /**
     * nanoTime of the latest init, used as the tag for that bind's frame tasks so they can be
     * cancelled, paused or resumed together; it is 0 until the first init, which lets init skip
     * the cancel.
     */
    public long lastInitTime;
    /**
     * Queue shared by every task this presenter posts, taken from ReleaseCallback.obtain() in the
     * constructor; it is cast to NativeBridge wherever tasks are cancelled, paused or resumed by
     * tag.
     */
    public AdPlayParams frameTaskQueue;
    /**
     * Created on first request by getTopComponentHolder and then reused for the life of this
     * presenter.
     */
    public TopComponentHolder cardHelper;
    /**
     * Obtained from the view in the first init that finds it null, then reused on later binds.
     */
    public SvVideoContract$Presenter videoPresenter;
    /**
     * Obtained from the view once, like the video presenter, and then prepared and initialised on
     * every bind.
     */
    public SvInteractiveContract.Presenter interactivePresenter;
    /** The page's label state, shared by its video cards (created by the first one that asks). */
    public app.core.feature.shortvideo.info.LabelInfo labelInfo;
    /**
     * Card holders that receive every message in onMessage and get one low-priority init task per
     * bind.
     */
    public List<BaseCardHolder> components = new ArrayList();
    /**
     * Context for card holders: item reads come from the current model and bound item, and onEvent
     * routes a card's event back through onMessage, so it also reaches every other holder.
     */
    public BaseCardHolder.CardContext componentCallback = new BaseCardHolder.CardContext() {

        @Override
        public FeedItemValue getFeedItem() {
            return SmallVideoFeedPresenter.this.mModel.getItemValue();
        }

        @Override
        public ComponentItem getComponentItem() {
            return SmallVideoFeedPresenter.this.mModel.getIItem();
        }

        @Override
        public int getPosition() {
            // Index taken from the bound component's coordinate, so mData must be bound before
            // this is asked.
            return SmallVideoFeedPresenter.this.mData.getComponent().getCoordinate().positionIndex;
        }

        @Override
        public TopComponentHolder getTopComponentHolder() {
            SmallVideoFeedPresenter smallVideoFeedPresenter = SmallVideoFeedPresenter.this;
            // Lazy creation keeps a single TopComponentHolder per presenter, shared by every
            // caller of this context.
            if (smallVideoFeedPresenter.cardHelper == null) {
                smallVideoFeedPresenter.cardHelper = new TopComponentHolder();
            }
            return SmallVideoFeedPresenter.this.cardHelper;
        }

        @Override
        public GenericFragment getFragment() {
            // Reaches the fragment through the container's page context, without the null checks
            // that getViewHolder applies to the item's own page context.
            return SmallVideoFeedPresenter.this.mData.getContainer().getPageContext().getFragment();
        }

        @Override
        public void onEvent(String type, Map map) {
            // Routing through onMessage means a card's own event is also delivered back to that
            // card, and then to the child presenters.
            SmallVideoFeedPresenter.this.onMessage(type, map);
        }

        @Override
        public <T extends RecyclerView.ViewHolder> T getViewHolder() {
            ComponentItem pageData = SmallVideoFeedPresenter.this.mData;
            // Returns null instead of failing when no item is bound yet or its page has no context
            // or fragment.
            if (pageData == null || pageData.getPageContext() == null || SmallVideoFeedPresenter.this.mData.getPageContext().getFragment() == null) {
                return null;
            }
            GenericFragment fragment = SmallVideoFeedPresenter.this.mData.getPageContext().getFragment();
            SmallVideoFeedPresenter smallVideoFeedPresenter = SmallVideoFeedPresenter.this;
            // Falls back to -1 when no container is fully visible; otherwise the cast below treats
            // the found container as a FeedCardController to read its position.
            int position = -1;
            if (smallVideoFeedPresenter.getCurrentHolder() != null) {
                position = ((FeedCardController) smallVideoFeedPresenter.getCurrentHolder()).position;
            }
            return (T) ShortVideoUtils.findViewHolderAt(position, fragment.getRecyclerView());
        }
    };

    public SmallVideoFeedPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        // A config of exactly "{}" reaches the base class as null, so an empty JSON object counts
        // as no config.
        super(modelClassName, viewClassName, view, service, "{}".equals(config) ? null : config);
        view.getContext();
        // The queue must exist before the creation tasks below are posted, since each task
        // receives it.
        AdPlayParams taskQueue = ReleaseCallback.obtain();
        this.frameTaskQueue = taskQueue;
        // One high-priority creation task per common component id, all tagged 0L; init only
        // cancels a nonzero previous init time, so these tasks are never the target of that
        // cancel.
        for (String componentId : ComponentIds.commonComponents) {
            CreateComponentTask createComponentTask = new CreateComponentTask(this, taskQueue, 0L, "svf_create_component", FrameTaskPriority.HIGH, view, componentId);
            createComponentTask.post(false);
        }
    }

    /**
     * Looks up the fully visible container in the page's RecyclerView; returns null when no item,
     * page context or fragment is available.
     */
    public FeedCardActions getCurrentHolder() {
        if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getFragment() != null) {
            return ShortVideoUtils.findFullyVisibleContainer(this.mData.getPageContext().getFragment().getRecyclerView());
        }
        return null;
    }

    /**
     * Empty hook, called on every init and again whenever the player returns to normal screen.
     */
    public void onScreenReset() {
    }

    @Override
    public void init(ComponentItem componentItem) {
        long previousInitTime = this.lastInitTime;
        AdPlayParams taskQueue;
        // Drop tasks still queued from the previous bind
        if (!(previousInitTime == 0 || (taskQueue = this.frameTaskQueue) == null)) {
            ((NativeBridge) taskQueue).scheduler.cancel(previousInitTime);
        }
        // Stamped before any task is posted, so all tasks below share this tag and the next init
        // or a slide event can target exactly them; for example, a bind at 1000 then a rebind at
        // 5000 cancels tag 1000 and posts under 5000.
        this.lastInitTime = System.nanoTime();
        // A default model is supplied when none was built, before super.init binds the item.
        if (this.mModel == null) {
            this.mModel = new SmallVideoFeedModel();
        }
        super.init(componentItem);
        onScreenReset();
        SmallVideoFeedContract$Model model = this.mModel;
        // Defaults to true when there is no model; passed to the video presenter as its need-load
        // flag and to the interactive init task.
        boolean isUiVisible = model != null ? model.isUiVisible() : true;
        // The video presenter is created only once; the view is tagged with it and an item event
        // under R.integer.viewTagForPresenter carries the same object.
        if (this.videoPresenter == null) {
            SvVideoContract$Presenter createdPresenter = this.mView.getVideoPresenter(this.mService);
            this.videoPresenter = createdPresenter;
            SmallVideoFeedContract$View feedView = this.mView;
            if (feedView != null) {
                feedView.setTag(createdPresenter);
                feedView.notifyItemEvent(R.integer.viewTagForPresenter, createdPresenter);
            }
        }
        SvVideoContract$Presenter presenter = this.videoPresenter;
        if (presenter != null) {
            // Scroll listener, need-load flag and init run synchronously on every bind, unlike the
            // interactive and component work, which is queued.
            presenter.setScrollListener(this);
            this.videoPresenter.setNeedLoad(isUiVisible);
            this.videoPresenter.init(componentItem);
        }
        if (this.interactivePresenter == null && this.mView != null) {
            this.interactivePresenter = this.mView.getInteractivePresenter(this.mService);
        }
        SvInteractiveContract.Presenter interactive = this.interactivePresenter;
        if (interactive != null) {
            // prepare runs at once, while the interactive presenter's init is deferred to a frame
            // task tagged with this bind.
            interactive.prepare();
            new InitInteractiveTask(this, this.frameTaskQueue, this.lastInitTime, "initInteractivePresenter", componentItem, isUiVisible).post(true);
        }
        // Low-priority init for each card holder, tagged with this bind so a rebind cancels it and
        // slide events pause or resume it.
        for (BaseCardHolder feedCardActions : this.components) {
            new InitComponentTask(this, this.frameTaskQueue, this.lastInitTime, "svf_init_component", FrameTaskPriority.LOW, feedCardActions).post(true);
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // Card holders see every event before the live filter below, so they are notified even
        // when the rest of the handling is skipped.
        for (BaseCardHolder feedCardActions : this.components) {
            if (feedCardActions != null) {
                feedCardActions.onMessage(type, map);
            }
        }
        // When hasLive applies, only these playback events are handled further
        if (FeedUtils.hasLive((FeedItemValue) this.mData.getProperty())
                && !type.equals("kubus://smallvideo/video/update_player_status")
                && !type.equals("kubus://smallvideo/video/show_cover_imageview")
                && !type.equals("kubus://smallvideo/video/update_volume_progress")
                && !type.equals("kubus://smallvideo/page_video_start")
                && !type.equals("kubus://smallvideo/feed_card_slide_in")
                && !type.equals("kubus://smallvideo/feed_card_slide_out")) {
            // Stops here for live items, after the holders were notified; the kept set includes
            // slide in and out, so task pause and resume still apply to live cards.
            return false;
        }
        switch (type) {
            case "com.youku.action.ADD_FAVORITE":
                // Forwards only when the item is not already a favorite, so a repeated add is
                // ignored; String.valueOf turns a missing vid or sid into the text "null".
                if (getModel() != null && getModel().getItemValue() != null && getModel().getItemValue().favor != null && !getModel().getItemValue().favor.isFavor) {
                    if (this.interactivePresenter != null) {
                        this.interactivePresenter.updateFavorite(true, String.valueOf(map.get("vid")), String.valueOf(map.get("sid")));
                    }
                }
                break;
            case "com.youku.action.REMOVE_FAVORITE":
                // Mirror of the add case: only an item that is currently a favorite is updated.
                if (getModel() != null && getModel().getItemValue() != null && getModel().getItemValue().favor != null && getModel().getItemValue().favor.isFavor) {
                    if (this.interactivePresenter != null) {
                        this.interactivePresenter.updateFavorite(false, String.valueOf(map.get("vid")), String.valueOf(map.get("sid")));
                    }
                }
                break;
            // Each container event maps to a single video presenter call and does nothing when
            // there is no video presenter.
            case "kubus://VIC.Event.Container.DidHideShowSvContainerEvent":
                if (this.videoPresenter != null) {
                    this.videoPresenter.onStart();
                }
                break;
            case "kubus://VIC.Event.Container.DidShowSvContainerEvent":
                if (this.videoPresenter != null) {
                    this.videoPresenter.onStop();
                }
                break;
            case "kubus://VIC.Event.Container.QueryShowSvContainerEvent":
                if (this.videoPresenter != null) {
                    this.videoPresenter.initialize();
                }
                break;
            case "kubus://VIC.Event.Container.ShowFansRedPacketEvent":
                if (this.videoPresenter != null) {
                    this.videoPresenter.reportClick(map);
                }
                break;
            case "kubus://clear_screen_show/event:/":
                // Expects a Boolean under "show"; that one value drives both the video presenter
                // and the interactive presenter.
                if (map != null) {
                    boolean booleanValue = (Boolean) map.get("show");
                    if (this.videoPresenter != null) {
                        this.videoPresenter.setMute(booleanValue);
                    }
                    if (this.interactivePresenter != null) {
                        this.interactivePresenter.onClearScreen(booleanValue);
                    }
                }
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (this.videoPresenter != null) {
                    this.videoPresenter.onUserVisibleHint(map);
                }
                break;
            case "kubus://player/notification/follow_and_like_follow_avatar_click":
            case "kubus://player/request/follow_and_like_request_remote_like_state_change":
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.onMessage(type, map);
                }
                break;
            case "kubus://smallvideo/comment/update/count":
                // Both values are read as Strings and passed with the object code first, then the
                // count.
                if (this.interactivePresenter != null && map != null) {
                    String commentCount = (String) map.get("commentCount");
                    String objectCode = (String) map.get("objectCode");
                    this.interactivePresenter.updateCommentCount(objectCode, commentCount);
                }
                break;
            case "kubus://smallvideo/feed_card_network_available":
                if (this.videoPresenter != null) {
                    this.videoPresenter.hideControls();
                }
                break;
            case "kubus://smallvideo/feed_card_show_decorate_title":
                if (this.videoPresenter != null) {
                    this.videoPresenter.hideLoading();
                }
                break;
            case "kubus://smallvideo/feed_card_slide_in":
                // Resumes only the tasks tagged with the current bind, then resumes playback and
                // notifies the interactive presenter.
                if (this.frameTaskQueue != null) {
                    ((NativeBridge) this.frameTaskQueue).resume(this.lastInitTime);
                }
                if (this.videoPresenter != null) {
                    this.videoPresenter.resumePlayback();
                }
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.onSlideIn();
                }
                break;
            case "kubus://smallvideo/feed_card_slide_out":
                // Pauses the tasks under the current bind's tag, then playback, then notifies the
                // interactive presenter, in that order.
                if (this.frameTaskQueue != null) {
                    ((NativeBridge) this.frameTaskQueue).pause(this.lastInitTime);
                }
                if (this.videoPresenter != null) {
                    this.videoPresenter.pausePlayback();
                }
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.onSlideOut();
                }
                break;
            case "kubus://smallvideo/feed_card_slide_scroll":
                if (this.videoPresenter != null) {
                    this.videoPresenter.resetCover();
                }
                break;
            case "kubus://smallvideo/follow_guide":
                if (map != null) {
                    Object actionType = map.get("follow_guide_action_type");
                    // Only a String action type reaches changeQuality; any other type or a missing
                    // key is ignored.
                    if (actionType != null && actionType instanceof String) {
                        if (this.videoPresenter != null) {
                            this.videoPresenter.changeQuality(String.valueOf(actionType));
                        }
                    }
                }
                break;
            case "kubus://smallvideo/fragment/on_responsive_layout":
                if (this.videoPresenter != null) {
                    this.videoPresenter.refresh();
                }
                break;
            case "kubus://smallvideo/interactive_guide/show":
                if (this.interactivePresenter != null) {
                    // Only "like" or "share" is recorded as the guide source; the guide is still
                    // shown with no map or with another source.
                    if (map != null && map.get("source") instanceof String) {
                        String source = (String) map.get("source");
                        if ("like".equals(source) || "share".equals(source)) {
                            this.interactivePresenter.setGuideSource(source);
                        }
                    }
                    this.interactivePresenter.showInteractiveGuide();
                }
                break;
            case "kubus://smallvideo/like/update/state":
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.updateLikeState();
                }
                break;
            case "kubus://smallvideo/on_event_recommend_labels_hide":
                if (this.videoPresenter != null) {
                    this.videoPresenter.setVideoVisible(false);
                }
                break;
            case "kubus://smallvideo/on_event_recommend_labels_show":
                if (this.videoPresenter != null) {
                    this.videoPresenter.setVideoVisible(true);
                }
                break;
            case "kubus://smallvideo/on_show_vip_panel":
                if (this.videoPresenter != null) {
                    this.videoPresenter.removeListeners();
                }
                break;
            case "kubus://smallvideo/page_video_end":
                // The interactive presenter is told first, then the video presenter's playVideo
                // runs.
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.onPageVideoEnd();
                }
                if (this.videoPresenter != null) {
                    this.videoPresenter.playVideo();
                }
                break;
            case "kubus://smallvideo/page_video_start":
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.onPageVideoStart();
                }
                break;
            case "kubus://smallvideo/refresh_shop_cart":
                // Skipped entirely when LoginHelper reports a restricted state; otherwise it
                // refreshes the cart, starts playback and hides the cover, in that order.
                if (this.videoPresenter != null && !LoginHelper.isRestricted()) {
                    this.videoPresenter.refreshShopCart();
                    this.videoPresenter.startPlayback();
                    this.videoPresenter.hideCover();
                }
                break;
            case "kubus://smallvideo/resume/follow_guide":
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.resumeFollowGuide();
                }
                break;
            case "kubus://smallvideo/seek/seek_end":
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.onSeekEnd();
                }
                break;
            case "kubus://smallvideo/share_dialog/closed":
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.onShareDialogClosed();
                }
                break;
            case "kubus://smallvideo/update_edge_ad_bg":
                if (this.videoPresenter != null) {
                    this.videoPresenter.showCover();
                }
                break;
            case "kubus://smallvideo/video/action_play_pause_button_click":
                if (this.videoPresenter != null) {
                    this.videoPresenter.showControls();
                }
                break;
            case "kubus://smallvideo/video/clear_screen":
                // Clear and restore are paired: clear passes true to onClearScreen and
                // setCanScroll, and restore passes false to both.
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.onClearScreen(true);
                }
                if (this.videoPresenter == null) {
                    return false;
                }
                this.videoPresenter.setCanScroll(true);
                return false;
            case "kubus://smallvideo/video/on_player_screen_mode_change":
                if (map != null) {
                    Object fullScreen = map.get("isFullScreen");
                    // A missing or non-Boolean flag leaves isNormalScreen unchanged; returning to
                    // normal screen reruns onScreenReset before the interactive presenter hears of
                    // the change.
                    if (fullScreen instanceof Boolean) {
                        boolean isFullScreen = (Boolean) fullScreen;
                        this.isNormalScreen = !isFullScreen;
                        if (this.isNormalScreen) {
                            onScreenReset();
                        }
                        if (this.interactivePresenter != null) {
                            this.interactivePresenter.onScreenModeChange(isFullScreen);
                        }
                    }
                }
                break;
            case "kubus://smallvideo/video/reload_user_icon_image":
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.reloadUserIcon();
                }
                break;
            case "kubus://smallvideo/video/reset_holder":
                if (this.videoPresenter != null) {
                    this.videoPresenter.onScrollIdle();
                }
                break;
            case "kubus://smallvideo/video/restore_screen":
                if (this.interactivePresenter != null) {
                    this.interactivePresenter.onClearScreen(false);
                }
                if (this.videoPresenter == null) {
                    return false;
                }
                this.videoPresenter.setCanScroll(false);
                return false;
            case "kubus://smallvideo/video/show_cover_imageview":
                if (this.videoPresenter != null) {
                    this.videoPresenter.onPause();
                }
                break;
            case "kubus://smallvideo/video/update_player_position":
                if (map != null) {
                    // Expects an Integer under "position"; the same index goes to both presenters.
                    int position = (Integer) map.get("position");
                    if (this.videoPresenter != null) {
                        this.videoPresenter.onItemSelected(position);
                    }
                    if (this.interactivePresenter != null) {
                        this.interactivePresenter.updatePlayerPosition(position);
                    }
                }
                break;
            case "kubus://smallvideo/video/update_player_status":
                if (map != null && this.videoPresenter != null) {
                    // For example, {state: 2, delay: 500L} seeks to 500 and then calls
                    // onPageChanged(2); a delay that is not a Long, such as an Integer 500, is
                    // ignored and only onPageChanged runs.
                    int state = (Integer) map.get("state");
                    Object delay = map.get("delay");
                    if (delay != null && (delay instanceof Long)) {
                        this.videoPresenter.seekTo((Long) delay);
                    }
                    this.videoPresenter.onPageChanged(state);
                }
                break;
            case "kubus://smallvideo/video/update_play_icon_status":
                if (this.videoPresenter != null) {
                    // Reads an Integer state and a Boolean show flag from the map and passes them
                    // in that order.
                    int state = (Integer) map.get("state");
                    boolean show = (Boolean) map.get("show");
                    this.videoPresenter.updateProgress(state, show);
                }
                break;
            case "kubus://smallvideo/video/update_utdata":
                // The same map goes to the video presenter as extend data and to the interactive
                // presenter as UT data.
                if (map != null) {
                    if (this.videoPresenter != null) {
                        this.videoPresenter.updateExtend(map);
                    }
                    if (this.interactivePresenter != null) {
                        this.interactivePresenter.updateUtData(map);
                    }
                }
                break;
            case "kubus://smallvideo/video/update_volume_progress":
                if (map != null && this.videoPresenter != null) {
                    // The maximum volume is passed first, then the current progress, both read as
                    // Integers.
                    this.videoPresenter.onSizeChanged((Integer) map.get("maxVolume"), (Integer) map.get("progress"));
                }
                break;
            case "kubus://smallvideo/video/video_list_scroll_to_update_item_data":
                if (this.videoPresenter != null) {
                    this.videoPresenter.enterFullScreen();
                }
                break;
            case "kubus://smallvideo/video_list_switch_next":
                if (this.videoPresenter != null) {
                    this.videoPresenter.removePlayerView();
                }
                break;
            case "kubus://smallvideo/video_list_switch_pre":
                if (this.videoPresenter != null) {
                    this.videoPresenter.resetPlayer();
                }
                break;
            default:
                break;
        }
        // Unmatched types end here with false, the same result as handled ones.
        return false;
    }
}

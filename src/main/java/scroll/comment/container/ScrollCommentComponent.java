/*
 * Shows a scrolling strip of comments over a short-video card. The constructor inflates a
 * ScrollCommentContainer into the player view and registers a FragmentListener on the host bus.
 * updateData chooses between a full rebind through bindData2 and a lighter banner, label and item
 * refresh for fake play. bindData2 resets the ScrollPausableHost and wires its adapter, layout
 * manager, auto-scroll controller and listeners, then posts a delayed comment load. showComment,
 * startScroll2 and onClick then act on that state. The shared state is currentVid, fakePlay and
 * the host's released flag, which the destroy handler sets to stop later work.
 */
package scroll.comment.container;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.follow.presenter.CardPresenter;
import app.common.util.ListUtils;
import app.video.comment.player.data.bean.scroll.CommentItem;
import app.autoscroll.AutoScrollController;
import app.video.comment.player.scroll.core.component.CardActionListener;
import app.video.comment.player.scroll.core.component.ChildAttachListener;
import app.video.comment.player.scroll.core.component.HostReadyCallback;
import app.video.comment.player.scroll.core.component.ScrollCallback;
import app.video.comment.player.scroll.core.component.ScrollListener;
import app.video.comment.player.scroll.core.component.ScrollPausableHost;
import app.video.comment.player.scroll.core.data.CommentDataSource;
import app.video.comment.player.scroll.core.data.CommentItemsCallback;
import app.video.comment.player.scroll.core.data.CommentListProvider;
import app.video.comment.player.scroll.core.data.CommentUpdateCallback;
import app.video.comment.player.scroll.core.layout.SmoothLinearLayoutManager;
import app.scroll.card.VerticalSpacingDecoration;
import app.commercial.banner.update.BannerRenderer;
import app.format.PlanetUtils;
import app.social.follow.widget.FollowWidgetView;
import app.core.debug.api.config.DebugConfig;
import app.video.event.cache.EventDataCache;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.PlanetInit;
import com.youku.android.smallvideo.petals.svfeed.presenter.SmallVideoFeedPresenter;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$Model;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$View;
import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.comment.base.widget.ExpandableTextView;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.planet.player.scrollcomment.niche4authorhold.adapter.ScrollCommentAdapter;
import com.youku.planet.player.scrollcomment.niche4authorhold.view.ScrollEmptyCommentCardView;
import com.youku.planet.player.scrollcomment.niche4authorhold.view.ScrollSmallVideoCardView;
import com.youku.planet.player.scrollcomment.niche4authorhold.view.ScrollVideoTextCardView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScrollCommentComponent implements View.OnClickListener {

    /**
     * Gates the Log.e traces only; the TLog calls run whatever its value. It is read once from
     * DebugConfig.enabled when the class loads.
     */
    public static final boolean DEBUG = DebugConfig.enabled;

    // 消息传递对象
    public EventBus eventBus;

    /**
     * Each use casts this to SvVideoPresenter.SvVideoPresenterHost, so callers must pass an object
     * of that type or null.
     */
    public PresenterHost presenter;
    /**
     * Stays null when there is no presenter or the player view has no container. updateData,
     * showComment and startScroll2 then return at once.
     */
    public ScrollCommentContainer container;
    /**
     * This strong field keeps the bus subscriber alive as long as the component lives, while the
     * subscriber points back only weakly.
     */
    public FragmentListener listener;

    /**
     * Vid passed to the last bindData2. updateData uses it to choose a light refresh, and
     * showComment ignores any other vid.
     */
    public String currentVid;
    /**
     * True only when feedItem.extend maps "fakePlay" to "1". A missing map, a missing key or any
     * other value gives false.
     */
    public boolean fakePlay = false;

    /**
     * Kept between binds so the previous listener can be removed before a new one is added to the
     * RecyclerView.
     */
    private ChildAttachListener childAttachListener;

    /**
     * Initializes Planet, then builds the container only when a presenter exists and its video
     * view offers a container. The bus subscriber is registered at most once thanks to the
     * isRegistered check.
     */
    public ScrollCommentComponent(PresenterHost presenter) {
        PlanetInit.getInstance().initPlanet();
        this.presenter = presenter;
        if (presenter != null) {
            SvVideoPresenter.SvVideoPresenterHost host = (SvVideoPresenter.SvVideoPresenterHost) presenter;
            if (host.videoPresenter.mView.getContainer() != null) {
                container = new ScrollCommentContainer(
                        host.videoPresenter.mView.getContainer());
                ((ScrollPausableHost) container.component).clickListener = this;
                listener = new FragmentListener(this); // 需要持有其引用, weakRef
                EventBus bus = host.getBus();
                eventBus = bus;
                // Registration is skipped when the bus is missing or already holds this listener.
                // updateData repeats the same check because onFragmentDestory unregisters it.
                if (bus != null && !bus.isRegistered(listener)) {
                    eventBus.register(listener);
                }
            }
        }
    }

    /**
     * 绑定数据
     * @param feedItem 数据对象
     * @param vid 视频 id
     */
    public final void bindData2(FeedItemValue feedItem, String vid) {
        // Example: extend {"fakePlay":"1"} gives true, while {"fakePlay":"0"} or a null extend
        // gives false.
        Map<String, String> data = feedItem.extend;
        fakePlay = data != null ? "1".equals(data.get("fakePlay")) : false;

        // currentVid is set before any released check. A bind that stops early still updates the
        // vid that showComment and updateData compare against.
        currentVid = vid;
        if (DEBUG) Log.e("ScrollCommentComponent", this + " : onScrollCommentClearData");

        // Clears the previous video's state so the new feed item starts from empty lists.
        if (container != null) {
            TLog.logi("ScrollCommentContainer", "clearData:");
            ((ScrollPausableHost) container.component).clearData();
        }

        // 将 utparams 参数透传给评论卡片
        Map<String, String> utparams = presenter != null ?
            SvVideoPresenter.buildPlayerTrackParams(((SvVideoPresenter.SvVideoPresenterHost) presenter).videoPresenter) : null;
        // Track params come from the video presenter and are null without a presenter. They reach
        // the adapter through host.utParams.
        TLog.logi("ScrollCommentContainer", "bindData:" + feedItem);
        ScrollPausableHost host = (ScrollPausableHost) container.component;
        // Once onFragmentDestory has set released, binding ends here. The same check repeats
        // before each later stage, so a release mid-bind stops the remaining wiring.
        if (host.released.get()) {
            MiscUtils.logConcat(new StringBuilder(), host.tag, ":end for released", "SCD");
            return;
        }
        TLog.logd("SCD", host.tag + "::bindData() called with: feedItemValue = [" + feedItem + "], utParam = [" + utparams + "]");
        host.feedItem = feedItem;
        // When the feed yields no video id, all wiring below is skipped and only host.refresh
        // runs.
        String videoId = host.videoId = PlanetUtils.getVideoIdFromFeed(feedItem);
        host.utParams = utparams;
        if (!TextUtils.isEmpty(videoId)) {
            String processVid = host.videoId;
            if (host.released.get()) {
                MiscUtils.logConcat(new StringBuilder(), host.tag, ":end for released", "SCD");
            } else {
                TLog.logd("SCD", host.tag + "::processWithVid() called with: videoId = [" + processVid + "]");
                host.videoId = processVid;
                // The CardPresenter is made once per host and reused on later binds. Its follow
                // listener is set only when it has a follow widget.
                if (host.cardPresenter == null) {
                    CardPresenter cardPresenter = new CardPresenter(null);
                    host.cardPresenter = cardPresenter;
                    HostReadyCallback readyCallback = new HostReadyCallback(host);
                    FollowWidgetView followWidget = cardPresenter.followWidget;
                    if (followWidget != null) {
                        cardPresenter.followListener = readyCallback;
                    }
                    ViewGroup followContainer = host.container;
                    if (followContainer != null) {
                        followWidget.attachTo(followContainer);
                        cardPresenter.eventBus.setCallback(new CardPresenter.FollowCallback(cardPresenter));
                    }
                }
                BasicItemValue item = host.feedItem;
                if (item != null) {
                    FollowDTO follow = item.follow;
                    if (follow != null) {
                        CardPresenter card = host.cardPresenter;
                        String followId = follow.id;
                        boolean isFollow = follow.isFollow;
                        // The one-entry extra map carries disableShowFollowGuide=1 into
                        // setFollowState, together with the id and state from the feed's
                        // FollowDTO.
                        HashMap<String, String> followExtra = new HashMap<>(1);
                        followExtra.put("disableShowFollowGuide", "1");
                        card.setFollowState(followId, isFollow, followExtra);
                        View.OnClickListener clickListener = host.clickListener;
                        if (clickListener != null) {
                            host.followIcon.setOnClickListener(clickListener);
                        }
                        // The follow icon is shown only when follow.isFollow is true and hidden
                        // otherwise.
                        host.setFollowVisibility(host.feedItem.follow.isFollow ? View.VISIBLE : View.GONE);
                    }
                }
                // A top banner takes precedence over labels. The renderer's vid tag is cleared
                // before showBanner renders the new item.
                if (PlanetUtils.hasTopBanner(host.feedItem)) {
                    BannerRenderer renderer = host.bannerRenderer;
                    if (renderer != null) {
                        renderer.clearVidTag();
                    }
                    host.showBanner(host.feedItem);
                } else {
                    host.showLabels(host.feedItem);
                }
                // Pixel height of the strip from resources, handed to ScrollCallback below.
                int containerHeight = host.context.getResources()
                        .getDimensionPixelOffset(R.dimen.scroll_comment_container_height);
                // The adapter survives across binds. The data source and layout manager are
                // rebuilt on every bind, so state held by the old ones is dropped.
                if (host.adapter == null) {
                    host.adapter = new ScrollCommentAdapter(host.context, host, host.recyclerView);
                }
                ScrollCommentAdapter adapter = host.adapter;
                adapter.clickListener = host.clickListener;
                adapter.utParams = host.utParams;
                host.dataSource = new CommentListProvider(adapter, host.feedItem);
                host.layoutManager = new SmoothLinearLayoutManager(host.context, RecyclerView.VERTICAL, false);
                AutoScrollController controller = (AutoScrollController) host.autoScroller;
                // Resets auto-scroll so the four scroll flags and the triggered mark start false
                // for the new video before startScroll2 calls triggerAutoScroll.
                controller.scrolledFlags = new boolean[]{false, false, false, false};
                controller.triggered = false;
                RecyclerView recyclerView = host.recyclerView;
                ViewGroup scrollContainer = host.container;
                // Each weak reference is replaced only when the matching view exists; otherwise
                // the previous reference is kept. The old one goes through ListUtils.clear before
                // being swapped.
                WeakReference recyclerRef = controller.recyclerRef;
                if (recyclerView != null) {
                    ListUtils.clear(recyclerRef);
                    recyclerRef = new WeakReference<>(recyclerView);
                }
                controller.recyclerRef = recyclerRef;
                WeakReference containerRef = controller.groupRef;
                if (scrollContainer != null) {
                    ListUtils.clear(containerRef);
                    containerRef = new WeakReference<>(scrollContainer);
                }
                controller.groupRef = containerRef;
                Map<String, String> params = host.utParams;
                ((AutoScrollController) host.autoScroller).readyCallback = new CardActionListener(host, params);
                // The list and the expanded container both start fully transparent at every bind.
                host.recyclerView.setAlpha(0.0F);
                host.expandedContainer.setAlpha(0.0F);
                SmoothLinearLayoutManager layoutManager = host.layoutManager;
                // ScrollCallback receives the strip height and the vid this bind is processing.
                layoutManager.scrollCallback = new ScrollCallback(host, containerHeight, processVid);

                RecyclerView commentList = host.recyclerView;
                String currentId = host.videoId;
                CommentDataSource dataSource = host.dataSource;
                ScrollCommentAdapter commentAdapter = host.adapter;
                if (host.released.get()) {
                    MiscUtils.logConcat(new StringBuilder(), host.tag, ":end for released", "SCD");
                } else if (dataSource != null && commentList != null) {
                    // Item decorations pile up on a RecyclerView, so spacing is added only when
                    // none is present yet.
                    if (commentList.getItemDecorationCount() <= 0) {
                        commentList.addItemDecoration(new VerticalSpacingDecoration(host.spacing, host.edgeSpacing));
                    }
                    TLog.logd("loadComment", host + " initScrollComment: postDelayed vid = " + currentId);
                    // The comment load runs after getScrollDelay. startScroll2 removes this same
                    // runnable and posts it again.
                    host.handler.postDelayed(host.loadCommentTask, host.getScrollDelay());
                    layoutManager.setSmoothScrollbarEnabled(true);
                    commentList.setLayoutManager(layoutManager);
                    commentList.setAdapter(commentAdapter);
                    commentList.setNestedScrollingEnabled(false);
                    // A null animator turns off item change animations, so inserted comments
                    // appear without transitions.
                    commentList.setItemAnimator(null);
                    commentList.setDrawingCacheEnabled(true);
                    commentList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    commentList.clearOnScrollListeners();
                }

                RecyclerView scrollList = host.recyclerView;
                CommentDataSource scrollSource = host.dataSource;
                ScrollCommentAdapter scrollAdapter = host.adapter;
                SmoothLinearLayoutManager scrollLayoutManager = host.layoutManager;
                String scrollVid = host.videoId;
                if (host.released.get()) {
                    MiscUtils.logConcat(new StringBuilder(), host.tag, ":end for released", "SCD");
                } else {
                    // This ScrollListener captures the data source, adapter, layout manager and
                    // vid of this bind.
                    scrollList.addOnScrollListener(new ScrollListener(host, scrollAdapter, scrollLayoutManager, scrollSource, scrollVid));
                }

                RecyclerView attachList = host.recyclerView;
                if (host.released.get()) {
                    MiscUtils.logConcat(new StringBuilder(), host.tag, ":end for released", "SCD");
                } else if (attachList != null) {
                    // Removing first keeps only one ChildAttachListener attached, even across
                    // repeated binds on the same RecyclerView.
                    attachList.removeOnChildAttachStateChangeListener(childAttachListener);
                    childAttachListener = new ChildAttachListener(host);
                    attachList.addOnChildAttachStateChangeListener(childAttachListener);
                }

                CommentDataSource source = host.dataSource;
                if (source != null) {
                    CommentListProvider provider = (CommentListProvider) source;
                    // With no comments and a known uploader, one uploader item is added to
                    // insertedItems. insertedCount is incremented, and the list is pushed to the
                    // adapter.
                    if (ListUtils.isEmpty(provider.items)) {
                        FeedItemValue providerItem = provider.feedItem;
                        if (providerItem != null && providerItem.uploader != null) {
                            // 评论为空时插入作者信息条目
                            CommentItem uploaderItem = CommentListProvider.createUploaderItem(providerItem);
                            provider.insertedItems.add(uploaderItem);
                            provider.insertedCount++;
                            provider.adapter.addData(provider.insertedItems);
                        }
                    }
                }
            }
        }
        // Runs even when the video id was empty, so the host redraws with whatever state it holds.
        host.refresh();
    }

    /**
     * 为假播底下小视频信息、顶部 banner 更新使用
     *
     * @param realPlay 当前是否为真播
     */
    public void updateData(boolean realPlay) {
        // Without a container there is nothing to update.
        if (container == null) {
            return;
        }

        // Re-registers the subscriber in case an earlier fragment destroy removed it from the bus.
        if (eventBus != null && !eventBus.isRegistered(listener)) {
            eventBus.register(listener);
        }

        SvVideoPresenter.SvVideoPresenterHost host = (SvVideoPresenter.SvVideoPresenterHost) presenter;
        FeedItemValue feedItem = null;
        if (host != null) {
            feedItem = host.videoPresenter.mModel.getItemValue();
        }
        // Both a feed item and an uploader are required; otherwise nothing changes.
        if (feedItem == null || feedItem.uploader == null) {
            return;
        }
        String vid = PlanetUtils.getVideoIdFromFeed(feedItem);
        if (DEBUG) Log.e("ScrollCommentComponent", this + " : onScrollCommentBindData : vid = " + vid);

        // commentUpdate is one-shot. Reading it true resets it to false, so only this call is
        // forced into a full rebind.
        boolean isVideoUpdate = feedItem.getData() != null && feedItem.getData().getBooleanValue("commentUpdate");
        if (isVideoUpdate) {
            feedItem.getData().put("commentUpdate", Boolean.FALSE);
        }

        // Example: currentVid "a" and vid "a" with no flag. If realPlay is true, it rebinds; if
        // not and fakePlay is true, it refreshes the banner or labels and the items; if neither,
        // it does nothing. A different vid or a set flag always rebinds.
        if (PlanetUtils.isSameId(currentVid, vid) && !isVideoUpdate) {
            if (realPlay) {
                CommentDataSource commentData = ((ScrollPausableHost) container.component).dataSource;
                if (commentData != null) {
                    CommentListProvider provider = (CommentListProvider) commentData;
                }
                bindData2(feedItem, vid);
            } else if (fakePlay) {
                // "假播" 使用需要 刷新下面的小视频信息 和 顶部 banner 推广
                TLog.logi("ScrollCommentContainer", "updateTopBanner:" + feedItem);
                // The banner is preferred. Labels are shown only without a banner, and with
                // neither, the top area is left as it is.
                if (PlanetUtils.hasTopBanner(feedItem)) {
                    ((ScrollPausableHost) container.component).showBanner(feedItem);
                } else if (PlanetUtils.hasLabels(feedItem)) {
                    TLog.logi("ScrollCommentContainer", "updateTopBanner:" + feedItem);
                    ((ScrollPausableHost) container.component).showLabels(feedItem);
                }
                ScrollPausableHost scrollHost = (ScrollPausableHost) container.component;
                // After release, the item refresh is skipped.
                if (!scrollHost.released.get()) {
                    CommentDataSource dataSource = scrollHost.dataSource;
                    if (dataSource != null) {
                        CommentListProvider provider = (CommentListProvider) dataSource;
                        // The provider gets the new feed item before both refreshes read from it.
                        provider.feedItem = feedItem;
                        List<Object> items = provider.items;
                        WeakReference itemsRef = new WeakReference<>(provider.items);
                        // refreshItems runs twice, once on the provider's own list and once on the
                        // adapter's data. Each callback holds its target only weakly.
                        provider.refreshItems(feedItem, items, new CommentItemsCallback(provider, itemsRef));
                        List adapterData = provider.adapter.getData();
                        WeakReference adapterRef = new WeakReference<>(provider.adapter);
                        provider.refreshItems(feedItem, adapterData, new CommentUpdateCallback(provider, adapterRef));
                    }
                }
            }
        } else {
            bindData2(feedItem, vid);
        }
    }

    /**
     * 展示指定视频的滚动评论
     */
    public void showComment(String vid) {
        // With no container there is nothing to show.
        if (container == null) {
            return;
        }
        boolean debug = DEBUG;
        if (debug) Log.e("ScrollCommentComponent", this + " : onScrollCommentShow : vid = " + vid);
        // Only the vid bound last may be shown, so a show request for an older video is ignored.
        if (!PlanetUtils.isSameId(currentVid, vid)) {
            if (debug) Log.e("ScrollCommentComponent", this + " : onScrollCommentShow : not same vid !!!");
            return;
        }
        ScrollCommentContainer target = container;
        if (target != null) {
            TLog.logi("ScrollCommentContainer", "show:" + vid);
            View rootView = target.rootView;
            // The root view is made visible only if it is not already, before the host shows the
            // vid.
            if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
                target.rootView.setVisibility(View.VISIBLE);
            }
            ((ScrollPausableHost) target.component).show(vid);
        }
    }

    /**
     * Restarts the comment load and auto-scroll for the vid already bound, without checking any
     * vid. Removing the pending load before posting it again keeps repeated calls from stacking
     * loads.
     */
    public void startScroll2() {
        if (DEBUG) Log.e("ScrollCommentComponent", this + " : startScroll");
        if (container != null) {
            TLog.logi("ScrollCommentContainer", "startScroll");
            ScrollPausableHost host = (ScrollPausableHost) container.component;
            MiscUtils.logConcat(new StringBuilder(), host.tag, ":startScroll() called", "SCD");
            if (host.released.get()) {
                MiscUtils.logConcat(new StringBuilder(), host.tag, ":end for released", "SCD");
            } else {
                TLog.logd("loadComment", host + " startScroll: removeCallbacks loadCommentDataTask vid = " + host.videoId);
                host.handler.removeCallbacks(host.loadCommentTask);
                TLog.logd("loadComment", host + " startScroll: postDelayed vid = " + host.videoId);
                host.handler.postDelayed(host.loadCommentTask, host.getScrollDelay());
                // Resumes the host, then starts auto-scroll for the host's current video id with
                // the argument 3.
                host.resume();
                String videoId = host.videoId;
                ((AutoScrollController) host.autoScroller).triggerAutoScroll(videoId, 3);
            }
        }
    }

    /**
     * 评论弹层的触发
     */
    @Override
    public void onClick(View v) {
        // Without a presenter bus nothing is dispatched. Branches match card types first, then
        // view ids; unmatched views fall through to opening the comment layer.
        EventBus bus = null;
        if (presenter != null) {
            bus = ((SvVideoPresenter.SvVideoPresenterHost) presenter).getBus();
        }
        if (bus == null) {
            return;
        }
        Map<String, String> data = MiscUtils.mapOf("from", "scrollCommentItemClick");
        Event event = null;

        // This card only sets scrollType and returns, so no event is posted for it.
        if (v instanceof ScrollVideoTextCardView) {
            data.put("scrollType", "videoInfo");
            return;
        } else if (v instanceof ExpandableTextView) {
            ExpandableTextView expandableTextView = (ExpandableTextView)v;
            //主动触发点击展开收起，上报kubus
            boolean expanded = expandableTextView.expanded;
            SvVideoPresenter.SvVideoPresenterHost host = (SvVideoPresenter.SvVideoPresenterHost) presenter;
            HashMap<String, Object> state = new HashMap<>();
            state.put("isExpand", expanded);
            ((SmallVideoFeedPresenter) host.videoPresenter.feedPresenter).componentCallback
                    .onEvent("kubus://smallvideo/update_expandable_text_State", state);
            return;
        } else if (v instanceof ScrollSmallVideoCardView) {
            // The event to post is stored in the view's tag under tag_bind_data; any other tag
            // type is ignored.
            Object object = v.getTag(R.id.tag_bind_data);
            if (object instanceof Event) {
                bus.post((Event)object);
            }
            return;
        } else if (v instanceof ScrollEmptyCommentCardView) {
            // A non-empty string tag replaces "from". Example: tag "header" sends from=header,
            // while a null or empty tag keeps "scrollCommentItemClick".
            Object obj = v.getTag();
            if (obj instanceof String) {
                String from = (String)obj;
                if (!TextUtils.isEmpty(from)) {
                    data.put("from", from);
                }
            }
        } else if(v.getId() == R.id.followIcon){
            ((SmallVideoFeedPresenter) ((SvVideoPresenter.SvVideoPresenterHost) presenter).videoPresenter.feedPresenter)
                    .interactivePresenter.onUploaderClick(null);
            // The follow icon opens the uploader through the interactive presenter with no extra
            // data.
            return;
        } else if(v.getId() == R.id.userName){
            // 上报spmD 信息
            data = MiscUtils.mapOf("spmD","uploadername");
            ((SmallVideoFeedPresenter) ((SvVideoPresenter.SvVideoPresenterHost) presenter).videoPresenter.feedPresenter)
                    .interactivePresenter.onUploaderClick(data);
            return;
        } else if (v.getId() == R.id.pcs_show_title) {
            if (((SvVideoPresenter.SvVideoPresenterHost) presenter).getBus() == null) {
                return;
            }
            // The bus is fetched again for this branch, and the event is posted with an empty data
            // map.
            event = new Event("kubus://scroll_comment/on_pcs_show_click");
            event.data = new HashMap<>();
            ((SvVideoPresenter.SvVideoPresenterHost) presenter).getBus().post(event);
            return;
        }
        else if (v.getId() == R.id.pcs_track_show_btn) {
            if (((SvVideoPresenter.SvVideoPresenterHost) presenter).getBus() == null) {
                return;
            }
            event = new Event("kubus://scroll_comment/on_track_show_click");
            // The tapped view is handed over inside a WeakReference under the key "view".
            WeakReference<View> viewRef = new WeakReference<>(v);
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("view", viewRef);
            event.data = eventData;
            ((SvVideoPresenter.SvVideoPresenterHost) presenter).getBus().post(event);
            return;
        }

        // The payload is stored in the shared cache under the same key as the event, so it can be
        // read from there as well as from the event.
        HashMap<String, Object> cache = EventDataCache.Holder.INSTANCE.cache;
        if (cache != null) {
            cache.put("kubus://comment/scroll/open_comment_layout_scroll", data);
        }

        event = new Event("kubus://comment/scroll/open_comment_layout_scroll");
        event.data = data;
        bus.post(event);
    }

    /**
     * Fragment 的生命周期回调：通过事件总线处理
     */
    public static final class FragmentListener {
        /**
         * A weak reference lets the subscriber stay registered on the bus without keeping the
         * component alive; every handler checks for null.
         */
        public WeakReference<ScrollCommentComponent> ownerRef;

        public FragmentListener(ScrollCommentComponent owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        /**
         * 释放 在 Fragment onDestory 时期
         */
        @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", priority = 1, threadMode = ThreadMode.MAIN)
        public void onFragmentDestory(Event event) {
            // Clears the host's data, drops its context and sets released, which stops later bind,
            // refresh and scroll work. Unregistering happens only while the owner is still
            // reachable.
            ScrollCommentComponent owner = ownerRef.get();
            if (DEBUG) Log.e("ScrollCommentComponent", this + " : onFragmentDestory");
            if (owner != null && owner.container != null) {
                TLog.logi("ScrollCommentContainer", "release:");
                ScrollPausableHost host = (ScrollPausableHost) owner.container.component;
                TLog.logd("SCD", host.tag + "::release() called");
                host.clearData();
                host.context = null;
                host.released.set(true);
            }
            if (owner != null && owner.eventBus != null) {
                owner.eventBus.unregister(this);
            }
        }

        /**
         * 暂停 在 Fragment onPause
         */
        @Subscribe(eventType = "kubus://fragment/notification/on_fragment_pause", priority = 1, threadMode = ThreadMode.MAIN)
        public void onFragmentPause(Event event) {
            // Pausing is forwarded to the host only while the owner and its container exist.
            ScrollCommentComponent owner = ownerRef.get();
            if (DEBUG) Log.e("ScrollCommentComponent", this + " : onFragmentPause");
            if (owner != null && owner.container != null) {
                TLog.logi("ScrollCommentContainer", "pause() called");
                ((ScrollPausableHost) owner.container.component).pause();
            }
        }

        /**
         * 恢复 在 Fragment onResume
         */
        @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume", priority = 1, threadMode = ThreadMode.MAIN)
        public void onFragmentResume(Event event) {
            // Resuming mirrors pause and is skipped once the owner has been collected or has no
            // container.
            ScrollCommentComponent owner = ownerRef.get();
            if (DEBUG) Log.e("ScrollCommentComponent", this + " : onFragmentResume");
            if (owner != null && owner.container != null) {
                TLog.logi("ScrollCommentContainer", "resume() called");
                ((ScrollPausableHost) owner.container.component).resume();
            }
        }
    }

    /**
     * 滚动评论的宿主标记接口
     */
    public interface PresenterHost {
        /**
         * ScrollCommentComponent reads the bus through SvVideoPresenterHost.getBus after casting,
         * not through this method.
         */
        EventBus getEventBus();
    }
}

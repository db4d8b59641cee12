/*
 * Drives a feed card that hosts an inline video: it builds a HomeModule describing the card's
 * video, pairs it with a reused or newly added PlayerContainerView in a MaterialResult, and hands
 * that pair to the shared PowerManager2 singleton. Player callbacks arrive through the
 * eventListener bridge. List and page lifecycle strings arrive through onLifecycleEvent, onMessage
 * and the page event bus; these create or drop materialResult, register or unregister the
 * presenter on the page bus, and trigger exposure checks. Cards whose model reports the guide type
 * also bind exposure tracking and register FragmentBusRegistry on the page bus once per channel.
 * Such cards continue only while FragmentBusRegistry.playing is set and the list uses a
 * single-column SearchLayoutHelper. materialResult is the shared state: most paths test it for
 * null before acting, and createPlayer is the only method that gives it a non-null value.
 */
package com.alibaba.vase.v2.petals.child.guide;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.player.core.FeedPlayer;
import app.feed.player.core.PowerManager2;
import app.feed.player.core.HomeModule;
import app.feed.player.core.listener.NativeBridge;
import app.feed.player.core.MaterialResult;
import app.feed.player.core.PlaySession;
import app.feed.player.core.view.PlayerContainerView;
import c.q0.g4.util.AppUtils2;
import preload2.FeedPreloader;
import preload2.PlayInfo2;
import app.shared.child.feed.exposure.GuideCallback;
import app.shared.child.feed.exposure.ViewTrackerRegistry;
import app.shared.child.feed.util.ChildIdentity;
import app.shared.child.feed.util.ExposureUtils;
import app.shared.child.feed.util.GuideHelper;
import app.child.alvenia.ActionUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.arch.layout.SearchLayoutHelper;
import app.child.alvenia.FragmentBusRegistry;
import app.vase.child.guide.GuideCache;
import app.action.ActionRouter2;
import app.common.node.util.item.helper.AdStatsReporter;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.oneplayer.ModeManager;
import com.youku.phone.child.util.TrackInfoItem;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Relies on model fields videoId, title, thumbUrl, action, videoAction, videoTrackItem and
 * isGuideType, and on view members videoContainer, playInfoContainer, getRecyclerView and
 * getRenderView.
 */
public class BaseGuidePresenter<M extends BaseGuideModel, V extends BaseGuideView> extends AbsPresenter<M, V, ComponentItem> implements GuideCallback {

    /**
     * Last HomeModule built by createPlayer; it is overwritten on each call and none of the
     * release paths here clear it.
     */
    public HomeModule feedConfig;

    /**
     * Module and container pair currently set up for this card; null means none, and the attach
     * handlers use that to decide whether createPlayer must run again.
     */
    public MaterialResult materialResult;

    /**
     * Static, so every presenter shares it: the feedShowFullScreen config value, default "true",
     * is fetched on the first createPlayer and reused afterward.
     */
    public static String fullScreenConfig;

    /**
     * Given to the module only through a weak reference in createPlayer; it dispatches on an
     * integer event code, and codes without a case are ignored.
     */
    public NativeBridge eventListener = new NativeBridge() {
        @Override
        public void onEvent(int event, Object data) {
            switch (event) {
                // For non-guide cards the video action is invoked; the page track is sent for both
                // kinds whenever a video action exists.
                case 1:
                    if (mModel.videoAction != null) {
                        if (!mModel.isGuideType()) {
                            ActionUtils.invokeAction(mService, mModel.videoAction);
                        }

                        AppUtils2.sendPageTrack(mModel.videoAction.report, null);
                    }
                    break;
                case 2:
                    dismissGuide();
                    break;
                case 3:
                    // Moves playback on to a following card; guide cards stop here unless
                    // isGuidePlayable allows it.
                    if (!isGuidePlayable()) return;
                    // Leave full screen before moving on to the next item
                    if (ModeManager.isFullScreen(PowerManager2.getInstance().getContext())
                            && FeedPlayer.getCurrentPlayer() != null) {
                        ModeManager.changeScreenMode(PowerManager2.getInstance().getContext(), 0);
                    }
                    // Set when another card takes over; if it stays false, the current card's own
                    // module is played again at the end.
                    boolean next = false;
                    if (mView.getRecyclerView() != null) {
                        int position = mView.getRecyclerView().getChildAdapterPosition(mView.getRenderView());
                        RecyclerView recyclerView = mView.getRecyclerView();
                        IModule module = mData.getModule();
                        if (DebugConfig.isDebug()) {
                        }
                        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getLayoutManager() != null) {
                            boolean hasNext = module != null && module.hasNext();
                            int count = recyclerView.getAdapter().getItemCount();
                            int nextPos = position + 1;
                            if (DebugConfig.isDebug()) {
                            }
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(nextPos);
                            // More data is requested when the next position is the second-to-last
                            // item, and loadMore's answer replaces hasNext; e.g. with 10 items and
                            // this card at 7, nextPos 8 equals count - 2.
                            if (hasNext && nextPos == count - 2 && module != null) {
                                hasNext = module.loadMore();
                                if (DebugConfig.isDebug()) {
                                }
                            }

                            // If the next item is the last one and nothing more is coming, a
                            // VBaseHolder there is sent the same message that onMessage handles
                            // below for playing the next card.
                            if (nextPos == count - 1 && !hasNext) {
                                if (holder instanceof VBaseHolder) {
                                    next = true;
                                    ((VBaseHolder) holder).onMessage("event_perform_next_child_feed", null);
                                }
                            } else if (nextPos < count && holder != null) {
                                // findViewHolderForAdapterPosition yields null for a position not
                                // laid out, so an off-screen next item leaves next false and this
                                // card replays.
                                Node node = AdStatsReporter.getNode(holder);
                                if (node != null) {
                                    boolean isSpecialType = AdStatsReporter.isSpecialType(node.getType());
                                    if (isSpecialType) {
                                        next = true;
                                        if (DebugConfig.isDebug()) {
                                        }
                                        // A special-type next item is scrolled to directly.
                                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, nextPos);
                                    } else {
                                        if (DebugConfig.isDebug()) {
                                        }
                                        // For an ordinary next item the one after it is checked,
                                        // and scrolled to only if its node is missing or special;
                                        // e.g. with 10 items and nextPos 4, position 5 is
                                        // examined. next is set even when no scroll happens.
                                        if (nextPos + 1 < count) {
                                            next = true;
                                            RecyclerView.ViewHolder nextHolder = recyclerView.findViewHolderForAdapterPosition(nextPos + 1);
                                            Node nextNode = AdStatsReporter.getNode(nextHolder);
                                            if (nextNode == null || AdStatsReporter.isSpecialType(nextNode.getType())) {
                                                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, nextPos + 1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Nothing else took over, so the current module is played again in its own
                    // container.
                    if (!next) {
                        if (materialResult != null) {
                            PowerManager2.getInstance().play(materialResult.module, materialResult.containerView);
                        }
                    }
                    break;
                case 6:
                    // Guide cards post the play-stop notification on the page bus and, when
                    // present, also on the base context's bus.
                    if (mModel.isGuideType()) {
                        IContext context = mData.getPageContext();
                        if (context != null) {
                            Event playNotify = new Event("kubus://feed/notify_play_stop");
                            context.getEventBus().post(playNotify);
                            if (context.getBaseContext() != null) {
                                context.getBaseContext().getEventBus().post(playNotify);
                            }
                        }
                    }
                    break;
                case 9:
                    // Unlike code 1, the video action is invoked whatever the card type.
                    if (mModel.videoAction != null) {
                        ActionUtils.invokeAction(mService, mModel.videoAction);
                        AppUtils2.sendPageTrack(mModel.videoAction.report, null);
                    }
                    break;
                case 10:
                    // Sends the child_feed_play track, rebuilds the player if it was dropped, and
                    // for guide cards marks the registry as playing and binds exposure tracking
                    // again.
                    if (mModel.videoAction != null) {
                        AppUtils2.sendTrackEvent(mModel.videoAction.report, mModel.videoTrackItem, null, "child_feed_play", mModel.isGuideType());
                    }
                    if (materialResult == null) {
                        createPlayer();
                    }
                    if (mModel.isGuideType()) {
                        FragmentBusRegistry.instance.playing = true;
                        ViewTrackerRegistry.INSTANCE.bind(mView.videoContainer, BaseGuidePresenter.this, true);
                    }
                    break;
                case 13:
                    // The payload is a string used as the track event name; other payload types
                    // are ignored.
                    if (data instanceof String) {
                        String change = (String) data;
                        M model = mModel;
                        if (model != null && model.videoAction != null) {
                            AppUtils2.sendTrackEvent(model.videoAction.report, model.videoTrackItem, null, change, model.isGuideType());
                        }
                    }
                    break;
                case 14:
                    // Same effect as dismissGuide.
                    if (mModel.isGuideType()) {
                        GuideHelper.closeGuide(mData.getPageContext());
                    }
                    break;
            }
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the info area routes the model's main action; with no action the tap does
            // nothing.
            if (mModel.action != null) {
                ActionRouter2.route(mService, mModel.action);
            }
        }
    };

    public BaseGuidePresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    /**
     * Called from onMessage only for non-guide cards. Recycling always drops the player, while a
     * window detach drops it only in portrait, so a landscape player survives a detach. The bus is
     * unregistered once no player remains.
     */
    public void handleLifecycleEvent(String msg) {
        if ("onRecycled".equals(msg) || "DETACHED_FROM_WINDOW".equals(msg)) {
            boolean isRecycled = "onRecycled".equals(msg);
            if (materialResult != null) {
                if (isRecycled) {
                    PowerManager2.getInstance().remove(materialResult);
                    materialResult = null;
                } else if (isPortrait()) {
                    PowerManager2.getInstance().remove(materialResult);
                    materialResult = null;
                }
            }
            if (materialResult == null) {
                unregisterBus();
            }
        } else if ("onViewAttachedToWindow".equals(msg)) {
            // Reattachment rebuilds the player only if an earlier detach or recycle cleared it.
            if (materialResult == null) {
                createPlayer();
            }
        } else if ("kubus://fragment/notification/on_fragment_destroy_view".equals(msg)) {
            // Fragment teardown releases the whole manager rather than just this card's entry.
            PowerManager2.getInstance().release();
            materialResult = null;
            unregisterBus();
        }
    }

    /**
     * Prefers the page's activity, falls back to the view's context, and returns null when neither
     * is available.
     */
    public Context resolveContext(View view) {
        IContext iContext;
        if (mData != null && (iContext = mData.getPageContext()) != null && iContext.getActivity() != null) {
            return iContext.getActivity();
        }
        if (view != null) {
            return view.getContext();
        }
        return null;
    }

    /**
     * Sets up but does not play: play is not called here and autoPlay is set false. The module,
     * its container and manager bookkeeping are prepared and stored as materialResult.
     */
    public final void createPlayer() {
        if (fullScreenConfig == null) {
            fullScreenConfig = ChildIdentity.getConfigValue("feedShowFullScreen", "true");
        }
        String config = fullScreenConfig;
        if (config != null) {
            config.equalsIgnoreCase("true");
        }
        ReportExtend report = null;
        // Report preference: the video action's report, else the main action's report, else null.
        if (mModel.videoAction != null && mModel.videoAction.report != null) {
            report = mModel.videoAction.report;
        } else if (mModel.action != null && mModel.action.report != null) {
            report = mModel.action.report;
        }
        HomeModule module = new HomeModule(mModel.videoId);
        module.cover = mModel.thumbUrl;
        module.title = mModel.title;
        module.autoPlay = false;
        // Guide cards get the PLAY_DETAIL scene and detail mode; others use default_scene.
        module.scene = mModel.isGuideType() ? "PLAY_DETAIL" : "default_scene";
        module.detailMode = mModel.isGuideType();
        // Taken from the list layout; see isFullScreenLayout.
        module.fullScreen = isFullScreenLayout();
        module.pageId = "01010101";
        TrackInfoItem trackItem = mModel.videoTrackItem;
        boolean guide = mModel.isGuideType();
        module.reportExtend = report;
        module.trackItem = trackItem;
        module.guide = guide;
        feedConfig = module;
        ComponentItem data = mData;
        if (data != null) {
            // Held weakly so the module does not keep the component item reachable.
            module.pageDataRef = new WeakReference<>(data);
        }

        PowerManager2 manager = PowerManager2.getInstance();
        ViewGroup container = mView.videoContainer;
        NativeBridge listener = eventListener;
        // Reuse the player container already attached to the video container, if any
        PlayerContainerView containerView = null;
        if (container != null) {
            // Lookup by VIEW_TAG makes repeated calls on the same card reuse one container instead
            // of adding another each time.
            View view = container.findViewWithTag(PlayerContainerView.VIEW_TAG);
            if (view instanceof PlayerContainerView) {
                containerView = (PlayerContainerView) view;
            } else {
                containerView = new PlayerContainerView(container.getContext());
                containerView.setFitsSystemWindows(false);
                containerView.setTag(PlayerContainerView.VIEW_TAG);
                // The new container fills the video container.
                container.addView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        containerView.setData(module);
        // The first detail-mode value recorded for a module key is kept; later cards with the same
        // key do not overwrite it.
        if (!manager.guideFlags.containsKey(module.getKey())) {
            manager.guideFlags.put(module.getKey(), module.detailMode);
        }
        MaterialResult result = new MaterialResult(module, containerView);
        // When the manager's current view is this container's player view, playback is stopped and
        // the view removed and the container reset, so the new module starts from an empty
        // container.
        if (manager.getCurrentView() != null && manager.getCurrentView() == containerView.getPlayerView()) {
            FeedPlayer.stop();
            View playerView = containerView.getPlayerView();
            if (playerView != null) {
                containerView.removeView(playerView);
            }
            containerView.reset();
        }
        // The listener is also held weakly, so the module alone does not keep this presenter
        // reachable.
        module.listenerRef = new WeakReference<>(listener);
        // videoIds is kept free of duplicates by this contains check.
        if (!manager.videoIds.contains(module.videoId)) {
            manager.videoIds.add(module.videoId);
        }
        // Assigned last, after every other step has succeeded.
        materialResult = result;
    }

    public final boolean isPortrait() {
        // Orientation comes from the context chosen by resolveContext for the card's render view.
        return resolveContext(mView.getRenderView()).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * True only when the component's adapter uses a SearchLayoutHelper with spanCount 1; spanCount
     * 2, another helper or no component gives false.
     */
    public boolean isFullScreenLayout() {
        boolean result = false;
        ModuleComponent component = mData.getComponent();
        if (component != null) {
            VBaseAdapter adapter = mData.getComponent().getAdapter();
            if (adapter != null && (adapter.getLayoutHelper() instanceof SearchLayoutHelper)) {
                SearchLayoutHelper layoutHelper = (SearchLayoutHelper) adapter.getLayoutHelper();
                if (layoutHelper.spanCount == 1) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Guarded by isRegistered so repeated calls register once; registration is what lets
     * onDetailPageEvent receive page events.
     */
    public final void registerBus() {
        if (mData.getPageContext() != null) {
            EventBus eventBus = mData.getPageContext().getEventBus();
            if (eventBus != null && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }
    }

    /**
     * Runs only with a player and a playable card. A visible container adds its session to
     * preparedSessions once and reposts the prepare runnable 100 ms ahead. Removing the pending
     * post first collapses a burst of exposures into one prepare.
     */
    public final void onExposed() {
        if (materialResult != null && isGuidePlayable()) {
            PlayerContainerView containerView = materialResult.containerView;
            boolean hasExposed = containerView != null && ExposureUtils.getExposedArea(containerView) > 0;
            if (hasExposed) {
                PowerManager2 manager = PowerManager2.getInstance();
                PlaySession session = materialResult.session;
                if (session != null && session.target != null && !manager.preparedSessions.contains(session)) {
                    manager.preparedSessions.add(materialResult.session);
                    materialResult.session.target.toString();
                    manager.preparedSessions.size();
                }
                PowerManager2 current = PowerManager2.getInstance();
                current.handler.removeCallbacks(current.preparePlayRunnable);
                current.handler.postDelayed(current.preparePlayRunnable, 100L);
            } else if (FeedPlayer.canPlay(materialResult.module, false)) {
                View manager = PowerManager2.getInstance().getCurrentView();
                if (manager != null && manager.getParent() != null) {
                    boolean isPlaying = FeedPlayer.getCurrentPlayer() != null && FeedPlayer.getCurrentPlayer().getCurrentState() == 6;
                    if (isPlaying) {
                        FeedPlayer.stop();
                    }
                }
            }
        }
    }

    /**
     * Mirror of registerBus; safe to call repeatedly because of the isRegistered check.
     */
    public final void unregisterBus() {
        if (mData.getPageContext() != null) {
            EventBus eventBus = mData.getPageContext().getEventBus();
            if (eventBus != null && eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        }
    }
    
    public void dismissGuide() {
        // Only guide cards close the guide; other cards ignore the request.
        if (mModel.isGuideType()) {
            GuideHelper.closeGuide(mData.getPageContext());
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        // super.init runs first so mData and mModel are set before createPlayer reads them.
        super.init(componentItem);
        createPlayer();

        // Double-checked lazy creation of the shared cache under the class lock.
        if (GuideCache.instance == null) {
            synchronized (GuideCache.class) {
                if (GuideCache.instance == null) {
                    GuideCache.instance = new GuideCache();
                }
            }
        }
        GuideCache cache = GuideCache.instance;
        IContext pageContext = mData.getPageContext();
        String videoId = mModel.videoId;
        String title = mModel.title;
        PlayInfo2 playInfo;
        // Entries are weak references, so a collected entry reads as null and is treated like a
        // missing one.
        if (cache.cache.get(videoId) != null) {
            playInfo = cache.cache.get(videoId).get();
        } else {
            playInfo = null;
        }
        // A cached entry for another video is dropped and registered again
        if (playInfo == null || !videoId.equals(playInfo.vid)) {
            // A stale entry is removed from the preloader before the object is rescheduled and
            // stored again under this video id.
            if (playInfo != null) {
                FeedPreloader.Holder.instance.remove(playInfo);
            }
            // The page key is the fragment's identity hash when a fragment exists, otherwise
            // empty.
            String pageKey = pageContext != null && pageContext.getFragment() != null
                    ? String.valueOf(System.identityHashCode(pageContext.getFragment())) : "";
            if (playInfo == null) {
                playInfo = new PlayInfo2();
                playInfo.sourceType = "vid";
                playInfo.vid = videoId;
                playInfo.title = title;
                playInfo.pageName = pageKey;
                playInfo.startPosition = 0;
            }
            // The preloaded flag is cleared before scheduling, and the cache entry is keyed by the
            // card's video id.
            playInfo.preloaded = false;
            FeedPreloader.Holder.instance.scheduleDelayed(playInfo, false);
            cache.cache.put(videoId, new WeakReference<>(playInfo));
        }

        mView.playInfoContainer.setOnClickListener(clickListener);
        if (mModel.action != null) {
            if (mModel.action.report != null) {
                // The main action's report is tagged child_feed_detail before its exposure tracker
                // is bound.
                mModel.action.report.arg1 = "child_feed_detail";
            }
            AppUtils2.bindOnlyExposeTracker(mView.playInfoContainer, mModel.action.report, null);
        }

        if (mModel.videoAction != null) {
            // The video container gets its own exposure tracker from the video action's report.
            AppUtils2.bindOnlyExposeTracker(mView.videoContainer, mModel.videoAction.report, null);
        }

        if (mModel.isGuideType()) {
            // Guide cards bind exposure tracking with this presenter as the callback.
            ViewTrackerRegistry.INSTANCE.bind(mView.videoContainer, this, true);

            FragmentBusRegistry registry = FragmentBusRegistry.instance;
            IContext iContext = mData.getPageContext();
            if (iContext != null) {
                EventBus eventBus = iContext.getEventBus();
                if (eventBus != null) {
                    String channelId = eventBus.getChannelId();
                    // Only the first presenter on a bus channel records the bus, resets playing to
                    // false and registers the registry; later guide cards on that channel skip
                    // this block.
                    if (!registry.busByChannel.containsKey(channelId)) {
                        // Turn on the event bus's own logging in debug builds
                        if (DebugConfig.isDebug()) {
                            try {
                                // The field is looked up on the runtime bus class; if absent or
                                // inaccessible the stack trace is printed and setup continues.
                                Field declaredField = eventBus.getClass().getDeclaredField("isLoggable");
                                declaredField.setAccessible(true);
                                declaredField.setBoolean(eventBus, true);
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        registry.playing = false;
                        registry.busByChannel.put(channelId, eventBus);
                        if (!eventBus.isRegistered(registry)) {
                            eventBus.register(registry);
                        }
                    }
                }
            }

            // Only guide cards register in init; other cards register when onBindViewAttach
            // arrives.
            registerBus();
        }
    }

    @Override
    public void onLifecycleEvent(String msg, Object data) {
        if (DebugConfig.isDebug()) {
        }
        if ("onPause".equals(msg)) {
            if (materialResult != null) {
                FeedPlayer.pause(materialResult.containerView, materialResult.module);
            }
        } else if ("onDestroy".equals(msg)) {
            PowerManager2.getInstance().release();
            materialResult = null;
            unregisterBus();
        } else if ("onBindViewDetach".equals(msg)) {
            if (materialResult != null && isPortrait()) {
                PowerManager2.getInstance().remove(materialResult);
                materialResult = null;
                unregisterBus();
            }
        } else if ("onBindViewAttach".equals(msg)) {
            // On attach the player is rebuilt if needed, tracking and bus registration are
            // restored for every card type, and exposure is checked at once.
            if (materialResult == null) {
                createPlayer();
            }
            ViewTrackerRegistry.INSTANCE.bind(mView.videoContainer, this, true);
            registerBus();
            onExposed();
        }
    }

    /**
     * Receives page bus events only while registerBus has registered this presenter.
     */
    @Subscribe(
            eventType = {"kubus://fragment/notification/on_scroll_idle_exposure", "kubus://fragment/notification/on_fragment_user_visible_hint"}
    )
    public void onDetailPageEvent(Event event) {
        if ("kubus://fragment/notification/on_fragment_user_visible_hint".equals(event.type)) {
            Object data = event.data;
            if (data instanceof Map) {
                // The visibility event is forwarded to onMessage only when its payload is a Map,
                // so the flag can be read by key.
                this.onMessage(event.type, (Map) data);
            }
        } else if ("kubus://fragment/notification/on_scroll_idle_exposure".equals(event.type)) {
            this.onExposed();
        }
    }

    @Override
    public boolean onMessage(String msg, Map data) {
        if (DebugConfig.isDebug()) {
        }

        if (!mModel.isGuideType()) {
            handleLifecycleEvent(msg);
        }
        if ("kubus://fragment/notification/on_fragment_recyclerview_scroll_idle".equals(msg)) {
            onExposed();
        } else if ("kubus://fragment/notification/on_fragment_user_visible_hint".equals(msg)) {
            // Only a Boolean isVisibleToUser value is acted on; any other value leaves the player
            // alone.
            Object visibility = data.get("isVisibleToUser");
            if (visibility instanceof Boolean) {
                boolean visible = (boolean) visibility;
                if (materialResult != null) {
                    if (visible) {
                        PlayerContainerView containerView = materialResult.containerView;
                        HomeModule player = materialResult.module;
                        View view = PowerManager2.getInstance().getCurrentView();
                        // Resumes only if the manager's current view sits directly in this card's
                        // container, so a hidden page does not restart another card's player.
                        if (FeedPlayer.canPlay(player, true) && view != null && view.getParent() == containerView) {
                            FeedPlayer.getCurrentPlayer().start();
                        }
                    } else {
                        // When hidden, the player is stopped if the module can play and its
                        // session leaves preparedSessions, so onExposed may add it again later.
                        if (FeedPlayer.canPlay(materialResult.module, false)) {
                            FeedPlayer.getCurrentPlayer().stop();
                        }
                        PowerManager2 manager = PowerManager2.getInstance();
                        PlaySession session = materialResult.session;
                        if (session != null && session.target != null) {
                            manager.preparedSessions.remove(session);
                            session.target.toString();
                            manager.preparedSessions.size();
                        }
                    }
                }
            }
        } else if ("event_perform_next_child_feed".equals(msg)) {
            if (materialResult != null) {
                HomeModule module = materialResult.module;
                if (module != null) {
                    // The module's from field is set to 2 before it is played.
                    module.from = 2;
                }
                PowerManager2.getInstance().play(materialResult.module, materialResult.containerView);
            }
        }

        return super.onMessage(msg, data);
    }

    public boolean isGuidePlayable() {
        // Non-guide cards are always playable; guide cards need both the registry's playing flag
        // and a single-column layout. E.g. playing true with spanCount 2 gives false.
        return !mModel.isGuideType() || FragmentBusRegistry.instance.playing && isFullScreenLayout();
    }

    /** The context of a view of the card; null without the view. */
    public Context getViewContext(View view) {
        return view != null ? view.getContext() : null;
    }
}

/*
 * Starts the first automatic playback on a feed page and scrolls to an anchored card when the page
 * bundle asks for one. The class registers as a RecyclerView child-attach listener in
 * onViewCreated, and every attached child goes through handleChildAttach. That method may run
 * onApiResponse() for position 0, then checkTopAutoPlay, then post scrollToAnchorTask. State is
 * shared through the page bundle keys topAutoPlay, anchorVideoId, topForcePlay and
 * anchorEmptyValid: resetAutoPlay marks them "EMPTY", and clearAnchorState removes them. API
 * response and big-card refresh events reset these checks and schedule a retry of the first
 * autoplay.
 */
package com.youku.onefeed.support;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.feature.autoplay.config.AutoPlayConfig;
import app.core.debug.api.config.DebugConfig;
import app.video.feed.preload.config.FeedSwitchConfig;
import app.feature.config.switches.feed.FeedSwitchManager;
import feed.player.capability.PlayerCapabilityUtils;
import app.detail.switches.DetailIntentParser;
import app.feature.dynamic.card.data.item.FakePlayItem;
import app.login.media.feature.preload.PreloadManagerProvider;
import app.velveza.cache.PreloadManagerImpl;
import app.feed.util2.FeedUtils;
import app.feature.feedkit.util.FeedPlayUtils;
import feed.playback.controller.PlayerHolder;
import app.feed.interaction.FeedConfigs;
import app.feed.interaction.FirstAutoPlayRetryTask;
import app.common.feedplay.support.HomePageContentDelegate;
import app.feed.interaction.PlayNextTask;
import app.log3.Logger2;
import app.pip.state.ResponsiveIntelligence;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FeedFirstAutoPlayDelegate extends FeedAutoPlayConfigDelegate implements RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Null until the first auto-play parameters are built; markFirstPlay turns it to TRUE once, so
     * only that first map gets firstPlay=true.
     */
    public Boolean firstPlayed = null;
    /**
     * Reset to 0 in onApiResponse(Event) just before a FirstAutoPlayRetryTask is scheduled.
     */
    public int checkCount = 0;
    /**
     * Wall-clock time of the last handled response event; events within 1000 ms of it are dropped.
     * Example: handled at 5000 ms, next at 5600 is ignored, next at 6000 is handled.
     */
    public long lastResponseTime = 0L;

    /**
     * Created lazily by onApiResponse(Event) or updateOptions; updateOptions fills it from the
     * update_config bundle.
     */
    public AutoPlayConfig autoPlayConfig;

    // Scrolls to the anchored card and schedules its playback.
    public Runnable scrollToAnchorTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            FeedFirstAutoPlayDelegate feedFirstAutoPlayDelegate = FeedFirstAutoPlayDelegate.this;
            Objects.requireNonNull(feedFirstAutoPlayDelegate);
            try {
                // A null recyclerView or a non-linear layout manager means nothing is scrolled or
                // played; a failed cast is caught below.
                RecyclerView recyclerView = feedFirstAutoPlayDelegate.recyclerView;
                if (recyclerView != null) {
                    IModule iModule = null;
                    LinearLayoutManager linearLayoutManager = null;
                    try {
                        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    } catch (Throwable th) {
                        if (DebugConfig.isDebug()) {
                            th.printStackTrace();
                        }
                    }
                    if (linearLayoutManager != null) {
                        GenericFragment genericFragment = feedFirstAutoPlayDelegate.mGenericFragment;
                        if (!(genericFragment == null || genericFragment.getPageContainer() == null)) {
                            // Only the first module of the page container is searched for the
                            // anchor.
                            List<IModule> modules = feedFirstAutoPlayDelegate.mGenericFragment.getPageContainer().getModules();
                            if (modules != null && modules.size() > 0) {
                                iModule = modules.get(0);
                            }
                        }
                        String anchorVideoId = feedFirstAutoPlayDelegate.getAnchorVideoId();
                        String anchorEmptyValid = feedFirstAutoPlayDelegate.getAnchorEmptyValid();
                        // The getters turn "EMPTY" into null, so this runs only while a real
                        // anchor value is still in the bundle.
                        if (!TextUtils.isEmpty(anchorVideoId) || !TextUtils.isEmpty(anchorEmptyValid)) {
                            // Marking the keys consumed first makes both anchor getters return
                            // null, so handleChildAttach stops reposting this task.
                            feedFirstAutoPlayDelegate.resetAutoPlay();
                            int targetIndex = 0;
                            if (TextUtils.isEmpty(anchorVideoId)) {
                                // With only anchorEmptyValid set, the target is the first
                                // component whose value at key 1 is empty.
                                targetIndex = feedFirstAutoPlayDelegate.findFirstEmptyIndex(iModule);
                            } else if (iModule != null) {
                                // Linear search for the component whose value at key 0 equals the
                                // anchor id; no match leaves 0. Example: ids [a, b, c] with anchor
                                // "c" give index 2.
                                List components = iModule.getComponents();
                                while (true) {
                                    if (targetIndex >= components.size()) {
                                        targetIndex = 0;
                                        break;
                                    } else if (TextUtils.equals(anchorVideoId, FeedUtils.getComponentValue((ModuleComponent) components.get(targetIndex), 0))) {
                                        break;
                                    } else {
                                        targetIndex++;
                                    }
                                }
                            }
                            // Index 0 means the top card or no match, so no scroll is needed.
                            if (targetIndex > 0) {
                                linearLayoutManager.scrollToPositionWithOffset(targetIndex, 0);
                            }
                            // Playback is handed to PlayNextTask 400 ms later with the chosen
                            // index, even when no scroll happened.
                            feedFirstAutoPlayDelegate.mGenericFragment.getPageContext().getUIHandler().postDelayed(new PlayNextTask(feedFirstAutoPlayDelegate, targetIndex), 400);
                        }
                    }
                }
            } catch (Throwable th2) {
                if (DebugConfig.isDebug()) {
                    th2.printStackTrace();
                }
            }
        }
    };

    /**
     * Adds firstPlay=true only to a non-empty map and only while firstPlayed is still null; every
     * later call leaves the map unchanged.
     */
    public static void markFirstPlay(FeedFirstAutoPlayDelegate feedFirstAutoPlayDelegate, Map map) {
        Objects.requireNonNull(feedFirstAutoPlayDelegate);
        if (!map.isEmpty() && feedFirstAutoPlayDelegate.firstPlayed == null) {
            feedFirstAutoPlayDelegate.firstPlayed = Boolean.TRUE;
            map.put("firstPlay", "true");
        }
    }

    /**
     * "EMPTY" in any letter case is the reset marker written by resetAutoPlay and reads as null,
     * so callers need only TextUtils.isEmpty.
     */
    public final String getAnchorEmptyValid() {
        String anchorEmptyValid;
        GenericFragment genericFragment = this.mGenericFragment;
        if (genericFragment != null) {
            anchorEmptyValid = genericFragment.getPageContext().getBaseContext().getBundle().getString("anchorEmptyValid");
        } else {
            anchorEmptyValid = null;
        }
        if ("EMPTY".equalsIgnoreCase(anchorEmptyValid)) {
            return null;
        }
        return anchorEmptyValid;
    }

    /**
     * Returns 0 for a null module, an empty list or no match. Example: key-1 values ["x", "", "y"]
     * give 1.
     */
    public final int findFirstEmptyIndex(IModule iModule) {
        int emptyIndex;
        if (iModule != null) {
            List components = iModule.getComponents();
            int index = 0;
            while (true) {
                if (index >= components.size()) {
                    emptyIndex = 0;
                    break;
                } else if (TextUtils.isEmpty(FeedUtils.getComponentValue((ModuleComponent) components.get(index), 1))) {
                    emptyIndex = index;
                    break;
                } else {
                    index++;
                }
            }
            return emptyIndex;
        }
        return 0;
    }

    /**
     * Same "EMPTY"-as-null rule as getAnchorEmptyValid, for the anchor video id.
     */
    public final String getAnchorVideoId() {
        String anchorVideoId;
        GenericFragment genericFragment = this.mGenericFragment;
        if (genericFragment != null) {
            anchorVideoId = genericFragment.getPageContext().getBaseContext().getBundle().getString("anchorVideoId");
        } else {
            anchorVideoId = null;
        }
        if ("EMPTY".equalsIgnoreCase(anchorVideoId)) {
            return null;
        }
        return anchorVideoId;
    }

    /**
     * Uses the first laid-out child, which is the topmost attached view rather than adapter
     * position 0; returns null with no children, a non-VBaseHolder holder or non-ComponentItem
     * data.
     */
    public final ComponentItem getFirstItemData() {
        if (this.recyclerView.getChildCount() > 0) {
            Object data = this.recyclerView.getChildViewHolder(this.recyclerView.getChildAt(0));
            if (data instanceof VBaseHolder) {
                data = ((VBaseHolder) data).getData();
            } else {
                data = null;
            }
            if (data instanceof ComponentItem) {
                return (ComponentItem) data;
            }
            return null;
        }
        return null;
    }

    // True when at least 75% of the view's height is visible.
    public final boolean isViewVisibleEnough(View view) {
        // A view of zero height counts as visible. Example: a 400 px view with 280 px shown gives
        // 0.7, so false; 300 px gives 0.75, so true.
        if (view.getHeight() != 0) {
            Rect rect = MiscUtils.getVisibleRect(view);
            boolean isVisibleEnough = true;
            if (((rect.bottom - rect.top) * 1.0f) / view.getHeight() < 0.75f) {
                isVisibleEnough = false;
            }
            return isVisibleEnough;
        }
        return true;
    }

    @Subscribe(eventType = {"kubus://refresh/notification/on_api_response", "kubus://feed/on_big_card_module_refresh"}, threadMode = ThreadMode.MAIN)
    public void onApiResponse(Event event) {
        // Events arriving within 1000 ms of the last handled one are dropped entirely, including
        // their state reset.
        if (this.recyclerView != null && System.currentTimeMillis() - this.lastResponseTime >= 1000) {
            this.lastResponseTime = System.currentTimeMillis();
            // A fresh API response always drops the anchor keys and lets the superclass check
            // autoplay again.
            if ("kubus://refresh/notification/on_api_response".equals(event.type)) {
                clearAnchorState();
                autoPlayChecked = false;
            }
            // For API responses, only loading pages up to 2 go further; a big-card refresh always
            // does, provided children are laid out.
            if ("kubus://feed/on_big_card_module_refresh".equals(event.type) || this.mGenericFragment.getPageLoader().getLoadingPage() <= 2) {
                if (this.recyclerView.getChildCount() > 0) {
                    clearAnchorState();
                    if ("kubus://refresh/notification/on_api_response".equals(event.type)) {
                        autoPlayChecked = false;
                        // topAutoPlay was just removed, so onApiResponse() passes its EMPTY check
                        // and reaches the superclass.
                        onApiResponse();
                    }
                    // With the switch on, a FirstAutoPlayRetryTask runs 300 ms after reading the
                    // first item. On page_discoverdynamic, that read itself waits 1000 ms, so the
                    // retry comes 1300 ms in.
                    if (FeedSwitchConfig.isPageSwitchOn(this.mGenericFragment.getPageContext().getPageName(), "autoPlay_", "delayCheckAutoPlayAfterResponse", "off")) {
                        this.checkCount = 0;
                        if ("page_discoverdynamic".equals(this.mGenericFragment.getPageContext().getPageName())) {
                            this.recyclerView.postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    FeedFirstAutoPlayDelegate feedFirstAutoPlayDelegate = FeedFirstAutoPlayDelegate.this;
                                    ComponentItem firstItemData = feedFirstAutoPlayDelegate.getFirstItemData();
                                    feedFirstAutoPlayDelegate.recyclerView.postDelayed(new FirstAutoPlayRetryTask(feedFirstAutoPlayDelegate, firstItemData), 300);
                                }
                            }, 1000);
                        } else {
                            ComponentItem firstItemData = getFirstItemData();
                            this.recyclerView.postDelayed(new FirstAutoPlayRetryTask(this, firstItemData), 300);
                        }
                    } else {
                        // With the switch off, only a top-play event is posted, 500 ms later, when
                        // the config enables top play.
                        if (this.autoPlayConfig == null) {
                            this.autoPlayConfig = new AutoPlayConfig();
                        }
                        if (this.autoPlayConfig.isTopPlayEnabled()) {
                            this.recyclerView.postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    Event event2 = new Event("ON_ZHAOPIAN_TOP_PLAY");
                                    if (FeedFirstAutoPlayDelegate.this.getEventBus() != null) {
                                        FeedFirstAutoPlayDelegate.this.getEventBus().post(event2);
                                    }
                                }
                            }, 500);
                        }
                    }
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener
    public void onChildViewAttachedToWindow(View view) {
        // withParams comes from the enableParamsWhenAttach switch, defaulting to "1".
        handleChildAttach(view, FeedSwitchConfig.isSwitchOn("enableParamsWhenAttach", "1"));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public void onViewCreated(Event event) {
        super.onViewCreated(event);
        // When recyclerView is still null, no listener is added and no attach-driven autoplay
        // happens.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnChildAttachStateChangeListener(this);
        }
    }

    /**
     * Unlike clearAnchorState, this writes markers. Afterwards both anchor getters return null,
     * onApiResponse() returns early and topForcePlay reads false; a null fragment skips
     * everything, including onAutoPlayReset.
     */
    public final void resetAutoPlay() {
        if (this.mGenericFragment != null) {
            MiscUtils.putBundleString(this.mGenericFragment, "topAutoPlay", "EMPTY");
            MiscUtils.putBundleString(this.mGenericFragment, "anchorVideoId", "EMPTY");
            this.mGenericFragment.getPageContext().getBaseContext().getBundle().remove("topForcePlay");
            this.mGenericFragment.getPageContext().getBaseContext().getBundle().putString("anchorEmptyValid", "EMPTY");
            onAutoPlayReset();
        }
    }

    @Subscribe(eventType = {"kubus://feed/update_config"})
    public void updateOptions(Event event) {
        Object eventData;
        // Event data, when present, is cast to a Bundle and merged into autoPlayConfig, which is
        // created on first use.
        if (event != null && (eventData = event.data) != null) {
            Bundle bundle = (Bundle) eventData;
            if (this.autoPlayConfig == null) {
                this.autoPlayConfig = new AutoPlayConfig();
            }
            this.autoPlayConfig.updateFromBundle(bundle);
        }
    }

    /**
     * Starts playback for an attached card when it holds a view tagged feed_play_view. The card
     * must also be visible enough, top autoplay must be on, no anchor video id may be pending and
     * canAutoPlay must accept the item.
     */
    public final void checkTopAutoPlay(View view, VBaseHolder vBaseHolder) {
        boolean hasPlayView;
        int baseDelay;
        final boolean z3;
        View playView = view.findViewWithTag("feed_play_view");
        boolean isTopForcePlay = false;
        if (playView != null) {
            hasPlayView = true;
        } else {
            hasPlayView = false;
        }
        String videoIdOfItem = FeedPlayUtils.getVideoIdOfItem((ComponentItem) vBaseHolder.getData());
        boolean isViewVisibleEnough = isViewVisibleEnough(view);
        // Discover cards that carry a video id count as visible even below the 75% rule.
        if (!isViewVisibleEnough && (vBaseHolder.getData() instanceof ComponentItem) && FeedPlayUtils.isDiscoverCard(((ComponentItem) vBaseHolder.getData()).getType()) && !TextUtils.isEmpty(videoIdOfItem)) {
            isViewVisibleEnough = true;
        }
        boolean isTopAutoPlay = isTopAutoPlay();
        MiscUtils.logValue("checkTopAutoPlay: ", isTopAutoPlay, "mingTest");
        if (hasPlayView && isViewVisibleEnough && isTopAutoPlay && TextUtils.isEmpty(getAnchorVideoId())) {
            if (vBaseHolder.getData() instanceof ComponentItem) {
                if (!canAutoPlay((ComponentItem) vBaseHolder.getData())) {
                    return;
                }
            }
            int configDelay = 0;
            boolean isFakePlayItem = false;
            try {
                isFakePlayItem = vBaseHolder.getData() instanceof FakePlayItem;
                if (!isFakePlayItem) {
                    GenericFragment genericFragment = this.mGenericFragment;
                    if (genericFragment != null) {
                        isTopForcePlay = genericFragment.getPageContext().getBaseContext().getBundle().getBoolean("topForcePlay", false);
                    }
                    // Base delay: 0 for a FakePlayItem; otherwise 150 ms, or 300 ms when not
                    // force-played and the fragment is hidden. Any exception gives 0.
                    baseDelay = 150;
                    if (!isTopForcePlay && !this.mGenericFragment.isFragmentVisible()) {
                        baseDelay = 300;
                    }
                } else {
                    baseDelay = 0;
                }
            } catch (Throwable th) {
                if (DebugConfig.isDebug()) {
                    th.printStackTrace();
                }
                baseDelay = 0;
            }
            z3 = isFakePlayItem;
            // The bundle keys are marked consumed before the playback is posted.
            resetAutoPlay();
            // Nothing is posted when the shared player already holds this video in state 6 or 4.
            if (!TextUtils.equals(FeedPlayUtils.getVideoIdOfItem(PlayerHolder.getInstance().getCurrentItem()), videoIdOfItem) || (PlayerHolder.getInstance().getPlayer().getCurrentState() != 6 && PlayerHolder.getInstance().getPlayer().getCurrentState() != 4)) {
                // Preloads the vid when the page has preload on and the property is a non-live
                // FeedItemValue.
                if (!(vBaseHolder.getData() == null || !(vBaseHolder.getData() instanceof ComponentItem) || vBaseHolder.getPageContext() == null || !FeedSwitchManager.getInstance().isPreloadEnabled(vBaseHolder.getPageContext().getPageName()) || ((ComponentItem) vBaseHolder.getData()).getProperty() == null || !(((ComponentItem) vBaseHolder.getData()).getProperty() instanceof FeedItemValue))) {
                    FeedItemValue feedItemValue = (FeedItemValue) ((ComponentItem) vBaseHolder.getData()).getProperty();
                    if (!FeedPlayUtils.isLiveValue(feedItemValue)) {
                        ((PreloadManagerImpl) PreloadManagerProvider.getInstance().getPreloadManager()).preload(FeedUtils.getVid(feedItemValue), Logger2.buildPreloadParams(feedItemValue), true);
                    }
                }
                try {
                    if (vBaseHolder.getData() instanceof ComponentItem) {
                        // A positive topAutoPlayDelay extend value overrides the base delay.
                        // Example: "800" gives 800 ms; "0" or an unparsable value keeps the base
                        // delay.
                        String extendValue = FeedConfigs.getExtendValue((ComponentItem) vBaseHolder.getData(), "topAutoPlayDelay");
                        if (!TextUtils.isEmpty(extendValue)) {
                            try {
                                configDelay = Integer.parseInt(extendValue);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                int delay = configDelay > 0 ? configDelay : baseDelay;
                this.mGenericFragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        boolean checkCardRender;
                        // Runs after the delay and checks again, because the holder, the view or
                        // the fragment may have changed meanwhile.
                        if (HomePageContentDelegate.isHolderReady(vBaseHolder, null)) {
                            boolean skipVisibilityCheck = false;
                            if (FeedFirstAutoPlayDelegate.this.mGenericFragment == null || FeedFirstAutoPlayDelegate.this.mGenericFragment.getPageContext() == null || FeedFirstAutoPlayDelegate.this.mGenericFragment.getPageContext().getConcurrentMap() == null) {
                                checkCardRender = false;
                            } else {
                                checkCardRender = "1".equals(FeedFirstAutoPlayDelegate.this.mGenericFragment.getPageContext().getConcurrentMap().get("checkAlveniaCardRender"));
                            }
                            // With checkAlveniaCardRender set to "1", a FakePlayItem skips the
                            // visibility check only while its view is unmeasured. Otherwise every
                            // FakePlayItem skips it.
                            if (checkCardRender) {
                                FeedFirstAutoPlayDelegate feedFirstAutoPlayDelegate = FeedFirstAutoPlayDelegate.this;
                                Objects.requireNonNull(feedFirstAutoPlayDelegate);
                                if (z3 && view.getWidth() <= 0 && view.getHeight() <= 0) {
                                    skipVisibilityCheck = true;
                                }
                            } else {
                                skipVisibilityCheck = z3;
                            }
                            // The play parameters are built only when visibility holds now;
                            // markFirstPlay tags the first such play.
                            if (skipVisibilityCheck || (FeedFirstAutoPlayDelegate.this.isViewVisibleEnough(view) && FeedFirstAutoPlayDelegate.this.mGenericFragment.isFragmentVisible())) {
                                HashMap playParams = new HashMap();
                                playParams.put("vvReason", DetailIntentParser.getLianBoFeedTag("2"));
                                playParams.put("playStyle", "2");
                                playParams.put("playTrigger", "2");
                                playParams.put("isAutoPlay", DetailIntentParser.isThreeMode("2"));
                                FeedFirstAutoPlayDelegate.markFirstPlay(FeedFirstAutoPlayDelegate.this, playParams);
                                // The holder itself starts playback on receiving this message.
                                vBaseHolder.onMessage("kubus://feed/play_next_video", playParams);
                            }
                        }
                    }
                }, (long) delay);
            }
        }
    }

    @Override
    public void handleChildAttach(View view, boolean withParams) {
        try {
            // With withParams, FakePlayItem holders are ignored unless their extend map has
            // fakePlay "1".
            RecyclerView.ViewHolder viewHolder = this.recyclerView.getChildViewHolder(view);
            if (withParams && viewHolder instanceof VBaseHolder && ((VBaseHolder) viewHolder).getData() instanceof FakePlayItem) {
                Map<String, String> extendMap = DebugModule.getExtendMap((FakePlayItem) ((VBaseHolder) viewHolder).getData());
                if (extendMap == null || !"1".equals(extendMap.get("fakePlay"))) {
                    return;
                }
            }
            // Attaching layout position 0 re-runs the superclass autoplay check unless topAutoPlay
            // is EMPTY.
            if (viewHolder.getLayoutPosition() == 0) {
                onApiResponse();
            }
            // When responsive mode is supported, only ComponentItem data that
            // PlayerCapabilityUtils accepts continues.
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                ComponentItem componentItem;
                if (viewHolder instanceof VBaseHolder && ((VBaseHolder) viewHolder).getData() instanceof ComponentItem) {
                    componentItem = (ComponentItem) ((VBaseHolder) viewHolder).getData();
                } else {
                    componentItem = null;
                }
                if (componentItem == null || !PlayerCapabilityUtils.isSupported(componentItem)) {
                    return;
                }
            }
            if (viewHolder instanceof VBaseHolder) {
                checkTopAutoPlay(view, (VBaseHolder) viewHolder);
            }
            // Posted when the holder is at adapter position 0 with an anchor video id, or at any
            // position while anchorEmptyValid is set.
            if (viewHolder.getAdapterPosition() == 0 && !TextUtils.isEmpty(getAnchorVideoId()) || !TextUtils.isEmpty(getAnchorEmptyValid())) {
                // Removing first keeps at most one pending scrollToAnchorTask across repeated
                // attaches.
                this.mGenericFragment.getPageContext().getUIHandler().removeCallbacks(this.scrollToAnchorTask);
                this.mGenericFragment.getPageContext().getUIHandler().post(this.scrollToAnchorTask);
            }
        } catch (Exception e2) {
            if (DebugConfig.isDebug()) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onApiResponse() {
        String topAutoPlay;
        try {
            GenericFragment genericFragment = this.mGenericFragment;
            if (genericFragment != null) {
                topAutoPlay = genericFragment.getPageContext().getBaseContext().getBundle().getString("topAutoPlay");
            } else {
                topAutoPlay = null;
            }
            // After resetAutoPlay, topAutoPlay is EMPTY, so this skips the superclass autoplay
            // check.
            if ("EMPTY".equalsIgnoreCase(topAutoPlay)) {
                return;
            }
            super.onApiResponse();
        } catch (Exception e2) {
            if (DebugConfig.isDebug()) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Removes the four anchor keys instead of marking them; removed keys read null, so
     * onApiResponse() proceeds again.
     */
    public void clearAnchorState() {
        if (this.mGenericFragment != null) {
            this.mGenericFragment.getPageContext().getBaseContext().getBundle().remove("topAutoPlay");
            this.mGenericFragment.getPageContext().getBaseContext().getBundle().remove("anchorVideoId");
            this.mGenericFragment.getPageContext().getBaseContext().getBundle().remove("topForcePlay");
            this.mGenericFragment.getPageContext().getBaseContext().getBundle().remove("anchorEmptyValid");
        }
    }
}

/*
 * Base delegate for a small-video feed page. It finds the card that is fully visible in the
 * fragment's RecyclerView and reads that card's feed item, holder or focus position. It flattens
 * the page's items into one list for index lookups and caches the page identifiers used for
 * tracking. initController builds a status helper whose callbacks re-read the visible card each
 * time they run. Lifecycle calls fan out to empty hooks that subclasses override: onCreate runs
 * init, onPageCreate runs registerReceivers, onRegister and onStateChangeStart in that order, and
 * onPageDestroy runs unregisterReceivers, onRelease and release.
 */
package com.youku.android.smallvideo.support;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import pay.util.PayUtils;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.player.pip.PlayerManager;
import app.player.smallvideo.SmallVideoStatusHelper;
import app.platform.feed.smallvideo.track.AdTrackReporter;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.feed.player.util.FeedPlayerUtils;
import app.platform.zalnorix.base.page.container.ChildAdapterContainer;
import app.player2.Player;

import com.youku.android.smallvideo.fragment.args.ScreenArgsData;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.PlayerDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.kubus.EventBus;
import com.youku.pgc.business.onearch.support.BaseDiscoverDelegate;

import java.util.ArrayList;
import java.util.List;

public class BaseSmallVideoDelegate extends BaseDiscoverDelegate {
    /**
     * The three cached identifiers are filled lazily by their getters; an empty value counts as
     * unset, so it is resolved again on the next call.
     */
    public String cachedChannelId = null;
    public String cachedPageId = null;
    public String cachedPageSpm = null;
    /**
     * Null until initController runs.
     */
    public SmallVideoStatusHelper smallVideoController;

    /**
     * Static lookup used by the status-helper callbacks. It returns null when there is no fragment
     * or no card is fully visible. The result is cast to FeedCardController, so any visible card
     * must be of that type.
     */
    public static FeedItemValue findCurrentFeedItem(BaseSmallVideoDelegate baseSmallVideoDelegate) {
        FeedItemValue feedItemValue = null;
        if (baseSmallVideoDelegate.fragment != null) {
            FeedCardActions findFullyVisibleContainer = ShortVideoUtils.findFullyVisibleContainer(baseSmallVideoDelegate.fragment.getRecyclerView());
            if (findFullyVisibleContainer != null) {
                feedItemValue = ((FeedCardController) findFullyVisibleContainer).feedItem;
            }
        }
        return feedItemValue;
    }

    /**
     * Takes the real metrics of the activity's window, which getRealMetrics reports as the full
     * display size. When the fragment is missing or detached, or has no activity, it falls back to
     * the DisplayUtils screen size.
     */
    public ScreenArgsData getScreenSize() {
        DisplayMetrics displayMetrics;
        ScreenArgsData screenArgsData = new ScreenArgsData();
        WindowManager windowManager = null;
        Fragment fragment = this.fragment;
        if (fragment != null && !fragment.isDetached() && this.fragment.getActivity() != null) {
            windowManager = (WindowManager) this.fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
        }
        if (windowManager != null) {
            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            displayMetrics = null;
        }
        if (displayMetrics != null) {
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            screenArgsData.setHeight(height);
            screenArgsData.setWidth(width);
        } else {
            screenArgsData.setHeight(DisplayUtils.getScreenHeight());
            screenArgsData.setWidth(DisplayUtils.getScreenWidth());
        }
        return screenArgsData;
    }

    /**
     * Requires fragment to be set. It returns null when no card is fully visible.
     */
    public FeedItemValue getCurrentFeedItem() {
        FeedCardActions findFullyVisibleContainer = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
        if (findFullyVisibleContainer == null) {
            return null;
        }
        return ((FeedCardController) findFullyVisibleContainer).feedItem;
    }

    /**
     * Besides returning the visible card's holder, it reports that card's focus position through
     * onPositionChanged. Subclasses therefore see the position each time the holder is looked up.
     */
    public VBaseHolder getCurrentHolder() {
        FeedCardActions findFullyVisibleContainer = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
        if (findFullyVisibleContainer == null) {
            return null;
        }
        FeedCardController feedCardController = (FeedCardController) findFullyVisibleContainer;
        int actionPosition = feedCardController.focusPosition;
        if (SmallVideoUtils.debugEnabled) {
            MiscUtils.logWithValue("getCurrentHolder, mCurrentPosition = ", actionPosition, "BaseSmallVideoDelegate");
        }
        onPositionChanged(actionPosition);
        return feedCardController.holder;
    }

    public FeedCardActions getCurrentItemWrapper() {
        FeedCardActions findFullyVisibleContainer = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
        if (findFullyVisibleContainer != null) {
            return findFullyVisibleContainer;
        }
        return null;
    }

    /**
     * Returns -1 when no card is fully visible.
     */
    public int getCurrentPosition2() {
        if (getCurrentItemWrapper() != null) {
            return ((FeedCardController) getCurrentItemWrapper()).focusPosition;
        }
        return -1;
    }

    /**
     * The index is a position in the flat list from getItemNodes. Null comes back when that list
     * or the item is missing.
     */
    public FeedItemValue getFeedItemAt(int index) {
        ComponentItem itemNodeAt = getItemNodeAt(index);
        if (itemNodeAt != null) {
            return FeedUtils.getFeedValue(itemNodeAt);
        }
        return null;
    }

    /**
     * Example: with three items, index 2 gives the third item, while index 3 or -1 gives null. A
     * null or empty list also gives null.
     */
    public ComponentItem getItemNodeAt(int index) {
        if (index < 0) {
            return null;
        }
        List<ComponentItem> itemNodes = getItemNodes();
        if (itemNodes != null && !itemNodes.isEmpty() && index < itemNodes.size()) {
            ComponentItem componentItem = itemNodes.get(index);
            // The instanceof test also rejects null elements, because instanceof is false for
            // null.
            if (componentItem instanceof ComponentItem) {
                return componentItem;
            }
        }
        return null;
    }

    /**
     * Null when there is no fragment or no page context.
     */
    public EventBus getEventBus4() {
        if (fragment == null || fragment.getPageContext() == null) {
            return null;
        }
        return fragment.getPageContext().getEventBus();
    }

    /**
     * Resolved once from AdTrackReporter, then served from the cache unless the cached value is
     * empty.
     */
    public String getPageId() {
        if (TextUtils.isEmpty(cachedPageId)) {
            cachedPageId = AdTrackReporter.resolvePageId(fragment);
        }
        return cachedPageId;
    }

    public String getPageName() {
        return ShortVideoUtils.getPvSpmUrl(fragment);
    }

    public String getPageSpm() {
        // The default discover value is resolved again on every call
        if (TextUtils.isEmpty(cachedPageSpm) || "discover.ykdl_faxian".equals(cachedPageSpm)) {
            cachedPageSpm = AdTrackReporter.resolvePageSpm(fragment);
        }
        return cachedPageSpm;
    }

    public String getPageType() {
        return ShortVideoUtils.getSourceFrom(fragment);
    }

    public String getChannelId() {
        if (TextUtils.isEmpty(cachedChannelId)) {
            cachedChannelId = AdTrackReporter.resolveChannelId(fragment);
        }
        return cachedChannelId;
    }

    /**
     * Reads the fragment's "vid" string and falls back to an empty string.
     */
    public String getVideoId() {
        return PayUtils.getFragmentStringOrDefault(fragment, "vid", "");
    }

    /**
     * Synchronized on this delegate. A ChildAdapterContainer page returns a copy of its child
     * items. Any other page returns its modules' components' items, flattened in order. Null comes
     * back when there is no fragment or container, or when the container has no modules.
     */
    public synchronized List<ComponentItem> getItemNodes() {
        List<ComponentItem> items;
        if (fragment != null && fragment.getPageContainer() != null) {
            if (fragment.getPageContainer() instanceof ChildAdapterContainer) {
                ChildAdapterContainer childAdapterContainer = (ChildAdapterContainer) fragment.getPageContainer();
                // Child items are filled from the child adapters only when the list is empty and
                // the call is on the main thread. On other threads the empty list is returned as
                // it is.
                if (FeedPlayerUtils.isCollectionEmpty(childAdapterContainer.childItems) && Looper.getMainLooper() == Looper.myLooper()) {
                    List childAdapters = childAdapterContainer.getChildAdapters();
                    if (!FeedPlayerUtils.isCollectionEmpty(childAdapters)) {
                        childAdapterContainer.updateChildItems(childAdapters);
                    }
                }
                // Copying means callers iterate a snapshot that later updates to childItems do not
                // change.
                return new ArrayList(childAdapterContainer.childItems);
            }
            // Example: module A holds components with 2 and 1 items, and module B holds one
            // component with 3 items. The result has 6 items, and index 3 is the first item of
            // module B. Null modules, components and item lists are skipped.
            List modules = fragment.getPageContainer().getModules();
            if (modules != null && !modules.isEmpty()) {
                items = new ArrayList<>();
                for (IModule iModule : (List<IModule>) modules) {
                    if (iModule != null) {
                        List components = iModule.getComponents();
                        if (components != null && !components.isEmpty()) {
                            for (ModuleComponent moduleComponent : (List<ModuleComponent>) components) {
                                if (moduleComponent != null) {
                                    List moduleItems = moduleComponent.getItems();
                                    if (moduleItems != null && !moduleItems.isEmpty()) {
                                        items.addAll(moduleItems);
                                    }
                                }
                            }
                        }
                    }
                }
                return items;
            }
        }
        return null;
    }

    public void initController() {
        // Each callback looks up the fully visible card at call time, so its answers follow
        // scrolling.
        this.smallVideoController = new SmallVideoStatusHelper(new SmallVideoStatusHelper.VideoStatusSource() {
            @Override
            public Activity getActivity() {
                if (BaseSmallVideoDelegate.this.fragment != null) {
                    return BaseSmallVideoDelegate.this.fragment.getActivity();
                }
                return null;
            }

            @Override
            public int getCode() {
                FeedItemValue feedItemValue;
                PlayerDTO playerDTO;
                UpsStreamDTO upsStreamDTO;
                FeedCardActions findFullyVisibleContainer;
                // Returns 0 when any link in the chain fragment, visible card, feed item, player,
                // upsStream is missing.
                if (BaseSmallVideoDelegate.this.fragment == null || (findFullyVisibleContainer = ShortVideoUtils.findFullyVisibleContainer(BaseSmallVideoDelegate.this.fragment.getRecyclerView())) == null || (feedItemValue = ((FeedCardController) findFullyVisibleContainer).feedItem) == null || (playerDTO = feedItemValue.player) == null || (upsStreamDTO = playerDTO.upsStream) == null) {
                    return 0;
                }
                return upsStreamDTO.uploadSource;
            }

            @Override
            public String getPrivacy() {
                FeedItemValue findCurrentFeedItem = BaseSmallVideoDelegate.findCurrentFeedItem(BaseSmallVideoDelegate.this);
                if (findCurrentFeedItem != null) {
                    return findCurrentFeedItem.shareState;
                }
                return null;
            }

            @Override
            public Player getPlayer() {
                // The player comes from the global PlayerManager instance, not from this page.
                PlayerManager instance = PlayerManager.instance;
                if (instance != null) {
                    return instance.getPlayer();
                }
                return null;
            }

            @Override
            public String getStatus() {
                FeedItemValue findCurrentFeedItem = BaseSmallVideoDelegate.findCurrentFeedItem(BaseSmallVideoDelegate.this);
                if (findCurrentFeedItem != null) {
                    return findCurrentFeedItem.videoStatus;
                }
                return null;
            }

            @Override
            public boolean isFollowingAuthor() {
                FeedItemValue findCurrentFeedItem = BaseSmallVideoDelegate.findCurrentFeedItem(BaseSmallVideoDelegate.this);
                // False when there is no visible item or it has no follow data.
                if (!(findCurrentFeedItem == null || findCurrentFeedItem.follow == null)) {
                    return findCurrentFeedItem.follow.isFollow;
                }
                return false;
            }

            @Override
            public boolean isFriend() {
                FeedItemValue findCurrentFeedItem = BaseSmallVideoDelegate.findCurrentFeedItem(BaseSmallVideoDelegate.this);
                if (!(findCurrentFeedItem == null || findCurrentFeedItem.follow == null)) {
                    // Reports the follow data's isFollowed flag, whereas isFollowingAuthor reports
                    // isFollow.
                    return findCurrentFeedItem.follow.isFollowed;
                }
                return false;
            }

            @Override
            public boolean isOwnVideo() {
                FeedItemValue currentFeedItem = BaseSmallVideoDelegate.findCurrentFeedItem(BaseSmallVideoDelegate.this);
                if (!(currentFeedItem == null || currentFeedItem.uploader == null)) {
                    // Compares the uploader's id with the current user through SmallVideoUtils.
                    return SmallVideoUtils.isCurrentUser(currentFeedItem.uploader.getId());
                }
                return false;
            }

            @Override
            public boolean isRestricted() {
                Node currentFeedItem = BaseSmallVideoDelegate.findCurrentFeedItem(BaseSmallVideoDelegate.this);
                // Restricted only means the item's data map has a non-null "disablePlayNotice"
                // entry. The entry's value is never inspected.
                if (currentFeedItem == null || currentFeedItem.getData() == null || currentFeedItem.getData().get("disablePlayNotice") == null) {
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Empty hook called from getCurrentHolder with the visible card's focus position.
     */
    public void onPositionChanged(int position) {
    }

    @Override
    public void onCreate() {
        init();
    }

    /** Set-up of the subclass, run when the page creates the delegate. */
    public void init() {
    }

    /** Tear-down of the subclass, run when the page is destroyed. */
    public void release() {
    }

    /**
     * The page's view was created: the delegate registers its receivers, then its page state
     * starts (onStateChangeStart).
     */
    @Override
    protected void onPageCreate() {
        registerReceivers();
        onRegister();
        onStateChangeStart();
    }

    /**
     * Tears down in this order: receivers first, then onRelease, then release.
     */
    @Override
    protected void onPageDestroy() {
        unregisterReceivers();
        onRelease();
        release();
    }

    /** Delegates add their page listeners here, once the page's view exists; onRelease removes them. */
    public void onRegister() {
    }

    /**
     * Counterpart of onRegister, called from onPageDestroy after the receivers are unregistered.
     */
    public void onRelease() {
    }

    /** The page's view exists: delegates build what they show on it here. */
    public void onStateChangeStart() {
    }

    /** Delegates register their broadcast receivers here; unregisterReceivers undoes it. */
    public void registerReceivers() {
    }

    /**
     * Counterpart of registerReceivers, the first step of onPageDestroy.
     */
    public void unregisterReceivers() {
    }
}

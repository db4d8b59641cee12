/*
 * Receives series-loader callbacks for the feed item at one position and turns each response into
 * either page components or series list entries. Components are added on the DOM thread. Series
 * entries are built on the calling thread and stored in the delegate's per-position lists.
 * Notifications to the series panel and the fullscreen player run on the UI thread, and they are
 * dropped once the delegate's currentPosition no longer matches this handler's position.
 * loadingFlags and loadedFlags, shared through the delegate, record per-position load state
 * between these callbacks.
 */
package app.shortvideo.util;

import android.util.Log;

import com.youku.android.smallvideo.support.ReverseLookUpDelegate;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.List;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.media.arch.core.create.ModuleCreateInfo;
import app.feed.util2.FeedItemUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.player.pip.PlayerManager;
import app.feed.series.item.SeriesItemState;
import app.feed.series.request.SeriesLoader;

@SuppressWarnings("rawtypes")
public class ReverseLookUpResponseHandler implements SeriesLoader.Callback2 {

    public final ReverseLookUpDelegate delegate;
    /**
     * Key into the delegate's per-position components, series items, loaders and flags. UI-thread
     * work compares it with currentPosition before notifying anyone.
     */
    public final int position;

    public ReverseLookUpResponseHandler(ReverseLookUpDelegate delegate, int position) {
        this.delegate = delegate;
        this.position = position;
    }

    @Override
    public void onFirstPage(final Node node, int pageNo) {
        delegate.pageContext.runOnDomThread(new Runnable() {
            @Override
            public void run() {
                if (node == null) {
                    return;
                }
                List<Node> nodes = node.getChildren();
                if (nodes == null) {
                    return;
                }

                // Children are passed from last to first with the flag true, while onNodeRefreshed
                // passes them first to last with false.
                for (int i = nodes.size() - 1; i >= 0; i--) {
                    ReverseLookUpDelegate.addComponent(delegate, position, nodes.get(i), true);
                }
            }
        });
    }

    @Override
    public synchronized void onError(int requestId) {
        // Failure logging depends on the debug switch, and the notifications below run only if
        // this position is still current.
        if (SmallVideoUtils.debugEnabled) {
            Log.e("ReverseLookUpDelegate", "onResponseFailure: ");
        }
        delegate.pageContext.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (position != delegate.currentPosition) {
                    return;
                }
                if (ReverseLookUpDelegate.isSeriesPanelShowing(delegate)) {
                    DlnaUtils.notifyFailure(delegate.getEventBus4());
                }
                if (delegate.isFullScreen) {
                    PlayerContext context = PlayerManager.playerRegistry.getCurrent();
                    if (context != null) {
                        DlnaUtils.notifyFailure(context.getEventBus());
                    }
                }
            }
        });
    }

    @Override
    public synchronized void onPageLoaded(final Node node, final int pageNo, final boolean hasNextPage, final boolean isDown, boolean isNothing) {
        if (Logger2.enabled) {
            Log.e("ReverseLookUpDelegate", "onResponseHandleSeriesList: position is " + position + ", pageNo is " + pageNo + ", hasMore is " + hasNextPage + ", insertTop is " + isDown);
        }
        final List<Node> nodes = node.getChildren();
        ArrayList<SeriesItemState> states = new ArrayList<>();
        if (nodes != null && !nodes.isEmpty()) {
            int childSize = nodes.size();
            for (int i = 0; i < childSize; i++) {
                // Children for which formatFeedItem returns null are skipped, so the list can be
                // shorter than the response.
                FeedItemValue feedItemValue = FeedItemUtils.formatFeedItem(nodes.get(i));
                if (feedItemValue != null) {
                    SeriesItemState state = new SeriesItemState();
                    state.feedItem = feedItemValue;
                    states.add(state);
                }
            }
        }

        if (!states.isEmpty()) {
            // refresh first page
            if (pageNo == 1 && !isDown) {
                if (!delegate.getSeriesItems(position).isEmpty()) {
                    delegate.getSeriesItems(position).clear();
                }
                for (SeriesItemState state : states) {
                    String currentItemVid = FeedUtils.getVid(delegate.currentItem);
                    String itemVid = FeedUtils.getVid(state.feedItem);
                    if (currentItemVid != null && currentItemVid.equals(itemVid)) {
                        state.checked = true;
                    }
                }
            }

            // Prepended items shift seriesVideoPosition by their count, for example 3 becomes 13
            // after ten items are inserted in front, before they are added at index 0.
            if (isDown) {
                delegate.seriesVideoPosition += states.size();
                delegate.getSeriesItems(position).addAll(0, states);
            } else {
                delegate.getSeriesItems(position).addAll(states);
            }
        }

        // When no further page exists, the last stored entry is enabled. This happens even if this
        // response added nothing.
        if (!hasNextPage && !delegate.getSeriesItems(position).isEmpty()) {
            SeriesItemState state = delegate.getSeriesItems(position).get(delegate.getSeriesItems(position).size() - 1);
            state.enabled = true;
        }

        delegate.pageContext.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (position != delegate.currentPosition) {
                    return;
                }
                // hasPrevPage is read on the UI thread, at notification time.
                boolean hasPrev = delegate.getLoader(position).hasPrevPage();
                if (ReverseLookUpDelegate.isSeriesPanelShowing(delegate)) {
                    DlnaUtils.notifyLoaded(delegate.getEventBus4(), delegate.getCurrentSeriesItems(), hasPrev, hasNextPage);
                    boolean scrollNeeded = true;
                    // While the current position is loading, scrolling follows its loadingFlags
                    // entry. A missing entry is stored as FALSE and prevents scrolling. After a
                    // scroll the flag is reset to FALSE, so later pages do not scroll again.
                    if (ReverseLookUpDelegate.isCurrentLoading(delegate)) {
                        int current = delegate.currentPosition;
                        if (delegate.loadingFlags.get(current) != null) {
                            scrollNeeded = delegate.loadingFlags.get(current).booleanValue();
                        } else {
                            delegate.loadingFlags.put(current, Boolean.FALSE);
                            scrollNeeded = false;
                        }
                    }
                    if (scrollNeeded) {
                        EventBus eventBus = delegate.getEventBus4();
                        if (eventBus != null) {
                            MiscUtils.postEvent("kubus://smallvideo/scroll_to_playing_position", eventBus);
                        }
                        delegate.loadingFlags.put(delegate.currentPosition, Boolean.FALSE);
                    }
                }
                if (delegate.isFullScreen) {
                    PlayerContext context = PlayerManager.playerRegistry.getCurrent();
                    if (context != null) {
                        DlnaUtils.notifyLoaded(context.getEventBus(), delegate.getCurrentSeriesItems(), hasPrev, hasNextPage);
                    }
                }
            }
        });
    }

    @Override
    public synchronized void onChildLoaded(final Node node, final int pageNo) {
        // A response arriving while the current position is loading is only logged and otherwise
        // ignored.
        if (ReverseLookUpDelegate.isCurrentLoading(delegate)) {
            if (Logger2.enabled) {
                Log.e("ReverseLookUpDelegate", "onResponseReplaceFirstPageModule: isFirstTrue, position " + position + ", pageNo " + pageNo);
            }
            return;
        }
        // Set before the module is built, so the position counts as loaded even if createModule
        // later throws.
        delegate.loadedFlags.put(position, Boolean.TRUE);

        // The create info is built on the calling thread, and the module is created on the DOM
        // thread, where an exception is printed and leaves the module null.
        final ModuleCreateInfo info = new ModuleCreateInfo<>(delegate.pageContext);
        info.node = node;
        info.type = node.getType();
        delegate.pageContext.runOnDomThread(new Runnable() {
            @Override
            public void run() {
                IModule module = null;
                try {
                    module = delegate.pageContainer.createModule(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (module != null) {
                    delegate.getComponents(position).addAll(module.getComponents());
                    if (SmallVideoUtils.debugEnabled) {
                        MiscUtils.logWithPosition(MiscUtils.newStringBuilder("onResponseReplaceFirstPageModule: replaceHostModule position "), position, "ReverseLookUpDelegate");
                    }
                    // With fewer than 10 components and an earlier page available, the previous
                    // page is requested on the UI thread. TRUE is stored in loadingFlags first,
                    // the flag onPageLoaded reads when deciding to scroll.
                    if (delegate.getComponents(position).size() < 10) {
                        if (delegate.getLoader(position) != null) {
                            if (delegate.getLoader(position).hasPrevPage()) {
                                delegate.pageContext.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The loader is checked again here because the earlier
                                        // check ran on the DOM thread, before this runnable was
                                        // queued.
                                        if (delegate.getLoader(position) != null) {
                                            if (SmallVideoUtils.debugEnabled) {
                                                MiscUtils.logWithPosition(MiscUtils.newStringBuilder("onResponseReplaceFirstPageModule: loadPrePage position "), position, "ReverseLookUpDelegate");
                                            }
                                            delegate.loadingFlags.put(position, Boolean.TRUE);
                                            delegate.getLoader(position).loadPrevPage();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public synchronized void onNodeRefreshed(final Node node, int pageNo) {
        delegate.pageContext.runOnDomThread(new Runnable() {
            @Override
            public void run() {
                if (node == null) {
                    return;
                }
                List<Node> nodes = node.getChildren();
                if (nodes == null) {
                    return;
                }
                if (Logger2.enabled) {
                    MiscUtils.logWithPosition(MiscUtils.newStringBuilder("onResponseReplaceLoadMorePageModule: position "), position, "ReverseLookUpDelegate");
                }
                // Children are added first to last with the flag false, the reverse order and flag
                // of onFirstPage.
                for (int i = 0; i < nodes.size(); i++) {
                    ReverseLookUpDelegate.addComponent(delegate, position, nodes.get(i), false);
                }
            }
        });

    }

}

/*
 * Starts a video preload for a feed list cell. TaskDispatcher stores the cell's holder in input;
 * preload reads it, clears it, and passes a chain of switch, item and page checks before
 * submitting one PreloadRequest to FeedPreloadManager. For each holder object it remembers the
 * last request in holderRequests, keyed by identity hash. A rebind to the same video is then
 * skipped, and a rebind to another video cancels the earlier request first. Exceptions raised
 * inside the checks are swallowed.
 */
package app.feed.preload2;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.feed.interaction.FeedConfigs;
import app.feed.preload.FeedPreloadManager;
import app.feed.preload.PreloadRequest;
import app.feed.preload.config.FeedPageConfig;
import app.video.feed.preload.config.FeedSwitchConfig;
import app.feed.preload.task.FeedNewPreloadHelper;
import app.feed.util2.FeedUtils;
import app.item.check.ItemTypeUtils;
import app.item.util.ItemUtils;
import app.log3.Logger2;
import app.player2.stream.MaterialTiming;
import app.velveza.PlayPreloadManager;
import app.login.media.feature.preload.PreloadManagerProvider;
import app.velveza.cache.PreloadManagerImpl;

import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.lang.ref.WeakReference;

public abstract class PreloadTask<I, O> {
    public I input;

    public void preload() {
        I data = input;
        // The task must be a FeedNewPreloadHelper.FeedPreloadTask, whose intercept hook and
        // holderRequests map are used below; this cast sits outside the try.
        FeedNewPreloadHelper.FeedPreloadTask feedTask = (FeedNewPreloadHelper.FeedPreloadTask) this;
        VBaseHolder holder = (VBaseHolder) data;
        PreloadRequest lastRequest = null;
        // Clearing input stops a later preload call without a new dispatch from acting on the same
        // holder again; the local copies keep this run going.
        feedTask.input = null;
        // Nothing happens unless the oneFeedUnionApi switch and isPreloadEnabled both hold and a
        // holder was supplied.
        if (FeedSwitchConfig.isSwitchOn("oneFeedUnionApi", "0") && FeedSwitchConfig.isPreloadEnabled() && holder != null) {
            try {
                if (holder.getData() != null && !FeedSwitchConfig.isExcludedViewType(holder.getItemViewType())) {
                    Object itemData = holder.getData();
                    if (itemData != null && itemData instanceof ComponentItem
                            && !ItemUtils.isInvalidItem((ComponentItem) itemData)) {
                        ComponentItem item = (ComponentItem) itemData;
                        // intercept lets the subclass veto a cell; the property must be a
                        // FeedItemValue because the request builders take one.
                        if (!feedTask.intercept(holder, item) && item.getProperty() != null
                                && item.getProperty() instanceof FeedItemValue) {
                            String videoId = FeedUtils.getVideoId(item);
                            // 没有视频 id 时改用 bid 预加载
                            boolean useBid;
                            // A video id selects a video request. Without one, a non-null bid
                            // selects a bid request; with neither, the cell is skipped.
                            if (!TextUtils.isEmpty(videoId)) {
                                useBid = false;
                            } else {
                                if (((FeedItemValue) item.getProperty()).bid == null) {
                                    return;
                                }
                                useBid = true;
                            }
                            // Items that isZalmeRexType reports go on only if
                            // ItemTypeUtils.allowsPreload accepts them or the
                            // enableZalmeRexPreload switch is on; all other types pass.
                            if (!FeedSwitchConfig.isZalmeRexType(item.getType()) || ItemTypeUtils.allowsPreload(item)
                                    || (FeedSwitchConfig.isPreloadEnabled()
                                    && FeedSwitchConfig.isSwitchOn("enableZalmeRexPreload", "0"))) {
                                // The identity hash ties the entry to the holder object itself,
                                // not to the item it currently shows.
                                int identityHashCode = System.identityHashCode(holder);
                                if (feedTask.holderRequests.get(identityHashCode) != null) {
                                    // The map holds WeakReferences, so once a request has been
                                    // collected get returns null and nothing is cancelled for it.
                                    lastRequest = feedTask.holderRequests.get(identityHashCode).get();
                                }
                                if (lastRequest != null) {
                                    // For the same video as this holder's last request, that
                                    // request keeps running and nothing is submitted. Bid requests
                                    // never match here, so a bid cell cancels the previous request
                                    // and resubmits.
                                    if (!useBid && videoId.equals(lastRequest.id)) {
                                        return;
                                    }
                                    FeedPreloadManager.Holder.instance.cancel(lastRequest);
                                }
                                IContext pageContext = holder.getPageContext();
                                String fragmentKey = "";
                                // On pages listed under turboPreload whose fragment is visible,
                                // nothing is requested when the player's preload manager reports
                                // isPreloaded for this video and material timing.
                                if (pageContext != null
                                        && FeedPageConfig.getInstance().containsPage("turboPreload", pageContext.getPageName(), "")
                                        && pageContext.getFragment() != null
                                        && pageContext.getFragment().isFragmentVisible()) {
                                    PlayPreloadManager preloadManager = PreloadManagerProvider.getInstance().getPreloadManager();
                                    MaterialTiming timing = FeedConfigs.getMaterialTiming((FeedItemValue) item.getProperty());
                                    if (((PreloadManagerImpl) preloadManager).isPreloaded(videoId, timing, false)) {
                                        return;
                                    }
                                }
                                if (pageContext != null && pageContext.getFragment() != null) {
                                    // The fragment's identity hash scopes the request to this page
                                    // instance; it stays empty when there is no page context or
                                    // fragment.
                                    fragmentKey = String.valueOf(System.identityHashCode(pageContext.getFragment()));
                                }
                                PreloadRequest request;
                                if (useBid) {
                                    request = FeedUtils.createBidPreloadRequest((FeedItemValue) item.getProperty(), fragmentKey);
                                } else {
                                    request = FeedUtils.createVideoPreloadRequest((FeedItemValue) item.getProperty(), fragmentKey);
                                }
                                if (request != null) {
                                    request.fromFeed = true;
                                }
                                FeedPreloadManager.Holder.instance.submit(request, false);
                                feedTask.holderRequests.put(identityHashCode, new WeakReference<>(request));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Failures are logged only when DebugConfig.isDebug() is true; the cell simply
                // gets no preload.
                if (DebugConfig.isDebug()) {
                    Logger2.e("FeedNewPreloadHelper", e.getMessage());
                }
            }
        }
    }

    public interface PreloadCallback<R> {

    }
}

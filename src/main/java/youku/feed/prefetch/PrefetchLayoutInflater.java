/*
 * Layout inflater that serves selected layouts from pre-inflated async view pools before it falls
 * back to normal inflation. A process-wide map, built by the first constructor that runs with
 * prefetching on, lists which layout ids take the pooled path and how to refill them. On each
 * inflate, inflatePrefetched takes a view from the app-context pool for the main layout, or from
 * the activity-context pool for the others, and tries ViewPrefetchCache when the main layout has
 * none. After handing out a fresh pooled view whose config has preload set, it queues replacements
 * through prefetchLayouts. A constructor that runs with prefetching off clears the shared map for
 * every instance.
 */
package youku.feed.prefetch;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;

import app.logging.core.Logger2;
import com.media.asyncview.pool.impl.AsyncViewPool;
import com.media.asyncview.pool.impl.AsyncViewPoolRegistry;
import device.DeviceUtil;
import core.modules.discover.app.config.flags.PrefetchSwitch;
import app.common.helpers.MiscUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public class PrefetchLayoutInflater extends LayoutInflater {
    public static final String logTag = PrefetchLayoutInflater.class.getSimpleName();
    /**
     * Shared by all instances. Keys are the layout ids served from pools and values hold their
     * refill settings. A null value, used for the main layout, means the id is served but never
     * refilled.
     */
    public static HashMap<Integer, PrefetchConfig> layoutConfigs;
    public PrefetchHandle handle;
    /**
     * Read once per instance at construction; while it is false, inflatePrefetched returns null
     * for every layout.
     */
    public boolean prefetchEnabled = PrefetchSwitch.isEnabled();

    public final class EmptyPrefetchHandle implements PrefetchHandle {
        public EmptyPrefetchHandle() {
        }
    }

    public interface PrefetchHandle {
    }

    /**
     * Refill settings for one layout: how many copies to queue, which id to inflate, and whether
     * to queue them after a pooled view is handed out.
     */
    public static final class PrefetchConfig {
        public int count = 1;
        public int layoutId;
        public String layoutName;
        public boolean preload;

        public PrefetchConfig setCount(int count) {
            // Caps the count at 5: setCount(8) stores 5 and setCount(2) stores 2; zero or negative
            // values are stored unchanged.
            this.count = Math.min(count, 5);
            return this;
        }
    }

    public PrefetchLayoutInflater(Context context) {
        super(context);
        // With prefetching off, the shared map is dropped so no layout takes the pooled path, and
        // handle stays null.
        if (!this.prefetchEnabled) {
            HashMap<Integer, PrefetchConfig> hashMap = layoutConfigs;
            if (hashMap != null) {
                hashMap.clear();
                layoutConfigs = null;
                return;
            }
            return;
        }
        // The map is built only once; later instances reuse it as it stands.
        if (layoutConfigs == null) {
            // Low-score devices register three layouts. Other devices register seven, and their
            // tab entry is created with 3 instead of 1; the tab entry has preload false on both,
            // so it is served from the pool but never triggers a refill.
            if (DeviceUtil.isLowScoreDevice()) {
                layoutConfigs = new LinkedHashMap(3);
                layoutConfigs.put(Integer.valueOf(R.layout.yk_dynamic_main), null);
                PrefetchConfig tabConfig = MiscUtils.newPrefetchConfig(null, 1);
                tabConfig.preload = false;
                tabConfig.layoutId = R.layout.yk_smallvideo_tab_extend_fragment;
                tabConfig.layoutName = "yk_smallvideo_tab_extend_fragment";
                layoutConfigs.put(Integer.valueOf(R.layout.yk_smallvideo_tab_extend_fragment), tabConfig);
                PrefetchConfig feedItemConfig = MiscUtils.newPrefetchConfig(null, 1);
                feedItemConfig.preload = true;
                feedItemConfig.layoutId = R.layout.yk_smallvideo_feed_item;
                feedItemConfig.layoutName = "yk_smallvideo_feed_item";
                layoutConfigs.put(Integer.valueOf(R.layout.yk_smallvideo_feed_item), feedItemConfig);
            } else {
                layoutConfigs = new LinkedHashMap(3);
                layoutConfigs.put(Integer.valueOf(R.layout.yk_dynamic_main), null);
                PrefetchConfig tabConfig = MiscUtils.newPrefetchConfig(null, 3);
                tabConfig.preload = false;
                tabConfig.layoutId = R.layout.yk_smallvideo_tab_extend_fragment;
                tabConfig.layoutName = "yk_smallvideo_tab_extend_fragment";
                layoutConfigs.put(Integer.valueOf(R.layout.yk_smallvideo_tab_extend_fragment), tabConfig);
                PrefetchConfig feedItemConfig = MiscUtils.newPrefetchConfig(null, 1);
                feedItemConfig.preload = true;
                feedItemConfig.layoutId = R.layout.yk_smallvideo_feed_item;
                feedItemConfig.layoutName = "yk_smallvideo_feed_item";
                layoutConfigs.put(Integer.valueOf(R.layout.yk_smallvideo_feed_item), feedItemConfig);
                PrefetchConfig topDecorationConfig = MiscUtils.newPrefetchConfig(null, 1);
                topDecorationConfig.preload = true;
                topDecorationConfig.layoutId = R.layout.svf_layout_player_top_decoration;
                topDecorationConfig.layoutName = "svf_layout_player_top_decoration";
                layoutConfigs.put(Integer.valueOf(R.layout.svf_layout_player_top_decoration), topDecorationConfig);
                PrefetchConfig commentInputConfig = MiscUtils.newPrefetchConfig(null, 1);
                commentInputConfig.preload = true;
                commentInputConfig.layoutId = R.layout.svf_layout_bottom_bar_comment_input;
                commentInputConfig.layoutName = "svf_layout_bottom_bar_comment_input";
                layoutConfigs.put(Integer.valueOf(R.layout.svf_layout_bottom_bar_comment_input), commentInputConfig);
                PrefetchConfig edgeAdConfig = MiscUtils.newPrefetchConfig(null, 1);
                edgeAdConfig.preload = true;
                edgeAdConfig.layoutId = R.layout.svf_layout_edge_ad;
                edgeAdConfig.layoutName = "svf_layout_edge_ad";
                layoutConfigs.put(Integer.valueOf(R.layout.svf_layout_edge_ad), edgeAdConfig);
                PrefetchConfig tagsListConfig = MiscUtils.newPrefetchConfig(null, 1);
                tagsListConfig.preload = true;
                tagsListConfig.layoutId = R.layout.yk_smallvideo_layout_feeds_video_tagslist;
                tagsListConfig.layoutName = "yk_smallvideo_layout_feeds_video_tagslist";
                layoutConfigs.put(Integer.valueOf(R.layout.yk_smallvideo_layout_feeds_video_tagslist), tagsListConfig);
            }
        }
        // inflatePrefetched also recreates this handle if it is null.
        this.handle = new EmptyPrefetchHandle();
    }

    /**
     * Binds the activity-context pool to the given context, then queues one async inflation per
     * element of the collection, so an id that repeats yields repeated copies.
     */
    public final void prefetchLayouts(Context context, Collection<Integer> collection) {
        AsyncViewPoolRegistry registry = (AsyncViewPoolRegistry) AsyncViewPoolRegistry.Holder.instance;
        AsyncViewPool poolById = registry.pools.get("discover_async_view_activity_context");
        // Identity comparison: a pool built for a different context is destroyed and unregistered
        // before a fresh one is registered, so later obtain calls draw only views inflated for
        // this context.
        if (poolById == null || poolById.mBaseContext != context) {
            if (poolById != null) {
                poolById.destroy();
                registry.pools.remove("discover_async_view_activity_context");
            }
            AsyncViewPool alroNexPool = new AsyncViewPool(context, null);
            registry.pools.put("discover_async_view_activity_context", alroNexPool);
        }
        // Re-read after the possible replacement; if the lookup returns null, nothing is queued.
        AsyncViewPool poolById2 = registry.pools.get("discover_async_view_activity_context");
        if (poolById2 != null) {
            for (Integer num : collection) {
                int layoutId = num;
                ViewGroup parent = poolById2.parent;
                // Holding the pool's lock keeps the destroyed check and the pending-list update
                // together.
                synchronized (poolById2) {
                    if (!poolById2.destroyed && poolById2.asyncInflater != null) {
                        if (Logger2.debug) {
                            String.format("Requested to inflate %s of layout %s", Integer.valueOf(1),
                                    AsyncViewPool.layoutName(layoutId));
                        }
                        // Pending views are kept per layout id; a synchronized list is created on
                        // the first request and stored back after appending.
                        List list = poolById2.pendingViews.get(layoutId);
                        if (list == null) {
                            list = Collections.synchronizedList(new ArrayList<>(3));
                        }
                        // Exactly one inflation per element, because callers express a count as
                        // repeated ids through Collections.nCopies.
                        for (int i = 0; i < 1; i++) {
                            CountDownLatch latch = new CountDownLatch(1);
                            list.add(poolById2.asyncInflater.inflate(layoutId, parent, latch, poolById2));
                        }
                        poolById2.pendingViews.put(layoutId, list);
                        continue;
                    }
                    // Reached only when the pool is destroyed or has no async inflater; that id is
                    // skipped.
                    if (Logger2.debug) {
                        String.format("Cannot inflate %s: AsyncViewPool has been destroyed",
                                AsyncViewPool.layoutName(layoutId));
                    }
                }
            }
        }
    }

    @Override
    public LayoutInflater cloneInContext(Context context) {
        return new PrefetchLayoutInflater(context);
    }

    @Override
    public View inflate(int layoutId, ViewGroup viewGroup, boolean attachToRoot) {
        // A prefetched view is returned as is, ignoring attachToRoot, and is not added to
        // viewGroup by this method.
        View inflatePrefetched = inflatePrefetched(layoutId, viewGroup);
        if (inflatePrefetched != null) {
            return inflatePrefetched;
        }
        // On fallback, an activity context inflates through its window's inflater and any other
        // context through its default inflater.
        if (getContext() instanceof Activity) {
            return ((Activity) getContext()).getWindow().getLayoutInflater().inflate(layoutId, viewGroup, attachToRoot);
        }
        return LayoutInflater.from(getContext()).inflate(layoutId, viewGroup, attachToRoot);
    }

    /**
     * Returns a pooled view for a registered layout id, or null so the caller inflates normally.
     * For example, yk_smallvideo_feed_item tries the activity-context pool, and if obtain gives a
     * fresh view, count copies of that id are queued because its preload is true.
     */
    public final View inflatePrefetched(int layoutId, ViewGroup viewGroup) {
        if (!this.prefetchEnabled) {
            return null;
        }
        HashMap<Integer, PrefetchConfig> hashMap = layoutConfigs;
        // Unregistered ids, or a missing map, go straight to normal inflation; the debug branch
        // only computes names and discards them.
        if (hashMap == null || !hashMap.containsKey(Integer.valueOf(layoutId))) {
            if (Logger2.debug) {
                if (viewGroup != null) {
                    viewGroup.getClass().getCanonicalName();
                }
                getContext().getResources().getResourceName(layoutId);
                boolean debug = Logger2.debug;
            }
            return null;
        }
        AsyncViewPool.PooledView pooledView;
        // The main layout comes from the app-context pool and every other id from the
        // activity-context pool; a missing pool means no pooled view.
        if (layoutId == R.layout.yk_dynamic_main) {
            AsyncViewPool alroNexPool = ((AsyncViewPoolRegistry) AsyncViewPoolRegistry.Holder.instance).pools
                    .get("discover_async_view_app_context");
            pooledView = alroNexPool != null ? alroNexPool.obtain(layoutId) : null;
        } else {
            AsyncViewPool alroNexPool = ((AsyncViewPoolRegistry) AsyncViewPoolRegistry.Holder.instance).pools
                    .get("discover_async_view_activity_context");
            pooledView = alroNexPool != null ? alroNexPool.obtain(layoutId) : null;
        }
        View view = pooledView != null ? pooledView.view : null;
        if (layoutId == R.layout.yk_dynamic_main && view == null) {
            // Fall back to the view cache for the main layout
            Objects.requireNonNull(ViewPrefetchCache.getInstance());
            view = (View) ViewPrefetchCache.ViewCache.takeView(1593835520);
            // An entry taken from the cache whose context wrapper cannot be rebound to a live
            // context is discarded, not returned.
            if (view == null || !ViewPrefetchCache.ViewCache.restoreContext(view)) {
                view = null;
            }
        }
        // The config is null for the main layout, so a main view is returned without new layout
        // params and without a refill.
        PrefetchConfig prefetchConfig = layoutConfigs.get(Integer.valueOf(layoutId));
        if (view != null) {
            if (prefetchConfig != null) {
                if (this.handle == null) {
                    this.handle = new EmptyPrefetchHandle();
                }
                Objects.requireNonNull((EmptyPrefetchHandle) this.handle);
                // Overwrites any existing params with MATCH_PARENT width and WRAP_CONTENT height
                // before the view goes to the caller.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                boolean debug = Logger2.debug;
                // A refill happens only after a pooled view not marked reused is handed out for a
                // preload layout; it queues count copies of the configured id.
                if (pooledView != null && !pooledView.reused && prefetchConfig.preload) {
                    prefetchLayouts(getContext(), Collections.nCopies(prefetchConfig.count, Integer.valueOf(prefetchConfig.layoutId)));
                }
            }
            return view;
        }
        // A registered id with no view available also returns null, so the caller falls back to
        // normal inflation.
        if (prefetchConfig != null) {
            boolean debug = Logger2.debug;
        }
        return null;
    }

    @Override
    public View inflate(int layoutId, ViewGroup viewGroup) {
        // Same pool-first path as the three-argument form; a prefetched view comes back detached
        // even when viewGroup is non-null.
        View inflatePrefetched = inflatePrefetched(layoutId, viewGroup);
        if (inflatePrefetched != null) {
            return inflatePrefetched;
        }
        if (getContext() instanceof Activity) {
            return ((Activity) getContext()).getWindow().getLayoutInflater().inflate(layoutId, viewGroup);
        }
        return LayoutInflater.from(getContext()).inflate(layoutId, viewGroup);
    }
}

/*
 * Keeps one prepared card template per card type so card layouts can be built ahead of use, and
 * can also pass layout preloading to the context's inflater interceptor. The constructor creates
 * the store only when the enable_card_ly_cache config flag is on. When the flag is off, or after
 * release, layoutCache is null and both preload methods return at once. preloadCard and release
 * lock on the store itself.
 */
package detail.cms.loader;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.core.card.BaseCard;
import app.detail.switches.DetailFeatureSwitches;
import app.core.debug.api.config.DebugConfig;

/**
 * 卡片布局渲染缓存类
 */
public final class CardLayoutCache {
    public volatile boolean locked;
    public volatile boolean ready;
    public volatile boolean dirty;
    public volatile boolean pending;
    public volatile boolean paused;
    public volatile boolean attached;
    public volatile boolean destroyed;
    public volatile boolean visible;
    public volatile boolean loaded;
    public volatile boolean closed;
    public volatile boolean released;
    public CardCacheListener cacheListener;
    /**
     * Card templates keyed by card type; null when the config flag is off or after release.
     */
    public SparseArray<BaseCard> layoutCache;
    /** The page whose container the layouts are inflated against; null until the page is up. */
    public Host host;
    /** Whether each kind of card layout has had its one preload try. */
    public boolean preloadTriggered;
    public boolean skipPreload;
    public boolean mitaRaLoaded;
    public boolean relationLoaded;
    public boolean recommendLoaded;
    public boolean newListLoaded;
    public boolean hotCircleLoaded;
    public boolean topCommentLoaded;
    public boolean commonTitleLoaded;
    public boolean adLoaded;
    public boolean xStrongLoaded;

    public CardLayoutCache() {
        if (DetailFeatureSwitches.getDetailConfigFlag("enable_card_ly_cache",
                true)) {
            // Initial capacity 3; the array grows as more card types are added.
            layoutCache = new SparseArray<>(3);
        }
    }

    public void release() {
        if (layoutCache == null) {
            return;
        }
        // Locks on a local copy, so the field can be nulled at the end while the lock object stays
        // the one preloadCard locks on.
        final SparseArray<BaseCard> sr2 = this.layoutCache;
        synchronized (sr2) {
            int sz = sr2.size();
            for (int i = 0; i < sz; i++) {
                BaseCard bc = sr2.valueAt(i);
                bc.release();
            }
            sr2.clear();
        }
        // Nulling the field makes later preloadCard and preloadLayout calls return early.
        this.layoutCache = null;
    }

    public final void preloadCard(Context context, ViewGroup prePlatView,
            int cardType, int resId) {
        if (this.layoutCache == null) {
            return;
        }
        boolean haveIt = false;

        final SparseArray<BaseCard> sr2 = this.layoutCache;
        synchronized (sr2) {
            // A type that already has a template is not prepared twice.
            if (sr2.get(cardType) != null) {
                haveIt = true;
            }
        }
        if (haveIt) {
            return;
        }

        BaseCard template = new CachedCardLayout(resId, cardType);
        template.debug = DebugConfig.isDebugOn();
        synchronized (sr2) {
            sr2.put(cardType, template);
        }
        // prepare runs outside the lock, so the template is already in the array before its
        // preparation finishes.
        template.prepare(context, prePlatView, resId);
    }

    /**
     * Template card that reports the type it was cached under, not a fixed one; as an inner class
     * it holds a reference to its cache.
     */
    public class CachedCardLayout extends BaseCard {

        public int cardType;

        public CachedCardLayout(int layoutId, int cardType) {
            super(layoutId);
            this.cardType = cardType;
        }

        @Override
        public int getCardType() {
            return cardType;
        }
    }

    /**
     * Inflates count views of the layout against group and stores them with the page's inflater
     * interceptor, from which the page's inflations take them. Without an interceptor (or a
     * closed cache) nothing is preloaded.
     */
    public void preloadLayout(Context context, ViewGroup group, int resId, int count) {
        // Returns early when the store is gone or the destroyed flag is set.
        if (layoutCache == null || destroyed) {
            return;
        }
        app.core.inflate.InflaterInterceptor interceptor = app.core.inflate.InflaterInterceptor.from(context);
        if (interceptor != null) {
            interceptor.preInflate(resId, group, count);
        }
    }

    public interface CardCacheListener {}

    /** The page a layout cache preloads for. */
    public interface Host {
    }
}

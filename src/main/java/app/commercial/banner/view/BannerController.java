/*
 * Owns the sizes and weak view references for one rendered banner and tears it down. Pixel sizes
 * are computed from dp at construction; renderBanner reads the current values and stores the
 * container, text view and lifecycle owner here. Exposure is reported through clearTextView after
 * the first global layout, when the window becomes visible and when a list scroll goes idle.
 * release, reached from ON_DESTROY or container detach, unregisters the observer, clears view tags
 * and drops references, and the released flag makes any later call return early.
 */
package app.commercial.banner.view;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;

import app.commercial.util.ListUtils;
import app.format.PlanetUtils;
import app.log3.DimenUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class BannerController implements BannerVisibilityListener, LifecycleObserver {

    /**
     * Set on the first release; any later call to release returns immediately.
     */
    public AtomicBoolean released = new AtomicBoolean(false);

    public WeakReference<BannerContainer> containerRef;
    public WeakReference<TextView> textViewRef;

    /**
     * lifecycle
     */
    public WeakReference<LifecycleOwner> lifecycleOwnerRef;

    /**
     * textview尺寸配置
     */
    public final int paddingTiny;
    public final int paddingSmall;
    public final int paddingMedium;
    public final int maxTextWidth;
    public final int drawablePaddingSmall;
    public final int iconSize;
    /**
     * renderBanner reads these current values; right after construction they equal the base sizes.
     */
    public int currentIconSize;
    public int currentDrawablePadding;
    public int currentPaddingTiny;
    public int currentPaddingSmall;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Reports exposure first, then removes itself only if the container still exists; if
            // the container was collected there is nothing left to unregister from.
            clearTextView();

            // 销毁了
            if (containerRef == null || containerRef.get() == null) {
                return;
            }

            containerRef.get().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /**
     * 上报textview的曝光
     */
    public final void clearTextView() {
        TextView textView;
        if (textViewRef != null) {
            textView = textViewRef.get();
        } else {
            textView = null;
        }

        // Nothing is reported when there is no stored text view or it has been collected.
        if (textView == null) {
            return;
        }

        PlanetUtils.reportViewExpose(textView);
        PlanetUtils.reportViewExpose(null);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        release();
    }

    public void release() {
        if (released.get()) {
            return;
        }
        released.set(true);

        // 移除观察者
        LifecycleOwner owner;
        if (lifecycleOwnerRef != null) {
            owner = lifecycleOwnerRef.get();
        } else {
            owner = null;
        }
        // The owner's lifecycle must be a LifecycleRegistry, because of this cast.
        if (owner != null) {
            ((LifecycleRegistry) owner.getLifecycle()).removeObserver(this);
        }

        BannerContainer container;
        if (containerRef != null) {
            container = containerRef.get();
        } else {
            container = null;
        }
        if (container != null) {
            container.setWindowVisibilityChangeListener(null);
        }

        // 清理view的tag
        WeakReference[] views = {textViewRef, null, containerRef};
        for (WeakReference viewRef : views) {
            if (viewRef != null) {
                Object o = viewRef.get();
                if (o instanceof View) {
                    View view = (View) o;
                    if (view != null) {
                        // Clears the untagged view tag and the three keyed tags that renderBanner
                        // and updateBanner set.
                        view.setTag(null);
                        view.setTag(R.integer.viewTagKeyForVid, null);
                        view.setTag(R.integer.viewTagKeyForUtMap, null);
                        view.setTag(R.integer.viewTagKeyForUtSpmD, null);
                    }
                }
            }
        }

        // 释放引用
        ListUtils.clearReferences(textViewRef, null, containerRef, lifecycleOwnerRef);
    }

    /**
     * Walks up the parents recursively and returns the nearest RecyclerView ancestor; the view
     * itself is not checked. It returns null for a null view or when the chain ends at a parent
     * that is not a View.
     */
    public final RecyclerView findRecyclerView(View view) {
        if (view == null) {
            return null;
        }

        ViewParent p = view.getParent();
        if (p instanceof RecyclerView) {
            return (RecyclerView) p;
        } else if (p instanceof View) {
            return findRecyclerView((View) p);
        } else {
            return null;
        }
    }

    public BannerController() {
        hashCode();

        // Each base size is a dp value converted to pixels once, so later density changes are not
        // picked up.
        paddingTiny = DimenUtils.toPx(6);
        paddingSmall = DimenUtils.toPx(9);
        paddingMedium = DimenUtils.toPx(12);
        maxTextWidth = DimenUtils.toPx(300);
        drawablePaddingSmall = DimenUtils.toPx(4);
        iconSize = DimenUtils.toPx(18);
        currentIconSize = iconSize;
        currentDrawablePadding = drawablePaddingSmall;
        currentPaddingTiny = paddingTiny;
        currentPaddingSmall = paddingSmall;
    }
}

package app.recharge.base;

import java.lang.ref.WeakReference;

/**
 * Presenter base of the recharge flow: the view is held weakly (set by the owner in viewRef), so
 * a closed page is not kept alive by a pending request; getView is null once it is gone.
 */
public abstract class BasePresenter2<V> {
    public WeakReference<V> viewRef;

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}

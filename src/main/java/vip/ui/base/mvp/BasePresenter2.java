/*
 * Base presenter holding a view and a model: release drops the view, releases the model and drops
 * it, and the resumed flag is cleared by onHide and onDetach.
 */
package vip.ui.base.mvp;

import app.vip.mvp.contract.BundleViewCallback;
import app.vip.mvp.contract.ComponentLifecycle;

import app.client.vip.ui.arch.ArchPageBase;
import app.client.vip.ui.arch.PageLifecycle;
import app.client.vip.ui.arch.Releasable;

public abstract class BasePresenter2<V extends BundleViewCallback, M extends ArchPageBase> implements ComponentLifecycle, PageLifecycle, Releasable {
    public M model;
    public boolean resumed;
    public V view;

    public BasePresenter2(V v, M m) {
        this.view = v;
        this.model = m;
    }

    @Override
    public void onDestroy() {
        this.resumed = true;
    }

    @Override
    public void onHide() {
        this.resumed = false;
    }

    @Override
    public void onPrepare() {
    }

    /** The page's view was detached: the presenter is no longer resumed. */
    public void onDetach() {
        this.resumed = false;
    }

    @Override
    public void release() {
        this.view = null;
        // A second call finds the model null and skips its release.
        M m = this.model;
        if (m != null) {
            m.release();
        }
        this.model = null;
    }
}

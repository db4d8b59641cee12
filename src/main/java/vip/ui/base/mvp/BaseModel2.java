/*
 * Base model type that is also a view callback and releasable, holding its presenter.
 */
package vip.ui.base.mvp;

import app.vip.mvp.contract.BundleViewCallback;
import app.vip.mvp.contract.ComponentLifecycle;

import app.client.vip.ui.arch.Releasable;

public abstract class BaseModel2<P extends ComponentLifecycle> implements BundleViewCallback, Releasable {
    public P presenter;
}

/*
 * Base for a row holder that finds a ViewStub by stubId under rootView and inflates it on demand.
 * It keeps two column objects of type T, which subclasses build, bind from two items, and show or
 * hide as a whole.
 */
package app.detail.banner.holder;

import android.view.View;
import android.view.ViewStub;

import app.core.arch.item.ComponentItem;

public abstract class BannerColumnHolderBase<T> {
    public T firstColumn;
    public T secondColumn;
    public boolean inflated = false;
    public View rootView;
    public View inflatedView;
    public int stubId;

    public BannerColumnHolderBase(View rootView, int stubId) {
        this.rootView = rootView;
        this.stubId = stubId;
    }

    /**
     * The base sets inflated but does not check it. A ViewStub removes itself from the hierarchy
     * when inflated, so overrides must guard against a second call, as BannerGroupHolder does.
     */
    public void inflate2() {
        View stub = rootView.findViewById(stubId);
        inflatedView = ((ViewStub) stub).inflate();
        inflated = true;
    }

    public abstract void bindData(ComponentItem itemOne, ComponentItem itemTwo);

    public abstract void show();

    public abstract void hide();
}

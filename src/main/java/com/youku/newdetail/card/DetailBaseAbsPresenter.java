package com.youku.newdetail.card;

import android.view.View;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

/**
 * The presenter of a detail page card. A card view is reused as the list scrolls; init binds the
 * item only when the card's data changed since it was last bound, so an unchanged card keeps its
 * views as they are.
 */
public abstract class DetailBaseAbsPresenter<M extends IContract$Model, V extends IContract$View, D>
        extends AbsPresenter<M, V, D> {

    public DetailBaseAbsPresenter(M model, V view, IService service, String config) {
        super(model, view, service, config);
    }

    public DetailBaseAbsPresenter(String modelClassName, String viewClassName, View renderView,
                                  IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(D data) {
        super.init(data);
        if (isDataChanged()) {
            bindData(data);
        }
    }

    /** Fills the card's views from the item. */
    public abstract void bindData(D data);

    /** The item's data differs from what the views show. */
    public abstract boolean isDataChanged();

    /** The page's layout changed (window size, fold): the card lays its item out again. */
    public void onResponsiveChanged() {
        if (mData != null) {
            bindData(mData);
        }
    }

    /** The page's layout changed: the card's list lays out its spacing and items again. */
    public void handleOnResponsiveChanged(androidx.recyclerview.widget.RecyclerView recyclerView,
                                          androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

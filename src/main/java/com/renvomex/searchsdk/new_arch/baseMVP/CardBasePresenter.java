package com.renvomex.searchsdk.new_arch.baseMVP;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchModuleValue;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

/**
 * Base of the search cards' presenters. The model and view are created from their class names
 * around the render view. Binding data lets the model parse it, keeps the item's page context,
 * component value and module value, and then calls {@link #initView} with {@code mData} holding
 * the bound item; a card that skips re-rendering the same item tells it by its own check.
 */
public abstract class CardBasePresenter<M extends IContract$Model, V extends IContract$View, D> extends AbsPresenter<M, V, D> {
    public static final String TAG = "CardBasePresenter";

    /** The render view's context. */
    public Context mContext;
    /** Hash code of the item rendered last, -1 before the first. */
    public int mDataID = -1;
    public IContext mPageContext;
    public ComponentValue mComponentVal;
    public SearchModuleValue mModuleVal;
    private D mItem;

    public CardBasePresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
        this.mContext = renderView != null ? renderView.getContext() : null;
    }

    @Override
    public void init(D data) {
        if (data instanceof ComponentItem) {
            ComponentItem item = (ComponentItem) data;
            mPageContext = item.getPageContext();
            mComponentVal = item.getComponent() != null ? item.getComponent().getProperty() : null;
            Object moduleValue = item.getModule() != null ? item.getModule().getProperty() : null;
            mModuleVal = moduleValue instanceof SearchModuleValue ? (SearchModuleValue) moduleValue : null;
        }
        mItem = data;
        super.init(data);
        initView(data);
    }

    /** Renders the bound data into the view. */
    public abstract void initView(D data);

    /** The bound item. */
    public D getIItem() {
        return mItem;
    }

    public IContext getPageContext() {
        return mPageContext;
    }

    /** The page's activity, or null before an item is bound. */
    public Activity getActivity() {
        return mPageContext != null ? mPageContext.getActivity() : null;
    }
}

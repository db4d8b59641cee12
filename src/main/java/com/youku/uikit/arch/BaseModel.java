package com.youku.uikit.arch;

import android.os.Bundle;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.AbsModel;

/**
 * Base of the uikit card models: keeps the bound item. By default its data is the item's
 * property; models that parse their own bean return that instead.
 */
public abstract class BaseModel<D extends ComponentItem> extends AbsModel<D> implements BaseContract$Model<D> {
    public D mItem;

    @Override
    public void parseModel(D data) {
        this.mItem = data;
    }

    @Override
    public D getItem() {
        return mItem;
    }

    @Override
    public Object getData() {
        return mItem != null ? mItem.getProperty() : null;
    }

    @Override
    public int brotherCount() {
        return mItem != null && mItem.getComponent() != null ? mItem.getComponent().getChildCount() : 0;
    }

    @Override
    public Bundle getBundle() {
        return mItem != null && mItem.getPageContext() != null ? mItem.getPageContext().getBundle() : null;
    }

    @Override
    public GenericFragment getFragment() {
        return mItem != null && mItem.getPageContext() != null ? mItem.getPageContext().getFragment() : null;
    }
}

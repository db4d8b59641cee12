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
    public D iItem;

    @Override
    public void parseModel(D data) {
        this.iItem = data;
    }

    @Override
    public D getItem() {
        return iItem;
    }

    @Override
    public Object getData() {
        return iItem != null ? iItem.getProperty() : null;
    }

    @Override
    public int brotherCount() {
        return iItem != null && iItem.getComponent() != null ? iItem.getComponent().getChildCount() : 0;
    }

    @Override
    public Bundle getBundle() {
        return iItem != null && iItem.getPageContext() != null ? iItem.getPageContext().getBundle() : null;
    }

    @Override
    public GenericFragment getFragment() {
        return iItem != null && iItem.getPageContext() != null ? iItem.getPageContext().getFragment() : null;
    }
}

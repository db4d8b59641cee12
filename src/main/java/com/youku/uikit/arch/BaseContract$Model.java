package com.youku.uikit.arch;

import android.os.Bundle;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.IContract$Model;

/** Model side of the uikit cards: the bound item, its data and the page it sits in. */
public interface BaseContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    /** Number of items in the item's component, the item included. */
    int brotherCount();

    Bundle getBundle();

    Object getData();

    GenericFragment getFragment();

    ComponentItem getItem();
}

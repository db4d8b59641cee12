/*
 * Model contract for the detail component: it adds serialization and an accessor for the actor
 * items that DetailModel collects to the base model contract.
 */
package com.youku.socialcircle.components.detail;

import android.os.Bundle;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.uikit.arch.BaseContract$Model;

import java.io.Serializable;
import java.util.List;

public interface DetailContract$Model<D extends ComponentItem> extends BaseContract$Model<D>, Serializable {


    @Override
    GenericFragment getFragment();

    @Override
    Bundle getBundle();

    @Override
    Object getData();

    /**
     * DetailModel returns null here until parseModel has seen a component with an item list.
     */
    List<ComponentItem> getDetailActors();

    @Override
    ComponentItem getItem();

    @Override
    int brotherCount();
}

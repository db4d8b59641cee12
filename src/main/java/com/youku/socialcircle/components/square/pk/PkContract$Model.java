/*
 * Model contract for a PK card: the base model accessors plus updatePkBean, which merges a vote
 * update into the model's data. Models are also Serializable.
 */
package com.youku.socialcircle.components.square.pk;

import android.os.Bundle;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.uikit.arch.BaseContract$Model;

import java.io.Serializable;

public interface PkContract$Model<D extends ComponentItem> extends BaseContract$Model<D>, Serializable {
    @Override
    int brotherCount();

    @Override
    Bundle getBundle();

    @Override
    Object getData();

    @Override
    GenericFragment getFragment();

    @Override
    ComponentItem getItem();

    void updatePkBean(Object object);
}

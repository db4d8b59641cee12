/*
 * Presenter for the scene scroll component: after the base initialisation, it hands the item to
 * MiscUtils.bindItems, targeting the horizontal list that the view exposes.
 */
package com.alibaba.vase.v2.petals.scenescroll;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class SceneScrollPresenter extends AbsPresenter<SceneScrollContract$Model, SceneScrollContract$View, ComponentItem> implements SceneScrollContract$Presenter<SceneScrollContract$Model, ComponentItem> {

    public SceneScrollPresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);

        // Binding is skipped when the item has no component, which leaves the list as it was.
        if (data.getComponent() != null) {
            MiscUtils.bindItems(data, mView.getRecyclerView(), false);
        }
    }
}

/*
 * Presenter for the topic center header: on init it hands the component's inner adapter to the
 * view's horizontal list, then passes the component's property data to the view so it can choose
 * the header images.
 */
package com.youku.social.dynamic.components.topic.center.header;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class TopicCenterHeaderPresenter
        extends AbsPresenter<TopicCenterHeaderContract$Model, TopicCenterHeaderView, ComponentItem<ItemValue>>
        implements TopicCenterHeaderContract$Presenter<TopicCenterHeaderContract$Model, ComponentItem<ItemValue>> {

    public TopicCenterHeaderPresenter(String modelClassName, String viewClassName, View view, IService iService, String extraExtend) {
        super(modelClassName, viewClassName, view, iService, extraExtend);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // The adapter comes from the component, not from this item, so the component owns the list
        // content.
        VBaseAdapter innerAdapter = componentItem.getComponent().getInnerAdapter();
        mData.getPageContext().getActivity();
        mView.setInnerAdapter(innerAdapter);

        // Without a property, setData is not called, and the header images keep whatever they
        // showed before.
        if (componentItem.getComponent().getProperty() != null) {
            mView.setData(componentItem.getComponent().getProperty().getData());
        }
    }
}

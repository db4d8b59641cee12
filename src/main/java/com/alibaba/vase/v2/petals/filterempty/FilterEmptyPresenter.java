/*
 * Presenter for the empty-result card: once the base init has run, it pushes the model's title
 * into the view's text field.
 */
package com.alibaba.vase.v2.petals.filterempty;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class FilterEmptyPresenter extends AbsPresenter<FilterEmptyContract$Model, FilterEmptyContract$View, ComponentItem> implements FilterEmptyContract$Presenter<FilterEmptyContract$Model, ComponentItem> {


    public FilterEmptyPresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        // Runs after super.init so the model's title is read only once the base init has finished
        // with the item.
        mView.setTitle(mModel.getTitle());
    }
}

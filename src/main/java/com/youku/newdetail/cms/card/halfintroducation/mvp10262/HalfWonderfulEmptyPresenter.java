/*
 * Presenter for the empty-state card that adds nothing of its own: both constructors pass their
 * arguments to AbsPresenter, and init runs the parent binding.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10262;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class HalfWonderfulEmptyPresenter extends AbsPresenter<IHalfWonderfulEmptyContract$Model, IHalfWonderfulEmptyContract$View, ComponentItem>{
    public HalfWonderfulEmptyPresenter(String type, String subType, View view, IService service, String style) {
        super(type, subType, view, service, style);
    }

    public HalfWonderfulEmptyPresenter(HalfWonderfulEmptyModel model, IHalfWonderfulEmptyContract$View view, IService service, String style) {
        super(model, view, service, style);
    }

    @Override
    public void init(ComponentItem componentItem) {
        // Any exception from the parent init is printed and swallowed, so a bad item leaves the
        // card unbound instead of crashing the page.
        try {
            super.init(componentItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

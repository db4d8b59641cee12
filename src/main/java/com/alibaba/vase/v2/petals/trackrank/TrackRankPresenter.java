/*
 * Binds the horizontal track rank list, using one row when the component has at most one child and
 * two rows otherwise.
 */
package com.alibaba.vase.v2.petals.trackrank;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel;
import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.youku.arch.view.IService;

public class TrackRankPresenter extends HorizontalBasePresenter<HorizontalBaseModel, TrackRankView> {
    public TrackRankPresenter(String pageName, String pageSPM, View itemRootView, IService iService, String className) {
        super(pageName, pageSPM, itemRootView, iService, className);
    }

    public TrackRankPresenter(HorizontalBaseModel model, TrackRankView view, IService service, String className) {
        super(model, view, service, className);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Null data or a null component also fall back to one row; for example, a component with 5
        // children gets span count 2, so the horizontal grid places its items in two rows.
        this.mView.layoutManager.setSpanCount((data == null || data.getComponent() == null || data.getComponent().getChildCount() <= 1) ? 1 : 2);
    }
}

/*
 * Presents a calendar title. On each init it applies the shared top margin and side padding from
 * CommonTitlePresenter and sets the title text. It binds the model's first keyword into the title
 * layout only when the model reports the title as visible. Unlike CommonTitlePresenter.init,
 * margin and padding are reapplied on every init, not only when a different item is bound.
 */
package com.alibaba.vase.v2.petals.title.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.title.contract.CalendarTitleViewContract$Model;
import com.alibaba.vase.v2.petals.title.contract.CalendarTitleViewContract$Presenter;
import com.alibaba.vase.v2.petals.title.contract.CalendarTitleViewContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class CalendarTitlePresenter<D extends ComponentItem> extends AbsPresenter<CalendarTitleViewContract$Model<D>, CalendarTitleViewContract$View, D> implements CalendarTitleViewContract$Presenter<CalendarTitleViewContract$Model<D>, D> {
    public CalendarTitlePresenter(String modelName, String viewName, View view, IService service, String config) {
        super(modelName, viewName, view, service, config);
    }

    @Override
    public void init(D data) {
        super.init(data);
        View renderView = this.mView.getRenderView();
        CommonTitlePresenter.applyModuleMarginTop(renderView, data);
        CommonTitlePresenter.applyLeftPadding(this.mView.getRenderView(), data);
        this.mView.setTitle(((CalendarTitleViewContract$Model) this.mModel).getTitle());
        if (((CalendarTitleViewContract$Model) this.mModel).isTitleVisible()) {
            this.mView.getTitleLayout().bindItem(((CalendarTitleViewContract$Model) this.mModel).getFirstKeyword(), this.mData.getPageContext());
        }
    }
}

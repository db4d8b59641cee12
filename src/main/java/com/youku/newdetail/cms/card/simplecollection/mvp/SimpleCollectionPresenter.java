package com.youku.newdetail.cms.card.simplecollection.mvp;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import app.core.arch.item.ComponentItem;
import app.main.detail.cms.card.common.util.CardTitleHelper;
import c.q0.g3.g.simplecollection.click.SimpleCollectionClickListener;

import com.youku.arch.view.IService;
import com.youku.newdetail.card.DetailBaseAbsPresenter;

/**
 * Binds the simple (PUGV) collection card: one line with the collection's title, subtitle and its
 * number of videos. A tap anywhere on the card runs the component's action
 * (SimpleCollectionClickListener).
 */
public class SimpleCollectionPresenter extends DetailBaseAbsPresenter<SimpleCollectionContract$Model, SimpleCollectionContract$View, ComponentItem> {

    public SimpleCollectionPresenter(String pageName, String componentName, View renderView, IService iService, String propKeyModules) {
        super(pageName, componentName, renderView, iService, propKeyModules);
    }

    public SimpleCollectionPresenter(SimpleCollectionContract$Model model, SimpleCollectionContract$View view, IService iService, String propKeyModules) {
        super(model, view, iService, propKeyModules);
    }

    @Override
    public boolean isDataChanged() {
        return mModel.isDataChanged();
    }

    @Override
    public void bindData(ComponentItem data) {
        SimpleCollectionContract$Model model = mModel;
        CardTitleHelper helper = mView.getCardCommonTitleHelp();
        if (helper.titleView != null) {
            helper.titleView.setVisibility(TextUtils.isEmpty(model.getTitle()) ? View.GONE : View.VISIBLE);
            helper.setTitle(model.getTitle());
            helper.setSubtitle(model.getSubtitle());
        }
        List<ComponentItem> items = model.getDataList();
        if (mView.getCountView() != null) {
            int count = items == null ? 0 : items.size();
            mView.getCountView().setText(count > 0 ? String.valueOf(count) : "");
        }
        mView.getRenderView().setOnClickListener(new SimpleCollectionClickListener(this, data));
    }
}

package com.youku.newdetail.cms.card.recommend.mvp;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

import app.core.arch.item.ComponentItem;

/**
 * Presenter of the detail page's recommend card; its click listeners send their actions through
 * the presenter's service.
 */
public abstract class RecommendPresenter<M extends IContract$Model, V extends IContract$View>
        extends AbsPresenter<M, V, ComponentItem> {

    public RecommendPresenter(M model, V view, IService service, String config) {
        super(model, view, service, config);
    }
}

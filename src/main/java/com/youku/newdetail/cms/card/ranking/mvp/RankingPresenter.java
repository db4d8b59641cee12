package com.youku.newdetail.cms.card.ranking.mvp;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

import app.core.arch.item.ComponentItem;

/**
 * Presenter of the detail page's ranking (10028) card; its click listeners send their actions through the
 * presenter's service.
 */
public abstract class RankingPresenter extends AbsPresenter<IContract$Model, IContract$View, ComponentItem> {

    public RankingPresenter(IContract$Model model, IContract$View view, IService service, String config) {
        super(model, view, service, config);
    }
}

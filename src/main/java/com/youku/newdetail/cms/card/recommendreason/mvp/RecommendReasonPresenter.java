package com.youku.newdetail.cms.card.recommendreason.mvp;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.detail.dto.recommend.RecommendComponentData;

import app.core.arch.item.ComponentItem;

/**
 * Presenter of the detail page's "为你推荐" card with its tab strip; its model is a
 * RecommendReasonContract$Model. The tab adapter's click handler records the tab last clicked.
 */
public abstract class RecommendReasonPresenter extends AbsPresenter<IContract$Model, IContract$View, ComponentItem> {
    /** The tab the user clicked last (set before its items load). */
    public RecommendComponentData.TabInfo mLastClickTab;

    public RecommendReasonPresenter(IContract$Model model, IContract$View view, IService service, String config) {
        super(model, view, service, config);
    }
}

package com.youku.newdetail.cms.card.banner.mvp;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

import app.core.arch.item.ComponentItem;

/**
 * Presenter of the detail page's banner (10036) card; its click listeners send their actions through the
 * presenter's service.
 */
public abstract class BannerPresenter extends AbsPresenter<IContract$Model, IContract$View, ComponentItem> {

    public BannerPresenter(IContract$Model model, IContract$View view, IService service, String config) {
        super(model, view, service, config);
    }
}

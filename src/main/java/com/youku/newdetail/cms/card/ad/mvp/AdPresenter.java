package com.youku.newdetail.cms.card.ad.mvp;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

import app.core.arch.item.ComponentItem;

/**
 * Presenter of the detail page's ad card; its click listener sends the action through the
 * presenter's service.
 */
public abstract class AdPresenter extends AbsPresenter<IContract$Model, IContract$View, ComponentItem> {

    public AdPresenter(IContract$Model model, IContract$View view, IService service, String config) {
        super(model, view, service, config);
    }

    /** Hears the page's banner ad manager (AdManager) and re-binds this card when its state changes. */
    public static class AdPresenterListener implements com.youku.newdetail.manager.AdManager.AdViewChangeListener {
        public final AdPresenter presenter;

        public AdPresenterListener(AdPresenter presenter) {
            this.presenter = presenter;
        }
    }
}

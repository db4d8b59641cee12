package com.youku.arch.v2.view;

import app.core.arch.item.ComponentItem;

/**
 * Model of a pre-rendered card: hands out the pre-render its item prepared off the main thread.
 */
public abstract class AbsModelOpt<D extends ComponentItem, P> extends AbsModel<D> {
    private P preRender;

    @Override
    @SuppressWarnings("unchecked")
    public void parseModel(D item) {
        preRender = item != null && item.getProperty() != null ? (P) item.getProperty().preRenderDTO : null;
    }

    public P getPreRender() {
        return preRender;
    }

    public void setPreRender(P preRender) {
        this.preRender = preRender;
    }
}

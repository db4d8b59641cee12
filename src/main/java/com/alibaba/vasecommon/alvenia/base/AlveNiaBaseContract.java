package com.alibaba.vasecommon.alvenia.base;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

/**
 * The card contract of the alvenia (template-rendered) cards: its presenter, view and model are
 * the page's card contract narrowed to component items.
 */
public interface AlveNiaBaseContract {

    interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    }

    interface View<P extends Presenter> extends IContract$View<P> {
    }

    interface Model<D extends ComponentItem> extends IContract$Model<D> {
    }
}

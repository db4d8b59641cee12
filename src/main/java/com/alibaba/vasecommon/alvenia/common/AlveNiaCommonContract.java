package com.alibaba.vasecommon.alvenia.common;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.alvenia.base.AlveNiaBaseContract;

/**
 * Groups the common Presenter, View and Model types; each only narrows its AlveNiaBase counterpart
 * and adds nothing.
 */
public interface AlveNiaCommonContract {

    interface Presenter<M extends Model, D extends ComponentItem> extends AlveNiaBaseContract.Presenter<M, D> {
    }

    interface View<P extends Presenter> extends AlveNiaBaseContract.View<P> {
    }

    interface Model<D extends ComponentItem> extends AlveNiaBaseContract.Model<D> {
    }

}

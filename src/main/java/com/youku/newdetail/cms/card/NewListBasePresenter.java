package com.youku.newdetail.cms.card;

import android.view.View;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

/**
 * The base of the related list's ("new list") card presenters.
 */
public abstract class NewListBasePresenter<M extends IContract$Model, V extends IContract$View, D> extends AbsPresenter<M, V, D> {

    public NewListBasePresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public NewListBasePresenter(M model, V view, IService service, String config) {
        super(model, view, service, config);
    }
}

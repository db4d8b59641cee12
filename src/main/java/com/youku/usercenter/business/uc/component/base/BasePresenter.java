package com.youku.usercenter.business.uc.component.base;

import android.view.View;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

/**
 * Base of the user centre's component presenters: a plain AbsPresenter whose model and view are
 * created from their class names.
 */
public abstract class BasePresenter<M extends IContract$Model, V extends IContract$View, D> extends AbsPresenter<M, V, D> {

    public BasePresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }
}

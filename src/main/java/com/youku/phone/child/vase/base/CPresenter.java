package com.youku.phone.child.vase.base;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

/**
 * Base of the child channel card presenters, built from the model and view class names. It is the
 * click listener of the views a card registers it on.
 */
public abstract class CPresenter<M extends CModel, V extends CView> extends AbsPresenter<M, V, ComponentItem> implements View.OnClickListener {
    public CPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    /** Each card handles its own views' clicks; the base reacts to none. */
    @Override
    public void onClick(View view) {
    }
}

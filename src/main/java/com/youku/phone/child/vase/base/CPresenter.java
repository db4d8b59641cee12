package com.youku.phone.child.vase.base;

import android.view.View;

import java.util.Map;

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

    /**
     * The page's visibility hint (isVisibleToUser) goes to onVisible, the destruction of the
     * page's views to onDestroy; every message still goes to the base presenter.
     */
    @Override
    public boolean onMessage(String type, Map<String, Object> params) {
        if ("kubus://fragment/notification/on_fragment_user_visible_hint".equals(type)) {
            if (params != null && params.get("isVisibleToUser") instanceof Boolean) {
                onVisible((Boolean) params.get("isVisibleToUser"));
            }
        } else if ("kubus://fragment/notification/on_fragment_destroy_view".equals(type)) {
            onDestroy();
        }
        return super.onMessage(type, params);
    }

    /** The card's page became visible to the user, or stopped being so. */
    public void onVisible(boolean visible) {
    }

    /** The card's page destroyed its views. */
    public void onDestroy() {
    }
}

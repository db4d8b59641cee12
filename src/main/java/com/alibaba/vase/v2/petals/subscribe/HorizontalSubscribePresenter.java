/*
 * Presenter for a horizontal subscribe strip that differs from its base only in its more entry.
 * That trailing entry is a generic item of type 13001, created for the given context.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;

import com.alibaba.vase.v2.petals.common_horizontal.presenter.HorizontalSubscribeBasePresenter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.view.IService;

public class HorizontalSubscribePresenter extends HorizontalSubscribeBasePresenter {

    public HorizontalSubscribePresenter(String tag, String type, View view, IService service, String layerName) {
        super(tag, type, view, service, layerName);
    }

    @Override
    public ComponentItem createMoreData(IContext context) {
        ComponentItem item = new GenericItem<>(context);
        item.setType(13001);
        return item;
    }
}

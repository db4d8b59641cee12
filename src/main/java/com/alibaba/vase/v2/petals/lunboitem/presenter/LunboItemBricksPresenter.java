/*
 * Variant of LunboItemPresenter with a fixed indicator width, a 14dp minimum title size and a
 * palette colour parsed from absorbColor after init. It intercepts BLUR_SUCCESS, adds this item
 * and its render view to the message params and forwards the message to the owning component
 * instead of the parent handlers.
 */
package com.alibaba.vase.v2.petals.lunboitem.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

import java.util.Map;

public class LunboItemBricksPresenter extends LunboItemPresenter {
    public LunboItemBricksPresenter(String pageName, String myChannelId, View view, IService service, String yougeName) {
        super(pageName, myChannelId, view, service, yougeName);
    }

    public LunboItemBricksPresenter(String pageName, String myChannelId, View view, IService service, Map extras) {
        super(pageName, myChannelId, view, service, extras);
    }

    @Override
    public int getIndicatorWidth() {
        return DimenUtils.getDimen(R.dimen.resource_size_12);
    }

    @Override
    public void initSizes(View view) {
        super.initSizes(view);
        // Applied after the parent's sizes so this minimum replaces the parent's value.
        this.minTitleSize = ViewUtils.dpToPx(view.getContext(), 14.0f);
    }

    @Override
    public void init(ComponentItem iItem) {
        super.init(iItem);
        BasicItemValue itemValue = this.mModel.getItemValue();
        if (itemValue != null) {
            itemValue.paletteColor = ColorParser.parseColor(itemValue.absorbColor);
        }
    }

    @Override
    public boolean onMessage(String message, Map params) {
        if ("BLUR_SUCCESS".equals(message)) {
            // params is changed in place, so it must be a writable map; the component receives the
            // item under IItem and the root view under view.
            params.put("IItem", this.mData);
            params.put("view", this.mView.getRenderView());
            this.mData.getComponent().onMessage(message, params);
            // Returning true here is the only case in which this presenter reports a message as
            // handled.
            return true;
        }
        // Every other message still reaches the parent handlers, and the result is false.
        super.onMessage(message, params);
        return false;
    }
}

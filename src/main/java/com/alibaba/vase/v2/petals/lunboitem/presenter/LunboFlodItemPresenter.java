/*
 * Item presenter that behaves like LunboItemPresenter, except that after the parent's init has
 * bound the item, it parses the item's absorbColor string and stores the result as the item
 * value's paletteColor.
 */
package com.alibaba.vase.v2.petals.lunboitem.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.log3.ColorParser;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

import java.util.Map;

public class LunboFlodItemPresenter extends LunboItemPresenter {
    public LunboFlodItemPresenter(String pageName, String myChannelId, View view, IService service, String yougeName) {
        super(pageName, myChannelId, view, service, yougeName);
    }

    public LunboFlodItemPresenter(String pageName, String myChannelId, View view, IService service, Map extras) {
        super(pageName, myChannelId, view, service, extras);
    }

    @Override
    public void init(ComponentItem iItem) {
        super.init(iItem);
        BasicItemValue itemValue = this.mModel.getItemValue();
        if (itemValue != null) {
            // The parent's init has already run when this runs; nothing is parsed when the model
            // has no item value.
            itemValue.paletteColor = ColorParser.parseColor(itemValue.absorbColor);
        }
    }
}

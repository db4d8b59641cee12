/*
 * G-style presenter that always lays items out at WRAP_CONTENT in both dimensions. It treats a
 * component as single-item when it holds one item, or two items whose second has type 13004.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;

import com.youku.arch.view.IService;

import java.util.List;

public class PhoneSubscribeScrollGPresenter extends PhoneSubscribeScrollBasePresenter {

    public PhoneSubscribeScrollGPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void applyItemSize(ComponentItem componentItem) {
        int screenWidth = 0;
        // The cache key is the screen width only on responsive devices. Otherwise it stays 0, so
        // the pair is built once and reused.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            screenWidth = DisplayUtils.getScreenWidth(mView.getRenderView().getContext());
        }
        if (defaultSizeKey != screenWidth || defaultItemSize == null) {
            // Both values are WRAP_CONTENT, so rebuilding only refreshes the key; the size itself
            // never changes.
            defaultItemSize = new Pair<>(Integer.valueOf(ViewGroup.LayoutParams.WRAP_CONTENT), Integer.valueOf(ViewGroup.LayoutParams.WRAP_CONTENT));
            defaultSizeKey = screenWidth;
        }
        // The layout call runs on every call of this method, whether the pair was cached or not.
        mView.layoutDefaultSize(defaultItemSize.first.intValue(), defaultItemSize.second.intValue());
        if(DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("PhoneSubscribeScrollEPresenter", "default");
        }
    }

    @Override
    public boolean hasMultipleItems() {
        List items = mData.getComponent().getItems();
        // A null item list or exactly one item counts as not multiple. Other counts defer to the
        // base presenter unless the two-item case applies.
        if (items != null && items.size() != 1) {
            if (items.size() == 2) {
                if (((ComponentItem) MiscUtils.getItemAt(items, 1)).getType() == 13004) {
                    return false;
                }
            }
            return super.hasMultipleItems();
        }
        return false;
    }

    @Override
    public final int getItemsPerRow() {
        return 164;
    }
}

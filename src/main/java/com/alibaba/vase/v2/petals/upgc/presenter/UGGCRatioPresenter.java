/*
 * Card presenter variant that sizes the cover image from the item's ratio property during init,
 * before the rest of the content is bound.
 */
package com.alibaba.vase.v2.petals.upgc.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

public class UGGCRatioPresenter extends UGGCPresenter {
    public UGGCRatioPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void bindRatio() {
        ComponentItem data = this.mData;
        // With null data the ratio step is skipped; otherwise the property must be a
        // BasicItemValue for the cast to succeed.
        if (data != null) {
            this.mView.setLbText(((BasicItemValue) data.getProperty()).ratio);
        }
    }
}

/*
 * Supplies the live flipper's row view and otherwise keeps all of CommonLiveViewFlipperPresenter's
 * behaviour. Each flipper item is inflated from vase_live_viewflipper_item.
 */
package com.alibaba.vase.v2.petals.textlink.single.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.customviews.CommonLiveViewFlipperItemLayout;
import com.alibaba.vase.customviews.LiveFlipperItemLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

public class LiveViewFlipperPresenter extends CommonLiveViewFlipperPresenter {
    public LiveViewFlipperPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
    }

    @Override
    public CommonLiveViewFlipperItemLayout createItemView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The row is inflated with attachToRoot false, so the caller decides where it is added.
        // The cast fails at runtime if the layout root is not a LiveFlipperItemLayout.
        return (LiveFlipperItemLayout) layoutInflater.inflate(R.layout.vase_live_viewflipper_item, viewGroup, false);
    }
}

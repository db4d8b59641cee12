/*
 * Presenter for the E-style scroll that reports itself as a subscribe scroll presenter.
 * getItemsPerRow is final, so subclasses such as the foldable presenter inherit its tablet and
 * phone values unchanged.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.view.View;

import app.core.device.api.util.DeviceUtils;

import com.youku.arch.view.IService;

public class PhoneSubscribeScrollEPresenter extends PhoneSubscribeScrollBasePresenter {

    public PhoneSubscribeScrollEPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public final int getItemsPerRow() {
        return DeviceUtils.isTablet() ? 167 : 166;
    }

    @Override
    public boolean isSubscribeScrollPresenter() {
        return true;
    }
}

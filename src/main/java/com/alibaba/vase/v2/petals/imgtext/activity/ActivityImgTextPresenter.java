/*
 * Variant of the common image-text presenter for activity items. After the shared init, it sets
 * the view's state styling. On click, state "2" shows a toast saying the activity has ended
 * instead of routing; any other state routes the item's action.
 */
package com.alibaba.vase.v2.petals.imgtext.activity;

import android.view.View;
import android.widget.Toast;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$Model;
import com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$View;
import com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextPresenter;
import com.youku.arch.view.IService;
import com.youku.utils.ToastUtil;

public class ActivityImgTextPresenter extends CommonImgTextPresenter {
    public ActivityImgTextPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextPresenter
    public void handleAction() {
        // This replaces the base class's state handling entirely: here state "2" ends the activity
        // regardless of reservation or playback.
        if ("2".equals(this.mModel.getState())) {
            ToastUtil.show(Toast.makeText(DebugConfig.getAppContext(), "该活动已结束", Toast.LENGTH_SHORT));
        } else {
            ActionRouter2.route(this.mService, this.mModel.getAction());
        }
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // This runs after super.init so the state styling is applied on top of the common binding.
        this.mView.applyState(this.mModel.getState());
    }
}

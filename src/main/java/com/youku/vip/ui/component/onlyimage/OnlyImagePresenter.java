/*
 * Presenter for the image-only component that copies model values into the view when it is
 * initialized. Each constructor only passes its arguments through to the base presenter. init lets
 * the base initialization run first. It then sends the image URL with its width and height to the
 * view, followed by the title.
 */
package com.youku.vip.ui.component.onlyimage;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class OnlyImagePresenter extends AbsPresenter<OnlyImageContract$Model, OnlyImageContract$View, ComponentItem> implements OnlyImageContract$Presenter<OnlyImageContract$Model, ComponentItem> {
    public OnlyImagePresenter(String pageName, String pageSPM, View view, IService iService, JSONObject jsonObject) {
        super(pageName, pageSPM, view, iService, jsonObject);
    }

    public OnlyImagePresenter(String pageName, String pageSPM, View view, IService iService, Map extendMap) {
        super(pageName, pageSPM, view, iService, extendMap);
    }

    public OnlyImagePresenter(String pageName, String pageSPM, View view, IService iService, String objectKey) {
        super(pageName, pageSPM, view, iService, objectKey);
    }

    public OnlyImagePresenter(OnlyImageContract$Model model, OnlyImageContract$View view, IService iService, String objectKey) {
        super(model, view, iService, objectKey);
    }

    @Override
    public void init(ComponentItem data) {
        // Base initialization runs first; the getters below read fields that only parseModel
        // fills, so that parse must already have happened when these calls run.
        super.init(data);

        // Width and height travel with the URL because the view derives the display height from
        // their ratio rather than loading at source size.
        mView.loadImage(mModel.getImage(), mModel.getWidth(), mModel.getHeight());
        mView.setTitle(mModel.getTitle());
    }
}

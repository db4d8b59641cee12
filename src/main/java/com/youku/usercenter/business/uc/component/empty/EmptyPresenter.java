/*
 * Presenter for the empty component that adds no behaviour of its own: it hands its construction
 * arguments to AbsPresenter and leaves all handling to that base class.
 */
package com.youku.usercenter.business.uc.component.empty;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

/**
 * 组件事件处理逻辑
 */
public class EmptyPresenter extends AbsPresenter<EmptyContract$Model, EmptyContract$View, ComponentItem> implements
        EmptyContract$Presenter<EmptyContract$Model, ComponentItem> {

    public EmptyPresenter(String token, String utToken, View itemView, IService service, JSONObject configs) {
        super(token, utToken, itemView, service, configs);
    }
}

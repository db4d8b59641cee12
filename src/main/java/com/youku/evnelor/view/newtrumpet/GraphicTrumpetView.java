/*
 * Three-line graphic trumpet pop. loadTemplate chooses the pad or phone three-line template, gives
 * it the material JSON at the width that the base class computes, and sends template events back
 * to the base class. A "button_layout" action counts as a click and "close_layout" as a user
 * close; positioning, auto close and reporting come from the base class.
 */
package com.youku.evnelor.view.newtrumpet;

import android.content.Context;
import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.evnelor.util2.PopMonitor;
import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;

import render.size.data.FloatTemplateData;

/**
 * Tags the class with its pop view type.
 */
@PLViewInfo(type = "view_type_60")
public class GraphicTrumpetView extends BaseAlveniaTrumpetView {
    public static final int DEFAULT_INDEX = 0;

    public GraphicTrumpetView(Context context) {
        super(context);
    }

    @Override
    public void loadTemplate(int width) {
        String templateId = DeviceUtils.isPad(context) ? "pop-pad-trumpet-three-line" : "pop-trumpet-three-line" ;
        LoadType loadType = LoadType.ASYNC_NORMAL;
        View container = this.container;
        JSONObject data = JSON.parseObject(this.xspaceConfigItem.materialInfo.materialValue);
        Float templateWidth = (float) width;
        // inflateContainer assigns the container right before calling this; without one, loading
        // stops with an exception.
        if (container == null) {
            throw new IllegalArgumentException("param container is null");
        }
        GaiaX.m_2 request = new GaiaX.m_2(templateId, "", "yk_evnelor",
                container.getContext(),
                container, data,
                new FloatTemplateData<>(templateWidth, null), null);
        request.j = false;
        request.k = false;
        request.a(loadType);
        request.v = null;
        request.x = 0;
        request.r = this;
        request.o_4 = new GaiaX.d_2() {
            @Override
            public void onEvent(GaiaXEvent event) {
                final String action = event.action;
                // Actions not listed are ignored; a close is reported with reason "click" and then
                // animated out.
                switch (action) {
                    case "button_layout":
                        onTrumpetClicked();
                        break;
                    case "close_layout":
                        PopMonitor.getInstance().onClose(baseConfigItem, "click");
                        dismissWithAnimation();
                        break;
                }
            }
        };
        request.q = this;
        GaiaX.i().e(request);
    }
}

/*
 * Big trumpet pop. It loads the pad or phone big-trumpet template into the base container at the
 * base width, treats the template's "button" action as a click and "close-layout" as a user close,
 * and leaves display, timing and reporting to the base class. When auto close is on, its d
 * override also places a countdown over the close area, timed the same way as the base auto-close
 * message.
 */
package com.youku.evnelor.view.newtrumpet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.device.api.util.DeviceUtils;
import app.evnelor.util2.PopMonitor;
import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.evnelor.view.widget.PopCountDownCloseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import render.size.data.FloatTemplateData;

/**
 * Tags the class with its pop view type.
 */
@PLViewInfo(type = "view_type_69")
public class BigTrumpetView extends BaseAlveniaTrumpetView {
    public static final int DEFAULT_INDEX = 0;

    public BigTrumpetView(Context context) {
        super(context);
    }

    @Override
    public void loadTemplate(int width) {
        // Pads get their own template ID; the raw material JSON string is parsed into the template
        // data.
        String templateId = DeviceUtils.isPad(context) ? "pop-pad-big-trumpet" : "pop-big-trumpet";
        LoadType loadType = LoadType.ASYNC_NORMAL;
        View container = this.container;
        JSONObject data = JSON.parseObject(this.xspaceConfigItem.materialInfo.materialValue);
        Float templateWidth = (float) width;
        // inflateContainer sets the container just before it calls this method, so it is null only
        // when loadTemplate runs outside that path or after release.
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
                // Other actions are ignored; a "close-layout" close is reported with reason
                // "click" before the exit animation.
                switch (action) {
                    case "button":
                        onTrumpetClicked();
                        break;
                    case "close-layout":
                        PopMonitor.getInstance().onClose(baseConfigItem, "click");
                        dismissWithAnimation();
                        break;
                }
            }
        };
        request.q = this;
        GaiaX.i().e(request);
    }

    @Override
    public void d(GaiaX.m_2 request, View view) {
        // The base positioning, entry animation and auto-close timer run first.
        super.d(request, view);

        XspaceConfigBaseItem.MaterialInfo.MaterialValue value = materialValue;
        if (value == null || !value.autoClose) {
            return;
        }
        // Derived the same way as the base timer, so the countdown ends when the auto close fires:
        // 4 gives 4000ms, and 0 gives 6000ms.
        int autoCloseTime = materialValue.autoCloseTime * 1000;
        if (autoCloseTime <= 0) {
            autoCloseTime = 6000;
        }
        // The countdown fills the ViewGroup obtained with the request and the "close-layout" ID,
        // the area that the close action comes from.
        final ViewGroup container = (ViewGroup) GaiaX.i().h().i(request, "close-layout");
        PopCountDownCloseView countDownView = new PopCountDownCloseView(container.getContext(), null);
        countDownView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(countDownView);

        countDownView.startCountDown(autoCloseTime);
    }
}

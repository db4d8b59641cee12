package com.youku.vip.ui.component.exchange.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;

import render.size.data.FloatTemplateData;

/**
 * A VIP task/exchange popup drawn by a GaiaX template: the caller names the template
 * (templateBiz/templateId), its width in pixels and its data, and hears the template's events
 * (eventListener, e.g. its buttons); the template is bound when the dialog shows and released when
 * it is dismissed.
 */
public class TaskDialog extends Dialog {
    public String templateBiz;
    public String templateId;
    /** The template's width in pixels; 0 lets it take the window's. */
    public int width;
    public JSONObject templateData;
    public GaiaX.d_2 eventListener;

    public final FrameLayout container;
    public GaiaX.m_2 params;

    public TaskDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        if (params != null) {
            GaiaX.i().f(params);
        }
        params = new GaiaX.m_2(templateId, "", templateBiz, getContext(), container, templateData,
                new FloatTemplateData<>(width > 0 ? (float) width : null, null), null);
        params.o_4 = eventListener;
        GaiaX.i().e(params);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (params != null) {
            GaiaX.i().f(params);
            params = null;
        }
    }
}

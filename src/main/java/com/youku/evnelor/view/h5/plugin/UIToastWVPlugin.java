/*
 * Shows a toast on behalf of a JavaScript bridge call. execute accepts only the "toast" action and
 * hands params to jsToast, which reads the text and length from a JSON object and shows it with
 * the context taken from the pop view at construction.
 */
package com.youku.evnelor.view.h5.plugin;

import android.content.Context;
import android.widget.Toast;

import popview.base.PopView2;
import app.util.LogUtils;

import com.youku.utils.ToastUtil;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 统一Toast
 */
public class UIToastWVPlugin extends JsBridge{

    private Context mContext;

    public UIToastWVPlugin(PopView2 basePopView){
        mContext = basePopView.getContext();
    }

    /**
     * 解析 message 和 duration 后显示 Toast, 解析失败时直接显示原始参数
     */
    private boolean jsToast(String params) {
        try {
            JSONTokener jt = new JSONTokener(params);
            JSONObject jo = (JSONObject) jt.nextValue();
            String duration = jo.optString("message", "");
            // optInt defaults to 0, which equals Toast.LENGTH_SHORT; a duration of 1 equals
            // LENGTH_LONG.
            int length = jo.optInt("duration", 0);
            ToastUtil.show(Toast.makeText(mContext, duration, length));
            return true;
        } catch (Throwable e) {
            LogUtils.logException(false, "EvneLorWindVaneExtraPlugin.execute.error", e);
            ToastUtil.show(Toast.makeText(mContext, params, Toast.LENGTH_SHORT));
            return true;
        }
    }

    @Override
    public boolean execute(String action, String params, JsCallback jsCallback) {
        // An unknown or null action returns false so another handler can claim it.
        if (action == null){
            return false;
        }
        if ("toast".equals(action)){
            return jsToast(params);
        }
        return false;
    }

}

package com.alibaba.unikraken.basic.common.infonotice;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.unikraken.api.annotation.JSMethod;
import com.alibaba.unikraken.api.extension.AbsKrakenModule;
import com.alibaba.unikraken.api.inter.JSCallback;

import java.util.Map;

/**
 * The "InfoNotice" module: shows a short notice (a toast) of the page's text
 * ({"message": text, "duration": seconds}); answers whether it was shown.
 */
public class KrakenInfoNoticeModule extends AbsKrakenModule {

    @Override
    public void initModule() {
    }

    @JSMethod
    public void show(Map params, JSCallback jsCallback) {
        boolean shown = false;
        try {
            Object message = params == null ? null : params.get("message");
            Context context = host == null ? null : host.getHostContext();
            if (context != null && message != null && !TextUtils.isEmpty(String.valueOf(message))) {
                Object duration = params.get("duration");
                int length = duration instanceof Number && ((Number) duration).doubleValue() > 3
                        ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                Toast.makeText(context, String.valueOf(message), length).show();
                shown = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (jsCallback != null) {
            jsCallback.invoke(shown);
        }
    }

    @Override
    public void destroy() {
    }
}

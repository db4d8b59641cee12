/*
 * Navigation module registered under the name "nav". close finishes the host activity; toUri opens
 * a uri through Nav or an ACTION_VIEW intent. Each does its work only when AppHelper.navAdapter is
 * set, and answers the callback with a boolean that is false when a precondition is missing or an
 * exception occurs.
 */
package com.alibaba.unikraken.basic.common.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.ui.helper.AppHelper;

import com.alibaba.unikraken.api.annotation.JSMethod;
import com.alibaba.unikraken.api.extension.AbsKrakenModule;
import com.alibaba.unikraken.api.inter.IKrakenHost;
import com.alibaba.unikraken.api.inter.JSCallback;
import com.taobao.android.nav.Nav;

import java.util.List;
import java.util.Map;

public class KrakenNavModule extends AbsKrakenModule {

    public static final String NAME = "nav";

    @Override
    public void initModule() {

    }

    /**
     * Reports true only when the host context is an Activity and finish was called. A non-Activity
     * context reports false.
     */
    @JSMethod
    public void close(List jsonArray, JSCallback jsCallback) {
        try {
            if (AppHelper.navAdapter != null) {
                IKrakenHost krakenHost = this.host;
                boolean isSuccess;
                if (krakenHost.getHostContext() instanceof Activity) {
                    ((Activity) krakenHost.getHostContext()).finish();
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                jsCallback.invoke(isSuccess);
                return;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        jsCallback.invoke(Boolean.FALSE);
    }

    /**
     * Opens the given uri through Nav, falling back to an ACTION_VIEW intent.
     */
    @JSMethod
    public void toUri(Map jsonParams, JSCallback jsCallback) {
        try {
            // The uri comes from the "params" key. A missing or empty value skips straight to the
            // false reply at the end.
            String uri = (String) jsonParams.get("params");
            if (!TextUtils.isEmpty(uri)) {
                if (AppHelper.navAdapter != null) {
                    IKrakenHost krakenHost = this.host;
                    try {
                        Context hostContext = krakenHost.getHostContext();
                        // The intent is started only when the Nav call returns false. A null host
                        // context skips both paths, yet still falls through to the true reply.
                        if (hostContext != null && !new Nav(hostContext).k(uri)) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(uri));
                            hostContext.startActivity(intent);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        // A failure while opening replies false and returns, so the true reply
                        // below is not sent.
                        jsCallback.invoke(Boolean.FALSE);
                        return;
                    }
                    jsCallback.invoke(true);
                    return;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        jsCallback.invoke(Boolean.FALSE);
    }

    @Override
    public void destroy() {

    }
}

package com.youku.personchannel.unic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.unic.inter.UnicJSCallback;

import app.context.AppContext;
import app.framework.activity.ActivityProvider;

/**
 * The "YKInteractionProductDetail" module of the person channel's unic pages: opens the detail
 * page of a suit skin product, given by its "url". Answers {"result": true} when the page opened.
 */
public class SuitSkinUnicModule {

    public void openProductDetail(JSONObject params, UnicJSCallback callback) {
        String url = params == null ? null : params.getString("url");
        boolean opened = false;
        if (!TextUtils.isEmpty(url)) {
            Activity activity = ActivityProvider.getTopActivity();
            Context context = activity != null ? activity : AppContext.getAppContext();
            opened = new Nav(context).k(url);
        }
        if (callback != null) {
            JSONObject answer = new JSONObject();
            answer.put("result", opened);
            callback.invoke(answer);
        }
    }
}

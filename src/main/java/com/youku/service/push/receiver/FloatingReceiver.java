/*
 * Takes a floating-window payload as JSON in the floating_data extra and parses it into a
 * FloatingBean. It appends the bean to FloatingManager's shared floatingList and saves the whole
 * list to preferences, then calls tryShow when the remote switch allows.
 */
package com.youku.service.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.floating.display.FloatingManager;
import core.base.push.impl.utils.PreferenceUtil;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.service.push.bean.FloatingBean;

/**
 * 推送 浮窗的广播接收类.
 */

public class FloatingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String floatingData = intent.getStringExtra("floating_data");
        if (TextUtils.isEmpty(floatingData)) {
            return;
        }
        FloatingManager floatingManager = FloatingManager.getInstance();
        FloatingBean floatingBean = FloatingBean.parseJson(floatingData);
        // queue the bean and persist the queue
        if (floatingBean != null && floatingManager.context != null) {
            floatingManager.floatingList.add(floatingBean);
            PreferenceUtil.put(floatingManager.context, "floating_queue_list_key", floatingManager.floatingList);
        }

        String openFloating = OrangeConfigImpl.a.a("youku_push_config", "on_push_msg_open_floating", "true");

        // Only the exact string "true" triggers tryShow; any other value leaves queued beans
        // waiting.
        if (TextUtils.equals(openFloating, "true")) {
            FloatingManager.getInstance().tryShow();
        }

    }
}

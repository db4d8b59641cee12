/*
 * Text view that shows the child age from ShortVideoUtils.getChildAgeYears. The text is refreshed
 * on attach and whenever a local broadcast matching the "ChannelPage.ChildChannelController"
 * filter arrives while the view is attached. The receiver is registered on attach, then
 * unregistered and cleared on detach, so a later attach registers a fresh one.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.shortvideo.util.ShortVideoUtils;
import app.core.debug.api.config.DebugConfig;

public class YKDiscoverVerticalAgeView extends AppCompatTextView {

    public BroadcastReceiver receiver;

    public YKDiscoverVerticalAgeView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        setAge(ShortVideoUtils.getChildAgeYears());

        // The null check keeps a repeated attach from registering a second receiver.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    setAge(ShortVideoUtils.getChildAgeYears());
                }
            };

            IntentFilter intentFilter = MiscUtils.newIntentFilter("ChannelPage.ChildChannelController");
            LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (receiver != null) {
            LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void setAge(String age) {
        // An empty or null age shows the 设置 label. Otherwise the value gets the 岁 suffix, so "3"
        // becomes "3岁".
        if (TextUtils.isEmpty(age)) {
            setText("设置");
        } else {
            setText(age + "岁");
        }
    }
}

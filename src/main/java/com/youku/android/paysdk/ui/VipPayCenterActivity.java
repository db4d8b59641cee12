/*
 * A full-screen payment activity locked to portrait, whose whole content is a LayoutBaseWeexView
 * built from this activity. Entering and leaving the page are recorded as events with a timestamp.
 */
package com.youku.android.paysdk.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.login.modules.pay.util.OrderBroadcastHelper;
import com.youku.messagecenter.base.BaseActivity;

import com.youku.android.paysdk.annotation.YoukuPayPage;

@YoukuPayPage
public class VipPayCenterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Passing this activity lets the view read its launch intent and finish the activity on
        // failure.
        setContentView(new LayoutBaseWeexView(this));

        OrderBroadcastHelper.recordPageEvent("进入全屏支付页", System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        OrderBroadcastHelper.recordPageEvent("退出全屏支付页", System.currentTimeMillis());
    }
}

package com.youku.laifeng.module.recharge.activity;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.android.nav.Nav;

/**
 * The live room's coin recharge entry (extras "userName", "userAvatar", "isFromYouku"): coins are
 * bought at the member center's coin cashier, which this page opens before it closes.
 */
public class RechargeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Nav(this).k("youku://vipcenter/payment?sceneType=simpleScreenCoin&pageKey=COINSTANDARDRRENDER_LAIFENG"
                + "&refer=" + (getIntent().getBooleanExtra("isFromYouku", false) ? "youku" : "laifeng"));
        finish();
    }
}

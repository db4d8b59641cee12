/*
 * Chooses one of two order list screens. A sampling check against a configured percentage decides
 * whether to open the myOrder Flutter page in OrderListV2Activity. Otherwise a fixed web URL is
 * handed to Nav. Either way the wrapper finishes after starting the next screen. The
 * PersistableBundle onCreate overload only calls its superclass.
 */
package com.youku.flutterbiz.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import app.base.util.Logger;
import app.core.common.sample.SampleGate;
import app.feed.player.util.FeedPlayerUtils;
import app.core.flutter.nav.page.PageParams;

import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.flutterbiz.OrderListV2Activity;

/**
 * 我的订单页面，AB后使用新的flutter页面
 */
public class OrderWrapperActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isHitPercentage = false;
        // The percentage is read as a string from the yk_vip_common_config namespace and defaults
        // to "0". A non-numeric value makes parseDouble throw; the error is logged and
        // isHitPercentage stays false.
        try {
            //新版flutter我的订单页面的命中比例配置
            String orderListPageParamsV2 = OrangeConfigImpl.a.a("yk_vip_common_config",
                    "isOrderListV2Page", "0");
            double percentage = Double.parseDouble(orderListPageParamsV2);
            // SampleGate decides the hit for the sample key yk_vip_flutter_order_list and the
            // parsed value; the default "0" passes 0.0.
            isHitPercentage = SampleGate.isHit("yk_vip_flutter_order_list",
                    percentage);
            Logger.log("WrapperHelper", "percentage = " + percentage
                    + "||isHitPercentage = " + isHitPercentage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.log("WrapperHelper", "isHitPercentage = " + isHitPercentage);
        // Any failure above leaves this false, so the web fallback is the default path.
        if (isHitPercentage) {
            Intent flutterIntent = FeedPlayerUtils.buildFlutterIntentSimple(this, new PageParams("myOrder", null), OrderListV2Activity.class);
            startActivity(flutterIntent);
            // Finishing after startActivity keeps the wrapper out of the back stack on both paths.
            finish();
        } else {
            //未命中时打开weex版我的订单页面
            final String url = "https://activity.example/app/vip_rax/orderlist/pages/index?wh_weex=true&hideNavigatorBar=true";
            new Nav(this).k(url);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}

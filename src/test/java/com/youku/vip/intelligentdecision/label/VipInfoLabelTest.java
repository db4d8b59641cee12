package com.youku.vip.intelligentdecision.label;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tmall.android.dai.DAIKVStoreage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipInfoLabelTest {

    @Test
    public void aLoginRefreshesTheVipLabelsOfTheOnDeviceModels() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        DAIKVStoreage.put("", "yk_ai_label_vip_days", "30");
        app.sendBroadcast(new Intent("com.youku.action.LOGIN").setPackage(app.getPackageName()));
        // the refresh runs as a scheduled task
        for (int i = 0; i < 200 && !("-1".equals(DAIKVStoreage.getValue("", "yk_ai_label_vip_days"))
                && "false".equals(DAIKVStoreage.getValue("", "yk_ai_label_is_vip"))
                && "false".equals(DAIKVStoreage.getValue("", "yk_ai_label_is_long_term_vip"))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // a user who is not a member: no VIP days, not a member, not a long-term member
        assertEquals("-1", DAIKVStoreage.getValue("", "yk_ai_label_vip_days"));
        assertEquals("false", DAIKVStoreage.getValue("", "yk_ai_label_is_vip"));
        assertEquals("false", DAIKVStoreage.getValue("", "yk_ai_label_is_long_term_vip"));
    }
}

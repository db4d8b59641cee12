package com.youku.vip.intelligentdecision.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.vip.decision.label.LabelHandler;

@RunWith(RobolectricTestRunner.class)
public class UsersLabelReceiverTest {

    @Test
    public void aDecisionResultReachesThePagesOfItsShowType() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Intent> shown = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                shown.add(intent);
            }
        }, new IntentFilter(LabelHandler.ACTION_SHOW));

        HashMap<String, Object> showData = new HashMap<>();
        showData.put("productId", "p1");
        HashMap<String, Object> output = new HashMap<>();
        output.put("show_type", 1);
        output.put("show_data", showData);
        context.sendBroadcast(new Intent("com.tmall.android.dai.intent.action.COMPUTE_COMPLETE")
                .setPackage(context.getPackageName())
                .putExtra("com.tmall.android.dai.intent.extra.OUTPUT_DATA", output));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shown.size());
        assertEquals("product", shown.get(0).getStringExtra("label"));
        assertEquals("{\"productId\":\"p1\"}", shown.get(0).getStringExtra("show_data"));
    }
}

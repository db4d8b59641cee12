package com.youku.smartpaysdk.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.platform.deviceai.CallbackManager;

@RunWith(RobolectricTestRunner.class)
public class TriggerResultReceiverTest {

    @Test
    public void aComputedResultReachesTheTriggerCallbacksWithItsModelName() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Object[]> calls = new ArrayList<>();
        CallbackManager.Holder.INSTANCE.register(new CallbackManager.TriggerCallback() {
            @Override
            public void onTriggerCallback(String modelName, boolean result, Map<String, Object> outputData) {
                calls.add(new Object[]{modelName, result, outputData});
            }
        });

        HashMap<String, Object> output = new HashMap<>();
        output.put("ACTION_TYPE", "TIP_INFO");
        context.sendBroadcast(new Intent("com.tmall.android.dai.intent.action.COMPUTE_COMPLETE")
                .setPackage(context.getPackageName())
                .putExtra("com.tmall.android.dai.intent.extra.RESULT", true)
                .putExtra("com.tmall.android.dai.intent.extra.MODEL_NAME", "cashier_model")
                .putExtra("com.tmall.android.dai.intent.extra.OUTPUT_DATA", output));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        assertEquals("cashier_model", calls.get(0)[0]);
        assertEquals(true, calls.get(0)[1]);
        assertEquals("cashier_model", ((Map<?, ?>) calls.get(0)[2]).get("MODEL_NAME"));
    }
}

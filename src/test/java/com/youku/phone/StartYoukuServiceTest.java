package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import app.push.notify.AgooRegistrar;

@RunWith(RobolectricTestRunner.class)
public class StartYoukuServiceTest {

    @Test
    public void aPushStartsThePushChannelAndWatchesTheHomeKey() {
        Application app = RuntimeEnvironment.getApplication();
        AgooRegistrar.initialized = false; // a fresh process
        // the way the push receiver service starts it
        Intent intent = new Intent().setClass(app, StartYoukuService.class);
        ServiceController<StartYoukuService> controller = Robolectric.buildService(StartYoukuService.class, intent).create();
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(intent, 0, 1));

        assertTrue(app.getSharedPreferences("push_local_settings", Context.MODE_PRIVATE)
                .getLong("push_receiver_start_time", 0L) > 0L);
        boolean watchesHomeKey = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            watchesHomeKey |= wrapper.getIntentFilter().hasAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
                    && wrapper.getIntentFilter().hasAction("com.youku.android.homepagemgr.EXIT_EVENT");
        }
        assertTrue(watchesHomeKey);

        controller.destroy();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(wrapper.getIntentFilter().hasAction("com.youku.android.homepagemgr.EXIT_EVENT"));
        }
    }
}

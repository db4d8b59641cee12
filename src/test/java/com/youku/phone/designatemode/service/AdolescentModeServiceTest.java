package com.youku.phone.designatemode.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.mivefen.adolescent.AdolescentModeManager;
import app.mivefen.util.DesignateUtils;
import c.q0.j4.adolescent.MiveFenManager;

@RunWith(RobolectricTestRunner.class)
public class AdolescentModeServiceTest {

    @After
    public void resetFlags() {
        AdolescentModeManager.isTimeEndShown = false;
        AdolescentModeManager.isAppForeground = true;
    }

    @Test
    public void todaysUsedTimeOverTheLimitEndsWatching() {
        Application app = RuntimeEnvironment.getApplication();
        MiveFenManager.saveMode(app, 1, true);
        // the server's time has come (YouthServerCallback) and 45 minutes were watched earlier today
        AdolescentModeManager.isTimeEndShown = true;
        DesignateUtils.saveWatchTime(app, AdolescentModeManager.lastServerTimestamp, 45);
        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("adolescent_mode_time_end"));

        AdolescentModeManager.startAdolescentService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AdolescentModeService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AdolescentModeService.class, started).create().startCommand(0, 1);

        assertEquals(1, heard.size());
        assertFalse(AdolescentModeManager.isAppForeground);
    }
}

package com.yunos.tvhelper.ui.trunk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.ui.api.UiApiBu;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import java.util.ArrayList;
import java.util.List;

import app.dlna.discovery.DiscoveryMgr;
import app.tv.ui.main.api.DevSelectListener;
import multiscreen.init.MultiscreenEntry;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class DaldalioActivityTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsThePickerAndTellsTheCallerWhenLeftWithoutAPick() {
        // a released build carries its version name
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "11.1.0";
        final List<Object> heard = new ArrayList<>();
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // the player's cast button starts the TV helper, and the cast asks its UI bundle for a device
        MultiscreenEntry.start(player);
        // the discovery's network probes (pings of multicast groups) stay queued
        DiscoveryMgr.instance.executor = new PausedExecutorService();
        UiApiBu.instance().ui().showDaldaLio(player, new UiApiDef.DevpickerOpt(), new DevSelectListener() {
            @Override
            public void onDevsSelected(Client dev, UiApiDef.DevpickerSource source) {
                heard.add(dev);
                heard.add(source);
            }
        });
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(DaldalioActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DaldalioActivity> controller = Robolectric.buildActivity(DaldalioActivity.class, intent).setup();
        DaldalioActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof DaldalioFragment);

        activity.finish();
        controller.pause();
        assertEquals(2, heard.size());
        assertNull(heard.get(0));
        assertEquals(UiApiDef.DevpickerSource.NORMAL, heard.get(1));
        assertNull(DaldalioActivity.devSelectListener);
    }
}

package com.yunos.tvhelper.ui.trunk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.youku.multiscreen.Client;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;
import com.yunos.tvhelper.youku.dlna.biz.entry.DlnaEntry;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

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

import app.analytics2.UtAnalyticsTracker;
import app.dlna.discovery.DiscoveryMgr;
import app.tlog.TLogLogger;
import app.tv.ui.main.api.DevSelectListener;

@RunWith(RobolectricTestRunner.class)
public class DaldalioActivityTest {

    @Before
    public void startBundles() {
        // the support bundle's start makes the remote config and the loggers, the DLNA bundle's
        // the projection manager and the device search
        Orange.instance = new Orange();
        TLogLogger.instance = new TLogLogger();
        UtAnalyticsTracker.instance = new UtAnalyticsTracker();
        DlnaProjMgr.instance = new DlnaProjMgr();
        DlnaEntry.getInstance().startEngine();
        // the UI bundle's start makes the discovery manager; its network probes stay queued
        DiscoveryMgr.instance = new DiscoveryMgr();
        DiscoveryMgr.instance.executor = new PausedExecutorService();
    }

    @After
    public void stopBundles() {
        DaldalioActivity.devSelectListener = null;
        DiscoveryMgr.instance.executor.shutdownNow();
        DiscoveryMgr.instance = null;
        DlnaEntry.getInstance().stopEngine();
        DlnaEntry.instance = null;
        DlnaDevs.instance = null;
        CloudMultiScreenCmdMgr.instance = null;
        DlnaProjMgr.instance = null;
        Orange.instance = null;
        TLogLogger.instance = null;
        UtAnalyticsTracker.instance = null;
    }

    @Test
    public void showsThePickerAndTellsTheCallerWhenLeftWithoutAPick() {
        // a released build carries its version name
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "11.1.0";
        final List<Object> heard = new ArrayList<>();
        // the UI bundle hands the caller's listener over in a static field and opens the picker
        DaldalioActivity.devSelectListener = new DevSelectListener() {
            @Override
            public void onDevsSelected(Client dev, UiApiDef.DevpickerSource source) {
                heard.add(dev);
                heard.add(source);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DaldalioActivity.class)
                .putExtra("daldalio_caller", "DetailActivity");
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

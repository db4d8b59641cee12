package com.yunos.tvhelper.ui.trunk.daldalio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import app.dlna.discovery.DiscoveryMgr;
import multiscreen.init.MultiscreenEntry;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class DaldalioFragmentTest {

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

    /** The player's cast button starts the TV helper before the picker opens. */
    private static void startTvHelper() {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        MultiscreenEntry.start(player);
        // the discovery's network probes (pings of multicast groups) stay queued
        DiscoveryMgr.instance.executor = new PausedExecutorService();
    }

    @Test
    public void showsTheNoNetworkNoticeInsteadOfTheDevicesWhenOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "11.1.0";
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startTvHelper();
        // the picker page hosts the fragment
        DaldalioActivity page = Robolectric.buildActivity(DaldalioActivity.class, new Intent(app, DaldalioActivity.class)).setup().get();
        DaldalioFragment picker = (DaldalioFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);

        View notice = picker.getView().findViewById(R.id.no_net);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(page.getString(R.string.daldalio_empty_nonetwork_title), ((TextView) ((ViewGroup) notice).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, picker.getView().findViewById(R.id.devs_view).getVisibility());
    }
}

package com.yunos.tvhelper.ui.app.uielem.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElemView_title;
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
public class TitlebarFragmentTest {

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
    public void showsThePageTitleAndItsBackButtonClosesThePage() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "11.1.0";
        startTvHelper();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DaldalioActivity.class);
        DaldalioActivity page = Robolectric.buildActivity(DaldalioActivity.class, intent).setup().get();

        TitlebarView bar = (TitlebarView) page.titlebar().getView();
        TitleElemView_title title = (TitleElemView_title) room(bar, UiAppDef.TitlebarRoomId.CENTER).getChildAt(0);
        assertEquals(page.getString(R.string.daldalio_title), title.titleText.getText().toString());
        assertTrue(title.titleText.isShown());

        room(bar, UiAppDef.TitlebarRoomId.LEFT_1).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    private static ViewGroup room(TitlebarView bar, UiAppDef.TitlebarRoomId id) {
        return (ViewGroup) bar.findViewById(id.mViewId);
    }
}

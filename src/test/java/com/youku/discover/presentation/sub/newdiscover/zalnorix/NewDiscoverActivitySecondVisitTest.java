package com.youku.discover.presentation.sub.newdiscover.zalnorix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.youku.node.app.NodeFragmentTest;
import com.youku.phone.boot.YkBootManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class NewDiscoverActivitySecondVisitTest {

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
    public void theFindMovieRouteShowsItsCardsAgainWhenOpenedASecondTime() throws Exception {
        YkBootManager.instance.startBlockBootProject();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://honorroot/tab/findMovie"))
                .setClass(RuntimeEnvironment.getApplication(), NewDiscoverActivity.class);
        for (int visit = 0; visit < 2; visit++) {
            // the second visit first shows the page the first one left in the entry cache
            ActivityController<NewDiscoverActivity> opened = Robolectric.buildActivity(NewDiscoverActivity.class, link).setup();
            NewDiscoverActivity page = opened.get();
            for (int i = 0; i < 100 && !NodeFragmentTest.showsText(page.getWindow().getDecorView(), "Paper Kites"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(NodeFragmentTest.showsText(page.getWindow().getDecorView(), "Paper Kites"));
            // back leaves the page; the user comes back to it through the same route
            opened.pause().stop().destroy();
        }
    }
}

package com.youku.node.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taobao.android.nav.Nav;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class NodePageActivityTest {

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
    public void aNodeLinkOpensTheNodePageWithTheServersNode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a channel link as NavHookHelper.rewriteSchannelIntent makes it (nodeKey and isChannel)
        assertTrue(new Nav(app).k("youku://page/node?nodeKey=TV&isChannel=1"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NodePageActivity.class.getName(), opened.resolveActivity(app.getPackageManager()).getClassName());

        NodePageActivity page = Robolectric.buildActivity(NodePageActivity.class, opened).setup().get();
        assertTrue(page.isChannel());
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 100 && !NodeFragmentTest.showsText(root, "River Town"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the server's TV node: its tabs and its first card
        assertTrue(NodeFragmentTest.showsText(root, "Series"));
        assertTrue(NodeFragmentTest.showsText(root, "River Town"));
    }
}

package com.youku.node.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.taobao.android.nav.Nav;

import app.boot.task2.NavPreprocessorTask;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void aChannelLinksTitleReachesTheNodePageIntact() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Nav.e_2> before = new ArrayList<>(Nav.a);
        new NavPreprocessorTask().run();   // the start's nav interceptors, with the channel rewrite
        try {
            // a sub-channel link of channel 100345 (node TV) whose title holds '&' and a space
            assertTrue(new Nav(app).k("homepage://schannel?cid=100345&action=JUMP_TO_SUB_CHANNEL&title="
                    + Uri.encode("A&B c")));
        } finally {
            Nav.a.retainAll(before);
        }
        // the node page is opened with the rewritten node link, which its NodeUriParams read the title from
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NodePageActivity.class.getName(), opened.resolveActivity(app.getPackageManager()).getClassName());
        assertEquals("TV", opened.getData().getQueryParameter("nodeKey"));
        assertEquals("A&B c", opened.getData().getQueryParameter("title"));
    }
}

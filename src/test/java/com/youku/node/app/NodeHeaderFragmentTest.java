package com.youku.node.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class NodeHeaderFragmentTest {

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
    public void aNodeWithAHeaderShowsItAboveThePage() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://page/node?bizKey=NODE_PAGE&nodeKey=NEGATIVE_TOPIC"))
                .setClass(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        Fragment header = null;
        for (int i = 0; i < 100 && (header == null || !NodeFragmentTest.showsText(header.getView(), "Star Chef")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            header = activity.getSupportFragmentManager().findFragmentByTag("NodeHeaderFragment");
        }
        // the server's header module ("Featured scene": v7) is shown by the header fragment
        assertTrue(header instanceof NodeHeaderFragment);
        assertTrue(NodeFragmentTest.showsText(header.getView(), "Star Chef"));
    }
}

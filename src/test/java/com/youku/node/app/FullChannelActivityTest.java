package com.youku.node.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.youku.node.view.toolbar.HonorNodeToolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class FullChannelActivityTest {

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
    public void opensTheAllScenesTopicWithoutABackButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullChannelActivity.class);
        FullChannelActivity activity = Robolectric.buildActivity(FullChannelActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 100 && !NodeFragmentTest.showsText(root, "Mountain Rail"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // whatever it is opened with, it shows the server's NEGATIVE_TOPIC node ("Scenes": v4 first); no back icon
        assertTrue(NodeFragmentTest.showsText(root, "Mountain Rail"));
        HonorNodeToolbar toolbar = (HonorNodeToolbar) activity.getContentViewDelegate().toolbar;
        assertEquals(View.GONE, toolbar.backIcon.getVisibility());
    }
}

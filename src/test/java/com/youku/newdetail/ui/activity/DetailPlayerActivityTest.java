package com.youku.newdetail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.youku.newdetail.data.dto.PlayerIntentData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class DetailPlayerActivityTest {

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
    public void thePageTakesItsVideoFromTheExtrasOfAnExplicitIntent() {
        // the way a notification opens the detail page: extras, no link
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPlayerActivity.class)
                .putExtra("video_id", "v4")
                .putExtra("upsExtras", "{\"source\":\"sphu\"}");
        DetailPlayerActivity activity = Robolectric.buildActivity(DetailPlayerActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(activity.mDetailPlayerFragment.isAdded());
        PlayerIntentData data = activity.mDetailPlayerFragment.playerIntentData;
        assertEquals("v4", data.id);
        assertEquals("sphu", data.upsExtras.getString("source"));
    }
}

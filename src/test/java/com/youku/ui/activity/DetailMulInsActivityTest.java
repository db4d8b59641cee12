package com.youku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.detail.switches.DetailMulInstanceManager;

import com.youku.newdetail.data.dto.PlayerIntentData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class DetailMulInsActivityTest {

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
    public void aPlayActionOpensAnotherDetailPageForTheLinksVideo() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DetailMulInsActivity.launch(page, "youku://play?vid=v3&showid=s3&playlist_id=p7&playMode=normal");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailMulInsActivity.class.getName(), started.getComponent().getClassName());

        DetailMulInsActivity next = Robolectric.buildActivity(DetailMulInsActivity.class, started).setup().get();
        assertTrue(next.mDetailPlayerFragment.isAdded());
        PlayerIntentData data = next.mDetailPlayerFragment.playerIntentData;
        assertEquals("v3", data.id);
        assertEquals("s3", data.showId);
        assertEquals("p7", data.playListId);
        // a page opened as another instance joins the stack of detail pages
        assertTrue(DetailMulInstanceManager.getInstance().playerActivitiesStack.contains(next));
    }
}

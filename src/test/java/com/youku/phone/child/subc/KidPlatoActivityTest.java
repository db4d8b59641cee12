package com.youku.phone.child.subc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.columbus.request.RequestConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class KidPlatoActivityTest {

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
    public void asksTheServerAndShowsTheKidsPageItAnswers() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://kids/plato?nodeKey=CHILD"))
                .setClass(RuntimeEnvironment.getApplication(), KidPlatoActivity.class);
        KidPlatoActivity activity = Robolectric.buildActivity(KidPlatoActivity.class, intent).setup().get();
        // a link without a bizKey gets the plato one
        assertEquals(RequestConstants.PLATO_BIZ_KEY, activity.getIntent().getData().getQueryParameter("bizKey"));

        for (int i = 0; i < 100 && !(activity.getCurrentFragment() instanceof KidNodeFragment); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the server's page is shown in a kids page fragment, titled by the page's first node
        assertTrue(activity.getCurrentFragment() instanceof KidNodeFragment);
        assertTrue(activity.getCurrentFragment().getView().isShown());
        assertEquals("Picks", activity.titleBarReMake.title);
    }
}

package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.youku.usercenter.activity.UserCenterActivity;
import com.youku.v2.HomePageEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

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
    public void theMyTabOpensTheUserCentreWithItsHeaderAndServices() throws Exception {
        HomePageEntry home = TabTaps.mainPage("My");
        Intent next = TabTaps.tapTab(home, "My");
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        UserCenterActivity my = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
        TabTaps.waitFor(my, "History");
        View root = my.getWindow().getDecorView();
        // signed out, the header asks to sign in; the service grid comes from the server stand-in
        assertTrue(StartTest.showsText(root, "Sign in / Register"));
        assertTrue(StartTest.showsText(root, "History"));
        assertTrue(StartTest.showsText(root, "Downloads"));
        assertTrue(StartTest.showsText(root, "Profile"));
    }
}

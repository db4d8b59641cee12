package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.youku.v2.HomePageEntry;
import com.youku.vip.wrapper.VipHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class VipTabTest {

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
    public void theVipTabOpensTheVipHomeWithTheServersChannelsAndCards() throws Exception {
        HomePageEntry home = TabTaps.mainPage("VIP");
        Intent next = TabTaps.tapTab(home, "VIP");
        assertEquals(VipHomeActivity.class.getName(), next.getComponent().getClassName());
        VipHomeActivity vip = Robolectric.buildActivity(VipHomeActivity.class, next).setup().get();
        TabTaps.waitFor(vip, "VIP Movies");
        View root = vip.getWindow().getDecorView();
        // the VIP home's channels and the first channel's carousel come from the server stand-in
        assertTrue(StartTest.showsText(root, "VIP Picks"));
        assertTrue(StartTest.showsText(root, "VIP Movies"));
        assertTrue(TabTaps.showsAny(vip, "Old Photographs", "Blue Harbour", "River Town"));
    }
}

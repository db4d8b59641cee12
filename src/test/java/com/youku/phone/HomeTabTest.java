package com.youku.phone;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
public class HomeTabTest {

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
    public void theHomeTabOfAnotherTabsPageLeadsBackToTheMainPage() throws Exception {
        HomePageEntry home = TabTaps.mainPage("VIP");
        VipHomeActivity vip = Robolectric.buildActivity(VipHomeActivity.class, TabTaps.tapTab(home, "VIP")).setup().get();
        // the bar moved to the VIP home with it
        Intent next = TabTaps.tapTab(vip, "Home");
        assertEquals(HomePageEntry.class.getName(), next.getComponent().getClassName());
    }
}

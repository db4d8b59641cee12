package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.youku.osfeature.shortcut.ui.ShortcutDispatchActivity;
import com.youku.usercenter.activity.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class MyTabRouteTest {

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
    public void aShortcutToANodePageLeadsASignedOutUserToTheUserCentre() throws Exception {
        TabTaps.mainPage("My");
        Uri link = Uri.parse("youku://honorshortcut?targetScheme=" + Uri.encode("youku://page/node?nodeKey=X"));
        ShortcutDispatchActivity shortcut = Robolectric.buildActivity(ShortcutDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // youku://honorroot/tab/My is the NEW_UCENTER tab's route: the bar's page takes it
        Intent next = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("youku://honorroot/tab/My", next.getDataString());
    }
}

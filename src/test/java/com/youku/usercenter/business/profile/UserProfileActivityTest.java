package com.youku.usercenter.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.phone.boot.YkBootManager;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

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

    /** Opens the personal-info link and waits for the profile to show. */
    private static UserProfileActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new Nav(app).toUri("youku://usercenter/openPersonalInfo"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(UserProfileActivity.class.getName(), opened.resolveActivity(app.getPackageManager()).getClassName());
        UserProfileActivity page = Robolectric.buildActivity(UserProfileActivity.class,
                opened.setClass(app, UserProfileActivity.class)).setup().get();
        for (int i = 0; i < 200 && page.scrollView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void thePersonalInfoLinkShowsTheServersProfileAndASavedNicknameShowsWhenOpenedAgain() throws Exception {
        YkBootManager.instance.startBlockBootProject();
        UserProfileActivity page = open();

        assertNotNull(page.getSupportActionBar());
        assertEquals(View.GONE, page.loadingView.getVisibility());
        // nobody is signed in: the server's visitor profile of this device
        String visitor = page.nameEdit.getText().toString();
        assertTrue(visitor, visitor.startsWith("访客") && visitor.length() > 2);
        assertEquals("", page.sexText.getText().toString());
        assertEquals("", page.descriptionEdit.getText().toString());
        assertEquals("0/400", page.countText.getText().toString());
        assertFalse(page.saveButton.isEnabled());

        page.nameEdit.setText("Bob");
        assertTrue(page.saveButton.isEnabled());
        // a tap within half a second of the last one is dropped: the user takes a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.saveButton.performClick();
        assertFalse(page.saveButton.isEnabled());
        for (int i = 0; i < 200 && page.messageEntries.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(200, page.messageEntries.get(0).code);

        assertEquals("Bob", open().nameEdit.getText().toString());
    }

    @Test
    public void backWhileTheProfileIsStillLoadingClosesThePageWithoutAskingToSave() throws Exception {
        // a gateway that has taken the request and not answered yet
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("mtop.host", "http://127.0.0.1:" + silent.getLocalPort());
            Application app = RuntimeEnvironment.getApplication();
            UserProfileActivity page = Robolectric.buildActivity(UserProfileActivity.class,
                    new Intent(app, UserProfileActivity.class)).setup().get();
            assertEquals(View.VISIBLE, page.loadingView.getVisibility());

            page.onBackPressed();
            assertTrue(page.isFinishing());
        }
    }
}

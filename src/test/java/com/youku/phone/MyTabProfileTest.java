package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.youku.usercenter.activity.UserCenterActivity;
import com.youku.usercenter.business.profile.UserProfileActivity;
import com.youku.usercenter.passport.api.Passport;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class MyTabProfileTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        Passport.logout();
        server.stop();
    }

    /** Taps the My tab in the page's bar and waits for its header to show the name. */
    private static UserCenterActivity myTab(Activity page, String name) throws Exception {
        UserCenterActivity my = Robolectric.buildActivity(UserCenterActivity.class, TabTaps.tapTab(page, "My")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TabTaps.waitFor(my, name);
        return my;
    }

    @Test
    public void theSignedInProfileIsTheAccountsAndItsSavedNicknameShowsInTheMyTabsHeader() throws Exception {
        UserCenterActivity my = myTab(TabTaps.mainPage("My"), "Lin");
        assertTrue(Passport.isLogin());

        // the services' Profile entry opens the account's profile, as the header names it
        View entry = TabTaps.labelled(my.getWindow().getDecorView(), "Profile");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(my).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && profile.scrollView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Lin", profile.nameEdit.getText().toString());

        // (the page takes letters, digits, _ and CJK only: "Lin Wei" gets its nickname-rule dialog)
        profile.nameEdit.setText("LinWei");
        // a tap within half a second of the last one is dropped: the user takes a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        profile.saveButton.performClick();
        for (int i = 0; i < 200 && profile.messageEntries.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(200, profile.messageEntries.get(0).code);

        // the My tab opened again (its bar now on the My page) names the account by its new nickname
        View header = myTab(my, "LinWei").getWindow().getDecorView();
        assertTrue(StartTest.showsText(header, "LinWei"));
    }
}

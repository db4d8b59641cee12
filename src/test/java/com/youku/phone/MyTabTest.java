package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.activity.SettingsActivity;
import com.youku.usercenter.activity.UserCenterActivity;
import com.youku.usercenter.passport.api.Passport;
import com.youku.v2.HomePageEntry;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        Passport.logout();
        server.stop();
    }

    @Test
    public void theMyTabSignsTheAccountInAndTheSettingsLogoutRowSignsItOut() throws Exception {
        HomePageEntry home = TabTaps.mainPage("My");
        Intent next = TabTaps.tapTab(home, "My");
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        UserCenterActivity my = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
        // the page signs the account in as it shows (its silent login, 50 ms on): the header shows
        // the account's nickname; the service grid comes from the server stand-in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TabTaps.waitFor(my, "Lin");
        View root = my.getWindow().getDecorView();
        assertTrue(Passport.isLogin());
        assertTrue(StartTest.showsText(root, "Lin"));
        assertFalse(StartTest.showsText(root, "Sign in / Register"));
        assertTrue(StartTest.showsText(root, "History"));
        assertTrue(StartTest.showsText(root, "Downloads"));
        assertTrue(StartTest.showsText(root, "Profile"));

        // the services' Settings, then its logout row, confirmed
        View entry = TabTaps.labelled(root, "Settings");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(my).getNextStartedActivity()).setup().get();
        settings.mainFragment.settingsRecyclerView.scrollToPosition(settings.mainFragment.settingItems.size() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settings.findViewById(R.id.setting_logout_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm).performClick();

        // signed out, the My tab asks to sign in again
        assertFalse(Passport.isLogin());
        TabTaps.waitFor(my, "Sign in / Register");
        assertTrue(StartTest.showsText(root, "Sign in / Register"));
        assertFalse(StartTest.showsText(root, "Lin"));
    }
}

package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.android.youkuhistory.activity.HistoryActivity;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;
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
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

/**
 * Signed in (the My tab signs the account in), History is the account's play log on the server
 * stand-in: the local rows pushed at sign-in and a video watched since; the edit mode's delete
 * removes one from it; signing out empties the local list. (A class of its own: one app start.)
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLogTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = PlayHistoryTest.startServer();
    }

    @After
    public void stopServer() {
        Passport.logout();
        server.stop();
    }

    @Test
    public void signedInTheHistoryIsTheAccountsPlayLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // watched before signing in
        assertTrue(new Nav(app).toUri("youku://play?vid=v1"));
        PlayHistoryTest.watch(shadowOf(app).getNextStartedActivity(), 15);
        // the My tab signs the account in; the sign-in pushes the local rows to its play log
        HomePageEntry home = TabTaps.mainPage("My");
        UserCenterActivity my = Robolectric.buildActivity(UserCenterActivity.class, TabTaps.tapTab(home, "My"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TabTaps.waitFor(my, "Lin");
        assertTrue(Passport.isLogin());
        // watched while signed in
        assertTrue(new Nav(app).toUri("youku://play?vid=v2"));
        PlayHistoryTest.watch(shadowOf(app).getNextStartedActivity(), 20);
        Thread.sleep(500);
        NewLongVideoFragment page = PlayHistoryTest.history();
        assertEquals("Night Market 20/60, River Town 15/60", PlayHistoryTest.rows(page));
        // drawn as playable videos with their progress
        assertTrue(TabTaps.showsAny(page.getActivity(), "观看至33%"));

        // the edit mode's delete of River Town
        HistoryActivity activity = (HistoryActivity) page.getActivity();
        activity.editButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TabTaps.showsAny(activity, "全选") && TabTaps.showsAny(activity, "删除"));
        View row = TabTaps.labelled(page.recyclerView, "River Town");
        assertNotNull(row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        page.deleteButton.performClick();
        for (int i = 0; i < 100 && page.dataList.size() != 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Night Market 20/60", PlayHistoryTest.rows(page));
        // the account's play log no longer has it
        assertEquals("Night Market 20/60", PlayHistoryTest.rows(PlayHistoryTest.history()));

        // signed out, the local list is emptied
        Passport.logout();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        page = PlayHistoryTest.history();
        assertEquals("", PlayHistoryTest.rows(page));
    }
}

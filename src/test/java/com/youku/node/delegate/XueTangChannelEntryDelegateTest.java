package com.youku.node.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.youku.phone.ActivityWelcome;
import com.youku.phone.dialog.HomeBottomTips;
import com.youku.v2.HomePageEntry;
import com.youku.vase.thrid.petals.edulive.childinfo.SelectGradeDialog;

import c.q0.j4.adolescent.MiveFenManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class XueTangChannelEntryDelegateTest {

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

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void inPureModeTheHomePageAsksForTheChildsGradeOnceOnItsFirstShow() throws Exception {
        // pure (kids) mode: the delegate's home channel is the home page's own (SELECTION)
        MiveFenManager.saveMode(RuntimeEnvironment.getApplication(), 4, true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivityWelcome.class);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, launcher).setup().get();
        HomeBottomTips privacy = find(welcome.getWindow().getDecorView(), HomeBottomTips.class);
        assertNotNull(privacy);
        privacy.getPositiveView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomePageEntry.class.getName(), next.getComponent().getClassName());

        ActivityController<HomePageEntry> home = Robolectric.buildActivity(HomePageEntry.class, next).setup();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the user leaves the app and comes back to the home page
        home.pause().stop().restart().start().resume();
        // the delegate asks a second after the page shows, and the picker shows once its grade list arrives
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof SelectGradeDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectGradeDialog);
        assertTrue(dialog.isShowing());
        assertNotNull(((SelectGradeDialog) dialog).selectListener);
        // the picker lists the server's grade groups
        assertEquals(2, ((SelectGradeDialog) dialog).gradeGroups.size());
        assertEquals("小学", ((SelectGradeDialog) dialog).gradeGroups.get(0).gradeGroupName);
        assertEquals("一年级", ((SelectGradeDialog) dialog).gradeGroups.get(0).gradeList.get(0).gradeName);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("edu_widget", 0)
                .getBoolean("edu_widget_first_entry_xuetang_channel", true));
    }
}

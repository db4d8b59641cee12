package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.YoukuNavActivity;
import com.youku.phone.dialog.HomeBottomTips;
import com.youku.ui.activity.DetailActivity;
import com.youku.v2.HomePageEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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

    public static <T extends View> T find(View view, Class<T> type) {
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

    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theLauncherReachesTheMainPageWithTheServersNavigation() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivityWelcome.class);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, launcher).setup().get();
        HomeBottomTips privacy = find(welcome.getWindow().getDecorView(), HomeBottomTips.class);
        assertNotNull(privacy);
        privacy.getPositiveView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomePageEntry.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        HomePageEntry home = Robolectric.buildActivity(HomePageEntry.class, next).setup().get();
        View root = home.getWindow().getDecorView();
        for (int i = 0; i < 200 && !(showsText(root, "Home") && showsText(root, "Picks")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the bottom navigation and the channels' titles come from the server stand-in
        assertTrue(showsText(root, "Home"));
        assertTrue(showsText(root, "VIP"));
        assertTrue(showsText(root, "Picks"));
        assertTrue(showsText(root, "Kids"));
    }

    @Test
    public void aDeepLinkToAVideoOpensItsDetailPage() {
        Uri link = Uri.parse("youku://open?targetUri=" + Uri.encode("youku://play?vid=v1"));
        YoukuNavActivity nav = Robolectric.buildActivity(YoukuNavActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).create().get();
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals("v1", next.getData().getQueryParameter("vid"));
        assertEquals(DetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(next, 0).activityInfo.name);
    }
}

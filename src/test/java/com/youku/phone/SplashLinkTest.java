package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.widget.continuewatch.ContinueWidgetProvider;

import com.hihonor.youku.video.R;
import com.youku.osfeature.appwidget.YkWidgetRefreshDataHelper;
import com.youku.osfeature.shortcut.ui.ShortcutDispatchActivity;
import com.youku.phone.dialog.HomeBottomTips;
import com.youku.v2.HomePageEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SplashLinkTest {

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
    public void theContinueWidgetWithoutAVideoOpensTheStartWhichOpensTheMainPage() {
        Application app = RuntimeEnvironment.getApplication();
        // the helper is a process singleton: start it on this test's application
        ReflectionHelpers.setStaticField(YkWidgetRefreshDataHelper.class, "mInstance", null);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(ContinueWidgetProvider.class, R.layout.yk_widget_baisc_continue_1x1);
        shadowOf(Looper.getMainLooper()).idle();
        // no video was saved: the tap's arouse link carries the shortcut link with youku://splash
        shadowOf(manager).getViewFor(id).findViewById(R.id.iv_continue).performClick();
        Intent arouse = shadowOf(app).getNextStartedActivity();
        Uri shortcut = Uri.parse(arouse.getData().getQueryParameter("targetUri"));
        ShortcutDispatchActivity dispatch = Robolectric.buildActivity(ShortcutDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, shortcut)).setup().get();

        Intent splash = shadowOf(dispatch).getNextStartedActivity();
        assertEquals("youku://splash?source=appwidget", splash.getDataString());
        assertEquals(ActivityWelcome.class.getName(), app.getPackageManager().resolveActivity(splash, 0).activityInfo.name);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, splash).setup().get();
        StartTest.find(welcome.getWindow().getDecorView(), HomeBottomTips.class).getPositiveView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomePageEntry.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}

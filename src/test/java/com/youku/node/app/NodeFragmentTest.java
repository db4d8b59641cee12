package com.youku.node.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class NodeFragmentTest {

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

    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        boolean found = false;
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = showsText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void theCategoryPagesNodeFragmentShowsTheNodesCarousel() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://page/node?bizKey=NODE_PAGE&nodeKey=TV"))
                .setClass(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !showsText(activity.getWindow().getDecorView(), "Blue Harbour"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the page of nodeKey TV is a node fragment showing the first video of the server's "Series headline"
        assertTrue(activity.getCurrentFragment() instanceof NodeFragment);
        assertTrue(showsText(activity.getCurrentFragment().getView(), "Blue Harbour"));
    }
}

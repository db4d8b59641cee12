package com.youku.discover.presentation.sub.newdiscover.zalnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.youku.node.app.NodeFragmentTest;
import com.youku.phone.boot.YkBootManager;

import discover.settings.DiscoverSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class NewDiscoverActivityTest {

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
    public void theSearchTabRouteOpensTheFindMoviePageWithItsCardsAndSearchWords() throws Exception {
        // The page is reached after the app's boot; a page stop before boot ends the process.
        YkBootManager.instance.startBlockBootProject();
        // TabRouteConfig gives the bottom nav's SEARCH tab this route.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://honorroot/tab/findMovie"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(NewDiscoverActivity.class.getName(), info.activityInfo.name);
        // as does the page's own link, which it takes as its data when it is opened without one
        assertEquals(NewDiscoverActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("videoapp://root/tab/findMovie")), 0).activityInfo.name);

        NewDiscoverActivity page = Robolectric.buildActivity(NewDiscoverActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), NewDiscoverActivity.class)).setup().get();
        SharedPreferences preferences = DiscoverSettings.InstanceHolder.instance.mPreferencesHelper.getPreferences();
        for (int i = 0; i < 100 && !(NodeFragmentTest.showsText(page.getWindow().getDecorView(), "Paper Kites")
                && preferences.contains("new_discover_search_word")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(page.isFinishing());
        // the page's node (ZHAOPIAN) shows its first card, the server's "Films to find"
        assertTrue(NodeFragmentTest.showsText(page.getWindow().getDecorView(), "Paper Kites"));
        // the search bar got the server's hot searches; the first is kept for the next launch
        assertEquals("Night Market", preferences.getString("new_discover_search_word", null));
    }
}

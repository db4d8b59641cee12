package com.renvomex.searchsdk.new_arch.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;

import com.renvomex.searchsdk.new_arch.fragments.SearchOneNodePageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SearchOneNodePageActivityTest {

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
    public void showsTheServersPageInASearchPageFragment() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://search/node?nodeKey=TV"))
                .setClass(RuntimeEnvironment.getApplication(), SearchOneNodePageActivity.class);
        SearchOneNodePageActivity activity = Robolectric.buildActivity(SearchOneNodePageActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.getCurrentFragment() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // once the server answers, the page is shown in a search page fragment of the search factory
        Fragment page = activity.getCurrentFragment();
        assertTrue(page instanceof SearchOneNodePageFragment);
        assertTrue(page.getView().isShown());
    }
}

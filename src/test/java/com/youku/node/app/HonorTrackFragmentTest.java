package com.youku.node.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.youku.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class HonorTrackFragmentTest {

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
    public void listsTheNodeOfItsUriUnderAHiddenSubTabStrip() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HonorTrackFragment fragment = new HonorTrackFragment();
        Bundle args = new Bundle();
        // as the node page's fragments creator passes a nav_style 5 page's uri
        args.putString("uri", "youku://page/node?nav_style=5&bizKey=NODE_PAGE&nodeKey=MOVIE");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 100 && !NodeFragmentTest.showsText(fragment.getView(), "Paper Kites"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the server's MOVIE node: "Movie headline" starts with v3; a page without sub tabs hides the strip
        assertTrue(NodeFragmentTest.showsText(fragment.getView(), "Paper Kites"));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.sub_tab_layout).getVisibility());
    }
}

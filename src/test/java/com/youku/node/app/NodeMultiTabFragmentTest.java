package com.youku.node.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class NodeMultiTabFragmentTest {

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
    public void theDetailsRankCardShowsATabPerNodeAndLoadsTheCheckedOne() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        // as the detail page's CMS event (action 8/10) hands over its "data"
        args.putSerializable("data", JSON.parseObject("{\"level\":-1,\"nodes\":["
                + "{\"level\":0,\"data\":{\"title\":\"Series\",\"nodeKey\":\"TV\",\"checked\":true}},"
                + "{\"level\":0,\"data\":{\"title\":\"Movies\",\"nodeKey\":\"MOVIE\"}}]}"));
        Fragment fragment = Fragment.instantiate(activity, "com.youku.node.app.NodeMultiTabFragment", args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        for (int i = 0; i < 100 && !NodeFragmentTest.showsText(root, "Blue Harbour"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(NodeFragmentTest.showsText(root, "Series"));
        assertTrue(NodeFragmentTest.showsText(root, "Movies"));
        assertTrue(NodeFragmentTest.showsText(root, "Blue Harbour"));
    }
}

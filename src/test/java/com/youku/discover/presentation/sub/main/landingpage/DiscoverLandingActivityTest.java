package com.youku.discover.presentation.sub.main.landingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.velveza.cache.VelveZaManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.discover.presentation.sub.onearch.fragment.DynamicArchTabFragment;
import com.youku.node.app.NodeFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverLandingActivityTest {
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
    public void aCachedVideosLinkOpensTheLandingWithTheFeedOfThatVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the link the play-efficiency manager makes for a cached video of the feed (v2)
        JSONObject cached = new JSONObject();
        cached.put("vid", "v2");
        String link = new VelveZaManager().buildHostUrl("host", cached);
        assertTrue(new Nav(app).k(link));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DiscoverLandingActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        DiscoverLandingActivity activity = Robolectric.buildActivity(DiscoverLandingActivity.class, opened).setup().get();
        DiscoverLandingFragment page = (DiscoverLandingFragment) activity.mBaseFragment;
        DynamicArchTabFragment shown = (DynamicArchTabFragment) page.contentView.pagerAdapter.pageCache
                .get(page.contentView.viewPager.getCurrentItem());
        // the tab shown lists the server's items, v2 ("Night Market") among them
        for (int i = 0; i < 100 && !NodeFragmentTest.showsText(shown.getView(), "Night Market"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(NodeFragmentTest.showsText(shown.getView(), "Night Market"));
    }
}

package com.youku.discover.presentation.sub.newdiscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverTabView;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverVerticalTabLayout;
import com.youku.hotspot.activity.HotSpotActivity;
import com.youku.kubus.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.smallvideo.adcard.BenefitActivityCard;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class YKDiscoverMainFragmentTest {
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
    public void aDiscoveryPushOpensTheHotSpotPageWithTheDiscoverTabs() {
        // As a discovery push opens it (DataProcessingAsyncTask): the page stays and hosts the discover page.
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://root/tab/discovery?tabTag=home"))
                .setClassName(RuntimeEnvironment.getApplication(), HotSpotActivity.class.getName());
        HotSpotActivity activity = Robolectric.buildActivity(HotSpotActivity.class, push).setup().get();
        assertFalse(activity.isFinishing());

        YKDiscoverMainFragment page = (YKDiscoverMainFragment) activity.mBaseFragment;
        YKDiscoverVerticalTabLayout tabs = (YKDiscoverVerticalTabLayout) page.tabBarView;
        assertTrue(tabs.isShown());
        assertEquals("关注", ((YKDiscoverTabView) tabs.getTabView(0)).titleView.getText().toString());
        assertEquals("推荐", ((YKDiscoverTabView) tabs.getTabView(1)).titleView.getText().toString());
        assertEquals("推荐", page.contentView.currentTabTitle);
    }

    @Test
    public void eachBenefitConfigReplacesTheEarlierBenefitCard() {
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://root/tab/discovery?tabTag=home"))
                .setClassName(RuntimeEnvironment.getApplication(), HotSpotActivity.class.getName());
        HotSpotActivity activity = Robolectric.buildActivity(HotSpotActivity.class, push).setup().get();
        YKDiscoverMainFragment page = (YKDiscoverMainFragment) activity.mBaseFragment;

        // every refresh's total response carries the benefit config again
        Event response = new Event("kubus://container_event/discover_total_response");
        response.data = JSON.parseObject("{\"benefitActivityConfig\":{\"timeLength\":30}}");
        page.onDiscoverTotalResponse(response);
        page.onDiscoverTotalResponse(response);
        assertEquals(1, page.adListeners.stream().filter(card -> card instanceof BenefitActivityCard).count());
    }
}

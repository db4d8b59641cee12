package com.youku.discover.presentation.sub.main.landingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.youku.node.app.NodeFragmentTest;

import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverTabView;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverVerticalTabLayout;
import com.youku.discover.presentation.sub.onearch.fragment.DynamicArchTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverLandingFragmentTest {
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
    public void theDiscoverTabOfTheBottomBarShowsTheTabsWithRecommendSelected() throws Exception {
        // The bottom navigation's DONGTAI tab routes to the landing activity by class name.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), DiscoverLandingActivity.class.getName());
        DiscoverLandingActivity activity = Robolectric.buildActivity(DiscoverLandingActivity.class, intent).setup().get();

        DiscoverLandingFragment page = (DiscoverLandingFragment) activity.mBaseFragment;
        YKDiscoverVerticalTabLayout tabs = (YKDiscoverVerticalTabLayout) page.tabBarView;
        assertTrue(tabs.isShown());
        assertEquals(2, tabs.tabContainer.getChildCount());
        assertEquals("关注", ((YKDiscoverTabView) tabs.getTabView(0)).titleView.getText().toString());
        assertEquals("推荐", ((YKDiscoverTabView) tabs.getTabView(1)).titleView.getText().toString());
        // the tab the shipped answer checks is selected and its page is the one the pager shows
        assertTrue(tabs.getTabView(1).isSelected());
        assertEquals(1, page.contentView.viewPager.getCurrentItem());
        DynamicArchTabFragment shown = (DynamicArchTabFragment) page.contentView.pagerAdapter.pageCache.get(1);
        assertEquals("DYNAMIC0908_RECOMMEND", shown.getArguments().getString("nodeKey"));
        // the recommend page lists the server's items for its node ("Recommended": v2, v6)
        for (int i = 0; i < 100 && !NodeFragmentTest.showsText(shown.getView(), "Night Market"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(NodeFragmentTest.showsText(shown.getView(), "Night Market"));
    }

    @Test
    public void theDiscoveryRouteShowsItsTabsAgainWhenOpenedASecondTime() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://honorroot/tab/discovery"));
        assertEquals(DiscoverLandingActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        link.setClass(RuntimeEnvironment.getApplication(), DiscoverLandingActivity.class);
        for (int visit = 0; visit < 2; visit++) {
            ActivityController<DiscoverLandingActivity> opened = Robolectric.buildActivity(DiscoverLandingActivity.class, link).setup();
            YKDiscoverVerticalTabLayout tabs = (YKDiscoverVerticalTabLayout) ((DiscoverLandingFragment) opened.get().mBaseFragment).tabBarView;
            assertTrue(tabs.isShown());
            assertEquals(2, tabs.tabContainer.getChildCount());
            // back leaves the page; the user comes back to it through the same route
            opened.pause().stop().destroy();
        }
    }
}

package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.youku.v2.HomePageEntry;
import com.youku.vip.wrapper.VipHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class VipSearchTest {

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
    public void theVipTabsSearchIconOpensASearchPageWhoseHotWordShowsItsResults() throws Exception {
        HomePageEntry home = TabTaps.mainPage("VIP");
        VipHomeActivity vip = Robolectric.buildActivity(VipHomeActivity.class, TabTaps.tapTab(home, "VIP")).setup().get();
        TabTaps.waitFor(vip, "VIP Movies");
        vip.findViewById(R.id.vip_toolbar_search_icon).performClick();
        Intent opened = shadowOf(vip).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.resolveActivity(vip.getPackageManager()).getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        TabTaps.waitFor(search, "Night Market");
        // the hot word, tapped as a user would: the nearest view around it that listens to clicks
        View word = TabTaps.labelled(search.getWindow().getDecorView(), "Night Market");
        while (!word.hasOnClickListeners()) {
            word = (View) word.getParent();
        }
        word.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent results = shadowOf(search).getNextStartedActivity();
        assertNotNull(results);
        assertEquals(NewArchSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Night Market", results.getStringExtra(SearchActivity.KEY_EXTRA_QUERY));
    }
}

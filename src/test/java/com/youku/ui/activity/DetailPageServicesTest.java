package com.youku.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.detail.switches.DetailIntentParser;

import com.taobao.android.nav.Nav;
import com.youku.newdetail.pageservice.tips.DetailTipsConfig;
import com.youku.newdetail.pageservice.tips.DetailTipsService;
import com.youku.onepage.service.detail.tinywindow.DetailTinyWindowService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

/**
 * The detail page offers its tips and tiny-window services where the detail code looks them up
 * (by the activity's page): one tip shows at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPageServicesTest {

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
    public void thePageOffersItsTipsAndTinyWindowServices() throws Exception {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v1"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();

        DetailTinyWindowService tinyWindow = DetailIntentParser.getTinyWindowService(activity);
        assertNotNull(tinyWindow);
        // without the page's config the user's tiny window switch counts as open
        assertTrue(tinyWindow.isTinyWindowSwitchOpen());

        DetailTipsService tips = DetailIntentParser.getTipsService(activity);
        assertNotNull(tips);
        // a tip may show while none does; while it shows, no tip of the same level may
        assertTrue(tips.canShowTips(DetailTipsConfig.TipsType.TOOL_BAR_PRAISE_GUID));
        tips.setTipsShowing(DetailTipsConfig.TipsType.TOOL_BAR_PRAISE_GUID);
        assertFalse(tips.canShowTips(DetailTipsConfig.TipsType.TOOL_BAR_COMMENT_GUID));
        // once it was shown, the next one may
        tips.setTipsHasShown(DetailTipsConfig.TipsType.TOOL_BAR_PRAISE_GUID);
        assertTrue(tips.canShowTips(DetailTipsConfig.TipsType.TOOL_BAR_COMMENT_GUID));
    }
}

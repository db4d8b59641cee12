package com.youku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.anthology.tab.AnthologyAdapter;
import app.core.service.lookup.TLogReporter;
import app.detail.switches.DetailIntentParser;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.newdetail.pageservice.halfscreen.HalfScreenService;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.newdetail.pageservice.action.DetailActionServiceImpl;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.onepage.service.core.ProxyManager;
import com.youku.onepage.service.detail.action.DetailActionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import app.core.onepage.page.ActivityPage;
import server.GatewayServer;

/**
 * The detail page runs its cards' actions: it offers its context, action and half-screen services;
 * a tap on an episode of the episode card plays that episode on the page, and an "expand" link opens
 * as a web card in the page's half screen.
 */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough to show the episode card below the player without scrolling
@Config(qualifiers = "h800dp")
public class DetailEpisodeClickTest {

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

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingAnEpisodePlaysIt() throws Exception {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v5"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();

        // the page's action service, where the cards and the detail code find it
        assertTrue(TLogReporter.getActionService(activity) instanceof DetailActionServiceImpl);
        Object service = ProxyManager.getInstance().getService(ActivityPage.resolvePageCode((Activity) activity),
                DetailActionService.class.getName());
        assertTrue(service instanceof DetailActionServiceImpl);

        DetailPlayerFragment page = activity.mDetailPlayerFragment;
        // the page's context service: the page's data, where the action handlers find the page
        assertSame(page, DetailIntentParser.getDetailPageContextService(activity).getActivityData());
        RecyclerView list = null;
        for (int i = 0; i < 100 && ((list = DetailEpisodesTest.episodeList(activity.getWindow().getDecorView())) == null
                || !(list.getAdapter() instanceof AnthologyAdapter)); i++) {
            idle();
        }
        assertNotNull(list);
        AnthologyAdapter adapter = (AnthologyAdapter) list.getAdapter();
        assertEquals("v5", page.playerIntentData.id);

        // tap the second episode (v9)
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertTrue(row.itemView.performClick());
        for (int i = 0; i < 100 && !"v9".equals(page.playerIntentData.id); i++) {
            idle();
        }
        assertEquals("v9", page.playerIntentData.id);
    }

    @Test
    public void anExpandLinkOpensInTheHalfScreen() throws Exception {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v5"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        idle();

        HalfScreenService halfScreen = DetailIntentParser.getHalfScreenService(activity);
        assertNotNull(halfScreen);
        ViewGroup container = activity.findViewById(R.id.half_screen_container);
        assertNotNull(container);
        assertEquals(0, container.getChildCount());

        // a card's "expand" link opens as a web card in the page's half screen, not as a new page
        ActionBean action = new ActionBean();
        action.setType("JUMP_TO_EXPAND_URL");
        action.setValue("https://m.youku.com/help");
        TLogReporter.getActionService(activity).doAction(action);
        idle();
        assertTrue(container.getChildCount() > 0);
        assertTrue(halfScreen.isHalfScreenCardShowing());
    }
}

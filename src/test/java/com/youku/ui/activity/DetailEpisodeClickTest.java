package com.youku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.anthology.tab.AnthologyAdapter;
import app.core.service.lookup.TLogReporter;
import app.detail.switches.DetailIntentParser;
import app.log3.IdGenerator;
import app.player2.Player;
import app.util3.UtdidHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.core.onepage.page.ActivityPage;
import server.GatewayServer;

/**
 * The detail page runs its cards' actions: it offers its context, action and half-screen services;
 * a tap on an episode of the episode card plays that episode on the page, and an "expand" link opens
 * as a web card in the page's half screen.
 */
@RunWith(RobolectricTestRunner.class)
// a phone screen, tall enough to show the episode card below the player without scrolling
@Config(qualifiers = "w360dp-h800dp")
public class DetailEpisodeClickTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        IdGenerator.defaultWorker.lastTimestamp = -1L;
        server = new GatewayServer();
        String host = "http://127.0.0.1:" + server.start(0);
        System.setProperty("mtop.host", host);
        Map<String, String> env = new HashMap<>();
        env.put("ups_url", host + "/ups");
        OrangeConfigImpl.a.updateConfig("player_env_config", env);
        UtdidHelper.initialize();
        // the two episodes' media, told apart by their lengths
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "/media/v5.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "/media/v9.mp4"), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Taps the list's tile and waits until the player plays the media of the given length from near its start. */
    private static void tapAndAwait(View tile, Player player, int length) throws InterruptedException {
        assertTrue(tile.performClick());
        for (int i = 0; i < 100 && !(player.isPlaying() && player.getDuration() == length); i++) {
            idle();
        }
        assertTrue(player.isPlaying());
        assertEquals(length, player.getDuration());
        int start = player.getCurrentPosition();
        assertTrue(start < 5000);
        run(1000);
        assertTrue(player.getCurrentPosition() > start);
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

        Player player = page.getPlayer();
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            idle();
        }
        run(5500);
        assertTrue(player.getCurrentPosition() > 5000);

        // both tiles lie side by side in the window; a tap on the second (v9) plays its media from its start
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertNotNull(second);
        assertTrue(first.getRight() <= second.getLeft() && second.getRight() <= activity.getWindow().getDecorView().getWidth());
        tapAndAwait(second, player, 30000);
        assertEquals("v9", page.playerIntentData.id);
        // a tap on the video shows the small controls, with the new video's length
        View video = page.playerContext.getPlayerContainerView();
        int[] at = new int[2];
        video.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        video.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 50, 0));
        video.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 50, at[1] + 50, 0));
        run(500);
        assertEquals("00:30", ((TextView) activity.findViewById(R.id.plugin_small_time_right)).getText().toString());
        // and the first plays v5's again
        tapAndAwait(first, player, 60000);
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

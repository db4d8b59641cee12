package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.IdGenerator;
import app.util3.UtdidHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.android.youkuhistory.activity.HistoryActivity;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.resource.widget.YKImageView;
import com.youku.ui.activity.DetailActivity;
import com.youku.v2.HomePageEntry;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.GatewayServer;

/**
 * What the user watches on the detail page shows in History (signed out: the local play history;
 * PlayLogTest: signed in). The steps are shared with PlayLogTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {

    private GatewayServer server;

    @Before
    public void start() throws Exception {
        // each test restarts the clock (elapsed realtime), so it starts the id worker anew too, as a new process would
        IdGenerator.defaultWorker.lastTimestamp = -1L;
        server = startServer();
    }

    /** The server stand-in, the player's play info address on it and its media of v1, v2 and v5 (60 s). */
    static GatewayServer startServer() throws Exception {
        GatewayServer server = new GatewayServer();
        String host = "http://127.0.0.1:" + server.start(0);
        System.setProperty("mtop.host", host);
        Map<String, String> env = new HashMap<>();
        env.put("ups_url", host + "/ups");
        OrangeConfigImpl.a.updateConfig("player_env_config", env);
        UtdidHelper.initialize();
        for (String vid : new String[]{"v1", "v2", "v5"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "/media/" + vid + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        return server;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the shown card titled title on the page and returns what it starts. */
    static Intent tapCard(android.app.Activity page, String title) throws Exception {
        View root = page.getWindow().getDecorView();
        TextView text = null;
        for (int i = 0; i < 200 && (text = WatchVideoTest.shownText(root, title)) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(title, text);
        View card = text;
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Opens the detail page, lets its video play for seconds, then goes back (the back key);
     * returns the point (ms) its player started at.
     */
    static int watch(Intent opened, int seconds) throws Exception {
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, opened).setup();
        DetailPlayerFragment page = controller.get().mDetailPlayerFragment;
        for (int i = 0; i < 100 && (page.getPlayer() == null || !page.getPlayer().isPlaying()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.getPlayer().isPlaying());
        int start = page.getPlayer().getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    /** The History page as the user centre's link opens it, once its list has loaded. */
    static NewLongVideoFragment history() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiscUtils.openUrl(app, "youku://usercenter/openHistory");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        NewLongVideoFragment page = (NewLongVideoFragment) activity.historyFragment;
        for (int i = 0; i < 100 && (page.dataList == null || page.dataList.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    /** The titles of the History list, top down, with the point reached: "River Town 15/60". */
    static String rows(NewLongVideoFragment page) {
        StringBuilder rows = new StringBuilder();
        for (Object row : page.dataList) {
            PlayHistoryInfo info = (PlayHistoryInfo) row;
            rows.append(rows.length() > 0 ? ", " : "").append(info.title).append(' ')
                    .append(info.point).append('/').append(info.duration);
        }
        return rows.toString();
    }

    @Test
    public void signedOutTheWatchedVideosShowInHistoryNewestFirst() throws Exception {
        HomePageEntry home = Robolectric.buildActivity(HomePageEntry.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageEntry.class)).setup().get();
        // River Town, from the main page's card, played 15 s of its 60 and left by the back key
        watch(tapCard(home, "River Town"), 15);
        NewLongVideoFragment page = history();
        assertEquals("River Town 15/60", rows(page));
        assertTrue(TabTaps.showsAny(page.getActivity(), "River Town"));
        // then Night Market (its play link) for 20 s: it heads the list
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v2"));
        watch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 20);
        assertEquals("Night Market 20/60, River Town 15/60", rows(history()));
    }

    @Test
    public void aHistoryRowTappedPlaysItsVideoOnFromWhereItWasLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new Nav(app).toUri("youku://play?vid=v5"));
        watch(shadowOf(app).getNextStartedActivity(), 33);
        NewLongVideoFragment page = history();
        // the row shows the server's picture of Blue Harbour
        YKImageView picture = page.recyclerView.findViewById(R.id.favorite_page_video_item_image_view);
        assertTrue(picture.getImageUrl().endsWith("/img/2277AA/480x270.png"));
        // its tap opens the detail page of v5, whose player starts where it was left
        Intent opened = tapCard(page.getActivity(), "Blue Harbour");
        assertEquals(DetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals("v5", opened.getData().getQueryParameter("vid"));
        // the player's jump there ends with no throw on any of its threads
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            int start = watch(opened, 1);
            assertTrue(String.valueOf(start), start >= 33000 && start < 34000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("[]", thrown.toString());
    }
}

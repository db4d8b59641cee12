package com.youku.newdetail.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.log3.IdGenerator;
import app.player2.Player;
import app.util3.UtdidHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.player2.view.PlayerSeekBar;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.ui.activity.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.GatewayServer;

/**
 * The detail page's player: made by the player core plug-in, it asks the server stand-in for the
 * video's play info and plays the media address it gives over the system's MediaPlayer. Text is
 * measured as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailPagePlayerTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        // each test restarts the clock (elapsed realtime), so it starts the id worker anew too, as a new process would
        IdGenerator.defaultWorker.lastTimestamp = -1L;
        server = new GatewayServer();
        String host = "http://127.0.0.1:" + server.start(0);
        System.setProperty("mtop.host", host);
        // the play info service's address, as the remote config gives it
        Map<String, String> env = new HashMap<>();
        env.put("ups_url", host + "/ups");
        OrangeConfigImpl.a.updateConfig("player_env_config", env);
        UtdidHelper.initialize();
        // the media at the address the server gives: one minute long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "/media/v1.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void touch(View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
    }

    /** A single tap, told once no second tap can follow. */
    private static void tap(View view) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        run(500);
    }

    /** Drags the bar's knob, where a drawn frame shows it, to the given share of the bar. */
    private static void dragTo(PlayerSeekBar bar, float share) {
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        float knob = bar.trackStart + bar.getProgress() * bar.trackLength / bar.getMax();
        float target = bar.trackStart + bar.trackLength * share;
        touch(bar, MotionEvent.ACTION_DOWN, knob, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, (knob + target) / 2, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, target, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, target, bar.getHeight() / 2f);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the video's page as a link does and waits until its player plays. */
    private static ActivityController<DetailActivity> openPlaying() throws InterruptedException {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v1"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, opened).setup();
        Player player = controller.get().mDetailPlayerFragment.getPlayer();
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            idle(1);
        }
        assertTrue(player.isPlaying());
        return controller;
    }

    @Test
    public void thePlayerSitsAtThePagesTopAndItsControlsPauseAndSeek() throws Exception {
        DetailActivity detail = openPlaying().get();
        Player player = detail.mDetailPlayerFragment.getPlayer();
        View root = detail.getWindow().getDecorView();
        View video = detail.mDetailPlayerFragment.playerContext.getPlayerContainerView();
        View head = root.findViewById(R.id.head_panel_id);
        assertSame(head, video.getParent());
        assertEquals((int) Math.ceil(root.getWidth() * 9 / 16.0), head.getHeight());
        int[] pager = new int[2];
        root.findViewById(R.id.detail_page_viewpager).getLocationInWindow(pager);
        assertTrue(pager[1] >= head.getHeight());

        // the controls show on a tap, with the time played and the length, and hide by themselves
        run(3000);
        View play = root.findViewById(R.id.plugin_small_play_control_btn);
        assertFalse(play != null && play.isShown());
        tap(video);
        play = root.findViewById(R.id.plugin_small_play_control_btn);
        assertTrue(play.isShown());
        assertEquals("00:03 / 01:00", text(root, R.id.plugin_small_time_left) + " / " + text(root, R.id.plugin_small_time_right));
        run(6000);
        assertFalse(play.isShown());

        // the play button pauses and plays on
        tap(video);
        play.performClick();
        for (int i = 0; i < 100 && player.isPlaying(); i++) {
            idle(1);
        }
        assertFalse(player.isPlaying());
        play.performClick();
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            idle(1);
        }
        assertTrue(player.isPlaying());

        // the full-screen button reads a short word, so the bar takes the most of the row
        assertEquals("全屏", text(root, R.id.plugin_small_fullscreen_btn));
        PlayerSeekBar bar = root.findViewById(R.id.plugin_small_seekbar);
        assertTrue(bar.getWidth() > root.getWidth() / 2);
        // a drag of the bar's knob to a third of it plays on from a third of the video
        dragTo(bar, 1 / 3f);
        idle(10);
        assertEquals(20000, player.getCurrentPosition(), 1500);
    }

    /** Taps 全屏 on the playing page and turns the display as the page asks. */
    private static void toFullScreen(ActivityController<DetailActivity> controller) throws InterruptedException {
        DetailActivity detail = controller.get();
        tap(detail.mDetailPlayerFragment.playerContext.getPlayerContainerView());
        detail.getWindow().getDecorView().findViewById(R.id.plugin_small_fullscreen_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, detail.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("w470dp-h320dp-land");
        controller.configurationChange();
        run(200);
    }

    /** Turns the display back as the page asks and checks the small player, 320x180. */
    private static void assertSmallPlayer(ActivityController<DetailActivity> controller) throws InterruptedException {
        DetailActivity detail = controller.get();
        assertFalse(detail.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("w320dp-h470dp-port");
        controller.configurationChange();
        run(200);
        View video = detail.mDetailPlayerFragment.playerContext.getPlayerContainerView();
        assertEquals("320x180", detail.getWindow().getDecorView().getWidth() + "x" + video.getHeight());
        assertEquals(320, video.getWidth());
    }

    /** Each shown view under the given one lies wholly inside the window. */
    private static void assertShownInside(View view, View window) {
        if (!view.isShown()) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String where = view.getResources().getResourceEntryName(view.getId() != View.NO_ID ? view.getId() : android.R.id.empty);
        assertTrue(where + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight(),
                at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                assertShownInside(((android.view.ViewGroup) view).getChildAt(i), window);
            }
        }
    }

    @Test
    public void theFullScreenControlsFitTheWindowAndSmallScreenReturnsToTheSmallPlayer() throws Exception {
        ActivityController<DetailActivity> controller = openPlaying();
        toFullScreen(controller);
        DetailActivity detail = controller.get();
        Player player = detail.mDetailPlayerFragment.getPlayer();
        View root = detail.getWindow().getDecorView();
        tap(detail.mDetailPlayerFragment.playerContext.getPlayerContainerView());

        // the times read on one line, and the bar's shown views lie inside the window
        assertEquals(1, ((TextView) root.findViewById(R.id.plugin_fullscreen_time_left)).getLineCount());
        assertEquals(1, ((TextView) root.findViewById(R.id.plugin_fullscreen_time_right)).getLineCount());
        assertShownInside((View) root.findViewById(R.id.plugin_full_screen_bottom_container).getParent().getParent(), root);

        // a tap on the play button pauses, another plays on; a tap on 小屏 returns to the small player
        View play = root.findViewById(R.id.plugin_fullscreen_play_control_btn);
        tap(play);
        assertFalse(player.isPlaying());
        tap(play);
        assertTrue(player.isPlaying());
        tap(root.findViewById(R.id.plugin_go_small_fullscreen_btn));
        assertSmallPlayer(controller);
    }

    @Test
    public void theFullScreenButtonTurnsThePageAndBackReturnsToTheSmallPlayer() throws Exception {
        ActivityController<DetailActivity> controller = openPlaying();
        toFullScreen(controller);
        DetailActivity detail = controller.get();
        View root = detail.getWindow().getDecorView();
        View video = detail.mDetailPlayerFragment.playerContext.getPlayerContainerView();
        // the window and the player fill the display
        DisplayMetrics display = new DisplayMetrics();
        detail.getWindowManager().getDefaultDisplay().getRealMetrics(display);
        assertEquals("470x320", display.widthPixels + "x" + display.heightPixels);
        assertEquals("470x320", root.getWidth() + "x" + root.getHeight());
        assertEquals("470x320", video.getWidth() + "x" + video.getHeight());
        tap(video);
        assertTrue(root.findViewById(R.id.plugin_fullscreen_play_control_btn).isShown());
        assertFalse(root.findViewById(R.id.plugin_small_play_control_btn).isShown());

        // the full-screen bar shows the time played and the length, its knob where the video is
        Player player = detail.mDetailPlayerFragment.getPlayer();
        run(1000);
        PlayerSeekBar bar = root.findViewById(R.id.plugin_fullscreen_seekbar);
        assertEquals("01:00", text(root, R.id.plugin_fullscreen_time_right));
        assertEquals(player.getCurrentPosition() / 1000, Integer.parseInt(text(root, R.id.plugin_fullscreen_time_left).substring(3)), 1);
        assertEquals(player.getCurrentPosition() / 60000f, bar.getProgress() / (float) bar.getMax(), 0.05f);
        // and a drag of its knob seeks
        dragTo(bar, 1 / 3f);
        idle(10);
        assertEquals(20000, player.getCurrentPosition(), 1500);

        detail.onBackPressed();
        assertSmallPlayer(controller);
    }

    @Test
    public void aVideoDraggedToItsEndRestsAndOneTapPlaysItAgainFromItsStart() throws Exception {
        DetailActivity detail = openPlaying().get();
        Player player = detail.mDetailPlayerFragment.getPlayer();
        View root = detail.getWindow().getDecorView();
        tap(detail.mDetailPlayerFragment.playerContext.getPlayerContainerView());
        dragTo((PlayerSeekBar) root.findViewById(R.id.plugin_small_seekbar), 1f);
        run(2000);
        assertTrue(player.isCompleted());
        assertFalse(player.isPlaying());
        View play = root.findViewById(R.id.plugin_small_play_control_btn);
        assertFalse(play.isSelected());

        play.performClick();
        run(2000);
        assertTrue(player.isPlaying());
        assertTrue(play.isSelected());
        assertTrue(player.getCurrentPosition() > 1000 && player.getCurrentPosition() < 5000);
    }

    @Test
    public void thePagesPlayerPlaysTheServersMediaAndPausesAndResumes() throws Exception {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v1"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        DetailPlayerFragment page = detail.mDetailPlayerFragment;
        Player player = page.getPlayer();
        assertNotNull(player);

        // a play-first request (it plays before the page asks for its offline copies)
        page.playVideo(new PlayVideoInfo("v1").putBoolean("playFirst", true));
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            idle(1);
        }
        assertTrue(player.isPlaying());

        // the engine runs on its own thread: pause and resume take effect there
        player.pause();
        for (int i = 0; i < 100 && player.isPlaying(); i++) {
            idle(1);
        }
        assertFalse(player.isPlaying());
        player.start();
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            idle(1);
        }
        assertTrue(player.isPlaying());
    }
}

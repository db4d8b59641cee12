package com.youku.newdetail.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.player2.Player;
import app.util3.UtdidHelper;

import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.ui.activity.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

import server.GatewayServer;

/**
 * The detail page's player: made by the player core plug-in, it asks the server stand-in for the
 * video's play info and plays the media address it gives over the system's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPagePlayerTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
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

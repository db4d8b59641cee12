package com.youku.player2.plugin.paytip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.player2.Player;
import app.util3.UtdidHelper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.ui.activity.DetailActivity;
import com.youku.upsplayer.module.VipPayInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.GatewayServer;

/**
 * A paid episode on the detail page: the play info refuses it (-3001), the pay tip asks for the
 * VIP pay info, which answers that the user has not paid, and the page stops at the pay tip.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidEpisodeTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        String host = "http://127.0.0.1:" + server.start(0);
        System.setProperty("mtop.host", host);
        Map<String, String> env = new HashMap<>();
        env.put("ups_url", host + "/ups");
        OrangeConfigImpl.a.updateConfig("player_env_config", env);
        UtdidHelper.initialize();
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
    public void aPaidEpisodeStopsAtThePayTip() throws Exception {
        // v8 is a paid film in the server's data set
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v8"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        DetailPlayerFragment page = detail.mDetailPlayerFragment;
        PlayerContext playerContext = page.playerContext;
        Player player = page.getPlayer();
        assertNotNull(player);
        PayTipPlugin payTip = playerContext.getPluginManager().getPlugin("pay_tip");
        assertNotNull(payTip);

        page.playVideo(new PlayVideoInfo("v8").putBoolean("playFirst", true));
        for (int i = 0; i < 100 && !payTip.coverShown; i++) {
            idle();
        }

        // the pay tip asked for the pay page, and the video does not play
        assertTrue(payTip.coverShown);
        assertFalse(player.isPlaying());
        // when the player has the VIP pay info, it is the server's unpaid answer
        if (player.getMediaInfo() != null && player.getMediaInfo().sdkVideoInfo != null
                && player.getMediaInfo().sdkVideoInfo.getVipPayInfo() != null) {
            VipPayInfo vipPayInfo = player.getMediaInfo().sdkVideoInfo.getVipPayInfo();
            JSONObject payInfo = vipPayInfo.getPayInfo();
            assertFalse(payInfo.getBooleanValue("is_vip"));
            assertEquals("trial_playing", payInfo.getJSONObject("pay_scenes").getJSONArray("scenes")
                    .getJSONObject(0).getString("scene"));
        }
    }
}

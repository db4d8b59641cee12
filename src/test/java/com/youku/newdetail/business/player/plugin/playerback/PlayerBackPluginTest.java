package com.youku.newdetail.business.player.plugin.playerback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.detail.display.DetailPlayerService;

import com.youku.kubus.Event;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.ui.activity.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

/** The detail player's back plug-in: made from the page's plug-in list, it leaves the page on back. */
@RunWith(RobolectricTestRunner.class)
public class PlayerBackPluginTest {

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
    public void theDetailPlayerHasTheDetailBackPluginAndABackClickInSmallScreenLeavesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.setData(Uri.parse("youku://play?vid=v2&source=usercenter"));
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        DetailPlayerFragment page = activity.mDetailPlayerFragment;
        shadowOf(Looper.getMainLooper()).idle();

        Object plugin = page.playerContext.getPluginManager().getPlugin("player_back");
        assertTrue(plugin instanceof PlayerBackPlugin);
        // the plug-in reaches the page through the player's "detail_play" service
        assertSame(page, ((DetailPlayerService) page.playerContext.getServices("detail_play")).presenter);

        assertFalse(activity.isFinishing());
        page.playerContext.getEventBus().post(new Event("kubus://player/notification/on_player_back_click"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

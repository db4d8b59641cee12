package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.UtdidHelper;
import app.zalnorix.item.GenericItem;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.ui.activity.DetailActivity;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.v2.HomePageEntry;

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

/** Watching a video: a card of the home feed opens the detail page of its video. */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        String host = "http://127.0.0.1:" + server.start(0);
        System.setProperty("mtop.host", host);
        // the play info service's address, as the remote config gives it, and the media it gives
        Map<String, String> env = new HashMap<>();
        env.put("ups_url", host + "/ups");
        OrangeConfigImpl.a.updateConfig("player_env_config", env);
        UtdidHelper.initialize();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "/media/v1.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The shown text view with this text, or null. */
    static TextView shownText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aHomeCardOpensTheDetailPageOfItsVideo() throws Exception {
        HomePageEntry home = Robolectric.buildActivity(HomePageEntry.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageEntry.class)).setup().get();
        View root = home.getWindow().getDecorView();
        TextView title = null;
        for (int i = 0; i < 200 && (title = shownText(root, "River Town")) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the carousel's first card shows the server's first video
        assertNotNull(title);
        View card = title;
        while (card != null && !card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        assertNotNull(card);
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("v1", opened.getData().getQueryParameter("vid"));
        assertEquals(DetailActivity.class.getName(),
                opened.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        DetailPlayerFragment page = detail.mDetailPlayerFragment;
        assertEquals("v1", page.playerIntentData.id);
        for (int i = 0; i < 100 && !page.isCmsLoaded; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isCmsLoaded);
        // the page shows its cards from the server's answer, first the intro card of the video
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.getView().findViewById(R.id.one_arch_recyclerView);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("River Town", ((GenericItem<?>) ((VBaseHolder<?>) list.getChildViewHolder(list.getChildAt(0)))
                .getData()).getProperty().getData().getString("title"));
        // the intro card's view shows the video's title and its summary
        TextView introTitle = list.getChildAt(0).findViewById(R.id.tv_title);
        assertNotNull(introTitle);
        assertTrue(introTitle.isShown());
        assertEquals("River Town", introTitle.getText().toString());
        assertNotNull(shownText(list.getChildAt(0), "24 episodes"));
        // the player's core plug-in made the page's player, and the page started it on its video
        assertNotNull(page.getPlayer());
        for (int i = 0; i < 100 && !page.getPlayer().isPlaying(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.getPlayer().isPlaying());
        assertEquals("v1", page.lastVid);
    }
}

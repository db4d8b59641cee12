package com.youku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.detail.playend.DetailPageDataStore;

import com.taobao.android.nav.Nav;
import com.youku.arch.v2.core.Node;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.GatewayServer;

/** The detail page's episode card is made from the server's answer: the videos of the show. */
@RunWith(RobolectricTestRunner.class)
public class DetailEpisodesTest {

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

    /** The first node of this type under node, depth first, or null. */
    static Node find(Node node, int type) {
        if (node.getType() == type) {
            return node;
        }
        if (node.getChildren() != null) {
            for (Node child : node.getChildren()) {
                Node found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theEpisodeCardListsTheShowsVideos() throws Exception {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v5"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        DetailPlayerFragment page = activity.mDetailPlayerFragment;
        for (int i = 0; i < 100 && !page.isCmsLoaded; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DetailPageData data = ((DetailPageDataStore) DetailPageDataStore.instance)
                .getPageData2(page.pageDataLoader.getPageId(), 1);
        // the intro card (10009) of the video and the episode card (10013) of its show
        Node intro = find(data.getModel(), 10009);
        assertNotNull(intro);
        assertEquals("Blue Harbour", intro.getData().getString("title"));
        Node episodes = find(data.getModel(), 10013);
        assertNotNull(episodes);
        List<String> vids = new ArrayList<>();
        for (Node episode : episodes.getChildren()) {
            vids.add(episode.getData().getString("videoId"));
        }
        assertEquals(java.util.Collections.singletonList("v5"), vids);
        assertEquals("JUMP_TO_VIDEO", episodes.getChildren().get(0).getData().getJSONObject("action").getString("type"));
    }
}

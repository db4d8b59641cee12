package com.youku.ui.activity;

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

import app.anthology.tab.AnthologyAdapter;
import app.core.arch.item.ComponentItem;
import app.detail.playend.DetailPageDataStore;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.detail.dto.anthology.AnthologyItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.GatewayServer;

/**
 * The detail page's episode card is made from the server's answer: the videos of the show, shown
 * in the card's list on the page.
 */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough to show the episode card below the player without scrolling
@Config(qualifiers = "h800dp")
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

    /** The episode card's list (its RecyclerView) under view, or null. */
    static RecyclerView episodeList(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.detail_gv_series_recycler) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = episodeList(group.getChildAt(i));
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
        // the show s5 has two videos in the data set, in this order
        assertEquals(Arrays.asList("v5", "v9"), vids);
        assertEquals("JUMP_TO_VIDEO", episodes.getChildren().get(0).getData().getJSONObject("action").getString("type"));

        // the page shows the episode card: its list holds the show's episodes
        RecyclerView list = null;
        for (int i = 0; i < 100 && ((list = episodeList(activity.getWindow().getDecorView())) == null
                || !(list.getAdapter() instanceof AnthologyAdapter)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(list);
        assertTrue(list.getAdapter() instanceof AnthologyAdapter);
        AnthologyAdapter adapter = (AnthologyAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (ComponentItem item : adapter.getItems()) {
            shown.add(((AnthologyItemValue) item.getProperty()).getVideoId());
        }
        assertEquals(Arrays.asList("v5", "v9"), shown);
        // the card's title is the episode card's title in the answer (the show's summary)
        TextView title = ((View) list.getParent()).findViewById(R.id.title_id);
        assertEquals("36 episodes", title.getText().toString());
        // its rows name the episodes
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(String.valueOf(row.itemView.getContentDescription()));
        }
        assertEquals(Arrays.asList("Blue Harbour", "Blue Harbour 2"), rows);
    }
}

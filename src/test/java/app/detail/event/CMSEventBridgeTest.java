package app.detail.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.anthology.tab.AnthologyAdapter;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailIntentParser;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.newdetail.pageservice.halfscreen.HalfScreenService;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.ui.activity.DetailActivity;

import detail.playerbridge.DetailPageComponents;
import detail.scenes.cmsfragment.ActivityStateController;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

/** The detail page's CMS event bridge carries its cards' local actions to the page and the player. */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough to show the episode card below the player without scrolling
@Config(qualifiers = "h800dp")
public class CMSEventBridgeTest {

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

    private static RecyclerView episodeList(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.detail_gv_series_recycler) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = episodeList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DetailActivity open() throws Exception {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v5"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
    }

    private static AnthologyAdapter episodes(DetailActivity activity) throws Exception {
        RecyclerView list = null;
        for (int i = 0; i < 100 && ((list = episodeList(activity.getWindow().getDecorView())) == null
                || !(list.getAdapter() instanceof AnthologyAdapter)); i++) {
            idle();
        }
        assertNotNull(list);
        return (AnthologyAdapter) list.getAdapter();
    }

    @Test
    public void aCommentActionOfACardOpensTheCommentsInTheHalfScreen() throws Exception {
        DetailActivity activity = open();
        DetailPlayerFragment page = activity.mDetailPlayerFragment;
        episodes(activity);
        ActivityStateController controller =
                (ActivityStateController) ((DetailPageComponents) page.presenterProvider).getPlaybackController();
        assertTrue(controller.eventBridge instanceof CMSEventBridge);
        HalfScreenService halfScreen = DetailIntentParser.getHalfScreenService(activity);
        assertFalse(halfScreen.isHalfScreenCardShowing());

        // a card's comment button: a local action (level 1003) of component 1 on the card list's bus
        HashMap<String, Object> action = new HashMap<>();
        action.put("action_level", 1003);
        action.put("action_component", 1);
        action.put("targetScope", "container");
        Event event = new Event("doLocalAction");
        event.data = action;
        controller.getPageContext().getEventBus().post(event);
        idle();
        assertTrue(halfScreen.isHalfScreenCardShowing());
    }

    @Test
    public void theEpisodeCardsNextVideoReachesThePlayer() throws Exception {
        DetailActivity activity = open();
        DetailPlayerFragment page = activity.mDetailPlayerFragment;
        AnthologyAdapter adapter = episodes(activity);
        // the episode card sends the next-video prompt of its last episode on its page's bus
        HashMap<String, Object> next = new HashMap<>();
        next.put("anthology_next_video_btn_text", "Next");
        next.put("anthology_next_video_title", "Blue Harbour 2");
        next.put("videoId", "v9");
        Event event = new Event("set_next_video_data_to_player");
        event.data = next;
        MiscUtils.postItemEvent(adapter.getItems().get(adapter.getItemCount() - 1), event);
        idle();

        // the player gets it on its own bus, kept for its next-video plug-in to read later
        Event sticky = page.playerContext.getEventBus()
                .getStickyEvent("kubus://player/notification/on_get_anthology_next_data");
        assertNotNull(sticky);
        assertEquals("Next", ((Map<?, ?>) sticky.data).get("anthology_next_video_btn_text"));
        assertEquals("v9", ((Map<?, ?>) sticky.data).get("videoId"));
    }
}

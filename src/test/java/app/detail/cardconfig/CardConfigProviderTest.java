package app.detail.cardconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.zalnorix.item.GenericItem;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.ui.activity.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

/**
 * A card type that only the built-in card definitions know is made and shown by the detail page: a
 * kids' show's page leads with the server's kids' feed video card.
 */
@RunWith(RobolectricTestRunner.class)
public class CardConfigProviderTest {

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

    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDetailPageShowsAKidsFeedVideoCardFromTheBuiltInCardDefinitions() throws Exception {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v6"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        View root = activity.getWindow().getDecorView();
        View author = null;
        for (int i = 0; i < 200 && (author = find(root, R.id.tv_author)) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the card's view (vase_child_feed_video, bound by ChildFvPresenter) is in the card list
        assertNotNull(author);
        View card = author;
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            card = (View) card.getParent();
        }
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) card.getParent();
        assertEquals(R.id.one_arch_recyclerView, list.getId());
        GenericItem<?> item = (GenericItem<?>) ((com.youku.arch.v2.adapter.VBaseHolder<?>) list.getChildViewHolder(card)).getData();
        assertEquals(17860, item.getType());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertNotNull(card.findViewById(R.id.fl_video));
    }
}

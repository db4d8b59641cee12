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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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

/** A card type that only the built-in card definitions know is made and shown by the detail page. */
@RunWith(RobolectricTestRunner.class)
public class CardConfigProviderTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer() {
            @Override
            public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
                JSONObject answer = super.answer(api, version, data, baseUrl);
                JSONObject pages = answer.getJSONObject("data");
                for (String msCode : pages == null ? java.util.Collections.<String>emptySet() : pages.keySet()) {
                    JSONObject page = pages.get(msCode) instanceof JSONObject ? pages.getJSONObject(msCode).getJSONObject("data") : null;
                    if (page == null || page.getJSONArray("nodes") == null) {
                        continue;
                    }
                    // the detail module's first card: a kids' feed video card (17860) of one video
                    JSONObject itemData = new JSONObject(true);
                    itemData.put("vid", "v5");
                    itemData.put("title", "Blue Harbour");
                    JSONObject item = new JSONObject(true);
                    item.put("id", 901);
                    item.put("level", 3);
                    item.put("type", 17860);
                    item.put("data", itemData);
                    JSONArray items = new JSONArray();
                    items.add(item);
                    JSONObject card = new JSONObject(true);
                    card.put("id", 900);
                    card.put("level", 2);
                    card.put("type", 17860);
                    card.put("data", new JSONObject(true));
                    card.put("nodes", items);
                    page.getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes").add(0, card);
                }
                return answer;
            }
        };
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
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v5"));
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

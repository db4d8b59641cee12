package app.detail.delegate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.newdetail.ui.activity.provider.PropertyProvider;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlDelegateTest {

    @Test
    public void quotesInTheUrlAndColourCannotEndTheirStrings() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetailPlayerFragment page = new DetailPlayerFragment();
        page.playerContext = new PlayerContext(activity);
        PlayerControlDelegate delegate = new PlayerControlDelegate();
        delegate.propertyProvider = new PropertyProvider(page);
        EventBus bus = page.playerContext.getEventBus();
        delegate.eventBus = bus;
        bus.register(delegate);
        Map<String, Object> params = new HashMap<>();
        params.put("url", "https://h5.example.com/page?title=a\"b");
        params.put("bgcolor", "#000\"");

        Object fragment = bus.request(new Event("kubus://detail/request/get_fullscreen_h5_fragment"), params).body;

        String html = ((Fragment) fragment).getArguments().getString("KEY_EXTRA_URL_DATA");
        assertTrue(html, html.contains("title=a\\\"b\");"));
        assertFalse(html, html.contains("a\"b"));
        assertTrue(html, html.contains("background:#000&quot;\">"));
    }
}

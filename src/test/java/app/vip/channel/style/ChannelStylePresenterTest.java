package app.vip.channel.style;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import activity.stack.BottomNavManager;
import app.core.vip.ui.home.main.page.PageHost;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.vip.wrapper.VipHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelStylePresenterTest {

    @Test
    public void showingTheSelectionChannelPutsTheBottomNavInFullMode() {
        final JSONObject channel = new JSONObject();
        channel.put("isSelection", true);
        List views = new ArrayList();
        ChannelStylePresenter presenter = VipHeaderPresenter.create(new PageHost() {
            public void onPageSelected() {}
            public RecyclerView getRecyclerView() { return null; }
            public RefreshLayout getRefreshLayout() { return null; }
            public Fragment getFragment() { return null; }
            public JSONObject getChannel() { return channel; }
            public EventBus getEventBus() { return null; }
            public Resources getResources() { return null; }
            public boolean isVisibleToUser() { return true; }
        }, views, new ArrayList());
        // the channel sits on the resumed VIP home page, which shows the bottom nav
        VipHomeActivity activity = Robolectric.buildActivity(VipHomeActivity.class).get();
        activity.resumed = true;
        ((VipHeaderPresenter) views.get(0)).context = activity;
        HomeBottomNav nav = new HomeBottomNav(RuntimeEnvironment.getApplication());
        BottomNavManager.getInstance().bottomNav = nav;
        final List<Object> modes = new ArrayList<>();
        nav.getEventBus().register(new Object() {
            @Subscribe(eventType = "kubus://home_bottom_nav/vip/full_mode_changed")
            public void onFullMode(Event event) {
                modes.add(event.data);
            }
        });

        presenter.onNavBarChanged();

        assertEquals(1, modes.size());
        assertEquals(true, modes.get(0));
    }
}
